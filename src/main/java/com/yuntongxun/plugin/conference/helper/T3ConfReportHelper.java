/*
 * Singleton that runs a periodic report task for a conference. Once started, a single-thread
 * scheduled executor posts a message every 3 seconds. The Handler receives it and, only when an
 * AVDConfAdapter has been set through setLayout, calls printSubVideoAndScreen. The SSRC constants
 * split a stream id into a base part and a stream-type field.
 */
package com.yuntongxun.plugin.conference.helper;

import android.os.Handler;
import android.os.Message;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.conference.threeTee.view.adapter.AVDConfAdapter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class T3ConfReportHelper {
    private static final String TAG = "T3ConfReportHelper";

    /**
     * Non-null exactly while reporting runs; start and stop use it as the running flag.
     */
    private ScheduledExecutorService mScheduledExecutorService = null;

    private AVDConfAdapter adapter;

    public void setLayout(AVDConfAdapter adapter) {
        this.adapter = adapter;
    }

    private static T3ConfReportHelper sInstance = null;

    /**
     * Clears the low 7 bits. The stream type sits in bits 4 and 5 of that low part: for a low byte
     * of 0x91, ssrc & SSRC_STREAM_TYPE_MASK gives 0x10, which is STREAM_TYPE_VIDEO.
     */
    public static final int SSRC_BASE_MASK = 0xFFFFFF80;
    public static final int SSRC_STREAM_TYPE_MASK = 0b00110000;
    public static final int STREAM_TYPE_AUDIO = 0b00000000;
    public static final int STREAM_TYPE_VIDEO = 0b00010000;
    public static final int STREAM_TYPE_SHARE = 0b00100000;
    public static final int STREAM_TYPE_OTHER = 0b00110000;

    /**
     * Created with the no-argument constructor, so messages from the executor thread are handled
     * on the looper of the thread that first calls getInstance.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (adapter == null)
                return;
            printSubVideoAndScreen();
        }
    };

    private void printSubVideoAndScreen(){

    }


    private T3ConfReportHelper() {
    }

    /**
     * Creates the single instance on the first call; later calls return the same object.
     */
    public static T3ConfReportHelper getInstance() {
        if (sInstance == null) {
            synchronized (T3ConfReportHelper.class) {
                if (sInstance == null) {
                    sInstance = new T3ConfReportHelper();
                }
            }
        }

        return sInstance;
    }

    /**
     * Repeated starts are logged and ignored until stopReportReadTask runs. The first tick comes 2
     * s after start, then every 3 s; the executor thread only posts a message, and the work runs
     * on the handler's thread.
     */
    public void startReportReadTask() {
        if (mScheduledExecutorService != null) {
            LogUtil.e(TAG,"startReportRead has started");
            return;
        }

        mScheduledExecutorService = Executors.newScheduledThreadPool(1);

        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        }, 2, 3, TimeUnit.SECONDS);
    }

    /**
     * shutdownNow stops further ticks, but a message already posted may still be handled. Clearing
     * the field allows a later start.
     */
    public void stopReportReadTask() {
        if (mScheduledExecutorService == null)
            return;
        mScheduledExecutorService.shutdownNow();
        mScheduledExecutorService = null;
    }
}
