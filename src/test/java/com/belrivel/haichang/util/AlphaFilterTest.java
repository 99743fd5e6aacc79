/*
 * Robolectric test of AlphaFilter.overlay: the avatar shows only where the shape bitmap is opaque,
 * and the result takes the shape's size.
 */
package com.belrivel.haichang.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlphaFilterTest {

    @Test
    public void avatarShowsOnlyWhereTheDefaultAvatarIsOpaque() {
        Bitmap avatar = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        avatar.eraseColor(Color.RED);
        // The 20×20 shape is opaque blue in columns 0 to 9 and transparent in columns 10 to 19.
        Bitmap shape = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 10; x++) {
                shape.setPixel(x, y, Color.BLUE);
            }
        }

        Bitmap result = new AlphaFilter().overlay(avatar, shape);

        assertEquals(20, result.getWidth());
        // Pixel (4, 15) lies in the opaque half and shows the avatar's red. Pixel (15, 4) lies in
        // the transparent half and stays transparent.
        assertEquals(Color.RED, result.getPixel(4, 15));
        assertEquals(Color.TRANSPARENT, result.getPixel(15, 4));
    }
}
