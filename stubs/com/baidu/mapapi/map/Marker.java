// Stand-in for the Baidu map SDK's Marker: an icon at a position with its title drawn above it.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.model.LatLng;

/**
 * Draws the icon with its bottom centre on the position, 24 by 32 dp when it has no intrinsic
 * size, with the title above it.
 */
public final class Marker extends Overlay {
	private final LatLng position;
	private final BitmapDescriptor icon;
	private final String title;

	Marker(LatLng position, BitmapDescriptor icon, String title) {
		this.position = position;
		this.icon = icon;
		this.title = title;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	@Override
	void draw(MapView view, Canvas canvas) {
		PointF pt = view.toScreen(position);
		float x = pt.x, y = pt.y;
		Drawable d = view.getContext().getResources().getDrawable(icon.resId);
		float density = view.getResources().getDisplayMetrics().density;
		int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : (int) (24 * density);
		int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : (int) (32 * density);
		// 图标底边中点对准位置
		d.setBounds((int) x - w / 2, (int) y - h, (int) x + w / 2, (int) y);
		d.draw(canvas);
		if (title != null) {
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setColor(0xFF222222);
			p.setTextSize(16 * density);
			p.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(title, x, y - h - 6 * density, p);
		}
	}
}
