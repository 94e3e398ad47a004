/*
 * Downloads the file attached to a chat file message to its local path and shows progress while it
 * runs. On success it opens the file and closes. On failure it deletes the partial file, shows a
 * toast and closes. The message body arrives as a parcelable intent extra, and each download
 * callback switches to the UI thread before touching views.
 */
package com.easemob.chatui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.galdemex.boss.R;
import com.galdemex.boss.activity.BaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载文件页面
 * 
 */
public class ShowNormalFileActivity extends BaseActivity {
	private ProgressBar progressBar;
	private File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_file);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Requires the caller to put the message body under the "msgbody" extra.
		FileMessageBody fileMessageBody = (FileMessageBody) getIntent().getParcelableExtra("msgbody");
		file = new File(fileMessageBody.getLocalUrl());
		Map<String,String> maps = new HashMap<String,String>();
		// The share secret is sent as a header only when the body carries a non-empty one.
		if(!TextUtils.isEmpty(fileMessageBody.getSecret())){
			maps.put("share-secret",fileMessageBody.getSecret());
		}
		EMChatManager.getInstance().downloadFile(fileMessageBody.getRemoteUrl(),
		        fileMessageBody.getLocalUrl(), maps, new EMCallBack() {

			        @Override
			        public void onSuccess() {
				        runOnUiThread(new Runnable() {

					        @Override
					        public void run() {
					        	FileUtils.openFile(file, ShowNormalFileActivity.this);
					        	finish();
					        }
				        });
			        }

			        @Override
			        public void onProgress(final int progress, String status) {
				        runOnUiThread(new Runnable() {

					        @Override
					        public void run() {
						        progressBar.setProgress(progress);
					        }
				        });
			        }

			        @Override
			        public void onError(int error, final String msg) {
				        runOnUiThread(new Runnable() {

					        @Override
					        public void run() {
					        	// Removes whatever part of the file was written before the error,
					        	// so no partial file is left at the local path.
					        	if(file != null && file.exists() && file.isFile())
									file.delete();
								String text = getResources().getString(R.string.Failed_to_download_file);
								Toast.makeText(ShowNormalFileActivity.this, text + msg, Toast.LENGTH_SHORT).show();
								finish();
					        }
				        });
			        }

		        });
	}

}
