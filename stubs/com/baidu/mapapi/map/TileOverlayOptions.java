/*
 * Stand-in for the map SDK's tile layer description (a renderer: plain stand-in): the tile source;
 * the tile cache size is accepted (the stand-in keeps no tiles).
 */
package com.baidu.mapapi.map;

public final class TileOverlayOptions {

    TileProvider provider;

    public TileOverlayOptions tileProvider(TileProvider provider) {
        this.provider = provider;
        return this;
    }

    public TileOverlayOptions setMaxTileTmp(int bytes) {
        return this;
    }
}
