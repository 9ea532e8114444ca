package com.tencent.magic.demo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {
    /** Longest side of a compressed image. */
    private static final int MAX_SIDE = 1280;

    public interface OnCompressListener {
        /** The compressed copy's path, or null when the image could not be read. Called on a worker thread. */
        void onCompressed(String path);
    }

    /**
     * Writes a JPEG copy of the image, scaled down to at most 1280 pixels a side, into the cache folder.
     */
    public static void compressImage(Context context, String path, OnCompressListener listener) {
        new Thread(() -> {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                listener.onCompressed(null);
                return;
            }
            File out = new File(context.getCacheDir(), "compress_" + new File(path).getName() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                listener.onCompressed(out.getAbsolutePath());
            } catch (IOException e) {
                listener.onCompressed(null);
            }
        }, "compress-image").start();
    }
}
