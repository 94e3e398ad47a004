/*
 * Drives the side menu: it fills a list of menu entries whose set depends on whether the signed-in
 * user is a business user, and moves the check mark only when MainActivity accepts a selection. It
 * also shows the user's name and face picture. Tapping the face area opens a dialog to view the
 * picture, take a photo or pick one from the album. Photo and album results go through the system
 * crop screen, and the cropped bitmap is shown at once and uploaded in the background. On a
 * successful upload the stored user info gets the server's face URL.
 */
package com.galdemex.boss.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galdemex.boss.R;
import com.galdemex.boss.activity.MainActivity;
import com.galdemex.boss.adapter.MenuAdapter;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.dialog.SelectListDialog;
import com.galdemex.boss.http.RequestParams;
import com.galdemex.boss.http.ResponseResult;
import com.galdemex.boss.utils.Constants;
import com.galdemex.boss.utils.GoActivityHelper;
import com.galdemex.boss.utils.ImageLoaderUtil;
import com.galdemex.boss.utils.StringHelper;
import com.galdemex.boss.utils.UserStateUtil;
import com.galdemex.boss.utils.Utils;
import com.galdemex.boss.view.CircleImageView;
import com.galdemex.boss.vo.Album;
import com.galdemex.boss.vo.TitleMenu;
import com.galdemex.boss.vo.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as both the item listener for the menu list and the click listener for the
 * face area.
 */
public class MenuFragment extends BaseFragment implements AdapterView.OnItemClickListener,View.OnClickListener {
	private ListView behind_list_show;
	private MenuAdapter adapter;
	
	/**
	 * Cast from getActivity() in getExtView, so the fragment must be hosted by MainActivity; menu
	 * selection and photo browsing go through it.
	 */
	private MainActivity mActivity;
	//设置相关控件
	private CircleImageView iv_face;
	private TextView tv_name;
	private FrameLayout layout_face;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void getExtView(View mView) {
		// Binds the views and fills the adapter from getData, then shows the current user's name
		// and face. If no user is stored, the name and picture keep what the layout gives them.
		behind_list_show = (ListView) mView.findViewById(R.id.behind_list_show);
		mActivity = (MainActivity)getActivity();
		adapter = new MenuAdapter(getActivity());
		behind_list_show.setAdapter(adapter);
		behind_list_show.setOnItemClickListener(this);
	
		//设置相关控件
		iv_face = (CircleImageView) mView.findViewById(R.id.iv_face);
		
		tv_name = (TextView) mView.findViewById(R.id.tv_name);
		layout_face = (FrameLayout) mView.findViewById(R.id.layout_face);
		
		adapter.refreshToList(getData());
		
		
		UserInfo u = UserStateUtil.getInstance().getUserInfo();
		if(u!=null){
			tv_name.setText(u.getName());
		
			ImageLoaderUtil.getInstance().displayBigImage(u.getFaceImageUrl(), iv_face);
			
		}
		
		layout_face.setOnClickListener(this);
	}



	@Override
	public int getLayoutId() {
		return R.layout.fragment_menu;
	}

