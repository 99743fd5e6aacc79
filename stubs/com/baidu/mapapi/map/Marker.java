/*
 * Stand-in for the map SDK's marker (a renderer: plain stand-in): an icon shown as a child view of
 * the map view with its foot at the marker's position; a tap on it goes to the map's marker-click
 * listener.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private final LatLng position;
    private Bundle extraInfo;
    final ImageView view;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map);
        position = options.position;
        view = new ImageView(map.mapView.getContext());
        view.setImageBitmap(options.icon == null ? null : options.icon.getBitmap(view.getContext()));
        view.setOnClickListener(v -> map.markerClicked(this));
        if (options.animateType == MarkerOptions.MarkerAnimateType.grow) {
            Animation grow = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 1);
            grow.setDuration(300);
            view.startAnimation(grow);
        }
    }

    public LatLng getPosition() {
        return position;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        map.removeMarker(this);
    }
}
