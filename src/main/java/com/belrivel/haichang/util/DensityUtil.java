/*
 * Converts sizes in dp to pixels for the screen's density.
 */
package com.belrivel.haichang.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
