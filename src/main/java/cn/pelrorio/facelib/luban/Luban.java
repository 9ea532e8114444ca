/*
 * Luban is a builder. with creates it; load, ignoreBy and setCompressListener set its fields;
 * launch must come last, because the worker thread reads those fields only when compress runs.
 * launch posts onStart first. It then posts either onSuccess with the output file or onError with
 * the IOException through the same main-looper Handler, so the outcome is queued after onStart.
 */
package cn.pelrorio.facelib.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Picture compression: a picture above ignoreBy KB is sampled down to at most 1280 pixels on its
 * long side and written as a JPEG into the cache folder of FileUtils; smaller pictures are passed on
 * as they are. Runs on its own thread; the listener is called on the main thread.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private final Context context;
    private File file;
    /**
     * Threshold in KB: with the default 100, any file of at most 102400 bytes is handed back
     * unchanged without decoding.
     */
    private int ignoreBy = 100;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        this.ignoreBy = sizeKb;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            main.post(listener::onStart);
        }
        new Thread(() -> {
            try {
                final File out = compress();
                if (listener != null) {
                    main.post(() -> listener.onSuccess(out));
                }
            } catch (final IOException e) {
                if (listener != null) {
                    main.post(() -> listener.onError(e));
                }
            }
        }).start();
    }

    /**
     * A missing path or a directory fails here, and the IOException reaches the listener's
     * onError.
     */
    private File compress() throws IOException {
        if (file == null || !file.isFile()) {
            throw new IOException("no picture: " + file);
        }
        // The 1024L makes the product a long, so a large sizeKb cannot overflow int arithmetic.
        if (file.length() <= ignoreBy * 1024L) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
        // sample size is chosen before any full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = 1;
        // Doubles the sample while the long side, divided by it with integer division, is still
        // above MAX_SIDE. For 4000x3000: 4000/1 and 4000/2 are too big, 4000/4=1000 fits, so
        // inSampleSize is 4 and the result is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A null bitmap means the file could not be decoded as an image, and it is reported like a
        // missing file.
        if (bitmap == null) {
            throw new IOException("not a picture: " + file);
        }
        File out = new File(FileUtils.getCacheDir(context), System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            // The output is always JPEG at quality 60, whatever the input format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        }
        // Recycled only after the stream is closed, so the pixels are no longer needed.
        bitmap.recycle();
        return out;
    }
}
