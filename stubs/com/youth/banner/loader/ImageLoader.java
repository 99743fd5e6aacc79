/*
 * Stand-in for the banner library's image-loader base (com.youth.banner): the banner hands each
 * page's ImageView and image to displayImage.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
