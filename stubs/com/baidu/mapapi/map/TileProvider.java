/*
 * Stand-in for the map SDK's tile source (a renderer: plain stand-in).
 */
package com.baidu.mapapi.map;

public interface TileProvider {
}
