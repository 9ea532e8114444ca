package com.yuntongxun.plugin.live.common.camerautil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.yuntongxun.plugin.common.RongXinApplicationContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Loads picked photos at a size fit for a cover, removes photos that were not used, and saves
 * downloaded covers.
 */
public class BitmapHelper {

    private static final int MAX_SIDE = 1280;

    /** Decodes the image file scaled down (by powers of two) so its longer side is at most 1280 px. */
    public static Bitmap getSuitableBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void deleteImageWithUriIfExists(Uri uri, Context context) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            if (file.exists()) {
                file.delete();
            }
        } else if ("content".equals(uri.getScheme())) {
            try {
                context.getContentResolver().delete(uri, null, null);
            } catch (Exception ignored) {
                // not ours to delete
            }
        }
    }

    /** Saves the bitmap as PNG under the app's image folder; the file path, or null when it fails. */
    public static String saveBitmapToLocal(String fileName, Bitmap bitmap) {
        File dir = new File(RongXinApplicationContext.getContext().getFilesDir(), "images");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
