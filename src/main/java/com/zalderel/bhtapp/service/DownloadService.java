/*
 * Downloads a file from the URL passed in the starting intent into the app's external cache
 * directory, then passes the saved file to AppUtils.installApp. onCreate builds one DownInfo that
 * every start command reuses; onStartCommand fills in its URL and save path, then calls
 * downLoadFile, which registers a listener with HttpDownManager. That listener sends percent
 * progress to UpdateDialog, installs the file on onNext, resets the dialog on error and stops the
 * service on completion.
 */
package com.zalderel.bhtapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.zalderel.bhtapp.download.httpdownload.DownInfo;
import com.zalderel.bhtapp.download.httpdownload.HttpDownManager;
import com.zalderel.bhtapp.download.listener.HttpProgressOnNextListener;
import com.zalderel.bhtapp.utils.StorageUtils;
import com.zalderel.bhtapp.utils.UpdateDialog;

import java.io.File;

public class DownloadService extends Service {

    private DownInfo downInfo;
    private static final String TAG = DownloadService.class.getSimpleName();

    /**
     * Last percent sent to the dialog, so callbacks that repeat the same percent don't update it
     * again.
     */
    private int oldProgress = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        downInfo = new DownInfo();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android can restart a sticky service with a null intent; with no URL there is nothing to
        // fetch, so this start is stopped and not rescheduled.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String downloadUrl = intent.getStringExtra("downloadUrl");
        downInfo.setUrl(downloadUrl);
        File directory = StorageUtils.getExternalCacheCustomDirectory(this);

        String filename = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());

        File file = new File(directory, filename);
        downInfo.setSavePath(file.getAbsolutePath());
        downLoadFile();
        return START_STICKY;
    }

    private void downLoadFile() {
        Log.i(TAG, "开始下载了");
        HttpDownManager.getInstance().startDown(downInfo, new HttpProgressOnNextListener<DownInfo>() {
            @Override
            public void onNext(DownInfo downInfo) {
                Log.i(TAG, downInfo.getSavePath() + "** success ?");
                getApplicationContext().getPackageName();
                Log.i(TAG, getApplicationContext().getPackageName() + ".provider");

                // onNext delivers the finished DownInfo, whose save path is the cache file chosen
                // in onStartCommand.
                AppUtils.installApp(new File(downInfo.getSavePath()));
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete");
                stopSelf();
            }

            @Override
            public void updateProgress(long readLength, long countLength) {
                Log.i(TAG, "updateProgress");
                // Multiplies before dividing so integer math keeps the percent, e.g. 512 of 2048
                // gives 51200 / 2048 = 25; a countLength of 0 throws ArithmeticException.
                int progress = (int) (readLength * 100 / countLength);
                if (progress != oldProgress) {
                    UpdateDialog.updatePro(progress);
                }
                oldProgress = progress;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(DownloadService.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                UpdateDialog.reSet();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
