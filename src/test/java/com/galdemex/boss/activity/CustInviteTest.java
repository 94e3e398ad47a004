/*
 * Exercises the customized-invite flow against the API server: the nearby list in MainActivity,
 * the invite detail, enrolling a place and scheme in JoinMerchantActivity, cancelling an
 * enrollment, the merchant's own invite list and the map screen. Screens are chained by hand. The
 * started intent is read from the shadow, the target activity is built from it, and the caller is
 * later given receiveResult with RESULT_OK so that it reloads. Each test logs in itself because
 * boss and staff see different menu items. List contents are read from the app adapter wrapped
 * under the list's header adapter.
 */
package com.galdemex.boss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdemex.boss.R;
import com.galdemex.boss.TestSupport;
import com.galdemex.boss.adapter.AdapterBase;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.utils.PageUtil;
import com.galdemex.boss.utils.UserStateUtil;
import com.galdemex.boss.vo.CustInvite;
import com.galdemex.boss.vo.CustInviteDetail;
import com.galdemex.boss.vo.JoinMerchant;
import com.galdemex.boss.vo.UserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Customized invites, their detail, enrolling, cancelling, my invites and the map, then the rules of those screens. */
@RunWith(RobolectricTestRunner.class)
public class CustInviteTest {

	@Before
	public void setUp() {
		// Only the server is started here; login is left to each test because the chosen user
		// decides which menu items appear.
		TestSupport.startApi();
	}

	private static void login(String name) {
		UserStateUtil.getInstance().saveUserInfo((UserInfo) DataAccessManager.getInstance().adminLogin(name, "123456").getObj());
	}

	/**
	 * Called with a null intent for screens that read no extras.
	 */
	private static <A extends Activity> A start(Class<A> c, Intent intent) {
		ActivityController<A> ac = Robolectric.buildActivity(c, intent);
		return ac.setup().get();
	}

