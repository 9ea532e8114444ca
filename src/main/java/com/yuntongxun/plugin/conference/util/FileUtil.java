package com.yuntongxun.plugin.conference.util;

import java.io.File;

/**
 * File checks of the conference screens.
 */
public class FileUtil {

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }
}
