/*
 * Drives MainActivity under Robolectric through its side menu. Each test signs in through
 * StartTest.signIn, builds the activity, then clicks menu rows, the face row or a settings button.
 * It then checks the fragment in content_frame, the action bar title, and the rows' check and
 * count views. Queued main-looper work is run explicitly with idle() after each step that posts
 * work, and the drawer's slide is stepped by settle(). Notices arrive as chat CMD messages handed
 * to EMChatManager, and their count is read from the first menu row after a fresh layout.
 */
package com.galdemex.boss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.galdemex.boss.R;
import com.galdemex.boss.TestSupport;
import com.galdemex.boss.adapter.MenuAdapter;
import com.galdemex.boss.fragment.CustInviteFragment;
import com.galdemex.boss.fragment.MySelfFragment;
import com.galdemex.boss.utils.UserStateUtil;
import com.galdemex.boss.vo.CmdMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Main screen and menu, the face, notices on the menu and settings. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private MainActivity main;
	private ListView menu;

	@Before
	public void setUp() {
		TestSupport.startApi();
	}

	/**
	 * Signing in has to come first, because the activity is built and taken through setup right
	 * after, and the menu it builds depends on that user (six rows for the business account, four
	 * for staff); idle() lets the work it posts finish before the menu list is fetched.
	 */
	private void open(String username, String chatUser) {
		StartTest.signIn(username, chatUser);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		menu = (ListView) main.findViewById(R.id.behind_list_show);
	}

	/**
	 * Runs all main-looper tasks that are due; without it, posted work such as the page switch
	 * from a menu click would not have happened yet when the test checks the result.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private MenuAdapter adapter() {
		return (MenuAdapter) menu.getAdapter();
	}

	/**
	 * The fragment that currently fills content_frame, that is, the page the last menu click
	 * selected; null if none has been committed.
	 */
	private Fragment page() {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/**
	 * Clicks the row at this adapter position as a user would, then idles so the page switch it
	 * triggers is committed before page() is read.
	 */
	private void tap(int position) {
		shadowOf(menu).performItemClick(position);
		idle();
	}

	@Test
	public void businessMenuSwitchesPagesTitlesAndCheck() {
		open("boss", "b1");
		// The business account gets six rows and opens on the invites page with row 0 checked.
		assertEquals(6, adapter().getCount());
		assertTrue(page() instanceof CustInviteFragment);
		assertTrue(adapter().getMyItem(0).isCheck());
		// Row 4 brings the self page: the action bar title changes, the check moves from row 0 to
		// row 4, and the income layout is visible for a business user.
		tap(4);
		assertTrue(page() instanceof MySelfFragment);
		assertEquals("我 的", main.getActionBar().getTitle().toString());
		assertFalse(adapter().getMyItem(0).isCheck());
		assertTrue(adapter().getMyItem(4).isCheck());
		assertEquals(View.VISIBLE, page().getView().findViewById(R.id.layout_income).getVisibility());
		// toggleMenu opens a closed drawer and closes an open one; settle() follows each call so
		// the slide has run before isDrawerOpen is asked for the end state.
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.layout_main);
		main.toggleMenu();
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		main.toggleMenu();
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
	}

	/** Runs the drawer's slide, which a device drives from its frames. */
	private static void settle(DrawerLayout drawer) {
		// 60 steps of 20 ms give the slide 1.2 s of clock time; after each step computeScroll
		// advances the drawer's scroller to the new time, as a frame would.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			drawer.computeScroll();
		}
	}

	@Test
	public void otherUsersGetFourRowsWithoutBusinessPages() {
		// Staff gets four rows, with the self page at position 2 instead of the business account's
		// 4, and on that page the income layout is gone.
		open("staff", "b2");
		assertEquals(4, adapter().getCount());
		assertEquals("我的", adapter().getMyItem(2).getTitle());
		tap(2);
		assertEquals(View.GONE, page().getView().findViewById(R.id.layout_income).getVisibility());
	}

	@Test
	public void croppedFaceIsUploadedAndSaved() {
		open("boss", "b1");
		// oldFace must not be null, since the wait below calls equals on it; the wait ends once
		// the stored face URL differs from it.
		String oldFace = UserStateUtil.getInstance().getUserInfo().getFaceImageUrl();
		// Clicking the face in the menu opens the dialog tagged SelectListDialog; choice 2 starts
		// an album pick for a result.
		main.findViewById(R.id.menu_frame).findViewById(R.id.layout_face).performClick();
		idle();
		DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SelectListDialog");
		shadowOf((ListView) dialog.getView().findViewById(R.id.dialog_format_list)).performItemClick(2);
		idle();
		Intent album = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		// Feeding back a picked image URI makes the activity start the crop activity, whose result
		// carries the cropped bitmap in the data extra.
		shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap face = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));
		// The upload finishes asynchronously, so the test waits for its visible effect, the
		// changed face URL, before checking that the face view shows the bitmap that came back
		// from the crop.
		TestSupport.await(() -> !oldFace.equals(UserStateUtil.getInstance().getUserInfo().getFaceImageUrl()));
		ImageView shown = (ImageView) main.findViewById(R.id.iv_face);
		assertEquals(face, ((BitmapDrawable) shown.getDrawable()).getBitmap());
	}

	@Test
	public void faceDialogKeepsItsTitleAndChoicesWhenTheScreenIsRebuilt() {
		StartTest.signIn("boss", "b1");
		// The controller is kept so the activity can be rebuilt; recreate() replaces the instance,
		// so the dialog is looked up through c.get() afterwards and must come back from the
		// fragment manager with the same title and all 3 choices.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		c.get().findViewById(R.id.menu_frame).findViewById(R.id.layout_face).performClick();
		idle();
		c.recreate();
		idle();
		DialogFragment dialog = (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("SelectListDialog");
		assertEquals("查看或修改头像", ((TextView) dialog.getView().findViewById(R.id.dialog_format_title)).getText().toString());
		assertEquals(3, ((ListView) dialog.getView().findViewById(R.id.dialog_format_list)).getAdapter().getCount());
	}

	/**
	 * Count view of row 0, which is the first child because the list is not scrolled; the fresh
	 * measure and layout bind what the adapter now reports into the row views.
	 */
	private TextView custCount() {
		// lays the menu list out again, as the next frame does
		menu.measure(MeasureSpec.makeMeasureSpec(menu.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(menu.getHeight(), MeasureSpec.EXACTLY));
		menu.layout(menu.getLeft(), menu.getTop(), menu.getRight(), menu.getBottom());
		return (TextView) menu.getChildAt(0).findViewById(R.id.unread_msg_number);
	}

	private void receiveNotice(String action, int objectId) {
		// Builds an incoming CMD message from admin with the given action and OBJECT_ID attribute,
		// hands it to the chat manager as if it had arrived, then idles so the menu's update
		// reaches the UI.
		EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
		msg.setFrom("admin");
		msg.addBody(new CmdMessageBody(action));
		msg.setAttribute(CmdMessage.OBJECT_ID, objectId);
		EMChatManager.getInstance().receiveMessage(msg);
		idle();
	}

	@Test
	public void noticeCountsOnceOnTheCustRowUntilItIsOpened() {
		open("boss", "b1");
		// Row 0 is tapped first so its count starts cleared; the same notice sent twice with one
		// objectId must show 1, not 2, and tapping the row again hides the count.
		tap(0);
		assertEquals(View.GONE, custCount().getVisibility());
		// The id changes from run to run, so a notice kept by an earlier test is unlikely to carry
		// the same objectId and add to this count.
		int objectId = 1000 + (int) (System.nanoTime() % 100000);
		receiveNotice(CmdMessage.NEW_CUST_ACTION, objectId);
		receiveNotice(CmdMessage.NEW_CUST_ACTION, objectId);
		assertEquals(View.VISIBLE, custCount().getVisibility());
		assertEquals("1", custCount().getText().toString());
		tap(0);
		assertEquals(View.GONE, custCount().getVisibility());
	}

	// a notice kept for another user is not counted on this user's menu
	@Test
	public void anotherUsersNoticeIsNotCounted() {
		open("staff", "b2");
		receiveNotice(CmdMessage.NEW_CUST_ACTION, 1000 + (int) (System.nanoTime() % 100000));
		// The second open() signs in again and builds a fresh MainActivity, so the count shown
		// comes from what the app kept across the change of user, not from the staff activity's
		// views.
		open("boss", "b1");
		tap(0);
		assertEquals(View.GONE, custCount().getVisibility());
	}

	@Test
	public void logoutFromSettingsReturnsToLogin() {
		open("boss", "b1");
		// Row 5 is the settings page for the business account; its logout button starts
		// LoginActivity from the application, finishes the main screen and clears both the stored
		// user and the chat login.
		tap(5);
		assertEquals("好运来商户", ((TextView) page().getView().findViewById(R.id.tv_name)).getText().toString());
		page().getView().findViewById(R.id.btn_logout).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertNull(UserStateUtil.getInstance().getUserInfo());
		assertNull(EMChatManager.getInstance().getCurrentUser());
	}
}
