/*
 * Fetches a URL into the file SvgaUtil maps it to, in a background service. startService skips a
 * URL whose file already exists. onStartCommand runs one thread per request, which takes that
 * URL's lock, checks for the file again, downloads into a side file and renames it into place,
 * then stops the service for that start id.
 */
package com.yuntongxun.plugin.live.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads gift animations and prize images into the SvgaUtil cache in the background.
 */
public class DownloadFileService extends Service {

    private static final String TAG = "DownloadFileService";
    private static final String EXTRA_URL = "extra_url";
    /**
     * One lock object per URL, so requests for the same URL run one after another while different
     * URLs do not wait on each other.
     */
    private static final Map<String, Object> LOCKS = new HashMap<>();

    private static Object lockFor(String url) {
        synchronized (LOCKS) {
            Object lock = LOCKS.get(url);
            if (lock == null) {
                lock = new Object();
                LOCKS.put(url, lock);
            }
            return lock;
        }
    }

    public static void startService(Context context, String url) {
        if (context == null || url == null || url.isEmpty() || SvgaUtil.isSvgaFileExists(context, url)) {
            return;
        }
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.putExtra(EXTRA_URL, url);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        if (url == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(() -> {
            // The file is checked again under the lock: a request that waited here finds the first
            // one's finished file and skips the download.
            synchronized (lockFor(url)) {
                File target = new File(SvgaUtil.getFileByUrlPath(this, url));
                if (!target.exists()) {
                    download(url, target);
                }
            }
            // stopSelf(startId) stops the service only when this is the latest start id, so an
            // earlier thread finishing does not end later downloads.
            stopSelf(startId);
        }, TAG).start();
        return START_NOT_STICKY;
    }

    private void download(String url, File target) {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Bytes go to the side file and are renamed only after the whole stream is written, so the
        // path that isSvgaFileExists checks does not hold a half-written file.
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            part.renameTo(target);
        } catch (Exception e) {
            // After a failure the side file is removed and the target stays absent, so a later
            // startService for the URL tries again.
            part.delete();
            LogUtil.printErrStackTrace(TAG, e, "download %s failed", url);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
