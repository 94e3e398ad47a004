/*
 * Robolectric tests covering incoming messages and their notifications, the chat screen's message
 * list, the conversation list with nicknames, unread counts and face icons, fetching and saving
 * unknown chat users, file downloads that succeed or fail, and face-code parsing. setUp starts the
 * test API, logs in an admin and saves that admin as the current user, then logs into the chat
 * manager with callbacks that do nothing. The helpers inject an incoming message and drain the
 * main looper, open a chat through the navigation helper, and read the text of a list row.
 */
package com.easemob.chatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatui.activity.ChatActivity;
import com.easemob.chatui.activity.ChatHistoryFragment;
import com.easemob.chatui.activity.ShowNormalFileActivity;
import com.easemob.chatui.utils.SmileUtils;
import com.galdemex.boss.R;
import com.galdemex.boss.TestSupport;
import com.galdemex.boss.activity.MainActivity;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.utils.DBUtil;
import com.galdemex.boss.utils.GoActivityHelper;
import com.galdemex.boss.utils.UserStateUtil;
import com.galdemex.boss.vo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/** Chat and conversations, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * Base address of the local test API; the port comes from a system property with a fallback,
	 * and the file download URLs are built on it.
	 */
	private static final String FILES = "http://127.0.0.1:" + Integer.getInteger("boss.api.port", 18089);
	private Application app;

	@Before
	public void setUp() {
		TestSupport.startApi();
		app = RuntimeEnvironment.getApplication();
		// Logs in through DataAccessManager and stores the returned user; this depends on startApi
		// having run just before.
		UserStateUtil.getInstance().saveUserInfo((UserInfo) DataAccessManager.getInstance().adminLogin("boss", "123456").getObj());
		EMChatManager.getInstance().login("b1", "123456", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
	}

	private static void receive(String from, MessageBody body) {
		// Only text bodies map to TXT; every other body is sent as FILE.
		EMMessage msg = EMMessage.createReceiveMessage(body instanceof TextMessageBody ? EMMessage.Type.TXT : EMMessage.Type.FILE);
		msg.setFrom(from);
		msg.addBody(body);
		EMChatManager.getInstance().receiveMessage(msg);
		// Idling the main looper runs whatever the receive posted to the main thread before the
		// test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.NOTIFICATION_SERVICE);
	}

	private static ActivityController<ChatActivity> openChat(int customerId, String nick) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Starts the chat through the real navigation helper from a throwaway host Activity, then
		// builds ChatActivity from the Intent that was captured, so its extras are the ones the
		// helper produces.
		GoActivityHelper.goToChatActivity(host, customerId, "a", nick, "");
		return Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup();
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.list);
	}

	private static String row(ListView lv, int position, int id) {
		// Inflates a new row from the adapter on each call instead of reading on-screen children,
		// so it works without a layout pass.
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void chatShowsSendsReceivesAndOpensFiles() throws Exception {
		receive("a7", new TextMessageBody("你好"));
		// A message that arrives while no chat is open posts one notification.
		assertEquals(1, shadowOf(notifications()).size());
		ChatActivity chat = openChat(7, "林小雨").get();
		assertEquals("林小雨", chat.getActionBar().getTitle());
		// Opening the chat clears that notification and marks the conversation as read.
		assertEquals(0, shadowOf(notifications()).size());
		assertEquals(0, EMChatManager.getInstance().getConversation("a7").getUnreadMsgCount());

		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("明天见");
		chat.findViewById(R.id.btn_send).performClick();
		File apk = new File(app.getFilesDir(), "boss.apk");
		NormalFileMessageBody body = new NormalFileMessageBody(apk);
		body.setRemoteUrl(FILES + "/download/boss.apk");
		receive("a7", body);
		ListView lv = list(chat);
		// Three rows, in arrival order: the received text, the sent text and the received file.
		assertEquals(3, lv.getCount());
		assertEquals("你好", row(lv, 0, R.id.tv_chatcontent));
		assertEquals("明天见", row(lv, 1, R.id.tv_chatcontent));
		assertEquals("boss.apk", row(lv, 2, R.id.tv_file_name));
		// Messages that arrive while the chat is open post no notification.
		assertEquals(0, shadowOf(notifications()).size());
		// Reloading from storage checks that all three messages were saved, not only kept in
		// memory.
		EMChatManager.getInstance().loadAllConversations();
		assertEquals(3, EMChatManager.getInstance().getConversation("a7").getAllMessages().size());

		shadowOf(lv).performItemClick(2);
		Intent intent = shadowOf(chat).getNextStartedActivity();
		final ShowNormalFileActivity show = Robolectric.buildActivity(ShowNormalFileActivity.class, intent).setup().get();
		// Waits until the viewer finishes itself after the download; the asserts then check full
		// progress, a non-empty file and a view intent to open it.
		TestSupport.await(() -> show.isFinishing());
		assertEquals(100, ((ProgressBar) show.findViewById(R.id.progressBar)).getProgress());
		assertTrue(apk.length() > 0);
		assertEquals(Intent.ACTION_VIEW, shadowOf(show).getNextStartedActivity().getAction());
	}

	@Test
	public void conversationListShowsNickLastMessageAndUnread() {
		// A chat is opened and closed first, so the nickname passed to it is known when the list
		// is built.
		openChat(7, "林小雨").pause().stop().destroy();
		receive("a7", new TextMessageBody("到了吗"));
		receive("a7", new TextMessageBody("[face2]好的"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Position 2 in the side menu is expected to show ChatHistoryFragment, which the next
		// assertion checks.
		shadowOf((ListView) main.findViewById(R.id.behind_list_show)).performItemClick(2);
		shadowOf(Looper.getMainLooper()).idle();
		Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(page instanceof ChatHistoryFragment);
		ListView lv = (ListView) page.getView().findViewById(R.id.list);
		assertEquals(1, lv.getCount());
		assertEquals("林小雨", row(lv, 0, R.id.name));
		Spanned last = (Spanned) ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.message)).getText();
		assertEquals("[face2]好的", last.toString());
		// The face code stays in the text but is covered by exactly one image span.
		assertEquals(1, last.getSpans(0, last.length(), ImageSpan.class).length);
		// The unread count is 2, for the two messages received after the chat was closed.
		assertEquals("2", row(lv, 0, R.id.unread_msg_number));

		shadowOf(lv).performItemClick(0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
		// The conversation id a7 is passed to the chat as the userId extra.
		assertEquals("a7", intent.getStringExtra("userId"));
	}

	@Test
	public void unknownChatUsersAreFetchedOnceAndSaved() {
		receive("a8", new TextMessageBody("在吗"));
		receive("a99", new TextMessageBody("你好"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final AtomicInteger fetches = new AtomicInteger();
		// Counts every AsyncTask submission while still running it on the real pool, so the test
		// can check how many user fetches took place.
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			fetches.incrementAndGet();
			AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
		});
		shadowOf((ListView) main.findViewById(R.id.behind_list_show)).performItemClick(2);
		shadowOf(Looper.getMainLooper()).idle();
		final ListView lv = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView()
				.findViewById(R.id.list);
		// Waits until one of the two rows shows the fetched name, whichever order the list puts
		// them in.
		TestSupport.await(() -> (row(lv, 0, R.id.name) + row(lv, 1, R.id.name)).contains("陈浩"));
		receive("a99", new TextMessageBody("人呢"));
		// Exactly one background task ran for both unknown users, and the later message from a99
		// started no new one.
		assertEquals(1, fetches.get());
		// The fetched user a8 is saved with objectId 8.
		assertEquals(8, DBUtil.getInstance().searchEmUserByUserName("a8").getObjectId());
		// Row 0 is a99, shown by its raw id.
		assertEquals("a99", row(lv, 0, R.id.name));
	}

	@Test
	public void failedDownloadDeletesItsPartAndToasts() throws Exception {
		// A partial file of three bytes already exists; the failed download of a missing remote
		// file must delete it.
		File part = new File(app.getFilesDir(), "gone.pdf");
		FileOutputStream out = new FileOutputStream(part);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		NormalFileMessageBody body = new NormalFileMessageBody(part);
		body.setRemoteUrl(FILES + "/download/gone.pdf");
		final ShowNormalFileActivity show = Robolectric.buildActivity(ShowNormalFileActivity.class,
				new Intent(app, ShowNormalFileActivity.class).putExtra("msgbody", body)).setup().get();
		TestSupport.await(() -> show.isFinishing());
		assertFalse(part.exists());
		// The toast must start with the download-failure string; any text may follow it.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.Failed_to_download_file)));
	}

	@Test
	public void faceCodesBecomeImagesAndOtherTextStays() {
		// Only [face1] and [face85] become images; [face86] and [face0] stay as plain text, as the
		// span count of 2 shows.
		String text = "a[face1]b[face85][face86][face0]";
		Spanned s = SmileUtils.getSmiledText(app, text);
		assertEquals(text, s.toString());
		ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
		assertEquals(2, spans.length);
		// The first span starts at index 1, directly after the leading a.
		assertEquals(1, s.getSpanStart(spans[0]));
		assertEquals("[face85]", s.subSequence(s.getSpanStart(spans[1]), s.getSpanEnd(spans[1])).toString());
		// Colours are compared because the face drawable is a GradientDrawable in the test
		// resources; a matching colour shows that the span uses the face85 resource.
		int face85 = ((GradientDrawable) app.getResources().getDrawable(R.drawable.face85)).getColor().getDefaultColor();
		assertEquals(face85, ((GradientDrawable) spans[1].getDrawable()).getColor().getDefaultColor());
	}
}
