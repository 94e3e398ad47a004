/*
 * Signs an administrator in. onClick checks that both fields are filled, then LoginTask calls
 * adminLogin off the main thread. On success the task stores the user, writes an em_user row and
 * logs into chat as the user name built from the user's id with type "b", using the same password.
 * Only after the chat login succeeds are conversations loaded and the activity replaced with
 * MainActivity. The login button stays disabled from the start of a request until a failure.
 */
package com.galdemex.boss.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.galdemex.boss.R;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.http.ResponseResult;
import com.galdemex.boss.utils.DBUtil;
import com.galdemex.boss.utils.StringHelper;
import com.galdemex.boss.utils.UserStateUtil;
import com.galdemex.boss.utils.Utils;
import com.galdemex.boss.vo.UserInfo;

/**
 * 登录：管理员登录成功后保存用户、登录聊天，进入主界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_username;
	private EditText et_password;
	private Button btn_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTitle(R.string.login);
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String username = et_username.getText().toString().trim();
		// Both values are trimmed, so any leading or trailing spaces in the password are dropped
		// before it is sent.
		String password = et_password.getText().toString().trim();
		if (StringHelper.isEmpty(username)) {
			Utils.showShortToast(getString(R.string.User_name_cannot_be_empty));
		} else if (StringHelper.isEmpty(password)) {
			Utils.showShortToast(getString(R.string.Password_cannot_be_empty));
		} else {
			hideSoftKeyboard(et_password);
			new LoginTask().execute(username, password);
		}
	}

	class LoginTask extends AsyncTask<String, Void, ResponseResult> {
		/**
		 * Kept so the chat login in onPostExecute can reuse the password typed here.
		 */
		private String password;

		@Override
		protected void onPreExecute() {
			// Disabling the button stops a second request while one is running.
			btn_login.setEnabled(false);
		}

		@Override
		protected ResponseResult doInBackground(String... params) {
			password = params[1];
			// Runs on a background thread; onPostExecute handles the result on the main thread.
			return DataAccessManager.getInstance().adminLogin(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			if (!result.issuccess()) {
				btn_login.setEnabled(true);
				Utils.showShortToast(result.getMsg());
				return;
			}
			UserInfo u = (UserInfo) result.getObj();
			UserStateUtil.getInstance().saveUserInfo(u);
			// Writes the signed-in admin into em_user.
			DBUtil.getInstance().insertOrUpdateEmUser(u);
			EMChatManager.getInstance().login(Utils.getEmUserName(u.getId(), "b"), password, new EMCallBack() {
				@Override
				public void onSuccess() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Conversations are loaded before MainActivity opens.
							EMChatManager.getInstance().loadAllConversations();
							startActivity(new Intent(LoginActivity.this, MainActivity.class));
							finish();
						}
					});
				}

				@Override
				public void onError(int code, final String message) {
					// A failed chat login clears the user state that was just saved.
					UserStateUtil.getInstance().logoutUser();
					Utils.showShortToast(message);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The callback may run off the main thread, so the button is
							// re-enabled through runOnUiThread.
							btn_login.setEnabled(true);
						}
					});
				}

				@Override
				public void onProgress(int progress, String status) {
				}
			});
		}
	}
}