	private static AdapterBase<?> data(ListView lv) {
		// The pull-to-refresh list wraps the app's AdapterBase in a HeaderViewListAdapter, so
		// counts taken from the wrapped adapter exclude the header and footer rows.
		return (AdapterBase<?>) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	private static CustInviteDetailActivity detail(final int inviteId) {
		final CustInviteDetailActivity a = start(CustInviteDetailActivity.class,
				new Intent().putExtra("inviteId", inviteId));
		// A visible list together with a hidden loading layout means the detail request has
		// answered. listview and layout_loading are read as fields of the activity.
		TestSupport.await(() -> a.listview.getVisibility() == View.VISIBLE && a.layout_loading.getVisibility() == View.GONE);
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The one-button menu as the activity creates and prepares it. */
	private static MenuItem option1(Activity a) {
		Menu m = new RoboMenu(a);
		a.onCreateOptionsMenu(m);
		// Both callbacks run on a fresh RoboMenu on every call, so the item's visibility reflects
		// the activity's current state, for example after a different login.
		a.onPrepareOptionsMenu(m);
		return m.findItem(R.id.menu_option1);
	}

	/** A drag from fromY to toY, released there. */
	private static void drag(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// All three events share one timestamp and an x of 20. Down, move and up make one complete
		// gesture, so a drag from 300 to 100 pulls up at the list's end and a drag from 100 to 300
		// pulls down at its start.
		for (float[] e : new float[][] { { MotionEvent.ACTION_DOWN, fromY }, { MotionEvent.ACTION_MOVE, toY }, { MotionEvent.ACTION_UP, toY } }) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 20, e[1], 0));
		}
	}

	private static AlertDialog newDialog(AlertDialog old) {
		// Dialogs are compared by identity: the wait ends once a dialog other than old has been
		// shown, which is how the tests notice that a fetch finished and opened its picker.
		TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != old);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	// The CUST page lists nearby invites; row 1 (after the pull header) opens the first invite
	@Test
	public void custPageListsNearbyInvitesAndTapOpensThatInvite() {
		login("boss");
		MainActivity main = start(MainActivity.class, null);
		final ListView lv = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
		// The first page holds 10 invites. Position 0 is the disabled pull header, so the first
		// invite sits at position 1.
		TestSupport.await(() -> data(lv).getCount() == 10);
		assertFalse(lv.getAdapter().isEnabled(0));
		lv.performItemClick(null, 1, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CustInviteDetailActivity.class.getName(), next.getComponent().getClassName());
		CustInvite first = (CustInvite) data(lv).getMyItem(0);
		assertEquals(first.getId().intValue(), next.getIntExtra("inviteId", -1));
		// With the list unscrolled, child 1 is the first invite's row. The chat user id is the
		// invite's userId with "a" in front.
		lv.getChildAt(1).findViewById(R.id.layout_face).performClick(); // the row's face opens the chat
		assertEquals("a" + first.getUserId(), shadowOf(main).getNextStartedActivity().getStringExtra("userId"));
	}

	// paging: pull up at the end loads the next page while haveNextPage, pull down reloads page 1
	@Test
	public void pullUpAppendsNextPageAndPullDownReloadsFirst() {
		login("boss");
		MainActivity main = start(MainActivity.class, null);
		final PullToRefreshListView ptr = (PullToRefreshListView) main.findViewById(R.id.listView);
		final ListView lv = ptr.getRefreshableView();
		TestSupport.await(() -> data(lv).getCount() == 10);
		// While more pages exist the list pulls both ways. After the append it only pulls from the
		// start, which marks the second page as the last.
		assertEquals(Mode.BOTH, ptr.getMode());
		// The list is scrolled to its very end first, because a pull up counts only from the
		// bottom.
		while (lv.canScrollList(1)) {
			lv.scrollListBy(50);
		}
		drag(ptr, 300, 100);
		// The 10 rows of page 1 plus the 4 rows of the last page.
		TestSupport.await(() -> data(lv).getCount() == 14);
		assertEquals(Mode.PULL_FROM_START, ptr.getMode());
		while (lv.canScrollList(-1)) {
			lv.scrollListBy(-50);
		}
		drag(ptr, 100, 300);
		// Pulling down replaces the list with page 1 again instead of adding to it.
		TestSupport.await(() -> data(lv).getCount() == 10);
	}

	// Header, joined places, the status button starts the enroll screen, the address opens the map
	@Test
	public void detailShowsInviteAndJoinedPlaces() {
		login("boss");
		CustInviteDetailActivity a = detail(13);
		assertEquals("情侣纪念日晚餐", text(a, R.id.tv_title));
		assertEquals(1, data(a.listview).getCount());
		assertEquals(View.GONE, a.findViewById(R.id.layout_chat).getVisibility()); // chatFlag 0
		a.findViewById(R.id.tv_address).performClick();
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(LocationActivity.class.getName(), map.getComponent().getClassName());
		// The map receives longitude and latitude together as a single comma-separated "location"
		// string.
		assertEquals("104.0800,30.6575", map.getStringExtra("location"));
		a.findViewById(R.id.btn_select).performClick();
		// The status button starts enrolling for a result, using JoinMerchantActivity's edit
		// request code.
		assertEquals(JoinMerchantActivity.REQUEST_CODE_EDIT, shadowOf(a).getNextStartedActivityForResult().requestCode);
	}

	// Choose place and scheme (a scheme picked before another place is dropped), submit, RESULT_OK, and the detail reloads with the new joined place
	@Test
	public void enrollReturnsOkAndDetailShowsNewJoinedPlace() {
		login("boss");
		final CustInviteDetailActivity d = detail(14);
		assertEquals(0, data(d.listview).getCount());
		d.findViewById(R.id.btn_select).performClick();
		Intent request = shadowOf(d).getNextStartedActivityForResult().intent;
		final JoinMerchantActivity j = start(JoinMerchantActivity.class, request);
		// The enroll screen's own load has to end before its pickers are touched.
		TestSupport.await(() -> j.layout_loading.getVisibility() == View.GONE);
		j.rl_pacle.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The place dialog is kept so that newDialog can tell when the scheme picker opens after
		// its fetch.
		AlertDialog places = ShadowAlertDialog.getLatestAlertDialog();
		j.rl_scheme.performClick();
		shadowOf(newDialog(places)).clickOnItem(0);
		// Choosing a scheme fills the contact name field.
		assertEquals("王建国", j.et_name.getText().toString());
		// another place drops the picked scheme, and a scheme of the new place enrols that place
		j.rl_pacle.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		AlertDialog places2 = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("", j.tv_scheme.getText().toString());
		j.btn_next.performClick();
		assertEquals("请选择方案.", ShadowToast.getTextOfLatestToast());
		j.rl_scheme.performClick();
		shadowOf(newDialog(places2)).clickOnItem(0);
		j.btn_next.performClick();
		TestSupport.await(() -> j.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(j).getResultCode());
		// The detail gets RESULT_OK with the original request and reloads. The confirm layout
		// appears, and the single row's place name matches the last place picked.
		shadowOf(d).receiveResult(request, Activity.RESULT_OK, null);
		TestSupport.await(() -> data(d.listview).getCount() == 1);
		assertEquals(View.VISIBLE, d.findViewById(R.id.layout_user_info_confirm).getVisibility());
		assertEquals(j.tv_pacle.getText().toString(), ((JoinMerchant) data(d.listview).getItem(0)).getPlaceName());
	}

	// the enroll checks run in order: place, scheme, name, phone
	@Test
	public void enrollChecksPlaceSchemeNameAndPhoneInOrder() {
		login("boss");
		// Built straight from an inviteId extra, without going through the detail screen.
		final JoinMerchantActivity j = start(JoinMerchantActivity.class, new Intent().putExtra("inviteId", 13));
		TestSupport.await(() -> j.layout_loading.getVisibility() == View.GONE);
		j.btn_next.performClick();
		// With nothing chosen, the place check fails first.
		assertEquals("请选择商家.", ShadowToast.getTextOfLatestToast());
		j.rl_pacle.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AlertDialog places = ShadowAlertDialog.getLatestAlertDialog();
		j.btn_next.performClick();
		assertEquals("请选择方案.", ShadowToast.getTextOfLatestToast());
		j.rl_scheme.performClick();
		shadowOf(newDialog(places)).clickOnItem(0);
		// The name is cleared here because choosing a scheme had filled it in.
		j.et_name.setText("");
		j.btn_next.performClick();
		assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());
		j.et_name.setText("张三");
		// The phone is cleared after a name is restored, so only the phone check can fail.
		j.et_phone.setText("");
		j.btn_next.performClick();
		assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
		assertFalse(j.isFinishing());
	}

	// the schemes are fetched once per place and fetched again after another place is chosen
	@Test
	public void schemesAreCachedUntilAnotherPlaceIsChosen() {
		login("boss");
		final JoinMerchantActivity j = start(JoinMerchantActivity.class, new Intent().putExtra("inviteId", 13));
		TestSupport.await(() -> j.layout_loading.getVisibility() == View.GONE);
		j.rl_pacle.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AlertDialog places = ShadowAlertDialog.getLatestAlertDialog();
		j.rl_scheme.performClick();
		AlertDialog schemes = newDialog(places);
		// The first place offers three schemes.
		assertEquals(3, shadowOf(schemes).getItems().length);
		j.rl_scheme.performClick();
		assertNotSame(schemes, ShadowAlertDialog.getLatestAlertDialog()); // shown from the cache, no request
		j.rl_pacle.performClick();
		// Choosing a different place drops the cached schemes for the old one.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		AlertDialog places2 = ShadowAlertDialog.getLatestAlertDialog();
		j.rl_scheme.performClick();
		assertSame(places2, ShadowAlertDialog.getLatestAlertDialog()); // the new place's schemes are being fetched
		// The second place's fetch ends in its own picker with two schemes.
		assertEquals(2, shadowOf(newDialog(places2)).getItems().length);
	}

	// An own enrollment (cancelFlag 0) is cancelled after the confirm, and the detail reloads without it
	@Test
	public void cancelEnrollmentReturnsOkAndDetailReloadsWithoutIt() {
		login("boss");
		final CustInviteDetailActivity d = detail(2);
		assertEquals(2, data(d.listview).getCount());
		// Position 1 is the first enrollment under the header. It is opened for a result so that
		// the detail can reload on return.
		d.listview.performItemClick(null, 1, 0);
		Intent request = shadowOf(d).getNextStartedActivityForResult().intent;
		final JoinMerchantDetailActivity j = start(JoinMerchantDetailActivity.class, request);
		assertEquals("好运来茶餐厅（太古里店）", text(j, R.id.tv_place));
		assertTrue(option1(j).isVisible());
		shadowOf(j).clickMenuItem(R.id.menu_option1);
		// The cancel item asks for confirmation in a dialog. Confirming sends the cancel, and the
		// screen finishes with RESULT_OK once the server answers.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		TestSupport.await(() -> j.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(j).getResultCode());
		shadowOf(d).receiveResult(request, Activity.RESULT_OK, null);
		TestSupport.await(() -> data(d.listview).getCount() == 1);
		// With no enrollment of this merchant left, the confirm layout is hidden again.
		assertEquals(View.GONE, d.findViewById(R.id.layout_user_info_confirm).getVisibility());
	}

	// another merchant's enrollment (cancelFlag 1) offers no cancel
	@Test
	public void cancelIsHiddenForAnotherMerchantsEnrollment() {
		login("boss");
		CustInviteDetailActivity d = detail(5);
		// Position 2 is the second enrollment, which belongs to another merchant.
		d.listview.performItemClick(null, 2, 0);
		JoinMerchantDetailActivity j = start(JoinMerchantDetailActivity.class, shadowOf(d).getNextStartedActivity());
		assertEquals("老马家常菜（宽窄巷子店）", text(j, R.id.tv_place));
		assertFalse(option1(j).isVisible());
	}

	// the settle item shows only for a business user at status 4, and opens the settle screen
	@Test
	public void settleItemOnlyForBusinessUserAtStatus4() {
		login("boss");
		// Invite 1 does not meet the status condition, so even boss gets no settle item.
		assertFalse(option1(detail(1)).isVisible());
		CustInviteDetailActivity d = detail(11);
		MenuItem item = option1(d);
		assertTrue(item.isVisible());
		// Selecting the item opens the settle screen for that invite.
		d.onOptionsItemSelected(item);
		assertEquals(PayConfirmActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		// The same invite seen as staff hides the item, so the user's role is part of the rule as
		// well.
		login("staff");
		assertFalse(option1(detail(11)).isVisible());
	}

	// MyCustInviteActivity lists the merchant's own invites; the title bar's button closes it
	@Test
	public void myCustInvitesListOwnInvitesAndBackCloses() {
		login("boss");
		MyCustInviteActivity a = start(MyCustInviteActivity.class, null);
		final ListView lv = ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
		TestSupport.await(() -> data(lv).getCount() == 10);
		assertEquals("接 单", text(a, R.id.app_title));
		// The back button in the title bar finishes the activity at once, with no request
		// involved.
		a.findViewById(R.id.app_back).performClick();
		assertTrue(a.isFinishing());
	}

	// the empty list shows the empty state
	@Test
	public void noOwnInvitesShowsEmptyState() throws Exception {
		login("staff");
		DataAccessManager api = DataAccessManager.getInstance();
		// Every invite on page 1 of placeCustomizedList is cancelled through the API, using the id
		// from each detail's user info, so that this user's own list comes back empty.
		for (CustInvite c : ((PageUtil<CustInvite>) api.placeCustomizedList(1).getObj()).getData()) {
			api.cancelEnrollCustomized(((CustInviteDetail) api.getCustomizedDetail(c.getId()).getObj()).getUserInfo().getId());
		}
		final MyCustInviteActivity a = start(MyCustInviteActivity.class, null);
		final View loading = a.findViewById(R.id.layout_loading);
		// The empty state reuses the loading layout, with loading_text switched to the list_empty
		// string.
		TestSupport.await(() -> loading.getVisibility() == View.VISIBLE && text(a, R.id.loading_text).equals(a.getString(R.string.list_empty)));
		assertEquals(0, data(((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView()).getCount());
	}

	// The map is centred on "location" (lng,lat) with a marker titled with "name"
	@Test
	public void locationCentresMapOnPlaceWithNamedMarker() {
		LocationActivity a = start(LocationActivity.class,
				new Intent().putExtra("name", "好运来火锅（春熙路店）").putExtra("location", "104.0812,30.6571"));
		// mMapView has to be the bmapView declared in the layout.
		assertSame(a.mMapView, a.findViewById(R.id.bmapView));
		// The location extra is "lng,lat", so latitude is its second part and longitude its first;
		// the marker is placed at the same point.
		assertEquals(30.6571, a.mBaiduMap.getMapStatus().target.latitude, 1e-9);
		assertEquals(104.0812, a.mBaiduMap.getMapStatus().target.longitude, 1e-9);
		assertEquals("好运来火锅（春熙路店）", a.mMarker.getTitle());
		assertEquals(Arrays.asList(30.6571, 104.0812), Arrays.asList(a.mMarker.getPosition().latitude, a.mMarker.getPosition().longitude));
	}
}
