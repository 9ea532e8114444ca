/*
 * Reads all ARGB pixels, then makes one row-major pass. Each pixel's luma goes into the Y plane,
 * and at every even row and even column one V,U pair is appended after it. Each chroma sample
 * therefore comes from the top-left pixel of its 2x2 block.
 */
package com.megvii.kassilentlive.sdk;

import android.graphics.Bitmap;

/**
 * Converts a bitmap into the NV21 frame the liveness engine reads (BT.601, full Y plane then
 * interleaved V/U at half resolution).
 */
public class BitmapConverter {

    public static byte[] toBytes(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        // Luma bytes plus one two-byte pair per 2x2 block, with odd sides rounded up. For 5x3 that
        // is 15 + 2*3*2 = 27, matching the 6 pairs the loop writes at rows 0 and 2, columns 0, 2
        // and 4.
        byte[] nv21 = new byte[width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2)];
        int uvIndex = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int c = argb[j * width + i];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                // Integer fixed-point weights scaled by 256. White (255,255,255) gives 56228>>8 =
                // 219, plus 16 = 235; black gives 0 + 16 = 16.
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                nv21[j * width + i] = (byte) clamp(y);
                if (j % 2 == 0 && i % 2 == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    // NV21 stores V before U in each pair.
                    nv21[uvIndex++] = (byte) clamp(v);
                    nv21[uvIndex++] = (byte) clamp(u);
                }
            }
        }
        return nv21;
    }

    /**
     * Keeps chroma and luma within one unsigned byte before the cast.
     */
    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
