/*
 * Stand-in for the map SDK's camera move (a renderer: plain stand-in): the status to move to;
 * whatever it leaves out is kept from the map's current status.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
