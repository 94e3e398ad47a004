/*
 * Downloads an installer package over HTTP into a fixed file named iboss.apk under
 * Constants.APP_PATH, reporting progress through a callback that can stop the transfer. One shared
 * instance is reached through getInstance. apkFileDownload blocks on network and disk, so it has
 * to run off the main thread. Every outcome comes back in one ResponseResult: the saved file's
 * absolute path as text, or code HttpUtil.HTTP_CODE_1000 with a message.
 */
package com.galdemex.boss.biz;

import android.content.Context;

import com.galdemex.boss.activity.MainApplication;
import com.galdemex.boss.http.HttpUtil;
import com.galdemex.boss.http.ResponseResult;
import com.galdemex.boss.utils.AppUtils;
import com.galdemex.boss.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SystemManager {
	private static final String TAG = SystemManager.class.getSimpleName();
	private static final SystemManager instance = new SystemManager();

	private SystemManager() {
	}

	public static final SystemManager getInstance() {
		return instance;
	}

	/**
	 * 下载文件
	 * 
	 * @param urlString
	 */
	public ResponseResult apkFileDownload(String urlString, ProgressRefreshCallback callback) {
		// The result starts with code 0. The non-200, cancel and exception paths each overwrite it
		// with HTTP_CODE_1000.
		ResponseResult result = new ResponseResult(0);
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		Context context = MainApplication.getInstance();
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(urlString);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			int status = httpResponse.getStatusLine().getStatusCode();
			if (status != HttpStatus.SC_OK) {
				// An error page is no apk: report the status instead of saving the body.
				result.setCode(HttpUtil.HTTP_CODE_1000);
				result.setMsg("网络连接出错:" + status);
				return result;
			}
			HttpEntity httpEntity = httpResponse.getEntity();
			inputStream = httpEntity.getContent();
			final byte[] buffer = new byte[1024];
			long lastRefreshTime = System.currentTimeMillis();

			if (null != inputStream) {
				// This is the length the server declares. HttpEntity reports a negative value when
				// it is unknown, and that value reaches the callback unchanged.
				long serverFileLength = httpEntity.getContentLength();
				AppUtils.printLog(TAG, "server file length=" + serverFileLength);

				int readLength = 0;
				int downloadLength = 0;
				context.deleteFile("iboss.apk");
				File saveFile = new File(new File(Constants.APP_PATH), "iboss.apk");
				fileOutputStream = new FileOutputStream(saveFile);
				while ((readLength = inputStream.read(buffer)) != -1) {
					downloadLength += readLength;
					fileOutputStream.write(buffer, 0, readLength);

					final long currentTime = System.currentTimeMillis();
					// The third argument is the milliseconds since the previous callback, or since
					// the response arrived for the first chunk. Returning true stops the loop.
					boolean isCanceled = callback.refresh(serverFileLength, downloadLength, currentTime - lastRefreshTime);
					// A cancel keeps what was already written: the file is still flushed and its
					// path still set as text, but the code marks the result as failed.
					if (isCanceled) {
						result.setCode(HttpUtil.HTTP_CODE_1000);
						break;
					}
					lastRefreshTime = currentTime;
				}
				fileOutputStream.flush();
				String realPath = saveFile.getAbsolutePath();
				result.setText(realPath);
			}
		} catch (Exception e) {
			result.setCode(HttpUtil.HTTP_CODE_1000);
			result.setMsg(e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
