/*
 * Shrinks an image file off the main thread and reports the result on it. compressFile hands the
 * work to the IO executor, and compress decodes the image at a power-of-two sample size and writes
 * a JPEG into the cache directory. A Handler on the main looper then calls the listener with the
 * new file, or reports failure when compress returned null.
 */
package com.yuntongxun.plugin.common.common.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.yuntongxun.plugin.common.utils.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks an image before it is uploaded: at most 1280 px on its longer side, saved as a JPEG
 * (quality 80) in the cache folder. The result comes back on the main thread.
 */
public class CompressUtils {

    public interface OnCompressResultListener {
        void onCompressSuccess(File file);

        void onCompressFail();
    }

    private static final int MAX_SIDE = 1280;

    public static void compressFile(final Context context, final String path, final OnCompressResultListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadManager.getIO().execute(() -> {
            final File out = compress(context, path);
            main.post(() -> {
                // A null listener is allowed; the result is then dropped, but the file has still
                // been written.
                if (listener == null) {
                    return;
                }
                if (out != null) {
                    listener.onCompressSuccess(out);
                } else {
                    listener.onCompressFail();
                }
            });
        });
    }

    private static File compress(Context context, String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the dimensions without allocating pixels, so the sample size can be picked
        // before the real decode.
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Doubles the sample until the longer side divided by it is at most 1280. For example, a
        // 4000 px side gives 4000/2 = 2000, which is too big, then 4000/4 = 1000, so the image is
        // decoded at 1/4. Because only powers of two are used, the result can end up well under
        // 1280.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Null when the file is not a decodable image, which the caller reports as failure.
        if (bitmap == null) {
            return null;
        }
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos) ? out : null;
        } catch (Exception e) {
            return null;
        } finally {
            // The decoded bitmap is recycled whatever the outcome, after the stream has been
            // written or has failed.
            bitmap.recycle();
        }
    }
}
