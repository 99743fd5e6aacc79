/*
 * Stand-in for the map SDK's overlay description (a renderer: plain stand-in).
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    /** Makes the overlay this describes on the given map. */
    abstract Overlay create(BaiduMap map);
}
