/*
 * Stand-in for the app framework's toast helper (com.zcx.helper).
 */
package com.zcx.helper.util;

import android.content.Context;
import android.widget.Toast;

public class UtilToast {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
