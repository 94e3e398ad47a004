/*
 * Checks the app's start path, login screen, update dialogs and crash reporting under Robolectric
 * against the API server started in setUp. WelcomeActivity decides where to go: with no stored
 * user it starts LoginActivity, with a stored user whose chat login matches it starts
 * MainActivity, and when an update is offered it shows a dialog first. Work that finishes
 * asynchronously is waited for with TestSupport.await, and started activities are taken from the
 * application shadow through nextStarted(). signIn is also used by MainMenuTest to prepare a
 * session.
 */
package com.galdemex.boss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.galdemex.boss.R;
import com.galdemex.boss.TestSupport;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.biz.SystemManager;
import com.galdemex.boss.biz.UrlConfig;
import com.galdemex.boss.http.ResponseResult;
import com.galdemex.boss.utils.Constants;
import com.galdemex.boss.utils.DBUtil;
import com.galdemex.boss.utils.UserStateUtil;
import com.galdemex.boss.vo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import apistandin.ApiServer;

/** Start, login and the error report, with their rules. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		TestSupport.startApi();
		// The upgrade type is set back to 0 before every test, because the two update tests set
		// other values.
		ApiServer.setUpgradeType(0);
	}

	/** Signs in as the admin through the server and logs the chat in as chatUser. */
	static UserInfo signIn(String username, String chatUser) {
		// Logs in over HTTP with the shared test password, stores the returned user as the
		// session, then logs the chat in as chatUser, which need not be the account's own chat
		// user.
		UserInfo u = (UserInfo) DataAccessManager.getInstance().adminLogin(username, "123456").getObj();
		UserStateUtil.getInstance().saveUserInfo(u);
		// The callbacks do nothing; the wait below is what tells the test the chat login has
		// finished, by polling until the current chat user is chatUser.
		EMChatManager.getInstance().login(chatUser, "123456", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		TestSupport.await(() -> chatUser.equals(EMChatManager.getInstance().getCurrentUser()));
		return u;
	}

	/**
	 * Waits until some activity has been started from the application, then takes it off the
	 * queue, so a second call returns the next one.
	 */
	static String nextStarted() {
		TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Waits for any dialog and casts the latest one to AlertDialog; a different kind of dialog
	 * showing last would make the cast fail.
	 */
	private static AlertDialog awaitDialog() {
		TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void loggedOutStartOpensLogin() {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertEquals(LoginActivity.class.getName(), nextStarted());
	}

	@Test
	public void loggedInStartOpensMain() {
		signIn("boss", "b1");
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), nextStarted());
		// With a stored session and a matching chat user, the welcome screen goes to MainActivity
		// and finishes itself.
		assertTrue(w.isFinishing());
	}

	@Test
	public void savedLoginWithAnotherChatUserLogsOut() {
		// Boss's own chat user is b1 (see loginSavesUserSignsIntoChatAndOpensMain), so a saved
		// session logged into the chat as b2 is dropped: the stored user is cleared and login
		// opens.
		signIn("boss", "b2");
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertEquals(LoginActivity.class.getName(), nextStarted());
		assertNull(UserStateUtil.getInstance().getUserInfo());
	}

	private static LoginActivity login(String username, String password) {
		// Builds a fresh login screen, fills both fields and clicks login; the returned activity
		// is what the tests check.
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.et_username)).setText(username);
		((EditText) a.findViewById(R.id.et_password)).setText(password);
		a.findViewById(R.id.btn_login).performClick();
		return a;
	}

	@Test
	public void loginSavesUserSignsIntoChatAndOpensMain() {
		login("boss", "123456");
		assertEquals(MainActivity.class.getName(), nextStarted());
		assertEquals("好运来商户", UserStateUtil.getInstance().getUserInfo().getName());
		assertEquals("b1", EMChatManager.getInstance().getCurrentUser());
		// A good login also stores b1's nickname, the account's name, in the chat user table.
		assertEquals("好运来商户", DBUtil.getInstance().searchEmUserByUserName("b1").getNickName());
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		LoginActivity a = login("boss", "654321");
		// The toast comes after an asynchronous call, hence the wait; afterwards nothing is saved,
		// no activity is started and the button is usable again.
		TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
		assertNull(UserStateUtil.getInstance().getUserInfo());
		assertTrue(a.findViewById(R.id.btn_login).isEnabled());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void emptyFieldIsRefusedBeforeSending() {
		// A password of one space counts as empty; clearing the username as well then shows the
		// username message, so the username is checked before the password, and neither case
		// disables the button.
		LoginActivity a = login("boss", " ");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_username)).setText("");
		a.findViewById(R.id.btn_login).performClick();
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(a.findViewById(R.id.btn_login).isEnabled());
	}

	@Test
	public void optionalUpdateLaterGoesThroughTheLoginCheck() {
		// Type 1 is the optional update: its negative button skips it and goes on to the usual
		// check, which opens login when no user is stored.
		ApiServer.setUpgradeType(1);
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		AlertDialog d = awaitDialog();
		assertEquals("以后再说", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted());
	}

	@Test
	public void forcedUpdateOffersExitAndAFailedDownloadOffersRetry() throws Exception {
		// Type 2 is the forced update; deleteAll clears the tree first, since createNewFile
		// returns false when something already exists at the path.
		ApiServer.setUpgradeType(2);
		File appPath = new File(Constants.APP_PATH);
		deleteAll(appPath);
		assertTrue(appPath.createNewFile()); // the apk cannot be saved
		try {
			Robolectric.buildActivity(WelcomeActivity.class).setup();
			AlertDialog d = awaitDialog();
			assertEquals("退出", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The update prompt gives way to another dialog; waiting for one that holds tv_window
			// tells the failure dialog apart from the prompt.
			TestSupport.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_window) != null);
			TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
			assertEquals("安装包下载失败,请重新下载。", message.getText().toString());
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		} finally {
			// The directory is rebuilt even when an assertion fails, so later tests find APP_PATH
			// as a directory again.
			appPath.delete();
			appPath.mkdirs();
		}
	}

	@Test
	public void anApkTheServerDoesNotHaveIsAFailedDownload() {
		// The progress callback always returns false, and the result must still report failure for
		// a path the server has no file for.
		ResponseResult r = SystemManager.getInstance().apkFileDownload(UrlConfig.WEB_HOST + "/download/none.apk",
				(totalLength, currLength, period) -> false);
		assertFalse(r.issuccess());
	}

	private static void deleteAll(File f) {
		// Depth first: listFiles gives null for a plain file or a missing path, so those are just
		// deleted, while a directory is emptied before its own delete, which fails on a non-empty
		// one.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteAll(c);
			}
		}
		f.delete();
	}

	@Test
	public void uncaughtExceptionIsReportedThenPassedOn() throws Exception {
		List<Throwable> passedOn = new ArrayList<Throwable>();
		// This handler stands for whatever was installed before the app; the reporter that
		// onCreate installs must pass the crash on to it after reporting.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
		RuntimeEnvironment.getApplication().onCreate(); // installs the reporter over that handler
		try {
			// join() returns only after the thread has died, and the uncaught handler runs on that
			// thread before it dies, so the handler chain has run before the checks below.
			Thread t = new Thread(() -> {
				throw new IllegalStateException("crash report");
			});
			t.start();
			t.join();
			assertTrue(ApiServer.errorReports().stream().anyMatch(s -> s.contains("crash report")));
			assertEquals("crash report", passedOn.get(0).getMessage());
		} finally {
			// Resetting to null keeps the collecting handler and the reporter from catching
			// crashes in later tests.
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}
}
