/*
 * Helpers for the map markers and numbers in extras: the wait time written on a marker
 * background, a facility's image set into the blank marker, and a number read from an object.
 */
package com.belrivel.haichang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class Code {

    /** A copy of the marker background with the text (the wait minutes) centred in its head. */
    public static Bitmap createDrawable(String text, Bitmap bg, Context context) {
        Bitmap out = bg.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(out.getWidth() * 0.4f);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The head of the marker is its upper square; the text's middle goes to its middle.
        float y = out.getWidth() / 2f - bounds.exactCenterY();
        new Canvas(out).drawText(text, out.getWidth() / 2f, y, paint);
        return out;
    }

    /** A copy of the blank marker with the icon scaled into the middle of its head. */
    public static Bitmap createMarkerDrawable(Bitmap icon, Bitmap bg, Context context) {
        Bitmap out = bg.copy(Bitmap.Config.ARGB_8888, true);
        float side = out.getWidth() * 0.6f, left = (out.getWidth() - side) / 2;
        // The head of the marker is its upper square.
        new Canvas(out).drawBitmap(icon, null, new RectF(left, left, left + side, left + side),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /** The object's text as an int; 0 when it is null or not a number. */
    public static int objectToInt(Object o) {
        if (o == null) {
            return 0;
        }
        try {
            return Integer.parseInt(o.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