	@Override
	public void reload() {
		// Only redraws the existing entries and does not call getData again, so a change in
		// business status is not picked up here.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 获取主界面数据
	 * 
	 */
	public List<TitleMenu> getData() {
		// Order matters because positions are passed to MainActivity.selectMenuItem. A business
		// user gets six entries: cust, invite, msg, checkout, mine, setting. Anyone else,
		// including when no user is stored, gets four: cust, msg, mine, setting. So position 1 is
		// invite for one group and msg for the other.
		List<TitleMenu> list = new ArrayList<TitleMenu>();
		TitleMenu custMenu = new TitleMenu(getString(R.string.title_cust), R.drawable.menu_01,TitleMenu.MenuType.CUST);
		// The customer entry starts as the checked one.
		custMenu.setCheck(true);
		TitleMenu inviteMenu = new TitleMenu(getString(R.string.title_invite),R.drawable.menu_02, TitleMenu.MenuType.INVITE);
		TitleMenu msgMenu = new TitleMenu(getString(R.string.title_msg),R.drawable.menu_06, TitleMenu.MenuType.MSG);
		TitleMenu checkoutMenu = new TitleMenu(getString(R.string.title_checkout),R.drawable.menu_05, TitleMenu.MenuType.CHECKOUT);
		TitleMenu mineMenu = new TitleMenu(getString(R.string.title_mine),
				R.drawable.menu_04, TitleMenu.MenuType.MINE);
		TitleMenu settingMenu = new TitleMenu(getString(R.string.title_setting),
				R.drawable.menu_07, TitleMenu.MenuType.SETTSING);
		list.add(custMenu);
		UserInfo u = UserStateUtil.getInstance().getUserInfo();
		if(u!=null && u.isBusiness()){
			list.add(inviteMenu);
			list.add(msgMenu);
			list.add(checkoutMenu);
		}else{
			list.add(msgMenu);
		}
		list.add(mineMenu);
		list.add(settingMenu);
		return list;
	}

	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TitleMenu tag = adapter.getMyItem(position);
		// The check mark moves only if MainActivity returns true; on false the previous entry
		// stays checked. Every entry is cleared first, so exactly one ends up checked.
		boolean result = mActivity.selectMenuItem(position, tag);
		if(result){
			List<TitleMenu> list = adapter.getList();
			for(TitleMenu menu:list){
				menu.setCheck(false);
			}
			tag.setCheck(true);
			adapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * Kept so that a dialog still on screen can be dismissed before a new one is shown.
	 */
	private SelectListDialog mSelectListDialog;
	/**
	 * The camera writes its photo to this file, and the TO_TAKE_PHOTO result reads it back, so both must
	 * use the same path.
	 */
	private File tempFile = new File(Constants.APP_PATH, "temp.jpg");//临时的头像加载的路径
	//照片
	private int mTakePhotoType=0;
	// 显示查看或修改头像选择的dialog
	private void showHeadPhotoDialog() {
		// Dismissing first keeps at most one avatar dialog open when the face is tapped again.
		if (mSelectListDialog != null) {
			mSelectListDialog.dismiss();
		}
		
		mSelectListDialog = SelectListDialog.newInstance("查看或修改头像",getResources()
						.getStringArray(R.array.scan_edit_avatar),new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
								// Positions follow the scan_edit_avatar array: 1 takes a photo, 2
								// picks from the album, and any other position, 0 included, views
								// the current face picture.
								if (position == 1) { //拍照
									Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									// Tells the camera to write the full photo to tempFile instead
									// of returning it in the result.
									openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(tempFile));
									startActivityForResult(openCameraIntent,GoActivityHelper.TO_TAKE_PHOTO);

								} else if (position == 2) {
									Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
									openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
									startActivityForResult(openAlbumIntent,GoActivityHelper.TO_LOOK_PHOTO);
								} else {//查看头像
									UserInfo u = UserStateUtil.getInstance().getUserInfo();
									if(u!=null&&!StringHelper.isEmpty(u.getFaceImageUrl())){
										List<Album> albums = new ArrayList<Album>();
										Album album = new Album(); 
										// Builds a single-entry album that uses the face URL for
										// both thumbnail and full image, and opens it at index 0.
										album.setId(0);
										album.setImageThumbUrl(u.getFaceImageUrl());
										album.setImageUrl(album.getImageThumbUrl());
										albums.add(album);
										GoActivityHelper.goToBrowsePhotoActivity(mActivity,albums,0,0);
									}else{
										Utils.showShortToast("请上传头像上查看");
									}
								}
								// Runs after every choice, so the dialog closes whichever row was
								// tapped.
								mSelectListDialog.dismiss();
							}
					});
		mSelectListDialog.show(getFragmentManager(), "SelectListDialog");

	}
	
	 /**
	  * 上传相册照片或者拍照后的图片
	  */
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
	  // Request codes: TO_TAKE_PHOTO camera, TO_LOOK_PHOTO album, TO_CROP_PHOTO crop. Camera and album results both go on to
	  // crop. Only the crop result is shown and uploaded. Results that are not RESULT_OK are
	  // ignored.
	  if ((requestCode == GoActivityHelper.TO_TAKE_PHOTO || requestCode == GoActivityHelper.TO_LOOK_PHOTO)
	    && resultCode == Activity.RESULT_OK) {
	   Uri output = null;
	   if (requestCode == GoActivityHelper.TO_TAKE_PHOTO) {
	    output = Uri.fromFile(tempFile);
	   }else {
	    // An album pick carries the chosen image's content URI in the result intent.
	    output = data.getData();
	   }
	   cropHeadPic(output);
	  } else if (GoActivityHelper.TO_CROP_PHOTO == requestCode
	    && resultCode == Activity.RESULT_OK) {//拍照或相册剪切回调
		  // The bitmap arrives in the "data" extra because cropHeadPic asked for return-data. It
		  // is shown before the upload finishes, so the face changes on screen even if the upload
		  // later fails.
		  Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		  iv_face.setImageBitmap(bitmap);
		  uploadPhoto(bitmap,"face");
	  }
	 }
	 
	 //调用系统的剪切的功能
	 public void cropHeadPic(Uri uri) {
		 // Square 1:1 crop scaled to 300x300, returned inline in the result intent rather than
		 // written to a file. It comes back as request TO_CROP_PHOTO.
		 Intent intent = new Intent("com.android.camera.action.CROP");  
	        //启动MediaStore的剪辑功能  
	        intent.setDataAndType(uri, "image/*");
	        intent.putExtra("crop", "true");
	        intent.putExtra("aspectX", 1);
	        intent.putExtra("aspectY", 1);
	        // outputX outputY 是剪裁图片的宽高  
	        intent.putExtra("outputX", 300);
	        intent.putExtra("outputY", 300);
	        intent.putExtra("outputFormat", "JPEG");
	        intent.putExtra("noFaceDetection", true); // no face detection  
	        intent.putExtra("return-data", true);
	        startActivityForResult(intent, GoActivityHelper.TO_CROP_PHOTO);
	    }
	 
	    //上传头像
		 public void uploadPhoto(Bitmap bitmap,String saveName) {
		        RequestParams params = new RequestParams();
		        ByteArrayOutputStream baos = new ByteArrayOutputStream();
		        // Quality 100 keeps the full crop detail. The bytes are held in memory and sent as
		        // the imageFile part under a fixed file name.
		        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		        params.put("imageFile", bais, "ibossHead.jpg");
		        // The network call runs off the UI thread in UploadPhotoTask.
		        new UploadPhotoTask().execute(params);
		 }
	    
		 
    /**
	 * 服务器上传文件
	 * 
	 */
	class UploadPhotoTask extends AsyncTask<RequestParams, Void, ResponseResult> {
		@Override
		protected ResponseResult doInBackground(RequestParams... params) {
			// Runs on a background thread; only the first RequestParams is sent.
			return DataAccessManager.getInstance().uploadAdminFace(params[0]);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			// The server's message is toasted whether or not the upload succeeded.
			Utils.showShortToast(result.getMsg());
			if(result.issuccess()){
				// On success the result object is an Album. Its thumbnail URL becomes the saved
				// face URL, so later reads of UserInfo, including the view-picture option, use the
				// new image.
				Album a = (Album)result.getObj();
				 UserInfo u = UserStateUtil.getInstance().getUserInfo();
				 u.setFaceImageUrl(a.getImageThumbUrl());
				 UserStateUtil.getInstance().saveUserInfo(u);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the face area is registered with this listener; any other id falls through to
		// default.
		switch (v.getId()) {
		case R.id.layout_face://头像
			showHeadPhotoDialog();
			break;
		default:
			break;
		}
	}
	

	
}
