/*
 * Passes video frames on to a list of sinks tied to one account. onFrame drops frames until
 * setAccount supplies a non-empty account, then gives each frame to every registered sink in the
 * order they were added. dispose clears both the account and the sinks, so frames are dropped
 * again until setAccount is called. Every method locks the instance, so adding or removing sinks
 * never interleaves with delivery.
 */
package com.yuntongxun.ecsdk.core.media;

import com.yuntongxun.ecsdk.V3Media;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public class ProxyVideoSink implements VideoSink {

    private static final String TAG = ECLogger.getLogger(ProxyVideoSink.class);
    /**
     * addSink refuses duplicates, so each sink gets each frame once.
     */
    private List<VideoSink> mSink = new ArrayList<>();

    private String account;

    ProxyVideoSink(V3Media.OnFrameListener listener) {
        ECLogger.d(TAG, "INSTANCE %s ", toString());
    }

    @Override
    public synchronized void onFrame(VideoFrame frame) {
        if(ECSDKUtils.isNullOrNil(this.account)) {
            ECLogger.e(TAG, "notifyFrame fail ,  account %s INSTANCE %s.", this.account , toString() );
            return;
        }

        notifyFrame(frame);

        // Frames for the self-render account skip the per-frame debug log.
        if(!"com.yuntongxun.render.self".equals(account)) {
            ECLogger.d(TAG, "frame in proxy %s  , sink %d.", account, mSink == null ? 0 : mSink.size());
        }
    }


    synchronized void addSink(VideoSink sink) {
        if(sink == null) {
            return;
        }
        if(mSink != null && !mSink.contains(sink)) {
            mSink.add(sink);
        }
        ECLogger.e(TAG, "addSink[%s] .", account);
    }

    synchronized void removeSink(VideoSink sink) {
        if(sink == null) {
            return;
        }
        if(mSink != null) {
            mSink.remove(sink);
        }
        ECLogger.e(TAG, "removeSink[%s] .",  account);
    }

    public synchronized void dispose() {
        ECLogger.e(TAG, "dispose ,  account %s .", account);
        account = null;
        if(mSink != null) {
            mSink.clear();
        }
    }

    public synchronized void setAccount(String account) {
        ECLogger.d(TAG, "setAccount %s .", account);
        this.account = account;
    }


    /**
     * Sinks run on the caller's thread while the lock is held, so a slow sink delays later frames
     * and any addSink or removeSink.
     */
    private synchronized void notifyFrame(VideoFrame frame) {
        if(mSink == null || mSink.isEmpty()) {
            if(!"com.yuntongxun.render.self".equals(account)) {
                ECLogger.e(TAG, "notifyFrame[%s] fail , sink nil.", account);
            }
            return;
        }

        for (VideoSink video: mSink) {
            video.onFrame(frame);
        }
    }
}
