// Stand-in for the SVGA animation player (com.opensource.svgaplayer, not on Maven Central): it loads the
// animation file but draws no frames; playing reports its steps and end through SVGACallback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/** Loads animation files (local or from a URL) into SVGAVideoEntity; results come on the main thread. */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<File> files);
    }

    public static final class Companion {
        private static final SVGAParser SHARED = new SVGAParser();

        private Companion() {
        }

        public static SVGAParser shareParser() {
            return SHARED;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromLocalFile(String path, ParseCompletion callback, PlayCallback playCallback) {
        new Thread(() -> {
            File file = new File(path);
            if (!file.exists() && context != null) {
                file = new File(context.getFilesDir(), "svga/" + Integer.toHexString(path.hashCode()) + "_" + path.substring(path.lastIndexOf('/') + 1));
            }
            try (InputStream in = new FileInputStream(file)) {
                deliver(read(in), callback);
            } catch (Exception e) {
                fail(callback);
            }
        }).start();
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        new Thread(() -> {
            try (InputStream in = url.openStream()) {
                deliver(read(in), callback);
            } catch (Exception e) {
                fail(callback);
            }
        }).start();
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void deliver(byte[] data, ParseCompletion callback) {
        if (callback != null) {
            // This stub does not decode the file: it keeps the raw bytes and makes every animation
            // one frame at 20 frames per second, whatever the file holds. The SVGA library parses
            // the file and takes the frame count and rate from its movie parameters.
            SVGAVideoEntity entity = new SVGAVideoEntity(data, 1, 20);
            mainHandler.post(() -> callback.onComplete(entity));
        }
    }

    private void fail(ParseCompletion callback) {
        if (callback != null) {
            mainHandler.post(callback::onError);
        }
    }
}
