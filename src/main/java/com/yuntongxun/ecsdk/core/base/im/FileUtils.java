package com.yuntongxun.ecsdk.core.base.im;

import java.io.File;

/**
 * Small file and text checks of the IM layer.
 */
public class FileUtils {

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }

    /** Length in bytes of the file at path, or 0 when there is none. */
    public static long getFileLength(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }
}
