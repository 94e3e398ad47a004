// Stand-in for the Baidu map SDK's BaiduMap: the status and overlays that its MapView draws.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final MapView view;
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
	final List<Overlay> overlays = new ArrayList<Overlay>();

	BaiduMap(MapView view) {
		this.view = view;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.build();
		overlays.add(overlay);
		view.invalidate();
		return overlay;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.status;
		view.invalidate();
	}

	public MapStatus getMapStatus() {
		return status;
	}
}
