/*
 * Reads the phone's current call state each time a broadcast arrives and logs it. When the phone
 * is ringing, it also sends an app broadcast with a fixed action, so other code can react to an
 * incoming call. Any exception is printed and swallowed.
 */
package com.yuntongxun.plugin.conference.receiver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.LogUtil;

public class PhoneStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Service.TELEPHONY_SERVICE);
            // The state is read from TelephonyManager rather than from the intent's extras, so it
            // is the state at the moment the broadcast is handled.
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_IDLE:
                    LogUtil.d("ECDemo.DemoUtils", "CALL_STATE_IDLE");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogUtil.d("ECDemo.DemoUtils", "CALL_STATE_OFFHOOK");

                    break;
                case TelephonyManager.CALL_STATE_RINGING: // 响铃，来电时发送CASIntent.ACTION_COMMON_DIAL_CALL广播
                    RongXinApplicationContext.sendBroadcast("com.yuntongxun.laidian.intent.CASIntent.ACTION_COMMON_DIAL_CALL");
                    LogUtil.d("ECDemo.DemoUtils", "CALL_STATE_RINGING");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Catching here keeps a failure, for example from getting the telephony service, from
            // leaving onReceive.
            e.printStackTrace();
        }

    }
}
