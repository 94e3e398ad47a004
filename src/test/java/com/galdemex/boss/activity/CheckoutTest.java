/*
 * Drives the settlement screens against the API server. Codes are typed into PayConfirmActivity
 * and submitted through the done editor action. The scanner is fed synthetic camera frames, the
 * user's QR bitmap is decoded back into text, and the income list is compared with the same page
 * fetched directly. Requests finish on background threads, so every check of loaded data waits
 * through TestSupport.await.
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
import android.hardware.Camera;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdemex.boss.R;
import com.galdemex.boss.TestSupport;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.utils.PageUtilExt;
import com.galdemex.boss.utils.UserStateUtil;
import com.galdemex.boss.vo.Income;
import com.galdemex.boss.vo.IncomeItem;
import com.galdemex.boss.vo.UserInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** Settling by exchange code, the scanner, my QR code and income, with their rules. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
	/** data.json: an accepted appointment's order (status 0) and a customized order (status 0, budget 1200). */
	private static final String APPO_CODE = "HAS5VFJK", CUST_CODE = "D8F3H6JP";

	/**
	 * The server has to be running before the login call. That call goes straight through
	 * DataAccessManager, and the returned user is stored so that every activity sees a logged-in
	 * merchant.
	 */
	@Before
	public void logIn() {
		TestSupport.startApi();
		UserStateUtil.getInstance().saveUserInfo((UserInfo) DataAccessManager.getInstance().adminLogin("boss", "123456").getObj());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Fires the done editor action on et_code, the same path the keyboard's done key takes to
	 * start a query.
	 */
	private static void enterCode(Activity a, String code) {
		EditText et = (EditText) a.findViewById(R.id.et_code);
		et.setText(code);
		et.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/**
	 * An order counts as shown only when its panel is visible and carries the expected number, so
	 * a panel left over from an earlier code does not end the wait.
	 */
	private static void awaitOrder(final Activity a, final String orderNo) {
		TestSupport.await(() -> a.findViewById(R.id.layout_show_order).getVisibility() == View.VISIBLE
				&& text(a, R.id.tv_order_no).equals(orderNo));
	}

	@Test
	public void settlesAnAppointmentOrderByItsCode() {
		final Activity a = Robolectric.buildActivity(PayConfirmActivity.class).setup().get();
		enterCode(a, APPO_CODE);
		awaitOrder(a, "A201507039022");
		assertEquals("约会主题", text(a, R.id.tv_lable_title));
		assertEquals("约个火锅解解馋", text(a, R.id.tv_title));
		assertEquals("150 元", text(a, R.id.tv_before_amount));
		assertEquals("待结算", text(a, R.id.tv_status));
		Button submit = (Button) a.findViewById(R.id.btn_sumbit);
		// Submitting before any amount is typed is refused with a toast.
		submit.performClick();
		assertEquals("请输入消费实际金额", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.et_amount)).setText("168.5");
		submit.performClick();
		// After the amount is entered, the status text changes once the settle request has
		// answered.
		TestSupport.await(() -> text(a, R.id.tv_status).equals("已结算"));
		assertEquals("168.5 元", text(a, R.id.tv_real_amount));
		// A settled order greys the button and leaves it with no click listener, so the same order
		// cannot be submitted again from this screen.
		assertEquals(a.getResources().getColor(R.color.gray), submit.getCurrentTextColor());
		assertFalse(submit.hasOnClickListeners());
	}

	@Test
	public void codeChecksSendNothing() {
		final Activity a = Robolectric.buildActivity(PayConfirmActivity.class).setup().get();
		// A blank code and a code one character shorter than the ones used here are both rejected
		// before any query, each with its own toast.
		enterCode(a, " ");
		assertEquals("请输入交易码.", ShadowToast.getTextOfLatestToast());
		enterCode(a, "HAS5VFJ");
		assertEquals("请输入有效的交易码.", ShadowToast.getTextOfLatestToast());
		// queries run one after another: a sent bad code would have answered before this one
		enterCode(a, CUST_CODE);
		awaitOrder(a, "C201507169031");
		// Only the two toasts from the local checks were shown, so the successful query added
		// none.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void customizedOrderHasTheBudgetFixedAndAWrongCodeShowsTheMessage() {
		final Activity a = Robolectric.buildActivity(PayConfirmActivity.class).setup().get();
		enterCode(a, CUST_CODE);
		awaitOrder(a, "C201507169031");
		assertEquals("定制主题", text(a, R.id.tv_lable_title));
		// For a customized order the amount box is filled with the budget and disabled, so the
		// settled amount cannot be typed in.
		assertEquals("1200", text(a, R.id.et_amount));
		assertFalse(a.findViewById(R.id.et_amount).isEnabled());

		enterCode(a, "ZZZZ0000");
		// the code is being queried: no order to settle yet
		a.findViewById(R.id.btn_sumbit).performClick();
		assertEquals("请先输入交易码查询再结算。", ShadowToast.getTextOfLatestToast());
		// The server's message ends up both in tv_error and as a toast. The order panel from the
		// previous code ends hidden.
		TestSupport.await(() -> text(a, R.id.tv_error).length() > 0);
		assertEquals("交易码不存在", text(a, R.id.tv_error));
		assertEquals("交易码不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.layout_show_order).getVisibility());
	}

	@Test
	public void scannerReturnsTheCodeOfAPreviewFrameToTheCodeBox() throws Exception {
		Activity pay = Robolectric.buildActivity(PayConfirmActivity.class).setup().get();
		pay.findViewById(R.id.tv_scan_code).performClick();
		// The scan button starts the capture screen for a result. Its intent is used to build
		// CaptureActivity and later to hand the result back.
		Intent scan = shadowOf(pay).getNextStartedActivityForResult().intent;
		ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class, scan).setup();
		// The camera is read from the activity's private field so that frames can be pushed
		// through Robolectric's shadow camera.
		Camera camera = ReflectionHelpers.getField(c.get(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		int w = size.width, h = size.height;
		// A YUV 4:2:0 frame with the luminance plane of w*h bytes first; for example, a 640x480
		// preview would give 460800 bytes.
		byte[] frame = new byte[w * h * 3 / 2];
		// A uniform mid-grey frame holds no code, so the capture screen must keep running.
		Arrays.fill(frame, (byte) 128);
		shadowOf(camera).invokePreviewCallback(frame);
		assertFalse(c.get().isFinishing());

		// The QR is h*3/4 pixels square, so it fits inside the frame height. It is written into
		// the top-left of the luminance plane: 0 for set modules and 255 everywhere else, while
		// the chroma bytes keep their 128 fill.
		BitMatrix qr = new QRCodeWriter().encode(APPO_CODE, BarcodeFormat.QR_CODE, h * 3 / 4, h * 3 / 4);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				frame[y * w + x] = (byte) (x < qr.getWidth() && y < qr.getHeight() && qr.get(x, y) ? 0 : 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		// A decoded frame finishes the capture with RESULT_OK and puts the text under the "result"
		// extra.
		assertTrue(c.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
		assertEquals(APPO_CODE, shadowOf(c.get()).getResultIntent().getStringExtra("result"));
		c.pause();
		// Pausing the capture screen must release the camera.
		assertTrue(shadowOf(camera).isReleased());
		// The result is delivered to the pay screen explicitly, using the original request intent,
		// after which the code box holds the scanned code.
		shadowOf(pay).receiveResult(scan, Activity.RESULT_OK, shadowOf(c.get()).getResultIntent());
		assertEquals(APPO_CODE, text(pay, R.id.et_code));
	}

	@Test
	public void myCodeDrawsTheUserCode() throws Exception {
		Activity a = Robolectric.buildActivity(MyCodeActivity.class).setup().get();
		assertEquals("好运来商户", text(a, R.id.tv_name));
		// The QR is read back from the ImageView's bitmap and decoded with ZXing, so the check is
		// on the encoded content rather than on how it is drawn.
		Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)));
		assertEquals("BOSS0001", new QRCodeReader().decode(image).getText());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void incomeShowsSumsAndRowsAndOpensOnlyOrderRows() {
		final Activity a = Robolectric.buildActivity(IncomeActivity.class).setup().get();
		// The same first page is fetched directly to get the expected rows and sums. The screen's
		// list must reach the same row count once its header and footer rows are subtracted.
		PageUtilExt<IncomeItem, Income> page = (PageUtilExt<IncomeItem, Income>) DataAccessManager.getInstance().querySettlementOrder(1).getObj();
		final ListView list = ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
		final List<IncomeItem> rows = page.getData();
		TestSupport.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows.size());
		Income sums = page.getExtData();
		assertEquals("可提现额：" + fmt(sums.getCashAmount()), text(a, R.id.tv_amount));
		assertEquals("总交易额：" + fmt(sums.getTotalAmount()), text(a, R.id.tv_all_amount));
		assertEquals("总收益：" + fmt(sums.getTradeAmount()), text(a, R.id.tv_income_amount));

		int order = -1, other = -1;
		// Scanning from the end leaves order at the lowest index with objectType 1 and other at
		// the lowest index of any other type; for example, types [2,1,1] give order 1 and other 0.
		for (int i = rows.size() - 1; i >= 0; i--) {
			if (rows.get(i).getObjectType() == 1) order = i; else other = i;
		}
		// Positions are offset by one for the pull-to-refresh header, so row i is clicked at i +
		// 1. A row that is not an order starts nothing.
		list.performItemClick(null, other + 1, 0);
		assertNull(shadowOf(a).getNextStartedActivity());
		list.performItemClick(null, order + 1, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(IncomeDetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail screen receives the row's objectId as orderId and, once loaded, shows the
		// row's title and its formatted consume amount.
		assertEquals(rows.get(order).getObjectId(), next.getIntExtra("orderId", 0));

		final Activity d = Robolectric.buildActivity(IncomeDetailActivity.class, next).setup().get();
		TestSupport.await(() -> text(d, R.id.tv_order_no).length() > 0);
		assertEquals(rows.get(order).getTitle(), text(d, R.id.tv_title));
		assertEquals(fmt(rows.get(order).getConsumeAmount()), text(d, R.id.tv_real_amount));
	}

	/**
	 * Uses the app's own number helper, so the expected text matches the format the screens
	 * display.
	 */
	private static String fmt(float f) {
		return com.galdemex.boss.utils.NumbericHelper.getDefFormatNumber(f);
	}
}
