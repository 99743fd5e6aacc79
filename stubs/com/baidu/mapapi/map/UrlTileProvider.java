/*
 * Stand-in for the map SDK's tile source read from a URL template (a renderer: plain stand-in):
 * the template and the zoom levels at which its tiles are shown.
 */
package com.baidu.mapapi.map;

public abstract class UrlTileProvider implements TileProvider {

    public abstract String getTileUrl();

    public abstract int getMinDisLevel();

    public abstract int getMaxDisLevel();
}
