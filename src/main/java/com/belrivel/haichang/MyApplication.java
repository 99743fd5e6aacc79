/*
 * The app's Application: sets up the preferences, the application context and the location
 * service that the screens read through its static fields.
 */
package com.belrivel.haichang;

import android.content.Context;

import com.belrivel.haichang.service.LocationService;
import com.zcx.helper.app.AppApplication;

public class MyApplication extends AppApplication {

    public static MyPreferences myPreferences;
    public static Context applicationContext;
    public static LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        myPreferences = new MyPreferences(this, "haichang");
        locationService = new LocationService(applicationContext);
    }
}
