/*
 * Stand-in for the banner library's page transitions (com.youth.banner): Default is the plain
 * sideways slide of a ViewPager, which needs no transform.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Default = Slide.class;

    public static class Slide implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
