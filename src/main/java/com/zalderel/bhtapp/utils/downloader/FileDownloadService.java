/*
 * Runs downloads as a started Android service. onStartCommand reads the action extra. For the
 * start action, it takes the URL from the ID extra, derives a file name from the URL's last path
 * segment, and passes both to DownloadDispatcher with DL_PATH as the folder and this service as
 * the last argument. The DownloadListener callbacks then toast and log the start, progress, pause
 * and result of each download. onCreate has to set DL_PATH before any start command uses it.
 * Failed download ids are added to the static pauseList by a worker from the static thread pool.
 */
package com.zalderel.bhtapp.utils.downloader;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class FileDownloadService extends Service implements DownloadListener {

    /**
     * Intent extra key whose value is compared, ignoring case, with the ACTION_DOWNLOAD_* strings.
     */
    public static final String ACTION = "action";
    // 开始下载
    public static final String ACTION_DOWNLOAD_START = "com.joomob.joomoblibrary.Intent.download.start";
    // 继续下载
    public static final String ACTION_DOWNLOAD_RESUME = "com.joomob.joomoblibrary.Intent.download.resume";
    // 暂停下载
    public static final String ACTION_DOWNLOAD_PAUSE = "com.joomob.joomoblibrary.Intent.download.pause";
    // 继续所有下载
    public static final String ACTION_DOWNLOAD_ALL_RESUME = "com.joomob.joomoblibrary.Intent.download.allresume";


    /**
     * Extra key under which onStartCommand reads the download URL.
     */
    public static final String ID = "id";
    public static final String FILE_SUFFIX = ".tmp";//临时文件
    // 保存下载文件的本地路径
    public static String DL_PATH = "";
    /**
     * Maps a download id to a folder string; each callback reads it only for ids the map already
     * contains.
     */
    private static volatile HashMap<Integer, String> downloadingMap = new HashMap<>();
    // 下载失败的队列
    private static volatile LinkedHashSet<Integer> pauseList = new LinkedHashSet<>();

    // 线程池管理不同的下载线程
    private static ThreadPoolExecutor threadPools = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);


    @Override
    public void onCreate() {
        super.onCreate();
        // DL_PATH is static, so every later startDownload call uses the folder set here. The
        // trailing separator lets a file name be appended directly.
        DL_PATH = Environment.getExternalStorageDirectory() + "/bht" + File.separator;
        File file = new File(DL_PATH);
        if (!file.isDirectory()) {
            // mkdir creates only the last folder level, and its result is not checked.
            file.mkdir();
        }
        LogUtil.d("onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent makes getStringExtra throw a NullPointerException, which the catch below
        // only logs.
        try {
            String action = intent.getStringExtra(ACTION);
            LogUtil.d("onStartCommand:" + action);
            // 开始下载
            if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase(ACTION_DOWNLOAD_START)) {
                String url = intent.getStringExtra(ID);
                // getStringExtra gives null when the ID extra is missing; then no download starts.
                if (url != null) {
                    LogUtil.d("onStartCommand url:" + url);
                    startDownload(url);
                } else {
                    LogUtil.d("no ad info");
                }
            } else if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase(ACTION_DOWNLOAD_RESUME)) {
            } else if (!TextUtils.isEmpty(action)) {
                // 暂停下载
                if (action.equalsIgnoreCase(ACTION_DOWNLOAD_PAUSE)) {
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        // START_NOT_STICKY tells the system not to recreate the service after it is killed, so an
        // interrupted start command is not redelivered.
        return START_NOT_STICKY;
    }

    private void startDownload(String url) {
        // Only strings starting with "http" are dispatched, which also covers "https".
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            String[] split = url.split("/");
            DownloadDispatcher.getInstance().startDownload(url, split[split.length - 1], DL_PATH, true, true, "", "", this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients must start the service with startService; a bind
        // makes this throw.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override

    public void onDestroy() {
        try {
            LogUtil.d("onDestroy");
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        super.onDestroy();
    }

    @Override
    public void downloadStart(final int downloadId, final String filename, final String filePath, final String name, final String iconUrl) {
        LogUtil.d("--downloadId:" + downloadId);
        ToastUtil.show("开始下载：" +filename);

        if (downloadingMap.containsKey(downloadId)) {
            try {
                String downloadFolder = downloadingMap.get(downloadId);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }
    }

    @Override
    public void downloadProgress(final int downloadId, final int downloadSoFar, final int sizeFile, final String filename, final String filePath, final String name, final String iconUrl) {
        if (downloadingMap.containsKey(downloadId)) {
            try {
                String downloadFolder = downloadingMap.get(downloadId);
                // The division is done in float and the result truncated. 512 of 2048 gives 0.25 *
                // 100 = 25, and 2047 of 2048 gives 99. A sizeFile of 0 does not throw, because
                // float division by zero yields infinity or NaN.
                int percent = (int) ((downloadSoFar * 1.0f / (sizeFile * 1.0f)) * 100);
                LogUtil.d("--downloadId:" + downloadId + "---total:" + sizeFile + "---progress:" + downloadSoFar + "---percent:" + percent);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }

        }
    }

    @Override
    public void downloadPause(final int downloadId, final int downloadSoFar, final int sizeFile, final String name, final String iconUrl) {
        if (downloadingMap.containsKey(downloadId)) {
            try {
                String downloadFolder = downloadingMap.get(downloadId);
                // Same truncated percentage as in downloadProgress, logged for the paused
                // download.
                int percent = (int) ((downloadSoFar * 1.0f / (sizeFile * 1.0f)) * 100);
                LogUtil.d("--downloadId:" + downloadId + "---total:" + sizeFile + "---progress:" + downloadSoFar + "---percent:" + percent);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }

        }
    }

    @Override
    public void downloadSuccess(final int downloadId, final String filename, final String filePath, final String name, final String iconUrl) {
        LogUtil.d("--downloadId:" + downloadId);
        // The toast shows filePath followed by the filename argument exactly as received.
        String fullPath = filePath + filename;
        ToastUtil.show("下载完成，已保存到："+ fullPath);
        try {
            File file = new File(filePath + filename);
            if (file.exists()) {
                LogUtil.d("path:" + file.getAbsolutePath());
                File rfile = new File(fullPath);
                boolean renamed = file.renameTo(rfile);

                LogUtil.d("renameTo:" + renamed + "--" + rfile.getAbsolutePath());
            } else {
                // For a missing file, a second existence check through FileUtil.isExistFile also
                // logs the absolute path.
                LogUtil.d("file not exist");
                LogUtil.d("file is exist:" + FileUtil.isExistFile(fullPath));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void downloadFailed(final int downloadId, final String filename, final String filePath, final String name, final String iconUrl, final String msg) {
        LogUtil.e("downloadFailed:" + downloadId + "---error:" + msg);
            // The bookkeeping runs on the shared five-thread pool, so the callback returns at once
            // and pauseList changes later on a worker thread.
            threadPools.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (downloadingMap.containsKey(downloadId)) {
                            try {
                                String downloadFolder = downloadingMap.get(downloadId);
                            } catch (Exception e) {
                                LogUtil.e(e.toString());
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                    try {
                        if (pauseList != null) {
                            // Locking on the set serializes adds from concurrent workers.
                            // LinkedHashSet keeps ids in failure order and ignores an id already
                            // present.
                            synchronized (pauseList) {
                                pauseList.add(downloadId);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }


    /**
     * 检查应用是否在前台运行
     *
     * @param context
     * @return
     */
    private boolean isRunningForeground(Context context) {
        // Defaults to false and is returned unchanged when no process matches or the lookup
        // throws.
        boolean isRunningForeground = false;
        try {
            android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningAppProcesses can return null; the loop then throws, and the catch returns
            // false.
            List<android.app.ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
            for (android.app.ActivityManager.RunningAppProcessInfo running : procInfos) {
                // A match needs both foreground importance and this app's own process name, so
                // another app in the foreground gives false.
                if (running.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    String appProcessName = context.getApplicationInfo().processName;
                    if (running.processName.equals(appProcessName)) {
                        isRunningForeground = true;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.e(e.toString());
            return isRunningForeground;
        }
        return isRunningForeground;
    }

}
