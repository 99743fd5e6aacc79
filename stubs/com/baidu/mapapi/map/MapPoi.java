/*
 * Stand-in for the map SDK's point of interest (a renderer: plain stand-in). The stand-in map
 * draws no base map, so it has no points of interest to report.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
