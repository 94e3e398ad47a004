// Stand-in for the Baidu map SDK's MapView: draws the map's centre and its overlays on a plain background.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		SDKInitializer.checkInitialized();
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onDestroy() {
		map.overlays.clear();
	}

	/** 以视图中心为地图中心，按缩放级别换算经纬度到像素（256 像素一个世界宽 × 2^zoom） */
	PointF toScreen(LatLng p) {
		MapStatus s = map.getMapStatus();
		double perDegree = 256 * Math.pow(2, s.zoom) / 360 * getResources().getDisplayMetrics().density;
		return new PointF((float) (getWidth() / 2f + (p.longitude - s.target.longitude) * perDegree),
				(float) (getHeight() / 2f - (p.latitude - s.target.latitude) * perDegree));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density;
		canvas.drawColor(0xFFEFEBE2);
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = 10 * density;
		paint.setColor(0xFF3B7DD8);
		paint.setStrokeWidth(2 * density);
		canvas.drawLine(cx - r, cy, cx + r, cy, paint);
		canvas.drawLine(cx, cy - r, cx, cy + r, paint);
		LatLng c = map.getMapStatus().target;
		paint.setColor(0xFF555555);
		paint.setTextSize(12 * density);
		canvas.drawText(String.format(Locale.US, "%.6f, %.6f", c.longitude, c.latitude), 8 * density,
				getHeight() - 8 * density, paint);
		for (Overlay o : map.overlays) {
			o.draw(this, canvas);
		}
	}
}
