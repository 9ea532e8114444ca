/*
 * Downloads remote resources on one new thread per request and reports progress, failure codes and
 * the final path through OnDownloadListener. The three checkOrDownload methods each pick a target
 * under XmagicResParser's folders and hand it to fetch. The lut and motion variants answer at
 * once, on the caller's thread, when the target already exists. fetch streams the body into a
 * cache file, optionally checks its MD5, then either unzips it into the target folder or renames
 * it to the target file, and always removes the cache file afterwards.
 */
package com.tencent.magic.demo.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.magic.demo.module.XmagicResParser;
import com.tencent.magic.demo.module.XmagicUIProperty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Fetches the engine's libraries and resources and the panel items' resources, each on its own thread, and keeps
 * the virtual background images.
 */
public class ResDownloadUtil {
    /** checkOrDownloadFiles type of the native libraries zip. */
    public static final int TYPE_LIBS = 0;
    /** checkOrDownloadFiles type of the resources zip. */
    public static final int TYPE_ASSETS = 1;

    /**
     * Downloads the zip, checks its MD5 and unpacks it into the library or resource folder; reports the folder.
     */
    public static void checkOrDownloadFiles(Context context, int type, String url, String md5, OnDownloadListener listener) {
        // Any type other than TYPE_LIBS selects the resource folder.
        File dir = new File(type == TYPE_LIBS ? XmagicResParser.getLibsPath() : XmagicResParser.getResPath());
        // There is no existence check here, so each call downloads again and unpacks over the
        // folder's current contents.
        new Thread(() -> fetch(context, url, md5, dir, true, listener), "xmagic-download").start();
    }

    /** Fetches a filter image into the resource folder's lut folder. */
    public static void checkOrDownloadLut(Context context, MotionDLModel model, OnDownloadListener listener) {
        // The model name becomes the file name, so a second model with the same name is answered
        // from the file already on disk.
        File file = new File(XmagicResParser.getResPath() + "light_material/lut", model.getName());
        if (file.exists()) {
            listener.onDownloadSuccess(file.getAbsolutePath());
            return;
        }
        new Thread(() -> fetch(context, model.getUrl(), null, file, false, listener), "xmagic-download").start();
    }

    /** Fetches a motion zip and unpacks it under the resource folder's MotionRes/<category>/<name>. */
    public static void checkOrDownloadMotions(Context context, MotionDLModel model, OnDownloadListener listener) {
        // Any existing folder at this path counts as downloaded; its contents are not examined.
        File dir = new File(XmagicResParser.getResPath() + "MotionRes/" + model.getCategory(), model.getName());
        if (dir.isDirectory()) {
            listener.onDownloadSuccess(dir.getAbsolutePath());
            return;
        }
        new Thread(() -> fetch(context, model.getUrl(), null, dir, true, listener), "xmagic-download").start();
    }

    public static String getVBgPath(Context context) {
        File dir = new File(context.getFilesDir(), "xmagic_vbg");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Keeps a background image as "custome_<id>.<extension of its thumbnail>" in the background folder.
     */
    public static void saveVBg(Context context, Bitmap bitmap, XmagicUIProperty<?> uiProperty) {
        if (bitmap == null || uiProperty == null || TextUtils.isEmpty(uiProperty.thumbImagePath)) {
            return;
        }
        // The extension is the text after the last dot of the thumbnail path; for example,
        // "bg/sea.PNG" gives "PNG".
        String[] split = uiProperty.thumbImagePath.split("\\.");
        String ext = split[split.length - 1];
        File file = new File(getVBgPath(context), "custome_" + uiProperty.id + "." + ext);
        // A file already saved for this id is kept, so a later image under the same id does not
        // replace it.
        if (file.exists()) {
            return;
        }
        // Only a "png" extension, in any case, produces PNG; every other extension is written as
        // JPEG at quality 90, and PNG ignores the quality value.
        Bitmap.CompressFormat format = "png".equalsIgnoreCase(ext) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(format, 90, os);
        } catch (IOException e) {
            // A failed write removes the partial file so the exists check above does not later
            // treat it as saved.
            file.delete();
        }
    }

    private static void fetch(Context context, String url, String md5, File target, boolean zip, OnDownloadListener listener) {
        // The cache name comes from the URL's hash; for example, a hash of -42 gives
        // "xmagic_42.tmp", so equal URLs map to one name.
        File tmp = new File(context.getCacheDir(), "xmagic_" + Math.abs(url.hashCode()) + ".tmp");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // The length is -1 when the server sends none; progress then stays at 0 for the whole
            // transfer.
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream os = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int last = -1;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    os.write(buffer, 0, n);
                    done += n;
                    // The percentage is computed on longs to avoid overflow; for example,
                    // 3,000,000 of 12,000,000 bytes gives 25. A callback fires only when the whole
                    // percentage changes.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != last) {
                        last = progress;
                        listener.onDownloading(progress);
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // Any IOException, including a malformed URL or a failed write to the cache file, is
            // reported as NETWORK_ERROR after the partial file is removed.
            tmp.delete();
            listener.onDownloadFailed(DownloadErrorCode.NETWORK_ERROR);
            return;
        }
        try {
            // A null or empty md5 skips the check. md5Of returns "" when it cannot read the file,
            // and "" never equals a non-empty expected value, so that case reports MD5_FAILED too.
            if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(md5Of(tmp))) {
                listener.onDownloadFailed(DownloadErrorCode.MD5_FAILED);
                return;
            }
            if (zip) {
                // A folder that existed before this call, such as the shared library folder, is
                // kept after a failed unzip; one created by this call is removed.
                boolean existed = target.exists();
                try (InputStream in = new FileInputStream(tmp)) {
                    target.mkdirs();
                    FileUtil.unzip(in, target);
                } catch (IOException e) {
                    if (!existed) {
                        FileUtil.deleteRecursive(target);
                    }
                    listener.onDownloadFailed(DownloadErrorCode.UNZIP_FAILED);
                    return;
                }
            } else {
                target.getParentFile().mkdirs();
                // renameTo reports failure by returning false instead of throwing, so failure is
                // turned into FILE_IO_ERROR here.
                if (!tmp.renameTo(target)) {
                    listener.onDownloadFailed(DownloadErrorCode.FILE_IO_ERROR);
                    return;
                }
            }
            listener.onDownloadSuccess(target.getAbsolutePath());
        } finally {
            // This runs on every outcome after the download; after a successful rename the file is
            // already gone, and the delete just returns false.
            tmp.delete();
        }
    }

    private static String md5Of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits; for example, 0x0a gives "0a", so the
                // full digest is 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
