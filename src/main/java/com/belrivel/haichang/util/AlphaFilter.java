/*
 * Draws an avatar through the shape of the default avatar: overlay(mask, base) returns a bitmap
 * the size of base that shows mask (the avatar, scaled to fit) wherever base is opaque and stays
 * transparent wherever base is.
 */
package com.belrivel.haichang.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class AlphaFilter {

    public Bitmap overlay(Bitmap mask, Bitmap base) {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(base, 0, 0, paint);
        // SRC_IN keeps the base's alpha and takes the colours from the avatar.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(mask, null, new Rect(0, 0, base.getWidth(), base.getHeight()), paint);
        return result;
    }
}
