// Stand-in for the Baidu map SDK's MarkerOptions: position, icon and title of a marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
	private LatLng position;
	private BitmapDescriptor icon;
	private String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	@Override
	Overlay build() {
		if (position == null || icon == null) {
			throw new IllegalStateException("a marker needs a position and an icon");
		}
		return new Marker(position, icon, title);
	}
}
