/*
 * Crops the centred square of the source and draws it as an anti-aliased circle through a bitmap
 * shader. The target bitmap comes from Glide's pool, or is newly created if the pool has none. The
 * side of the output equals the shorter side of the source.
 */
package com.yuntongxun.plugin.live.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that crops an image to a centred circle (avatars).
 */
public class RLCropCircleTransformation extends BitmapTransformation {

    public RLCropCircleTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        if (source == null) {
            return null;
        }
        // E.g. a 400×300 source gives size 300, dx 50 and dy 0, so 50 pixels are cut from each
        // side.
        int size = Math.min(source.getWidth(), source.getHeight());
        int dx = (source.getWidth() - size) / 2;
        int dy = (source.getHeight() - size) / 2;
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // Shifts the shader by -dx, -dy so that the centred square lands at the canvas origin; a
        // square source needs no matrix.
        if (dx != 0 || dy != 0) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        float r = size / 2f;
        // Draws a circle of radius size/2 centred in the square, so only the four corner areas are
        // left undrawn.
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // A constant id is enough because the transformation has no parameters that change its
        // output.
        return getClass().getName();
    }
}
