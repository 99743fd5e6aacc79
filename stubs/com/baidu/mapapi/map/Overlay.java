/*
 * Stand-in for the map SDK's overlay (a renderer: plain stand-in): something drawn on a map.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {

    final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }
}
