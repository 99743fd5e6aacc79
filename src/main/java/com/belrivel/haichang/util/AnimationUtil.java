/*
 * The slide animations of the bottom panels: moveToViewLocation slides a panel up from below its
 * place as it is shown, moveToViewBottom slides it down out of sight as it is hidden.
 */
package com.belrivel.haichang.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    private static final long DURATION = 300;

    public static Animation moveToViewLocation() {
        return slide(1.0f, 0.0f);
    }

    public static Animation moveToViewBottom() {
        return slide(0.0f, 1.0f);
    }

    /** A vertical move between two offsets, in heights of the view itself. */
    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
