/*
 * The items that ClusterManager groups at one place of the map, shown as one marker.
 */
package com.belrivel.haichang.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {

    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
