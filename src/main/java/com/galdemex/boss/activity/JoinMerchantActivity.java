/*
 * Lets the user pick a merchant place and one of its schemes, fill in contact name, phone and
 * remark, and submit an enrollment for the invitation id passed in the intent. onCreate binds
 * views, reads inviteId, puts the form into a loading state and starts InitTask, which loads the
 * places; when exactly one comes back it is preselected. The chosen place and scheme live as view
 * tags on tv_pacle and tv_scheme, and listScheme caches the schemes of the current place; choosing
 * a different place clears both the cache and the chosen scheme. GetSchemeTask fetches schemes on
 * demand, and ConfirmTask submits the form and closes with RESULT_OK on success.
 */
package com.galdemex.boss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galdemex.boss.R;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.http.RequestParams;
import com.galdemex.boss.http.ResponseResult;
import com.galdemex.boss.utils.GoActivityHelper;
import com.galdemex.boss.utils.StringHelper;
import com.galdemex.boss.utils.Utils;
import com.galdemex.boss.view.LoadingStatus;
import com.galdemex.boss.vo.Merchant;
import com.galdemex.boss.vo.Scheme;

import java.util.ArrayList;
import java.util.List;

public class JoinMerchantActivity extends BaseSwipeBackActivity implements
		View.OnClickListener {

	public static final int REQUEST_CODE_EDIT = 10002;

	/**
	 * Read from the "inviteId" extra with a default of 0; used both to query places and as
	 * customizedId on submit.
	 */
	private int inviteId;
	/**
	 * Replaced wholesale by InitTask; dialog item positions index straight into this list.
	 */
	private List<Merchant> listMerchant = new ArrayList<>();
	/**
	 * Schemes for the place now tagged on tv_pacle; an empty list makes the next scheme tap fetch
	 * from the server.
	 */
	private List<Scheme> listScheme = new ArrayList<>();
	@InjectView(R.id.layout_loading)
	LoadingStatus layout_loading;
	@InjectView(R.id.et_name)
	EditText et_name;
	@InjectView(R.id.et_phone)
	EditText et_phone;
	@InjectView(R.id.et_remark)
	EditText et_remark;
	@InjectView(R.id.tv_pacle)
	TextView tv_pacle;
	@InjectView(R.id.btn_next)
	Button btn_next;
	@InjectView(R.id.layout_confirm)
	LinearLayout layout_confirm;
	@InjectView(R.id.rl_scheme)
	LinearLayout rl_scheme;
	@InjectView(R.id.rl_pacle)
	RelativeLayout rl_pacle;
	@InjectView(R.id.tv_scheme)
	TextView tv_scheme;
	@InjectView(R.id.et_address)
	TextView et_address;
	@InjectView(R.id.tv_scheme_detail)
	TextView tv_scheme_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_join_merchantl);
		// Must follow setContentView, since the injector looks the ids up in the inflated layout.
		ButterKnife.inject(this);
		super.initActionBar("填写方案信息");
		findViews();
		init();
		getData();
	}

	private void init() {
		inviteId = getIntent().getIntExtra("inviteId", 0);
		// The form container is handed to the loading view, which stays in the loading state until
		// InitTask finishes.
		layout_loading.setShowView(layout_confirm);
		layout_loading.showState(LoadingStatus.STATE_LOADING);
		btn_next.setOnClickListener(this);
		rl_scheme.setOnClickListener(this);
		// tv_scheme_detail gets its listener only in showScheme, after a scheme is chosen.
		rl_pacle.setOnClickListener(this);
	}

	private void getData() {
		new InitTask().execute();
	}

	private void findViews() {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_next) {
			saveConfirm();
		} else if (v.getId() == R.id.rl_scheme) {
			getSchemeList();
		} else if (v.getId() == R.id.tv_scheme_detail) {
			Scheme s = (Scheme) tv_scheme.getTag();
			if (s != null) {
				GoActivityHelper.goToWebViewActivity(this, s.getSchemeName(),
						s.getSchemeUrl());
			}
		} else if (v.getId() == R.id.rl_pacle) {
			showMerchant();
		}
	}

	/**
	 * Checks run in order place, scheme, name, phone; the first missing one shows its toast and
	 * nothing is sent. Remark may be empty. Only the scheme id is sent, not the place id.
	 */
	private void saveConfirm() {
		String name = et_name.getText().toString();
		String phone = et_phone.getText().toString();
		String remark = et_remark.getText().toString();

		Merchant m = (Merchant) tv_pacle.getTag();
		if (m == null) {
			Utils.showShortToast("请选择商家.");
		} else {
			Scheme s = (Scheme) tv_scheme.getTag();
			if (s == null) {
				Utils.showShortToast("请选择方案.");
			} else if (StringHelper.isEmpty(name)) {
				Utils.showShortToast("请填写联系人");
			} else if (StringHelper.isEmpty(phone)) {
				Utils.showShortToast("请填写联系电话");
			} else {
				RequestParams params = new RequestParams();
				params.put("customizedId", inviteId);
				params.put("schemeId", s.getSchemeId());
				params.put("contractMobile", phone);
				params.put("contractName", name);
				params.put("content", remark);
				// The keyboard is hidden before the request starts so it does not cover the
				// loading tip.
				hideKeyboard();
				new ConfirmTask().execute(params);
			}
		}

	}

	/**
	 * Schemes are fetched once per place: the first tap with an empty cache runs GetSchemeTask
	 * with the place id, and its result opens the dialog; later taps open the dialog from the
	 * cache. If the server returns no schemes the cache stays empty, so every tap fetches again.
	 */
	private void getSchemeList() {
		Merchant vo = (Merchant) tv_pacle.getTag();
		if (vo == null) {
			Utils.showShortToast("请选择商家再选择方案.");
		} else {
			if (listScheme.size() == 0) {
				new GetSchemeTask().execute(vo.getPlaceId());
			} else {
				showScheme();
			}
		}
	}

	/**
	 * Overwrites whatever the user typed for name and phone with the place's stored contact.
	 * Storing the place as tv_pacle's tag is what saveConfirm and getSchemeList read as the
	 * current choice.
	 */
	private void showInitData(Merchant vo) {
		et_name.setText(vo.getContractName());
		et_phone.setText(vo.getContractMobile());
		tv_pacle.setText(vo.getPlaceName());
		et_address.setText(vo.getPlaceAddress());
		tv_pacle.setTag(vo);
		tv_pacle.setText(vo.getPlaceName());
	}

	private void showMerchant() {
		// Dialog labels are built in list order, so the clicked position maps back through
		// listMerchant.get(which).
		String[] arr = new String[listMerchant.size()];
		if (arr.length == 0) {
			Utils.showShortToast("当前用户没找到相关联的商家.");
		} else {
			int i = 0;
			for (Merchant p : listMerchant) {
				arr[i] = p.getPlaceName();
				i++;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择商家");
			builder.setItems(arr, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Merchant v = listMerchant.get(which);
					Merchant old = (Merchant) tv_pacle.getTag();
					// Comparing intValue treats equal ids in separate Integer objects as the same
					// place. Only a change of place drops the cached schemes and the picked scheme.
					if (old == null || old.getPlaceId().intValue() != v.getPlaceId().intValue()) {
						listScheme.clear();
						tv_scheme.setText("");
						tv_scheme.setTag(null);
						tv_scheme_detail.setVisibility(View.GONE);
					}
					// Runs even when the same place is picked again, which resets name and phone
					// to the place's values.
					showInitData(v);
				}
			});
			builder.create().show();
		}

	}

	private void showScheme() {
		// An empty array here means the server returned no schemes for this place.
		String[] arr = new String[listScheme.size()];
		if (arr.length == 0) {
			Utils.showShortToast("请在商家后台设置方案，再抢单.");
		} else {
			int i = 0;
			for (Scheme p : listScheme) {
				arr[i] = p.getSchemeName();
				i++;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择方案");
			builder.setItems(arr, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Keeping the Scheme as the tag lets saveConfirm read its id and the detail
					// link read its name and URL.
					Scheme v = listScheme.get(which);
					tv_scheme.setText(v.getSchemeName());
					tv_scheme.setTag(v);
					tv_scheme_detail.setVisibility(View.VISIBLE);
					tv_scheme_detail.setOnClickListener(JoinMerchantActivity.this);
				}
			});
			builder.create().show();
		}

	}

	/**
	 * Ignores its parameters and queries places by inviteId.
	 */
	class InitTask extends AsyncTask<RequestParams, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(RequestParams... args) {
			return DataAccessManager.getInstance().queryPlaceByAdmin(inviteId);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// The form is shown before the result is checked; on failure the error message is then
			// shown on the loading view.
			layout_loading.showState(LoadingStatus.STATE_CONTENT);
			if (result.issuccess()) {
				listMerchant = (List<Merchant>) result.getObj();
				// With more than one place nothing is preselected and the user picks through
				// rl_pacle.
				if (listMerchant.size() == 1) {
					showInitData(listMerchant.get(0));
				}
			} else {
				layout_loading.showError(result.getMsg());
			}
		}

	}

	/**
	 * Takes the place id as args[0] and wraps the request in the loading tip.
	 */
	class GetSchemeTask extends
			AsyncTask<Integer, Void, ResponseResult> {

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Integer... args) {
			return DataAccessManager.getInstance().placeCustomScheme(args[0]);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if (result.issuccess()) {
				listScheme = (List<Scheme>) result.getObj();
				showScheme();
			} else {
				// On failure listScheme keeps its previous contents.
				Utils.showShortToast(result.getMsg());
			}
		}

	}

	/**
	 * The server message is toasted in both outcomes; on failure the activity stays open with the
	 * form intact so the user can retry.
	 */
	class ConfirmTask extends AsyncTask<RequestParams, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(RequestParams... args) {
			return DataAccessManager.getInstance().enrollCustomized(args[0]);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}

}
