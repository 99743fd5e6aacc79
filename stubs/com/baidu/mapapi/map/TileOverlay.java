/*
 * Stand-in for the map SDK's tile layer (a renderer: plain stand-in): the layer a map shows under
 * its markers until it is removed.
 */
package com.baidu.mapapi.map;

public final class TileOverlay {

    private final BaiduMap map;
    final TileProvider provider;

    TileOverlay(BaiduMap map, TileProvider provider) {
        this.map = map;
        this.provider = provider;
    }

    public void removeTileOverlay() {
        map.removeTileLayer(this);
    }
}
