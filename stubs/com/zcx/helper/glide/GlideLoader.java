/*
 * Stand-in for the app framework's image loader (com.zcx.helper): loads a URL into an ImageView
 * through Glide, with an optional placeholder and error image.
 */
package com.zcx.helper.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideLoader {

    private static final GlideLoader INSTANCE = new GlideLoader();

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    public void get(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public void get(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
