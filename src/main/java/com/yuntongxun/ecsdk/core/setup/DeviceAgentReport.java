/*
 * Reports device details to the server once a location fix arrives or a timeout passes.
 * startReport starts a location lookup on the UI thread along with a one-second timer. Either a
 * location callback or the fourth timer tick calls onLocationGot, which sends user agent, MAC
 * address, subscriber id, user id, truncated coordinates and a JSON payload through
 * NativeInterface.reportDeviceInfo. onReportDevice with status 200 creates the upload marker that
 * isReport checks.
 */
package com.yuntongxun.ecsdk.core.setup;

import android.content.Context;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.core.RetValueSerialNumber;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.platformtools.UserAgentUtils;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.platformtools.ECLBSManager;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceAgentReport implements ECLBSManager.OnLocationGotListener {

    protected Context mContext;
    private static final String TAG = ECLogger.getLogger(DeviceAgentReport.class);
    ECLBSManager mLBSManager;

    public DeviceAgentReport(Context context) {
        mContext = context;
    }

    /**
     * Resets the shared tick counter and cancels the timer; because timer is left null, a later
     * startReport on this instance starts the location lookup without the timeout.
     */
    public void destroy() {
        count = 0;
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mLBSManager != null) {
            mLBSManager.removeListener();
        }
        mLBSManager = null;
    }

    public boolean isReport() {
        boolean uploaded = AndroidDeviceIdFactory.isDeviceUpload();
        if (uploaded) {
            ECLogger.v(TAG, "device info has upload");
        }
        return uploaded;
    }


    @Override
    public void onLocationGot(float latitude, float longitude, int accuracy,
                              int source, String cityName, String cityCode, boolean success) {
           // -1000 is the sentinel the timeout passes; only a real, successful fix detaches the
           // listener, while a report is sent in either case.
           if(latitude != -1000 && longitude != - 1000 && success) {
               mLBSManager.removeListener();
           }
           ECLogger.d(TAG, "onLocationGot callback start reportdeviceinfo");
           reportUserAgent(latitude, longitude, accuracy, source, success);
    }
    /*
    * 上报回调
    * */
    public void onReportDevice(int ret) {
        if (ret == 200) {
            AndroidDeviceIdFactory.markDeviceUpload();
        } else {
            ECLogger.e(TAG, "report error %d ", ret);
        }
    }

    public void startReport() {

        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {


                if (mLBSManager == null){
                    mLBSManager = new ECLBSManager(mContext, DeviceAgentReport.this);
                }
                mLBSManager.start();
                // Ticks run every 1000 ms from time zero, so count reaches 4000 on the fourth
                // tick, about three seconds after start. The tick then reports a failed location
                // with -1000 coordinates and tears the instance down.
                if (timer != null)
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        count += 1000;
                        if (count >= 4000) {
                            DeviceAgentReport.this.onLocationGot(-1000, -1000, -1000, 0, "", "", false);
                            DeviceAgentReport.this.destroy();
                        }
                    }
                }, 0, 1000);
            }
        });

    }

    protected void reportUserAgent(float latitude, float longitude, int accuracy, int source, boolean success) {
        String userAgentString = ECSDKUtils.nullAsNil(UserAgentUtils.getUser_Agent(mContext));
        String macAddress = ECSDKUtils.nullAsNil(UserAgentUtils.getMacAddress(mContext));
        String subscriberId = ECSDKUtils.nullAsNil(UserAgentUtils.getSubscriberId(mContext));
        String userId = ECSDKUtils.nullAsNil(UserAgent.getUserid());

        JSONObject object = new JSONObject();
        if (!TextUtils.isEmpty(UserAgent.getComId())) {
            try {
                // comId is sent as a number, so "1024" becomes 1024 in the JSON.
                object.put("comId", Integer.valueOf(UserAgent.getComId()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ECLogger.d(TAG ,"latitude : "+ latitude + " , longitude : " + longitude + " ,accuracy: "+ accuracy + " ,source: " + source + " , result: " + success + " ,json: " + object.toString());
        // Coordinates are cast to int, dropping the fraction, so 39.91 becomes 39 and -1000 stays
        // -1000. The native return value is only logged on failure; the upload is marked later, in
        // onReportDevice.
        RetValueSerialNumber ret = RetValueSerialNumber.from(
                NativeInterface.reportDeviceInfo(UserAgent.getCompanyId(), UserAgent.getCompanyPwd(),
                        userAgentString, macAddress, subscriberId, userId, (int)latitude, (int)longitude, object.toString())
        );
        if (!ret.isRetTrue()) {
            ECLogger.e(TAG, "report error %d ", ret.getRetvalue());
            return;
        }
    }
    Timer timer = new Timer();
    /**
     * Static, so every instance shares one counter.
     */
    public static int count = 0;
}
