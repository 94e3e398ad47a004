/*
 * Full-screen photo browser that pages through a list of Album images passed as JSON, starting at
 * a given index. The action bar shows a "current/total" counter. In view-only mode (type 0) the
 * bar is hidden, a row of dots marks the page, and a tap closes the screen. In delete mode (type
 * 1) a menu button deletes the current photo after confirmation and returns the shortened list as
 * a result. The page listener keeps pos, the counter and the dots in step with the pager, and the
 * adapter builds one PhotoView per page.
 */
package com.galdemex.boss.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdemex.boss.R;
import com.galdemex.boss.adapter.PagerAdapterBase;
import com.galdemex.boss.utils.DialogHelper;
import com.galdemex.boss.utils.ImageLoaderUtil;
import com.galdemex.boss.utils.JsonUtil;
import com.galdemex.boss.utils.StringHelper;
import com.galdemex.boss.view.photoview.HackyViewPager;
import com.galdemex.boss.view.photoview.PhotoView;
import com.galdemex.boss.view.photoview.PhotoViewAttacher;
import com.galdemex.boss.vo.Album;

import java.util.List;

public class BrowsePhotoActivity extends BaseActivity implements
		PhotoViewAttacher.OnViewTapListener {
	private TextView tv_photo_num;
	private HackyViewPager vp_photo;
	private LinearLayout layout_point;
	private List<Album> listData;
	private PhotoAdapter adapter;
	/**
	 * Index of the photo on screen. It starts from the "postion" extra, is updated on every page
	 * change, and is the index removed on delete.
	 */
	private int pos;
	private Dialog sureDialog;
	/**
	 * 0 仅查看 1 可删除
	 */
	private int type;
	private String title = "";

	private boolean isFirstIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getIntent().getStringExtra("title");
		if (StringHelper.isEmpty(title)) {
			title = "图片浏览";
		}
		setContentView(R.layout.activity_photo);
		initActionBar(title);
		pos = getIntent().getIntExtra("postion", 0);
		// Defaults to delete mode when the caller passes no type.
		type = getIntent().getIntExtra("type", 1);
		listData = JsonUtil.parseList(getIntent().getStringExtra("json"),
				Album.class);
		tv_photo_num = new TextView(this);
		tv_photo_num.setPadding(tv_photo_num.getPaddingLeft(),
				tv_photo_num.getPaddingTop(), 5,
				tv_photo_num.getPaddingBottom());
		tv_photo_num.setTextColor(getResources().getColor(R.color.white));
		tv_photo_num.setTextSize(18);
		// The counter is 1-based: starting at pos 2 with five photos shows "3/5".
		tv_photo_num.setText((pos + 1) + "/" + listData.size());
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tv_photo_num.setLayoutParams(params);
		// Relies on initActionBar having set ab just above.
		ab.setCustomView(tv_photo_num, params);
		ab.setDisplayShowCustomEnabled(true);
		if (type == 0) {
			ab.hide();
		}
		initViewPager();
		// Dots are shown only in view-only mode and only for more than one photo, so a single
		// image gets no indicator.
		if (type == 0 && listData.size() > 1) {
			initTipsImageView();
			drawPoint(pos);
			layout_point.setVisibility(View.VISIBLE);
		}
	}

	private void initTipsImageView() {
		for (int i = 0; i < listData.size(); i++) {
			ImageView iv = new ImageView(this);
			iv.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams layoutPar = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutPar.leftMargin = 10;
			layoutPar.rightMargin = 10;
			// Each dot is an 8 by 8 pixel view with 10 pixels of margin on each side.
			layoutPar.width = 8;
			layoutPar.height = 8;
			layout_point.addView(iv, layoutPar);
		}
	}

	/**
	 * Gives the dot at index the d2 background and every other dot d1; an index past the last dot
	 * marks none.
	 */
	public void drawPoint(int index) {
		for (int i = 0; i < layout_point.getChildCount(); i++) {
			if (index == i) {
				layout_point.getChildAt(i).setBackgroundResource(R.drawable.d2);
			} else {
				layout_point.getChildAt(i).setBackgroundResource(R.drawable.d1);
			}
		}
	}

	private void initViewPager() {
		adapter = new PhotoAdapter(this);
		layout_point = (LinearLayout) findViewById(R.id.layout_point);
		vp_photo = (HackyViewPager) findViewById(R.id.vp_photo);
		vp_photo.setAdapter(adapter);
		vp_photo.setOnPageChangeListener(new PhotoPageChangeListener());
		// The list is handed to the adapter before setCurrentItem, so the requested page exists
		// when the pager jumps to it.
		adapter.refreshToList(listData);
		vp_photo.setCurrentItem(pos);
		vp_photo.setOnPageChangeListener(new PhotoPageChangeListener());
	}

	private final class PhotoPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			pos = position;
			tv_photo_num.setText((position + 1) + "/"
					+ adapter.getCount());
			if (type == 0 && listData.size() > 1) {
				drawPoint(pos);
			}
			if (isFirstIn) {
				isFirstIn = false;
			}

		}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (type == 1) {
			MenuItem mi = menu.findItem(R.id.menu_option1);
			mi.setIcon(R.drawable.ic_delete);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int curItemId = item.getItemId();
		if (curItemId == android.R.id.home) {
			finish();
		} else if (curItemId == R.id.menu_option1) {
			sureDialog = DialogHelper.sureMainDialog(BrowsePhotoActivity.this,
					"提示", "确认删除当前图片吗？", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							sureDialog.dismiss();
							if (v.getId() == R.id.btn_sure) {
								// Writes the shortened list back as JSON under "json" in the
								// incoming extras, so the result carries the caller's other extras
								// as well.
								listData.remove(pos);
								String intentJson = JsonUtil
										.toJSONString(listData);
								Intent intent = new Intent();
								Bundle extras = getIntent().getExtras();
								extras.putString("json", intentJson);
								intent.putExtras(extras);
								setResult(RESULT_OK, intent);
								// An empty list closes the screen; otherwise the pager is rebuilt
								// with a new adapter at the old pos.
								if (listData.size() == 0) {
									finish();
								} else {
									initViewPager();
									// Staying on page 0 selects no page, so the counter is set here.
									tv_photo_num.setText((vp_photo.getCurrentItem() + 1) + "/" + listData.size());
								}

							}

						}
					});
		}

		return false;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (type == 1) {
			getMenuInflater().inflate(R.menu.menu_onebutton, menu);
		}
		return true;
	}

	private final class PhotoAdapter extends PagerAdapterBase<Album> {

		public PhotoAdapter(Context ct) {
			super(ct);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			PhotoView iv_user_photo = (PhotoView) container
					.findViewById(R.id.iv_user_photo);
			// Recycles the page's drawing-cache bitmap, if any, before the view is removed.
			Bitmap previousbitmap = iv_user_photo.getDrawingCache();
			if (previousbitmap != null && !previousbitmap.isRecycled()) {
				previousbitmap.recycle();
			}
			container.removeView((View) object);
		}

		/**
		 * Inflates a page, loads the album's image at full size through ImageLoaderUtil, and
		 * registers the activity for taps. The returned view is the object later passed to
		 * destroyItem.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View layView = inflater.inflate(R.layout.item_pv_photo, null);
			PhotoView iv_user_photo = (PhotoView) layView
					.findViewById(R.id.iv_user_photo);
			container.addView(layView, 0);
			Bitmap previousbitmap = iv_user_photo.getDrawingCache();
			if (previousbitmap != null && !previousbitmap.isRecycled()) {
				previousbitmap.recycle();
			}

			Album album = getMyItem(position);
			ImageLoaderUtil.getInstance().displayBigImage(
					ImageLoaderUtil.getImageUrl(album.getImageUrl()),
					iv_user_photo);
			iv_user_photo.setOnViewTapListener(BrowsePhotoActivity.this);

			return layView;
		}

	}

	@Override
	public void onViewTap(View view, float x, float y) {
		// View-only mode closes on a tap; delete mode toggles the action bar so the photo can be
		// seen without it.
		if (type == 0) {
			finish();
		} else {
			if (ab.isShowing()) {
				ab.hide();
			} else {
				ab.show();
			}
		}
	}
}
