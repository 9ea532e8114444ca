package com.yuntongxun.plugin.common.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * File names, types and copies.
 */
public class FileUtils {

    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    /** The extension after the last '.', lower case, or "" when there is none. */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        int dot = name.lastIndexOf('.');
        if (dot <= slash) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** True for an image file name, path or bare extension. */
    public static boolean isImage(String name) {
        if (name == null) {
            return false;
        }
        String ext = getExtension(name);
        if (ext.isEmpty()) {
            ext = name.toLowerCase(Locale.ROOT);
        }
        for (String e : IMAGE_EXTENSIONS) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /** The length of the file, or 0 when it doesn't exist. */
    public static int decodeFileLength(String path) {
        File file = path == null ? null : new File(path);
        return file == null || !file.exists() ? 0 : (int) file.length();
    }

    /** {@code length} bytes of the file from {@code offset}, or null when they can't be read. */
    public static byte[] readFlieToByte(String path, int offset, int length) {
        if (path == null || length <= 0) {
            return null;
        }
        try (RandomAccessFile in = new RandomAccessFile(path, "r")) {
            byte[] data = new byte[length];
            in.seek(offset);
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the bytes to {@code dir/name.extension} (the extension only when the name doesn't
     * already end in it). Returns 0 on success, -1 on a failure.
     */
    public static int copyFile(String dir, String name, String extension, byte[] data) {
        if (dir == null || name == null || data == null) {
            return -1;
        }
        String fileName = name;
        if (extension != null && !extension.isEmpty() && !name.toLowerCase(Locale.ROOT).endsWith(extension.toLowerCase(Locale.ROOT))) {
            fileName = name + (extension.startsWith(".") ? "" : ".") + extension;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(data);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Deletes everything inside the folder (the folder stays); true when all of it went. */
    public static boolean delAllFile(String path) {
        File dir = path == null ? null : new File(path);
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        boolean all = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    all &= delAllFile(child.getAbsolutePath());
                }
                all &= child.delete();
            }
        }
        return all;
    }
}
