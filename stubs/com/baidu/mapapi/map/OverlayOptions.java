// Stand-in for the Baidu map SDK's OverlayOptions: builds one overlay on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Overlay build();
}
