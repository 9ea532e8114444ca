/*
 * Draws a filled rounded rectangle with centred white text into whatever bounds it is given. A
 * staged builder leads callers through beginConfig, the optional size and font settings, endConfig
 * and one build call. A single Builder object implements every stage, so each step returns the
 * same instance, and the build copies its fields into a drawable whose settings are final.
 */
package com.yuntongxun.plugin.common.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A coloured rectangle, square or with rounded corners, with a short text in its middle: the
 * avatar shown for people without a picture. Built with {@link #builder()}.
 */
public class TextDrawable extends Drawable {

    private final Paint mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mText;
    private final float mRadius;
    private final int mWidth;
    private final int mHeight;
    private final int mFontSize;

    private TextDrawable(Builder builder) {
        // A null text is drawn as an empty string rather than passed on as null to drawText.
        mText = builder.text == null ? "" : builder.text;
        mRadius = builder.radius;
        mWidth = builder.width;
        mHeight = builder.height;
        mFontSize = builder.fontSize;
        mShapePaint.setColor(builder.color);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static IBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        canvas.drawRoundRect(new RectF(r), mRadius, mRadius, mShapePaint);
        // A font size of 0 or less (-1 by default) scales with the bounds: 80 by 60 px gives a
        // text size of 30.
        int size = mFontSize > 0 ? mFontSize : Math.min(r.width(), r.height()) / 2;
        mTextPaint.setTextSize(size);
        // Ascent is negative, so this moves the baseline down to centre the glyphs: with ascent
        // -28 and descent 8 the baseline sits 10 px below centerY.
        float y = r.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, r.centerX(), y, mTextPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // The -1 default means no intrinsic size, so the drawable takes the size of the bounds it
        // is given.
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mShapePaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Only the shape is filtered; the text keeps its white.
        mShapePaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Translucent because the area outside the rounded corners stays empty and alpha can be
        // lowered.
        return PixelFormat.TRANSLUCENT;
    }

    public interface IBuilder {
        IConfigBuilder beginConfig();
    }

    public interface IConfigBuilder {
        /** Text size in px; 0 or less: half the smaller side. */
        IConfigBuilder fontSize(int size);

        /** Width in px; -1: the bounds it is drawn in. */
        IConfigBuilder width(int width);

        IConfigBuilder height(int height);

        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {
        TextDrawable buildRect(String text, int color);

        TextDrawable buildRoundRect(String text, int color, int radius);

        /** A rectangle with rounded corners of the given radius in px. */
        TextDrawable buildRectangle(String text, int color, int radius);
    }

    private static class Builder implements IBuilder, IConfigBuilder, IShapeBuilder {
        private String text;
        private int color;
        private float radius;
        /**
         * -1 for width, height and font size stands for unset, which draw and the intrinsic
         * getters pick up.
         */
        private int width = -1;
        private int height = -1;
        private int fontSize = -1;

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public IConfigBuilder fontSize(int size) {
            fontSize = size;
            return this;
        }

        @Override
        public IConfigBuilder width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public IConfigBuilder height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public TextDrawable buildRect(String text, int color) {
            // Radius 0 gives square corners.
            return buildRoundRect(text, color, 0);
        }

        @Override
        public TextDrawable buildRoundRect(String text, int color, int radius) {
            this.text = text;
            this.color = color;
            this.radius = radius;
            // Values are copied at construction, so a later build with the same builder does not
            // alter drawables already made.
            return new TextDrawable(this);
        }

        @Override
        public TextDrawable buildRectangle(String text, int color, int radius) {
            // Same as buildRoundRect.
            return buildRoundRect(text, color, radius);
        }
    }
}
