/*
 * Stand-in for the app framework's preferences (com.zcx.helper): one named SharedPreferences file
 * with typed put/get. putStringSet with null removes the key.
 */
package com.zcx.helper.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class AppPreferences {

    private final SharedPreferences preferences;

    public AppPreferences(AppApplication app, String name) {
        preferences = app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    protected String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    protected void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    protected boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    protected void putStringSet(String key, Set<String> value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putStringSet(key, value).apply();
        }
    }
}
