/*
 * Sits between the chat library and one outside listener and passes each received callback on to
 * it unchanged. Incoming messages also go through a LiveService interception check, whose result
 * is logged. The listener set by setOnChatReceiveListener is the only state, and each setter call
 * replaces it. When no listener is set, every callback logs an error and returns, and
 * onGetOfflineMessage answers 0.
 */
package com.yuntongxun.plugin.live;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.core.LiveService;

import java.util.List;

public class InnerDispatcher implements OnChatReceiveListener {
    private static final String TAG = "InnerDispatcher";

    /**
     * The only receiver of forwarded callbacks; it stays null until set, and setting it to null
     * stops all forwarding.
     */
    private OnChatReceiveListener outMessageListener;

    /**
     * Replaces any earlier listener, so only the most recent one receives callbacks.
     */
    public void setOnChatReceiveListener(OnChatReceiveListener onChatReceiveListener) {
        outMessageListener = onChatReceiveListener;
    }

    @Override
    public void OnReceivedMessage(ECMessage msg) {
        if (LiveService.getInstance().onInterceptArrivedMsg(msg)) {
            LogUtil.e(TAG, "onInterceptArrivedMsg true");
        }
        LogUtil.v(TAG, "No need to intercept, direct forwarding.");
        if (outMessageListener == null) {
            LogUtil.e(TAG, "The external receiver does not exist.");
            return;
        }
        outMessageListener.OnReceivedMessage(msg);
    }

    /**
     * Each forwarding method below repeats the same null check before passing its arguments
     * straight through.
     */
    @Override
    public void onReceiveMessageNotify(ECMessageNotify ecMessageNotify) {
        if (outMessageListener == null) {
            LogUtil.e(TAG, "The external receiver does not exist.");
            return;
        }
        outMessageListener.onReceiveMessageNotify(ecMessageNotify);
    }

    @Override
    public void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage ecGroupNoticeMessage) {
        if (outMessageListener == null) {
            LogUtil.e(TAG, "The external receiver does not exist.");
            return;
        }
        outMessageListener.OnReceiveGroupNoticeMessage(ecGroupNoticeMessage);
    }

    @Override
    public void onOfflineMessageCount(int i) {
        if (outMessageListener == null) {
            LogUtil.e(TAG, "The external receiver does not exist.");
            return;
        }
        outMessageListener.onOfflineMessageCount(i);
    }

    /**
     * With no listener, the offline message count falls back to 0.
     */
    @Override
    public int onGetOfflineMessage() {
        if (outMessageListener == null) {
            LogUtil.e(TAG, "The external receiver does not exist.");
            return 0;
        }
        return outMessageListener.onGetOfflineMessage();
    }

    @Override
    public void onReceiveOfflineMessage(List<ECMessage> list) {
        if (outMessageListener == null) {
            LogUtil.e(TAG, "The external receiver does not exist.");
            return;
        }
        outMessageListener.onReceiveOfflineMessage(list);
    }

    @Override
    public void onReceiveOfflineMessageCompletion() {
        if (outMessageListener == null) {
            LogUtil.e(TAG, "The external receiver does not exist.");
            return;
        }
        outMessageListener.onReceiveOfflineMessageCompletion();
    }

    @Override
    public void onServicePersonVersion(int i) {
        if (outMessageListener == null) {
            LogUtil.e(TAG, "The external receiver does not exist.");
            return;
        }
        outMessageListener.onServicePersonVersion(i);
    }

    @Override
    public void onReceiveDeskMessage(ECMessage ecMessage) {
        if (outMessageListener == null) {
            LogUtil.e(TAG, "The external receiver does not exist.");
            return;
        }
        outMessageListener.onReceiveDeskMessage(ecMessage);
    }

    @Override
    public void onSoftVersion(String s, int i) {
        if (outMessageListener == null) {
            LogUtil.e(TAG, "The external receiver does not exist.");
            return;
        }
        outMessageListener.onSoftVersion(s, i);
    }
}
