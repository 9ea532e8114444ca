package cn.pelrorio.facelib.luban;

import android.content.Context;

import java.io.File;

/**
 * The folder Luban writes compressed pictures into, under the app's cache.
 */
public class FileUtils {
    static final String CACHE_DIR = "luban_disk_cache";

    static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        dir.mkdirs();
        return dir;
    }

    /** Deletes the pictures compressed before. */
    public static void deleteFile(Context context) {
        File[] files = new File(context.getCacheDir(), CACHE_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
