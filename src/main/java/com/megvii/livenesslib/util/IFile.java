package com.megvii.livenesslib.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the liveness screen: the photo kept for a user after a successful verification.
 */
public class IFile {

    /**
     * Copies the photo at srcPath to the app's files as photo_&lt;userId&gt;.jpg and returns the copy's
     * path, or srcPath itself when it can't be copied.
     */
    public static String copyFile(Context context, String userId, String srcPath) {
        File dest = new File(context.getFilesDir(), "photo_" + userId + ".jpg");
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return dest.getAbsolutePath();
        } catch (IOException e) {
            return srcPath;
        }
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
