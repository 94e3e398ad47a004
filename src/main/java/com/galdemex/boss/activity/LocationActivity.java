/*
 * Shows one place on a map from two extras: "name" for the title and marker label, and "location"
 * as "longitude,latitude". parseLocation swaps the pair into LatLng's latitude-first order. When
 * parsing fails, a toast is shown and no marker is placed.
 */
package com.galdemex.boss.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.galdemex.boss.R;
import com.galdemex.boss.utils.StringHelper;
import com.galdemex.boss.utils.Utils;

/**
 * 在地图上查看地点：extras "name"（地点名）和 "location"（"经度,纬度"），地图以该点为中心并标注地点名
 */
public class LocationActivity extends BaseActivity {

	MapView mMapView;
	BaiduMap mBaiduMap;
	Marker mMarker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		String name = getIntent().getStringExtra("name");
		initActionBar(StringHelper.formatNullValue(name, "位置"));
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		LatLng point = parseLocation(getIntent().getStringExtra("location"));
		if (point == null) {
			Utils.showShortToast("暂无位置信息");
			return;
		}
		mMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(point)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)).title(name));
		// Centres the map on the marker at zoom level 16.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 16));
	}

	/** "经度,纬度" 转为坐标，格式不对时为 null */
	private static LatLng parseLocation(String location) {
		if (StringHelper.isEmpty(location)) {
			return null;
		}
		// "120.5,30.2" gives latitude 30.2 and longitude 120.5. A single value or three parts give
		// null, and so does any part that is not a number.
		String[] lngLat = location.split(",");
		try {
			return lngLat.length == 2 ? new LatLng(Double.parseDouble(lngLat[1].trim()),
					Double.parseDouble(lngLat[0].trim())) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		// The MapView is destroyed with the activity. This also runs when onCreate returned early,
		// because the view was already found by then.
		mMapView.onDestroy();
		super.onDestroy();
	}
}
