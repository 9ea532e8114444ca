/*
 * Starts downloads on one shared thread pool and tracks the DownloadTask objects they create.
 * startDownload returns the URL's hashCode at once and queues a job that does the rest: it probes
 * the URL, checks the status, Content-Length and any existing file, then builds and starts a
 * DownloadTask. Tasks stay in runningTasks until they call recyclerTask, and stay in
 * currentDownloadTask by URL hash until updateState pushes a new state to them. After
 * construction, both collections are only touched under this instance's monitor.
 */
package com.zalderel.bhtapp.utils.downloader;

import com.zalderel.bhtapp.utils.downloader.dao.DBManager;
import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadDispatcher {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamps the core pool size to 3..6. With 8 processors, min(7, 6) gives 6. With 2 processors,
     * min(1, 6) gives 1, which max raises to 3.
     */
    private static final int THREAD_SIZE = Math.max(3, Math.min(CPU_COUNT - 1, 6));
    private static final int CORE_POOL_SIZE = THREAD_SIZE;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DownloadDispatcher sDownloadDispatcher;
    /**
     * Keyed by url.hashCode(), so starting the same URL again replaces the earlier entry;
     * LinkedHashMap keeps insertion order.
     */
    private static LinkedHashMap<Integer, DownloadTask> currentDownloadTask;
    private ExecutorService mExecutorService;

    private DownloadDispatcher() {
        // The map is static but filled here; the private constructor is only called from
        // getInstance, so this runs once.
        currentDownloadTask = new LinkedHashMap<>();
    }

    public static DownloadDispatcher getInstance() {
        if (sDownloadDispatcher == null) {
            synchronized (DownloadDispatcher.class) {
                if (sDownloadDispatcher == null) {
                    sDownloadDispatcher = new DownloadDispatcher();
                }
            }
        }
        return sDownloadDispatcher;
    }

    /**
     * Created lazily under the monitor so concurrent callers share one pool. With an unbounded
     * queue the pool does not grow past CORE_POOL_SIZE threads, and extra jobs wait. DownloadTask
     * submits its segment threads here too, so start jobs and segments share these threads.
     */
    public synchronized ExecutorService executorService() {
        if (mExecutorService == null) {
            mExecutorService = new ThreadPoolExecutor(CORE_POOL_SIZE, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue());
        }
        return mExecutorService;
    }

    /**
     * 根据URL, FileName, FilePath以及线程数开始下载任务，将DownloadTask添加到任务列表runningTasks中
     *
     * @param url        资源路径
     * @param filename   文件名
     * @param filePath   文件存放路径(目录)
     * @param autoSize   是否开启自动拼接线程数
     * @param verifyFile 是否开启文件重复验证
     * @param listener   任务执行生命周期函数(成功，失败，开始，进行中）
     * @return 任务标识(url的hashCode)
     */
    public int startDownload(String url, String filename, String filePath, boolean autoSize, boolean verifyFile, String name, String iconUrl, DownloadListener listener) {
        // -1 makes the worker choose the thread count from the content length via
        // AutoSizeThreadPool; otherwise a fixed 2 segments are used.
        if (autoSize) {
            return startDownload(url, filename, filePath, -1, verifyFile, name, iconUrl, listener);
        } else {
            return startDownload(url, filename, filePath, 2, verifyFile, name, iconUrl, listener);
        }
    }

    /**
     * Returns url.hashCode() before any network work, and every outcome arrives through listener
     * on a pool thread. threadCount must be positive or -1, since DownloadTask divides the length
     * by it.
     */
    public int startDownload(String url, String filename, String filePath, int threadCount, boolean verifyFile, String name, String iconUrl, DownloadListener listener) {
        if (threadCount == THREAD_SIZE) {
            threadCount = THREAD_SIZE;
        }


        LogUtil.d("download thread size:" + threadCount);
        // The parameter is reassigned above, so it is copied into an effectively final local that
        // the anonymous Runnable can capture.
        int finalThreadCount = threadCount;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = Http.getHttp(url, false, 0, 0, 0);
                    if (connection != null) {
                        //连接
                        connection.connect();
                        LogUtil.d("code:" + connection.getResponseCode());      //获取响应码
                        //判断是否连接成功
                        boolean isDownload = true;      //下载开关
                        // Only 200 counts as success. Any other status, including 206, goes to
                        // downloadFailed with the code in the message.
                        if (connection.getResponseCode() == 200) {
                            LogUtil.d(connection.getResponseMessage());
                            // A length of 0 or below is reported as a failure that carries the
                            // value.
                            long contentLength = Http.getHeaderFieldLong(connection, "Content-Length");
                            //如果获取的响应长度大于0时，可以下载
                            if (contentLength > 0) {
                                int threadCount = finalThreadCount;
                                //如果线程数等于-1,则自动更改线程数
                                if (threadCount == -1) {
                                    threadCount = AutoSizeThreadPool.getThreadSize(contentLength);
                                }
                                LogUtil.d("---verifyFile:" + verifyFile + "---contentLength:" + contentLength);
                                if (verifyFile) {
                                    // filePath is joined to filename with no separator, so it must
                                    // end with one; DownloadThread builds the same path the same
                                    // way.
                                    String fileName = filePath + filename;
                                    boolean isExist = FileUtil.isExistFile(fileName);
                                    if (isExist) {
                                        long fileSize = FileUtil.getFileSize(fileName);
                                        // A file of exactly the reported size with no saved ranges
                                        // counts as done and no request is made. A file with saved
                                        // ranges is resumed; any other is deleted and fetched again.
                                        boolean resuming = !DBManager.getInstance().getThreadList(url).isEmpty();
                                        if (fileSize == contentLength && !resuming) {
                                            isDownload = false;
                                            LogUtil.d("---fileSize:" + fileSize);
                                            listener.downloadSuccess(url.hashCode(), filename, filePath, name, iconUrl);
                                        } else if (!resuming) {
                                            FileUtil.deleteFile(fileName);
                                        }
                                    } else {
                                        LogUtil.d("---file not exist");
                                    }
                                }

                                //判断下载开关是否打开
                                //打开，则开始新任务，否则不执行
                                if (isDownload) {
                                    //添加到当前任务列表中
                                    //并执行
                                    DownloadTask downloadTask = new DownloadTask(filename, filePath, url, threadCount, contentLength, name, iconUrl, listener);
                                    // Uses the same monitor as recyclerTask and updateState, so
                                    // the task is registered before start() can finish and remove
                                    // it again.
                                    synchronized (DownloadDispatcher.this) {
                                        runningTasks.add(downloadTask);
                                        currentDownloadTask.put(url.hashCode(), downloadTask);
                                    }
                                    downloadTask.start();
                                }
                            } else {
                                listener.downloadFailed(url.hashCode(), filename, filePath, name, iconUrl, "contentLength:" + contentLength);
                            }
                            try {
                                connection.disconnect();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            //失败回调监听
                            listener.downloadFailed(url.hashCode(), filename, filePath, name, iconUrl, "download url error code:" + connection.getResponseCode());
                            connection.disconnect();
                        }
                    } else {
                        listener.downloadFailed(url.hashCode(), filename, filePath, name, iconUrl, "http connecting error");
                    }
                } catch (IOException e) {
                    // An IOException from connect or getResponseCode lands here before anything is
                    // registered, so no entry needs undoing.
                    if (connection != null) {
                        connection.disconnect();
                    }
                    //失败回调监听
                    listener.downloadFailed(url.hashCode(), filename, filePath, name, iconUrl, e.toString());
                }
            }
        };
        executorService().execute(runnable);
        return url.hashCode();
    }

    /**
     * Holds each started task until it reports success through recyclerTask; every add and remove
     * happens under the instance monitor.
     */
    private final List<DownloadTask> runningTasks = new ArrayList<>();

    /**
     * DownloadTask defines no equals, so this removes that exact object.
     */
    public synchronized void recyclerTask(DownloadTask downloadTask) {
        runningTasks.remove(downloadTask);
    }

    /**
     * Runs task.updateState() without holding the monitor, then drops the map entry. An unknown
     * code leaves task null, and the resulting NullPointerException is caught and only logged.
     * Because the entry is removed after the first call, a second call with the same code only
     * logs.
     */
    public void updateState(int code) {
        try {
            DownloadTask task;
            synchronized (this) {
                task = currentDownloadTask.get(code);
            }
            task.updateState();
            synchronized (this) {
                currentDownloadTask.remove(code);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }
}
