package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.conference.ECConferenceNotification;
import com.yuntongxun.ecsdk.core.IListener;

/** Receives the conference pushes, on the UI thread. */
public interface OnConferenceListener extends IListener {
    void onReceivedConferenceNotification(ECConferenceNotification notification);

    default void onReceiveSharePosition(String xml) {
    }

    default void onHandleThreeNotification(String who, int type, int action) {
    }

    /** A raw conference event the SDK doesn't parse. */
    default void onReceiveEvent(String event) {
    }
}
