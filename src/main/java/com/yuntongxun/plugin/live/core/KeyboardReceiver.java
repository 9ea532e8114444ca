/*
 * Broadcast receiver whose only action is logging each received context and intent at error level.
 */
package com.yuntongxun.plugin.live.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

public class KeyboardReceiver extends BroadcastReceiver {

    private static final String TAG = LogUtil.getLogUtilsTag(KeyboardReceiver.class);

    /**
     * The public no-argument constructor lets the system instantiate the receiver.
     */
    public KeyboardReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e(TAG,"onReceive context:"+context+",intent:"+intent);
    }
}
