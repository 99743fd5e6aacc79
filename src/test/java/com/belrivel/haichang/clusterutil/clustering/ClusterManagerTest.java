/*
 * Robolectric test of ClusterManager on a Baidu MapView. Items closer than 100 dp share one
 * cluster marker at the current zoom. Taps go to the cluster or item listener, and markers the
 * manager did not add are passed back. The manager is attached as both the map's status-change and
 * marker-click listener, so a zoom change recomputes its markers. The child count of the MapView,
 * two fixed views plus one per marker, shows which markers are on the map.
 */
package com.belrivel.haichang.clusterutil.clustering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.belrivel.haichang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClusterManagerTest {

    /**
     * A minimal cluster item with a fixed position and the ic_fa icon.
     */
    static class Item implements ClusterItem {
        final LatLng position;

        Item(double lat, double lng) {
            position = new LatLng(lat, lng);
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_fa);
        }
    }

    /**
     * Sets only the zoom and idles the main looper so the status-change callback re-clusters
     * before the test checks anything.
     */
    private static void zoom(BaiduMap map, float zoom) {
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoom).build()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void itemsNearerThan100dpShareAMarkerAtTheZoomAndTapsGoToTheirListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MapView view = new MapView(activity);
        activity.setContentView(view);
        BaiduMap map = view.getMap();
        // The target and zoom are set before the manager is made, so the first clustering uses
        // zoom 17.
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(39.0874, 122.0086)).zoom(17).build()));
        ClusterManager<Item> manager = new ClusterManager<>(activity, map);
        map.setOnMapStatusChangeListener(manager);
        map.setOnMarkerClickListener(manager);
        List<Object> taps = new ArrayList<>();
        // A cluster tap records the list of its items, and an item tap records the item itself, so
        // one list shows both kinds in order.
        manager.setOnClusterClickListener(cluster -> taps.add(cluster.getItems()));
        manager.setOnClusterItemClickListener(item -> taps.add(item));

        // a and b lie 90 dp apart at zoom 17 and 180 dp at 18; c is far from both.
        Item a = new Item(39.088390, 122.007400), b = new Item(39.088080, 122.008280), c = new Item(39.089630, 122.003880);
        manager.addItems(Arrays.asList(a, b, c));
        assertEquals(2 + 2, view.getChildCount()); // zoom controls and logo, then the markers
        // Child 2 is the a+b cluster and child 3 is c. That order gives the expected taps: [[a,
        // b], c].
        view.getChildAt(2).performClick();
        view.getChildAt(3).performClick();
        assertEquals(Arrays.asList(Arrays.asList(a, b), c), taps);

        Marker other = (Marker) map.addOverlay(new MarkerOptions().position(a.position)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_datouzheng)));
        // The manager does not own this marker, so onMarkerClick returns false and leaves the tap
        // to the map.
        assertFalse(manager.onMarkerClick(other));

        zoom(map, 18);
        // At zoom 18, a and b are 180 dp apart and split. That gives two fixed views, three item
        // markers and the extra marker added above.
        assertEquals(2 + 3 + 1, view.getChildCount());
        // getMlalng still reports the latitude of the target set before the manager was made.
        assertEquals(39.0874, manager.getMlalng().latitude, 1e-9);

        manager.clearItems();
        // clearItems removes only the manager's markers, so the extra marker stays.
        assertEquals(2 + 1, view.getChildCount());
    }
}
