/*
 * The app's location service over the location SDK's client: listeners register and unregister,
 * and every fix goes to each registered listener while the service is started.
 */
package com.belrivel.haichang.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Holds a single LocationClient that gets the default option when constructed; fixes reach the
 * registered listeners only between start() and stop(), and a new option is applied only to a
 * stopped client.
 */
public class LocationService {

    private final LocationClient client;
    /**
     * Made on the first call to getDefaultLocationClientOption, which returns this same object
     * from then on; setLocationOption does not change it.
     */
    private LocationClientOption option;

    public LocationService(Context context) {
        client = new LocationClient(context);
        client.setLocOption(getDefaultLocationClientOption());
    }

    public boolean registerListener(BDLocationListener listener) {
        // A null listener is not registered, and false tells the caller so.
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        // A running client is stopped before the option is set and is not started again here, so
        // call start() afterwards to get fixes.
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
        return true;
    }

    public LocationClientOption getDefaultLocationClientOption() {
        if (option == null) {
            option = new LocationClientOption();
            // Asks for a fix every 3000 ms.
            option.setScanSpan(3000);
        }
        return option;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
