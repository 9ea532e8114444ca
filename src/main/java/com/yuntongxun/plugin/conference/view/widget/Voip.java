/*
 * Holds a process-wide singleton that lazily creates and caches one voice and one group-meeting
 * small-window manager. It also has static helpers that check connectivity and show dialogs before
 * a call. startCallAction checks for a connection first and, if there is none, shows a dialog and
 * stops. Otherwise it builds the call Intent and, when the active network is not Wi-Fi, shows a
 * warning whose message depends on whether the call is video. Network type is read from
 * ConnectivityManager's active network info.
 */
package com.yuntongxun.plugin.conference.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.live.R;

/**
 * 悬浮球
 */
public class Voip {
    /**
     * Created eagerly, so the null check in getVoipMgr only matters if this field is later set to
     * null.
     */
    private static Voip ourInstance = new Voip();

    public static Voip getVoipMgr() {
        if (null == ourInstance) {
            ourInstance = new Voip();
        }
        return ourInstance;
    }

    VoipVoiceMiniManager mVoipVoiceMiniManager;
    VoipGroupMeetMiniManager mVoipGroupMeetMiniManager;
    /**
     * Both manager getters create their manager on first use and then return the cached instance
     * from the singleton.
     */
    public static VoipVoiceMiniManager getMiniWindow() {
        if(ourInstance == null) {
            getVoipMgr();
        }
        if(getVoipMgr().mVoipVoiceMiniManager == null) {
            getVoipMgr().mVoipVoiceMiniManager = new VoipVoiceMiniManager();
        }
        return getVoipMgr().mVoipVoiceMiniManager;
    }

    public static VoipGroupMeetMiniManager getGroupMeetGroupMeetMiniWindow() {
        if(ourInstance == null) {
            getVoipMgr();
        }
        if(getVoipMgr().mVoipGroupMeetMiniManager == null) {
            getVoipMgr().mVoipGroupMeetMiniManager = new VoipGroupMeetMiniManager();
        }
        return getVoipMgr().mVoipGroupMeetMiniManager;
    }

    /**
     * The null check runs on the calling thread, while the dismiss and the clearing run later on
     * the UI thread. Clearing the field makes the next getMiniWindow build a fresh manager.
     */
    public void onCallRelease(){
        if(null == mVoipVoiceMiniManager) {
            return;
        }
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                mVoipVoiceMiniManager.dismiss();
                mVoipVoiceMiniManager = null;
            }
        });
    }

    private Voip() {

    }

    public static final String ACTION_CALL = "com.yuntongxun.rongxin.intent.ACTION_VOICE_CALL";
    static final String EXTRA_CALL_NUMBER="com.yuntongxun.rongxin.CALL_NUMBER";
    static final String EXTRA_USERNAME="com.yuntongxun.rongxin.CALL_USERNAME";
    static final String EXTRA_PHONE_NUMBER="com.yuntongxun.rongxin.CALL_PHONE_NUMBER";
    static final String EXTRA_CALL_BACK="com.yuntongxun.rongxin.CALL_BACK";
    static final String EXTRA_CALL_SOURCE="com.yuntongxun.rongxin.CALL_SOURCE";
    static final String EXTRA_OUT_CALL="com.yuntongxun.rongxin.CALL_OUT";

    /**
     * Returns early after the no-network dialog, so no Intent is built when the device is offline.
     */
    public static void startCallAction(Context context, ECVoIPCallManager.CallType callType, String username,
                                       String number, String callSource, String phoneNumber,
                                       boolean isCallBack){
        if(!isConnected(context)) {
            showNetworkUnavailable(context);
            return;
        }
        //构建呼叫参数
        Intent intent = buildCallIntent(callType, username, number, callSource, phoneNumber, isCallBack);
        if(!isWifi(context)){
            showVoIPWifiWarnning(context, intent, callType == ECVoIPCallManager.CallType.VIDEO);
        }
    }

    /**
     * The phone number extra is added only when isNullOrNil returns false. Every other extra is
     * always put, even when its value is null, and the outgoing-call flag is always true.
     */
    private static Intent buildCallIntent(ECVoIPCallManager.CallType callType, String username,
                             String number, String callSource,String phoneNumber,
                                          boolean isCallBack) {
        Intent intent = new Intent();
        // This key is a plain literal, unlike the EXTRA_ constants above.
        intent.putExtra("com.ccp.phone.call_type", callType);
        intent.putExtra(EXTRA_USERNAME, username);
        if(!BackwardSupportUtil.isNullOrNil(phoneNumber)) {
            intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber);
        }
        intent.putExtra(EXTRA_CALL_SOURCE, callSource);
        intent.putExtra(EXTRA_CALL_NUMBER, number);
        intent.putExtra(EXTRA_OUT_CALL, true);
        intent.putExtra(EXTRA_CALL_BACK, isCallBack);
        return intent;
    }

    /**
     * The video and voice cases pick different message strings. The positive button only dismisses
     * the dialog, and the negative button passes a null listener.
     */
    private static void showVoIPWifiWarnning(final Context context, final Intent intent, boolean isVideo) {
        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(context);
        builder.setTitle(R.string.app_tip);
        builder.setMessage(isVideo ? R.string.phone_not_wifi_warnning_message : R.string.phone_not_wifi_voice_warnning_message);
        builder.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.app_cancel, null);
        builder.create().show();
    }

    public static void showNetworkUnavailable(Context context){
        RXAlertDialog.Builder builder = new RXAlertDialog.Builder(context);
        builder.setTitle(R.string.app_tip);
        builder.setMessage(R.string.phone_load_failed_network);
        builder.setPositiveButton(R.string.app_ok,null);
        builder.create().show();
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network. The resulting
     * NullPointerException, like any other exception here, is caught and turned into false.
     */
    public static boolean isConnected(final Context context) {
        try {
            return getNetworkInfo(context).isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static NetworkInfo getNetworkInfo(Context context) {
        return getConnectivityManager(context).getActiveNetworkInfo();
    }

    /**
     * A null context, a missing service or no active network all give false.
     */
    public static boolean isWifi(Context context) {
        boolean wifi;
        if ((context != null) && (context.getSystemService(Context.CONNECTIVITY_SERVICE) != null)) {
            NetworkInfo networkInfo = getNetworkInfo(context);
            if (networkInfo != null) {
                wifi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            } else {
                wifi = false;
            }
        } else {
            wifi = false;
        }
        return wifi;
    }
}
