/*
 * Reacts to ringer-mode change broadcasts by reading the current mode from AudioManager and
 * adjusting SoundPoolUtil. Silent releases it, vibrate starts vibration, and normal starts sound
 * with vibration. Any other action or mode is ignored.
 */
package com.yuntongxun.plugin.conference.conf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * 响铃模式广播接收
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = "MyBroadcastReceiver";
    private static MyBroadcastReceiver myBroadcastRecriver;

    /**
     * 单例加载广播对象
     */
    public static synchronized MyBroadcastReceiver getInstance() {
        // Created lazily under the class lock, so one shared receiver can be registered and later
        // unregistered with the same object.
        if (null == myBroadcastRecriver) {
            myBroadcastRecriver = new MyBroadcastReceiver();
        }
        return myBroadcastRecriver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.media.RINGER_MODE_CHANGED")) {
            //保存当前的用户选择的铃声模式
            AudioManager audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The mode is read fresh from the system rather than from the intent extras, so the
            // current setting is what drives the switch.
            int currentRingerModeInt = audioMgr.getRingerMode();
            switch (currentRingerModeInt) {
                case AudioManager.RINGER_MODE_SILENT:
                    //静音模式
                    SoundPoolUtil.getInstance().release();
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    //振动模式
                    SoundPoolUtil.getInstance().startVibrator();
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    //普通模式
                    SoundPoolUtil.getInstance().startVideoAndVibrator();
                    break;
            }
        }
    }
}
