/*
 * Supplies a drawable that fills its bounds with white and tiles the user name in rows tilted by
 * 30 degrees; the name is read once, when getWaterMark is called.
 */
package com.yuntongxun.plugin.common.view.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.yuntongxun.plugin.common.AppMgr;

/**
 * The background that marks settings pages with the logged-in user's name, repeated at a slant.
 */
public class WaterMarkUtils {

    public static Drawable getWaterMark() {
        return new WaterMarkDrawable(String.valueOf(AppMgr.getUserName()));
    }

    private static class WaterMarkDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String mText;

        WaterMarkDrawable(String text) {
            mText = text;
            mPaint.setColor(Color.parseColor("#1A000000"));
            // Fixed at 36 px, not scaled by screen density.
            mPaint.setTextSize(36);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect r = getBounds();
            canvas.drawColor(Color.WHITE);
            canvas.save();
            // Rotating about the centre tilts the grid. The loops below start one full height and
            // width before the bounds and run to twice their size, so the tilted rows still reach
            // every corner.
            canvas.rotate(-30, r.centerX(), r.centerY());
            // Each copy is followed by an 80 px gap: a name 120 px wide repeats every 200 px, with
            // rows 160 px apart.
            float step = mPaint.measureText(mText) + 80;
            for (float y = -r.height(); y < r.height() * 2; y += 160) {
                for (float x = -r.width(); x < r.width() * 2; x += step) {
                    canvas.drawText(mText, x, y, mPaint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Opaque because the white fill covers the whole bounds.
            return PixelFormat.OPAQUE;
        }
    }
}
