/*
 * Covers the plain invite flow against the API server as boss: the invite page reached from the
 * side menu, the invite detail with its accept button and settle item, the merchant's own invites
 * with paging, the photo browser and the web page of a pack. Detail screens are opened with an
 * inviteId extra and are ready once tv_title has text. Accepting goes through a confirm dialog,
 * and the first toast afterwards marks the server's answer.
 */
package com.galdemex.boss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatui.activity.ChatActivity;
import com.galdemex.boss.R;
import com.galdemex.boss.TestSupport;
import com.galdemex.boss.adapter.InviteListAdapter;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.fragment.InviteFragment;
import com.galdemex.boss.utils.GoActivityHelper;
import com.galdemex.boss.utils.ImageLoaderUtil;
import com.galdemex.boss.utils.UserStateUtil;
import com.galdemex.boss.vo.Album;
import com.galdemex.boss.vo.UserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Invites to take, detail and accept, my invites, photos and the web page. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

	@Before
	public void setUp() {
		TestSupport.startApi();
		UserStateUtil.getInstance().saveUserInfo((UserInfo) DataAccessManager.getInstance().adminLogin("boss", "123456").getObj());
	}

	private static InviteListAdapter awaitRows(Activity a) {
		final ListView lv = ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
		// More than two positions in the header adapter means rows exist beyond the header and
		// footer; the app's InviteListAdapter is returned from underneath.
		TestSupport.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
		return (InviteListAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	private static Intent next(Activity a, Class<?> expected) {
		// Consumes the queued intent, so each call checks the next start in order.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static InviteDetailActivity detail(int inviteId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteDetailActivity.class).putExtra("inviteId", inviteId);
		final InviteDetailActivity a = Robolectric.buildActivity(InviteDetailActivity.class, intent).setup().get();
		TestSupport.await(() -> text(a, R.id.tv_title).length() > 0);
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static MenuItem settle(Activity a) {
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		// The settle item's visibility is read after the prepare callback, on a fresh menu for
		// each call.
		a.onPrepareOptionsMenu(menu);
		return menu.findItem(R.id.menu_option1);
	}

	private static void accept(InviteDetailActivity a) {
		a.findViewById(R.id.btn_select).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		// Any toast ends the wait, whether the server accepted or refused.
		TestSupport.await(() -> ShadowToast.getLatestToast() != null);
	}

	@Test
	public void invitePageListsUnconfirmedInvitesAndOpensTheTappedOne() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Item 1 of the side menu swaps InviteFragment into the content frame. The idle lets that
		// transaction and the fragment's first request start.
		shadowOf((ListView) main.findViewById(R.id.behind_list_show)).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		InviteListAdapter adapter = awaitRows(main);
		ListView lv = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof InviteFragment);
		assertEquals("接 单", main.getActionBar().getTitle());
		// Only orders at status 0 are listed here, and their rows keep the status layout hidden.
		for (int i = 0; i < adapter.getCount(); i++) {
			assertEquals(0, adapter.getMyItem(i).getOrderStatus().intValue());
		}
		assertEquals(View.GONE, adapter.getView(0, null, lv).findViewById(R.id.layout_status).getVisibility());

		// Position 2 is data row 1, one step behind because of the pull header.
		shadowOf(lv).performItemClick(2);
		assertEquals(adapter.getMyItem(1).getId().intValue(), next(main, InviteDetailActivity.class).getIntExtra("inviteId", 0));
	}

	@Test
	public void acceptAtStatusZeroReloadsWithTheNewStatus() {
		InviteDetailActivity a = detail(1001);
		assertEquals("接   单", text(a, R.id.btn_select));
		assertEquals(View.GONE, a.findViewById(R.id.layout_chat).getVisibility());
		accept(a);
		assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
		// After accepting, the detail reloads: the button shows the taken text with no listener
		// left, chat appears and the enrollment counts are refreshed.
		TestSupport.await(() -> "已   接".equals(text(a, R.id.btn_select)));
		assertFalse(a.findViewById(R.id.btn_select).hasOnClickListeners());
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_chat).getVisibility());
		assertEquals("报名人数(2)人，已确认(1)人", text(a, R.id.tv_my_apply_count));
	}

	@Test
	public void myInvitesPageShowTheOrderStatusAndOpenDetailOrChat() {
		MyInviteActivity a = Robolectric.buildActivity(MyInviteActivity.class).setup().get();
		InviteListAdapter adapter = awaitRows(a);
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.listView);
		ListView lv = list.getRefreshableView();
		View row = adapter.getView(0, null, lv);
		// Row 0 is invite 1024, a cancelled one, so its status layout is visible with the
		// cancelled text.
		assertEquals(1024, adapter.getMyItem(0).getId().intValue());
		assertEquals(View.VISIBLE, row.findViewById(R.id.layout_status).getVisibility());
		assertEquals("已取消", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());

		row.findViewById(R.id.layout_face).performClick();
		// Tapping the face opens chat with "a" in front of the user id.
		assertEquals("a" + adapter.getMyItem(0).getUserId(), next(a, ChatActivity.class).getStringExtra("userId"));
		shadowOf(lv).performItemClick(1);
		assertEquals(1024, next(a, InviteDetailActivity.class).getIntExtra("inviteId", 0));

		assertEquals(10, adapter.getCount());
		assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
		// The pull callbacks are called directly instead of through gestures. After the extra page
		// the list pulls only from the start, and pulling down returns it to the first 10 rows.
		a.onPullUpToRefresh(list);
		TestSupport.await(() -> adapter.getCount() > 10);
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
		a.onPullDownToRefresh(list);
		TestSupport.await(() -> adapter.getCount() == 10);
	}

	@Test
	public void photosFromTheHelperShowCounterAndDotsAndATapCloses() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		List<Album> albums = new ArrayList<Album>();
		for (int i = 0; i < 3; i++) {
			Album al = new Album();
			al.setImageUrl("/files/invite/1004_" + i + ".jpg");
			albums.add(al);
		}
		// Starting at index 1 of three photos gives the counter 2/3 and puts the d2 drawable on
		// the second dot.
		GoActivityHelper.goToBrowsePhotoActivity(host, albums, 1, 0);
		BrowsePhotoActivity a = Robolectric.buildActivity(BrowsePhotoActivity.class, next(host, BrowsePhotoActivity.class)).setup().get();
		ViewGroup dots = (ViewGroup) a.findViewById(R.id.layout_point);
		assertEquals("2/3", ((TextView) a.getActionBar().getCustomView()).getText().toString());
		// A full URL comes back unchanged from getImageUrl, whereas the album paths above are
		// relative.
		assertEquals("https://img.example/p.jpg", ImageLoaderUtil.getImageUrl("https://img.example/p.jpg"));
		assertEquals(View.VISIBLE, dots.getVisibility());
		assertEquals(3, dots.getChildCount());
		assertEquals(R.drawable.d2, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());

		((ViewPager) a.findViewById(R.id.vp_photo)).setCurrentItem(2);
		assertEquals("3/3", ((TextView) a.getActionBar().getCustomView()).getText().toString());
		assertEquals(R.drawable.d1, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.d2, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());

		View photo = ((ViewGroup) a.findViewById(R.id.vp_photo)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point on the first page form a tap, which closes the
		// browser.
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void packPageOpensInAWebViewAndBackCloses() {
		InviteDetailActivity d = detail(1003);
		d.findViewById(R.id.tv_pack).performClick();
		WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, next(d, WebViewActivity.class)).setup().get();
		assertEquals("KTV欢唱券", a.getActionBar().getTitle());
		// The page host comes from the boss.web.host system property, so the expected URL follows
		// the test run's settings.
		assertEquals(System.getProperty("boss.web.host") + "/h5/pack/2",
				shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
		// The action bar's home item finishes the web screen.
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertTrue(a.isFinishing());
	}

	@Test
	public void sexLimitAndPackTexts() {
		InviteDetailActivity men = detail(1002);
		// The sub-type joins the invite type and its sex limit with a middle dot. A pack is hidden
		// when the invite has none.
		assertEquals("喝茶 · 限男生", text(men, R.id.sub_type));
		assertEquals(View.GONE, men.findViewById(R.id.tv_pack).getVisibility());
		InviteDetailActivity women = detail(1003);
		TextView pack = (TextView) women.findViewById(R.id.tv_pack);
		assertEquals("唱歌 · 限女生", text(women, R.id.sub_type));
		assertEquals("KTV欢唱券", pack.getText().toString());
		// A pack shows its name with an end drawable, which sits at index 2 of the compound
		// drawables.
		assertNotNull(pack.getCompoundDrawables()[2]);
		// Invite 1010 has no sex limit, so only the type is shown.
		assertEquals("约饭", text(detail(1010), R.id.sub_type));
	}

	@Test
	public void buttonAndSettleItemFollowTheOrderStatus() {
		InviteDetailActivity cancelled = detail(1024);
		assertEquals("已取消", text(cancelled, R.id.btn_select));
		assertFalse(cancelled.findViewById(R.id.btn_select).hasOnClickListeners());
		// A cancelled order has neither an active button nor the settle item; invite 1013 also
		// lacks the item.
		assertFalse(settle(cancelled).isVisible());
		assertFalse(settle(detail(1013)).isVisible());

		InviteDetailActivity taken = detail(1021);
		assertEquals("已   接", text(taken, R.id.btn_select));
		// A taken order shows the settle item, which opens PayConfirmActivity.
		assertTrue(settle(taken).isVisible());
		shadowOf(taken).clickMenuItem(R.id.menu_option1);
		next(taken, PayConfirmActivity.class);
	}

	@Test
	public void acceptRefusedByTheServerKeepsTheDetail() {
		InviteDetailActivity a = detail(1012);
		// another device takes the order first
		assertTrue(DataAccessManager.getInstance().adminAcceptOrder(1012).issuccess());
		// The accept then meets the server's refusal: its message is toasted and the button keeps
		// the accept text.
		accept(a);
		assertEquals("该邀约已接单", ShadowToast.getTextOfLatestToast());
		assertEquals("接   单", text(a, R.id.btn_select));
	}

	@Test
	public void onePhotoHasNoDots() {
		InviteDetailActivity d = detail(1003);
		d.findViewById(R.id.layout_invite_image).performClick();
		BrowsePhotoActivity a = Robolectric.buildActivity(BrowsePhotoActivity.class, next(d, BrowsePhotoActivity.class)).setup().get();
		// A single photo gives 1/1 and no dots at all.
		assertEquals("1/1", ((TextView) a.getActionBar().getCustomView()).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.layout_point).getVisibility());
	}
}
