/*
 * Service that holds back a launch intent until the SDK is connected. onCreate registers a
 * ConnectStateBroadcast on the local broadcast bus for SDKCoreHelper.ACTION_SDK_CONNECT, and
 * onDestroy unregisters it. onStartCommand starts the forwarded intent right away when the app is
 * not active or the SDK is already usable; otherwise it initialises the SDK and parks the intent
 * in the receiver. When a successful connect broadcast arrives, the receiver reads the RLChannel
 * from the parked intent, enters that conference through LiveService and drops the intent.
 */
package com.yuntongxun.plugin.conference.threeTee.view.activity;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.model.RLChannel;

public class RetryLoginService extends Service {

    ConnectStateBroadcast connectStateReceiver = null ;

    String TAG = "RetryLoginService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LogUtil.d(TAG,"RetryLoginService [onCreate]");
        IntentFilter connectFilter = new IntentFilter(SDKCoreHelper.ACTION_SDK_CONNECT);
        connectStateReceiver = new ConnectStateBroadcast();
        LocalBroadcastManager.getInstance(this).registerReceiver(connectStateReceiver , connectFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY restart can deliver a null intent, hence the null check; a missing or
        // non-Intent extra leaves nothing to forward in either branch.
        Parcelable otherParcer = intent != null ? intent.getParcelableExtra("intent") : null;
        // The reconnect path runs only when the app is active and the SDK is uninitialised or
        // disconnected; an inactive app goes straight to the direct start below.
        if(AppMgr.isActive()&&(!ECDevice.isInitialized() || !SDKCoreHelper.isConnected())){
            SDKCoreHelper.init(getApplicationContext());
            LogUtil.d(TAG,"hasOhterIntent " +otherParcer );
            if(otherParcer instanceof Intent){
                connectStateReceiver.setNewIntent((Intent) otherParcer);
            }
        }else{
            if(otherParcer instanceof Intent){
                startActivity((Intent) otherParcer);
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(connectStateReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static class ConnectStateBroadcast extends BroadcastReceiver{

        String TAG = "RetryLoginService.ConnectStateBroadcast";

        /**
         * Holds the pending intent until a successful connect; a later setNewIntent replaces it,
         * so only the most recent one is acted on.
         */
        Intent newIntent = null;
        @Override
        public void onReceive(Context context, Intent intent) {

            LogUtil.d(TAG,"[onReceive] newIntent is " + newIntent);

            int errorCode = intent.getIntExtra("error", -1);

            LogUtil.d(TAG,"SDKCoreHelper.isConnected() is %b," +
                            "errorCode is %d"
                    , SDKCoreHelper.isConnected() , errorCode);
            // Proceeds only when connected and the error extra is 200; a broadcast without the
            // extra reads -1 and does nothing.
            if(!SDKCoreHelper.isConnected() || errorCode != 200){
            }else{
                if(newIntent!=null){
                    // The class loader that knows RLChannel must be set before the custom
                    // Parcelable extra can be unpacked.
                    newIntent.setExtrasClassLoader(RLChannel.class.getClassLoader());
                    Parcelable channelPar = newIntent.getParcelableExtra("confrunningactivity_conf_channel");
                    if(channelPar instanceof RLChannel) {
                        LiveService.getInstance().enterRXConf(((RLChannel) channelPar).getPassword(), context, (RLChannel) channelPar, new LiveService.OnLiveListener() {
                            @Override
                            public void onLiveEvent(int event, String obj) {

                            }
                        });
                    }
                    LogUtil.d(TAG,"[onReceive] open new activity "+newIntent);
                    // Cleared so that a repeated connect broadcast does not enter the same
                    // conference a second time.
                    newIntent = null;
                }
            }
        }

        public void setNewIntent(Intent intent){
            LogUtil.d(TAG,"[setNewIntent] otherIntent is "+ intent);
            newIntent = intent;
        }
    }
}
