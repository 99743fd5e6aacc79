/*
 * Stand-in for the loop-view library's size helper (com.aohanyao.loop.widget): dp to pixels for
 * the screen's density.
 */
package com.aohanyao.loop.widget.util;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
