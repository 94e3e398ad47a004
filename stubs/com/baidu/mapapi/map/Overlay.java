// Stand-in for the Baidu map SDK's Overlay: something drawn on the map at a position.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {
	abstract void draw(MapView view, Canvas canvas);
}
