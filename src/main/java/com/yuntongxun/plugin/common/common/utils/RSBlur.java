/*
 * Blurs a bitmap with RenderScript's intrinsic blur and writes the result back into the same
 * bitmap, which is also returned. A RenderScript context, an input allocation wrapping the bitmap
 * and an output of the same type are created, the blur runs from input to output, and the output
 * is copied over the original pixels. Every RenderScript object created is destroyed in the
 * finally block, including when a step throws.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RSBlur {


    public static Bitmap blur(Context context, Bitmap image, int radius) throws RSRuntimeException {
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(rs, image, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(rs, input.getType());
            // U8_4 is four unsigned bytes per pixel, which matches ARGB_8888 bitmaps.
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            blur.setInput(input);
            // ScriptIntrinsicBlur accepts radii above 0 and up to 25; other values make it throw.
            blur.setRadius(radius);
            blur.forEach(output);

            // Overwrites the caller's bitmap in place rather than creating a new one.
            output.copyTo(image);
        } finally {
            if (rs != null) {
                rs.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
        return image;
    }
}
