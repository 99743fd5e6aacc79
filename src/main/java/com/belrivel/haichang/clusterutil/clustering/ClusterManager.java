/*
 * Shows items on a BaiduMap grouped by the current zoom: items that would lie closer than
 * GROUP_DP on the screen share one marker, which shows the item's own icon when it is alone and the
 * number of items when it is a group. As the map's status-change listener it redraws the markers
 * whenever a camera move finishes and remembers the map centre it saw last; as its marker-click
 * listener it hands a tap on one of its markers to the item or cluster listener.
 */
package com.belrivel.haichang.clusterutil.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem>
        implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    /** Items nearer than this on the screen (in dp) are grouped. */
    static final int GROUP_DP = 100;

    private final Context context;
    private final BaiduMap map;
    private final List<T> items = new ArrayList<>();
    private final Map<Marker, Cluster<T>> markers = new LinkedHashMap<>();
    private LatLng mlalng;
    private float zoom;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;

    public ClusterManager(Context context, BaiduMap map) {
        this.context = context;
        this.map = map;
        MapStatus status = map.getMapStatus();
        mlalng = status.target;
        zoom = status.zoom;
    }

    public void addItems(Collection<T> add) {
        items.addAll(add);
        redraw();
    }

    public void clearItems() {
        items.clear();
        redraw();
    }

    /** The map centre at the end of the last camera move this manager saw. */
    public LatLng getMlalng() {
        return mlalng;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    /**
     * Groups the items for a zoom level, in item order: each item not yet taken starts a group at
     * its place, and takes every later free item nearer than GROUP_DP to it on the screen.
     */
    List<Cluster<T>> cluster(float zoom) {
        List<Cluster<T>> clusters = new ArrayList<>();
        List<T> free = new ArrayList<>(items);
        while (!free.isEmpty()) {
            T first = free.remove(0);
            Group<T> group = new Group<>(first.getPosition());
            group.items.add(first);
            for (int i = 0; i < free.size(); i++) {
                if (dpBetween(first.getPosition(), free.get(i).getPosition(), zoom) < GROUP_DP) {
                    group.items.add(free.remove(i--));
                }
            }
            clusters.add(group);
        }
        return clusters;
    }

    /**
     * Distance in dp between two points on the map's screen at a zoom level: 256 * 2^zoom dp per
     * 360 degrees of longitude, latitude stretched by 1 / cos(latitude).
     */
    static double dpBetween(LatLng a, LatLng b, float zoom) {
        double lng = a.longitude - b.longitude;
        double lat = (a.latitude - b.latitude) / Math.cos(Math.toRadians(a.latitude));
        return Math.hypot(lng, lat) * 256 * Math.pow(2, zoom) / 360;
    }

    private void redraw() {
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
        for (Cluster<T> cluster : cluster(zoom)) {
            BitmapDescriptor icon = cluster.getSize() == 1
                    ? cluster.getItems().iterator().next().getBitmapDescriptor()
                    : BitmapDescriptorFactory.fromBitmap(countIcon(cluster.getSize()));
            Marker marker = (Marker) map.addOverlay(new MarkerOptions().position(cluster.getPosition()).icon(icon));
            markers.put(marker, cluster);
        }
    }

    /** A round badge with the number of items of a group. */
    private Bitmap countIcon(int count) {
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(30, 136, 229));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(count), size / 2f, size / 2f - (paint.ascent() + paint.descent()) / 2, paint);
        return bitmap;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        mlalng = status.target;
        zoom = status.zoom;
        redraw();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = markers.get(marker);
        if (cluster == null) {
            return false;
        }
        if (cluster.getSize() == 1) {
            return clusterItemClickListener != null
                    && clusterItemClickListener.onClusterItemClick(cluster.getItems().iterator().next());
        }
        return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    /** A group of items, placed at the item that started it. */
    private static class Group<T extends ClusterItem> implements Cluster<T> {
        private final LatLng position;
        private final List<T> items = new ArrayList<>();

        Group(LatLng position) {
            this.position = position;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
