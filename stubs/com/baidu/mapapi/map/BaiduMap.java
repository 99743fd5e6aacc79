/*
 * Stand-in for the map SDK's map controller (a renderer: plain stand-in). It keeps the camera
 * (centre and zoom, the zoom held between the set limits), the map type, one tile layer, the
 * markers and the shown info window, which its MapView draws as child views at their places.
 * A camera change that moves anything ends, posted on the UI thread, in the status-change
 * listener's onMapStatusChangeFinish with the new status, as a pan by the user does (a move to
 * where the camera already is changes nothing and reports nothing). Screen
 * points and coordinates map linearly around the centre, at 256 * 2^zoom dp per 360 degrees.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NONE = 3;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 12, minZoom = 3, maxZoom = 21;
    private int mapType = 1;
    private TileOverlay tileLayer;
    private InfoWindow infoWindow;
    private ImageView infoView;
    private OnMapClickListener clickListener;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    // ---------------------------------------------------------------- camera

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom);
    }

    public void setMapStatus(MapStatusUpdate update) {
        moveTo(update.status.target, update.status.zoom);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        moveTo(null, zoom);
    }

    /** Moves the camera; a null target or a NaN zoom keeps the current one. */
    private void moveTo(LatLng newTarget, float newZoom) {
        LatLng t = newTarget == null ? target : newTarget;
        float z = Math.max(minZoom, Math.min(maxZoom, Float.isNaN(newZoom) ? zoom : newZoom));
        if (t.latitude == target.latitude && t.longitude == target.longitude && z == zoom) {
            return;
        }
        target = t;
        zoom = z;
        mapView.requestLayout();
        changeFinished();
    }

    void zoomBy(float levels) {
        moveTo(null, zoom + levels);
    }

    /** A drag by (dx, dy) pixels moves the centre the other way. */
    void dragBy(float dx, float dy) {
        target = fromScreen(mapView.getWidth() / 2f - dx, mapView.getHeight() / 2f - dy);
        mapView.requestLayout();
        if (statusListener != null) {
            statusListener.onMapStatusChange(getMapStatus());
        }
    }

    void changeFinished() {
        MapStatus status = getMapStatus();
        handler.post(() -> {
            if (statusListener != null) {
                statusListener.onMapStatusChangeFinish(status);
            }
        });
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, zoom) / 360 * mapView.getResources().getDisplayMetrics().density;
    }

    Point toScreen(LatLng p) {
        double scale = pixelsPerDegree();
        double x = mapView.getWidth() / 2.0 + (p.longitude - target.longitude) * scale;
        double y = mapView.getHeight() / 2.0
                - (p.latitude - target.latitude) * scale / Math.cos(Math.toRadians(target.latitude));
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    LatLng fromScreen(float x, float y) {
        double scale = pixelsPerDegree();
        return new LatLng(target.latitude - (y - mapView.getHeight() / 2.0) * Math.cos(Math.toRadians(target.latitude)) / scale,
                target.longitude + (x - mapView.getWidth() / 2.0) / scale);
    }

    // ---------------------------------------------------------------- layers

    public void setMapType(int mapType) {
        this.mapType = mapType;
        mapView.invalidate();
    }

    int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public TileOverlay addTileLayer(TileOverlayOptions options) {
        tileLayer = new TileOverlay(this, options.provider);
        mapView.invalidate();
        return tileLayer;
    }

    void removeTileLayer(TileOverlay layer) {
        if (tileLayer == layer) {
            tileLayer = null;
            mapView.invalidate();
        }
    }

    /** The shown tile layer's source, or null. */
    public TileProvider getTileProvider() {
        return tileLayer == null ? null : tileLayer.provider;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create(this);
        if (overlay instanceof Marker) {
            markers.add((Marker) overlay);
            mapView.addView(((Marker) overlay).view);
        }
        return overlay;
    }

    void removeMarker(Marker marker) {
        if (markers.remove(marker)) {
            mapView.removeView(marker.view);
        }
    }

    /** Removes the markers and the info window; the tile layer stays. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            removeMarker(marker);
        }
        hideInfoWindow();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        infoView = new ImageView(mapView.getContext());
        infoView.setImageBitmap(window.view == null ? null : window.view.getBitmap(mapView.getContext()));
        infoView.setOnClickListener(v -> {
            if (window.listener != null) {
                window.listener.onInfoWindowClick();
            }
        });
        mapView.addView(infoView);
    }

    public void hideInfoWindow() {
        if (infoView != null) {
            mapView.removeView(infoView);
        }
        infoView = null;
        infoWindow = null;
    }

    /** Places the markers (foot at their point) and the info window (yOffset above its point). */
    void layoutOverlays() {
        for (Marker marker : markers) {
            Point p = toScreen(marker.getPosition());
            int w = marker.view.getMeasuredWidth(), h = marker.view.getMeasuredHeight();
            marker.view.layout(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
        }
        if (infoView != null) {
            Point p = toScreen(infoWindow.position);
            int w = infoView.getMeasuredWidth(), h = infoView.getMeasuredHeight();
            int bottom = p.y + infoWindow.yOffset;
            infoView.layout(p.x - w / 2, bottom - h, p.x - w / 2 + w, bottom);
        }
        if (!loaded) {
            loaded = true;
            postLoaded();
        }
    }

    // ---------------------------------------------------------------- listeners

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded) {
            postLoaded();
        }
    }

    private void postLoaded() {
        OnMapLoadedCallback callback = loadedCallback;
        if (callback != null) {
            handler.post(callback::onMapLoaded);
        }
    }

    void markerClicked(Marker marker) {
        if (markerListener != null) {
            markerListener.onMarkerClick(marker);
        }
    }

    void clicked(float x, float y) {
        if (clickListener != null) {
            clickListener.onMapClick(fromScreen(x, y));
        }
    }
}
