/*
 * Decodes camera NV21 frames into opaque ARGB_8888 bitmaps with integer fixed-point arithmetic,
 * and hands raw-resource reading and bitmap-to-bytes conversion to the SDK's helpers.
 */
package com.megvii.livenesslib.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.megvii.kassilentlive.sdk.BitmapConverter;
import com.megvii.kassilentlive.sdk.ResourceReader;

/**
 * Helpers of the liveness screen.
 */
public class ConUtil {

    /** The whole content of a raw resource (an engine model). */
    public static byte[] getFileContent(Context context, int rawId) {
        return ResourceReader.readRawResource(context, rawId);
    }

    public static byte[] NV21(Bitmap bitmap) {
        return BitmapConverter.toBytes(bitmap);
    }

    /** Decodes an NV21 frame into an ARGB bitmap (BT.601). */
    public static Bitmap decodeNV21(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        int frame = width * height;
        for (int j = 0; j < height; j++) {
            // The interleaved VU plane starts after the width*height luma bytes, and each chroma
            // row serves two pixel rows, so rows 4 and 5 both read chroma row 2.
            int uv = frame + (j >> 1) * width;
            for (int i = 0; i < width; i++) {
                int y = Math.max(0, (nv21[j * width + i] & 0xff) - 16);
                // Clearing the low bit pairs columns: pixel 5 reads V at uv+4 and U at uv+5, the
                // same pair as pixel 4. nv21 must hold at least width*height*3/2 bytes.
                int k = uv + (i & ~1);
                int v = (nv21[k] & 0xff) - 128;
                int u = (nv21[k + 1] & 0xff) - 128;
                int y1192 = 1192 * y;
                // The coefficients are scaled by 1024, so the shift by 10 scales the sum back, and
                // clamp keeps each channel within 0..255.
                int r = clamp((y1192 + 1634 * v) >> 10);
                int g = clamp((y1192 - 833 * v - 400 * u) >> 10);
                int b = clamp((y1192 + 2066 * u) >> 10);
                argb[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
