/*
 * Stand-in for the map SDK's gesture settings (a renderer: plain stand-in). The stand-in map only
 * pans and zooms, so the tilt and rotate switches are accepted and change nothing.
 */
package com.baidu.mapapi.map;

public class UiSettings {

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
