/*
 * Stand-in for the app framework's screen-scaling helper (com.zcx.helper). Layouts here are sized
 * in dp, so the helper hands the view back as it is.
 */
package com.zcx.helper.scale;

import android.view.View;
import android.view.ViewGroup;

public class ScaleScreenHelperFactory {

    private static final ScaleScreenHelper HELPER = new ScaleScreenHelper();

    public static ScaleScreenHelper getInstance() {
        return HELPER;
    }

    public static class ScaleScreenHelper {
        public View loadView(ViewGroup root) {
            return root;
        }
    }
}
