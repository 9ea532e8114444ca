/*
 * Switches the call audio between speakerphone and the earpiece or headset when Bluetooth headset,
 * wired headset or Bluetooth link broadcasts arrive. Each switch goes through setSpeakerphoneOn,
 * which changes the AudioManager and then reports the new speaker state to the listener given to
 * the constructor. For the Bluetooth headset and wired-unplug cases the choice depends on
 * ConferenceService's getheadsetStatsu() flag. When a wired headset is unplugged and that flag is
 * false, the audio route is left alone and the listener's onJustClick is called. The listener is
 * called without a null check, so it must be non-null.
 */
package com.yuntongxun.plugin.conference.receiver;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;

import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.conference.conf.ConferenceService;

public class HeadsetPlugReceiver extends BroadcastReceiver {

    private static final String TAG = "HeadsetPlugReceiver";
    private HeadsetPlugListener mHeadsetPlugListener;
    public HeadsetPlugReceiver(HeadsetPlugListener headsetPlugListener){
        mHeadsetPlugListener = headsetPlugListener;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The AudioManager comes from the application context rather than the broadcast's context,
        // so the same service is used whichever component registered the receiver.
        AudioManager audioManager = (AudioManager) RongXinApplicationContext.getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // Only on API 14 and up; on older releases a Bluetooth headset change does nothing. A
            // true headset flag turns the speaker off, and false turns it on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				if(ConferenceService.getInstance().getheadsetStatsu()){
                    setSpeakerphoneOn(audioManager,false);
                }else {
                    setSpeakerphoneOn(audioManager, true);
                }
            }
        } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // Android's headset plug broadcast sets state to 0 for unplugged and 1 for plugged.
            // The -1 default matches neither branch, so an unexpected value is ignored.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", -1) == 0) {
                    if(ConferenceService.getInstance().getheadsetStatsu()){
                        setSpeakerphoneOn(audioManager,false);
                    }else {
                        mHeadsetPlugListener.onJustClick();
                    }
                } else if (intent.getIntExtra("state", -1) == 1) {
                    setSpeakerphoneOn(audioManager,false);
                }
            }
        } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
            // 蓝牙连接时不做处理
        } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            // Losing a Bluetooth link always forces the speaker on.
            setSpeakerphoneOn(audioManager,true);
        }
    }

    /**
     * When audioManager is null, the speaker is not changed and the listener is not told.
     */
    private void setSpeakerphoneOn(AudioManager audioManager , boolean bool){
        if(audioManager != null){
            audioManager.setSpeakerphoneOn(bool);
            mHeadsetPlugListener.onHeadsetPlug(bool);
        }
    }

    /**
     * onHeadsetPlug gets the speaker state just applied, where true means the speaker is on.
     */
    public interface HeadsetPlugListener{
        public void onHeadsetPlug(boolean bool);

        public void onJustClick();
    }
}
