/*
 * A thing shown on the map by ClusterManager: where it is and the icon it shows when alone.
 */
package com.belrivel.haichang.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();

    BitmapDescriptor getBitmapDescriptor();
}
