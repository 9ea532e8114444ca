package com.yuntongxun.plugin.live.util;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded gift animations and prize images are cached (files/svga, one file per URL).
 */
public class SvgaUtil {

    public static String getFileByUrlPath(Context context, String url) {
        File dir = new File(context.getFilesDir(), "svga");
        String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        return new File(dir, Integer.toHexString(url == null ? 0 : url.hashCode()) + "_" + name).getAbsolutePath();
    }

    public static boolean isSvgaFileExists(Context context, String url) {
        return url != null && !url.isEmpty() && new File(getFileByUrlPath(context, url)).exists();
    }
}
