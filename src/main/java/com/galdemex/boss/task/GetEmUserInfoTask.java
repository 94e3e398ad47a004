/*
 * Fetches chat user records for a name string in the background, then on the main thread saves
 * each returned user into the local database and passes the result to the optional callback.
 */
package com.galdemex.boss.task;

import android.content.Context;
import android.os.AsyncTask;

import com.easemob.applib.model.EmUser;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.http.ResponseResult;
import com.galdemex.boss.utils.DBUtil;

import java.util.List;

public class GetEmUserInfoTask extends AsyncTask<String, Void, ResponseResult> {

	private MyCallBack mCallBack;

	private Context mContext;

	public GetEmUserInfoTask(Context context, MyCallBack callBack) {
		this.mContext = context;
		this.mCallBack = callBack;
	}

	public GetEmUserInfoTask(Context context) {
		this.mContext = context;
	}

	@Override
	protected ResponseResult doInBackground(String... params) {

		// Only the first argument is used, so execute must be given at least one.
		return DataAccessManager.getInstance().queryEmUserByNames(params[0]);
	}

	@Override
	protected void onPostExecute(ResponseResult result) {
		// On failure or an empty list nothing is stored and the callback is not called.
		if (result.issuccess()) {

			@SuppressWarnings("unchecked")
			List<EmUser> list = (List<EmUser>) result.getObj();

			if (list.size() == 0) {
				return;
			}

			try {
				for (EmUser emUser : list) {
					DBUtil.getInstance(mContext).insertOrUpdateEmUser(emUser);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (mCallBack != null) {
				mCallBack.callBack(result);
			}
		}

	}

	public interface MyCallBack {
		public void callBack(ResponseResult result);
	}

}
