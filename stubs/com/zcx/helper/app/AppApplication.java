/*
 * Stand-in for the app framework's application base (com.zcx.helper), written from the app's
 * callers: the Application that the app's preferences and requests hang on.
 */
package com.zcx.helper.app;

import android.app.Application;

public class AppApplication extends Application {

    public static AppApplication INSTANCE;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
    }
}
