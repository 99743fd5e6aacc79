/*
 * Stand-in for the location SDK's client (a device: plain stand-in). It takes fixes from Android's
 * LocationManager (GPS provider) and hands each one to every registered listener; registering a
 * listener twice keeps one registration.
 */
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's client, which blends network and satellite positioning and converts fixes into
 * the map SDK's coordinate system, this stub passes each raw GPS provider fix through unchanged
 * and tags it as a GPS fix.
 */
public class LocationClient {

    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude(),
                    BDLocation.TypeGpsLocation);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        if (!started) {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getScanSpan(), 0, fixes,
                    Looper.getMainLooper());
            started = true;
        }
    }

    public void stop() {
        manager.removeUpdates(fixes);
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
