/*
 * Measures download throughput for an ExoPlayer data source and runs a callback when it stays too
 * low. The transfer callbacks reset the start time, each chunk of bytes is added to a running
 * total, and once more than 20 seconds have passed the total is logged, checked against a floor,
 * then cleared.
 */
package com.yuntongxun.plugin.live.common;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

public class BandWidthListener implements TransferListener {

    long lastTime = 0;
    long memorytotal = 0;
    long _SSS = 1000;
    long flag_duration_ss = 20;
    long flag_duration_SSS = flag_duration_ss * _SSS;
    long _KB = 1024;
    long minKB = flag_duration_ss * 4 * _KB;

    String tag = BandWidthListener.class.getSimpleName();

    public BandWidthListener(Runnable runnable){
        changeTaskRunnable = runnable;
    }

    Runnable changeTaskRunnable;

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {

        lastTime = time();
    }

    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {

        lastTime = time();
    }

    @Override
    public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {

        long currentTime = time();
        long duration = currentTime - lastTime;
        memorytotal += bytesTransferred;

        // A window closes only when a chunk arrives more than 20000 ms after lastTime. The floor
        // minKB is 20 * 4 * 1024 = 81920 and is compared with a byte count, so the runnable fires
        // below about 4 KB per second. The total is never cleared between transfers.
        if (duration > flag_duration_SSS) {

            long speed = memorytotal / _KB;
            Log.d(tag, String.format("datasize:%d,duration:%s,速度:%dkb/%ds", memorytotal, duration, speed, flag_duration_ss));
            if (memorytotal < minKB){
                changeTaskRunnable.run();
            }
            memorytotal = 0;
            lastTime = currentTime;
        }
    }

    @Override
    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {

        lastTime = 0;
    }

    private long time(){

        return SystemClock.elapsedRealtime();
    }
}
