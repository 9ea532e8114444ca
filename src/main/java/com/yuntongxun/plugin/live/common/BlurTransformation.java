/*
 * Blurs by copying the source's pixels into an int array and running two box-blur passes over it:
 * one along rows and one along columns. The result goes into a new ARGB_8888 bitmap the same size
 * as the source. getId includes the radius, so each radius gets its own cache key.
 */
package com.yuntongxun.plugin.live.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that blurs an image (a box blur of the given radius, in pixels) for
 * backgrounds.
 */
public class BlurTransformation extends BitmapTransformation {

    private final int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        // Radius 0 or below becomes 1, so each interior pixel averages at least three neighbours
        // per pass.
        this.radius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        // The output keeps the source's size; outWidth and outHeight are not used.
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        blur(pixels, out, w, h, true);
        // The second pass reads the row-blurred array and writes back into the first buffer, so
        // only two arrays are needed.
        blur(out, pixels, w, h, false);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** One pass of a box blur along rows (horizontal) or columns. */
    private void blur(int[] in, int[] out, int w, int h, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the edges, so fewer pixels are averaged there: with
                // radius 2, i = 0 covers k = 0..2 (n = 3), while an interior pixel covers five.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // An unsigned shift keeps the alpha byte from being sign-extended when its top
                    // bit is set.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                // Integer division truncates each channel's average, e.g. 255+255+0 over 3 gives
                // 170.
                out[index] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public String getId() {
        return getClass().getName() + radius;
    }
}
