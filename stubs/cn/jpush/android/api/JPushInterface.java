/*
 * Stand-in for the push service's client (a push service: plain stand-in). It keeps only the
 * stopped/resumed state, per app, in a preferences file.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static final String FILE = "jpush_state";

    public static boolean isPushStopped(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean("stopped", false);
    }

    public static void stopPush(Context context) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean("stopped", false).apply();
    }
}
