/*
 * Runs the splash screen. It records the screen size, shows a welcome image and checks for an app
 * update on a background task that always takes at least one second. If no update is needed or the
 * check fails, an H_CODE_ADV message goes to the handler, which sends the user to the main screen
 * or the login screen. Otherwise an update dialog is shown, and accepting it starts a download
 * thread. That thread posts progress, finish and failure messages back through the same handler.
 * mVersionInfo, set when the check succeeds, is read later by the dialogs and the download, and
 * isExit is handed to the download callback once the process is exiting.
 */
package com.galdemex.boss.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatui.WejoyHXSDKHelper;
import com.galdemex.boss.R;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.biz.ProgressRefreshCallback;
import com.galdemex.boss.biz.SystemManager;
import com.galdemex.boss.http.ResponseResult;
import com.galdemex.boss.utils.AppUtils;
import com.galdemex.boss.utils.DialogHelper;
import com.galdemex.boss.utils.LogUtil;
import com.galdemex.boss.utils.PicUtill;
import com.galdemex.boss.utils.StringHelper;
import com.galdemex.boss.utils.UserStateUtil;
import com.galdemex.boss.utils.Utils;
import com.galdemex.boss.view.AppDownloadDialog;
import com.galdemex.boss.view.AppUpdateDialog;
import com.galdemex.boss.vo.ClientVersion;
import com.galdemex.boss.vo.UserInfo;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = WelcomeActivity.class.getSimpleName();
	/**
	 * Sent as the "type" extra by onClick; this class never assigns it, so it holds its default 0.
	 */
	private int type;
	private ImageView iv_bg1;
	/**
	 * Bitmap cache passed to PicUtill.setImage when the welcome image loads; onDestroy clears it.
	 */
	private HashMap<String, SoftReference<Bitmap>> caches = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Sent as the "url" extra by onClick.
	 */
	private String dataid = "";
	/**
	 * Assigned only in CheckVersionTask.onPostExecute after a successful check, so
	 * showUpdateDialog and startDownload depend on that having run first.
	 */
	private ClientVersion mVersionInfo;
	/**
	 * 版本下载进度
	 */
	public static final int REFRESH_APK_DOWNLOAD_PROGRESS=103;
	/**
	 * apk下载完成
	 */
	public static final int APK_DOWNLOAD_FINISH=104;
	/**
	 * 下载失败
	 */
	public static final int APK_DOWNLOAD_FAIL=105;

	
	/**
	 * Receives the download thread's progress, finish and failure messages and the routing
	 * message, so the work they trigger runs on the handler's thread.
	 */
	private Handler handler = new MyHandler(this);

	/**
	 * Holds the activity through a weak reference so a pending message does not keep a finished
	 * activity alive; if the activity has been collected, the message is dropped.
	 */
	static class MyHandler extends Handler{
		WeakReference<WelcomeActivity> mActivity;   

		MyHandler(WelcomeActivity activity) {   
			mActivity = new WeakReference<WelcomeActivity>(activity);   
		}   
		@Override
		public void handleMessage(Message msg) {
			WelcomeActivity act = mActivity.get();
			if(act!=null) {
				switch (msg.what) {
				case REFRESH_APK_DOWNLOAD_PROGRESS:
					// The value is the byte count downloaded so far, cast to int, not a
					// percentage; 2,500,000 bytes read gives setProgress(2500000).
					int length=msg.getData().getInt("apkFileDownloadProgress");
					LogUtil.d(TAG, length+"");
					act.mAppDownloadDialog.setProgress(length);
					break;
				case APK_DOWNLOAD_FINISH:
					String apkPath=msg.getData().getString("apkFilePath");
					LogUtil.d(TAG, apkPath);
					act.install(apkPath);
					break;
				case APK_DOWNLOAD_FAIL:
					act.showErrorMessageDialog(act.getString(R.string.dialog_title_reminder), "安装包下载失败,请重新下载。");
					break;
				// Routing step: with a stored login, a user id other than null or 0, a user code
				// and a logged-in chat SDK, the user goes to the main screen; a stored login
				// without those is logged out and sent to login. Without a stored login no screen
				// is started here, and the activity just finishes.
				case H_CODE_ADV:
					if(UserStateUtil.getInstance().hasLogin(act)) {
						UserInfo u = UserStateUtil.getInstance().getUserInfo();
						if(u != null && u.getId() != null && u.getId() != 0
								&& !StringHelper.isEmpty(u.getUserCode()) 
								&& WejoyHXSDKHelper.getInstance().isLogined()) {
							boolean isLogin = true;
							//根据环信的id判断是否登录过环信，过滤掉账号切换的情况
							if (WejoyHXSDKHelper.getInstance().isLogined()) {
								String dbId = EMChatManager.getInstance().getCurrentUser();
								// The chat account name built from the user id and "b" must match
								// the chat SDK's current user, ignoring case; a mismatch means a
								// different account, so the user is logged out and sent to login.
								if (!Utils.getEmUserName(u.getId(), "b").equalsIgnoreCase(dbId)) {
									isLogin = false;
									UserStateUtil.getInstance().logoutUser();
									act.startActivity(new Intent(act,LoginActivity.class));
								}
							}
							if(isLogin) {
								// Groups and conversations are loaded before the main screen
								// opens.
								EMGroupManager.getInstance().loadAllGroups();
								EMChatManager.getInstance().loadAllConversations();
								act.goToMainActivity();
							}
						} else {
							UserStateUtil.getInstance().logoutUser();
							act.startActivity(new Intent(act,LoginActivity.class));
						}
					}
					act.finish();
					break;
				}
			}
		}
	}
	private static final int H_CODE_ADV = 1000;

	/**
	 * The listener dismisses sureDialog through the field. A click on btn_sure restarts the
	 * download, and a click on any other view ends the process.
	 */
	public void
	showErrorMessageDialog(String title, String context) {
		sureDialog =  DialogHelper.sureMainDialog(this,
				title, context,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sureDialog.dismiss();
						if (R.id.btn_sure == v.getId()) {
							startDownload();
						} else {
							systemExit();
						}
					}
				});
	}

	/**
	 * Only starts the version check; routing happens when the task reports back.
	 */
	private void showAdv() {
		new CheckVersionTask().execute();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// Stores the display size in AppUtils statics, so a 1080 by 1920 screen gives
		// MOBILE_RESOLUTION "1080x1920".
		AppUtils.displayPoint = new Point();
		getWindowManager().getDefaultDisplay().getSize(AppUtils.displayPoint);
		AppUtils.MOBILE_RESOLUTION = AppUtils.displayPoint.x+"x"+AppUtils.displayPoint.y;
		findViews();
		
		showAdv();
	}

	/**
	 * Marks the launch with the "isAuto" extra and finishes the splash screen so back does not
	 * return to it.
	 */
	private void goToMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("isAuto", true);
		startActivity(intent);
		overridePendingTransition(R.anim.ani_right_in, R.anim.ani_left_out);
		finish();
	}
	@Override
	public void onClick(View v) {
		Intent mainIntent = new Intent(WelcomeActivity.this,MainActivity.class);
		mainIntent.putExtra("type", type);
		mainIntent.putExtra("url", dataid);
		mainIntent.putExtra("isMessage", false);
		startActivity(mainIntent);
		finish();
	}
	private void findViews(){
		iv_bg1 = (ImageView) findViewById(R.id.iv_bg1);
		iv_bg1.setImageBitmap(PicUtill.setImage(WelcomeActivity.this, caches, R.drawable.welcome_first));
	}
	@Override
	protected void onDestroy() {
		caches.clear();
		super.onDestroy();
	}
	private boolean isExit=false;
	/**
	 * isExit is set before finishing so a download still running sees it through its callback's
	 * return value; System.exit(0) then ends the whole process.
	 */
	public void systemExit(){
		isExit=true;
		finish();
		System.exit(0);
	}
	
	/**
	 * 开始下载app
	 */
	private void startDownload(){
		// Downloads on a new thread and reports every step through handler messages.
		new Thread(){
			public void run() {
				ResponseResult result=SystemManager.getInstance().apkFileDownload(mVersionInfo.getDownloadUrl(), new ProgressRefreshCallback() {
					
					@Override
					public boolean refresh(long totalLength, long currLength,
							long period) {
						Message message=new Message();
						message.what=REFRESH_APK_DOWNLOAD_PROGRESS;
						// Each progress callback sends a new Message carrying the current byte
						// count.
						message.getData().putInt("apkFileDownloadProgress", (int) currLength);
						handler.sendMessage(message);
						return isExit;
					}
				});
				Message message=new Message();
				if (result.issuccess()) {
					try {
						// Waits one second before reporting success, then sends the path from
						// result.getText() for installation.
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					message.what=APK_DOWNLOAD_FINISH;
					message.getData().putString("apkFilePath", result.getText());
					handler.sendMessage(message);
				} else {
					message.what=APK_DOWNLOAD_FAIL;
					handler.sendMessage(message);
				}
			};
		}.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never leaves only this screen; it ends the process, and returning true consumes the
		// key.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			systemExit();
		}
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK ? true
				: super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Opens the downloaded file with the package-archive MIME type so the system installer handles
	 * it, then ends this process.
	 */
	public void install(String apkFilePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(new File(apkFilePath));
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
		systemExit();
	}


	private AppDownloadDialog mAppDownloadDialog;
	private Dialog sureDialog;
	/**
	 * Accepting the update shows the download dialog, whose button exits, and starts the download.
	 * Declining a forced upgrade (UPGRADE_FORCE) exits; declining any other upgrade type continues
	 * to routing.
	 */
	private void showUpdateDialog() {
		final int updateType=mVersionInfo.getUpgradeType();
		AppUpdateDialog.show(this,updateType, mVersionInfo.getRemark(),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// to update
						if (AppUpdateDialog.WHICH_UPDATE == which) {
							mAppDownloadDialog =
									AppDownloadDialog.show(WelcomeActivity.this,
											mVersionInfo.getFileSize(),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													systemExit();
												}
											});
							// to download
							startDownload();
						} else {
							if (AppUpdateDialog.UPGRADE_FORCE == updateType) {
								systemExit();
							} else {
								handler.sendEmptyMessage(H_CODE_ADV);
							}
						}
					} 
		});
	}



	/**
	 * Runs the version check off the main thread and chooses between the update dialog and
	 * routing.
	 */
	class CheckVersionTask extends AsyncTask<String, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... params) {
			long start = System.currentTimeMillis();
			ResponseResult result = DataAccessManager.getInstance().appVersionCheck();
			long end = System.currentTimeMillis();
			long time = end-start;
			// Pads the check to at least one second: a 300 ms check sleeps 700 ms, while a 1500 ms
			// check does not sleep.
			long delay = 1000;
			if(time<delay) {
				try {
					Thread.sleep(delay-time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			if (result.issuccess()) {
				mVersionInfo = (ClientVersion)result.getObj();
				int updateType=mVersionInfo.getUpgradeType();
				// Upgrade type 0 means no update is offered, so routing starts at once.
				if (updateType==0) {
					handler.sendEmptyMessage(H_CODE_ADV);
				} else {
					showUpdateDialog();
				} 
			}else {
				// A failed check does not block start-up; routing goes ahead as if no update
				// exists.
				handler.sendEmptyMessage(H_CODE_ADV);
			}
		}
	} 
}
