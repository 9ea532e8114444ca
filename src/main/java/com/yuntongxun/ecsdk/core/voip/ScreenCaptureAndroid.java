/*
 * Starts screen sharing through the VideoCaptureStub that YuntxPushCore supplies, and passes frame
 * bytes to a native method. CaptureScreen creates a helper instance and fetches the stub on first
 * use, registers the helper with the stub, and then asks the stub to begin capture. transfData
 * sends each byte array to ProvideScreeData together with its length. A main-thread handler can
 * draw a View into a bitmap when sent message 100.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.service.VideoCaptureStub;

/**
 * 屏幕抓取类
 *
 */
public class ScreenCaptureAndroid {
    private static final String TAG = ECLogger.getLogger(ScreenCaptureAndroid.class);

    /**
     * The instance registered with the stub is this separately created object, not this.
     */
    private ScreenCaptureAndroid screenCaptureAndroid;
    private VideoCaptureStub videoCaptureStub;
    /**
     * The handler is bound to the main looper, so drawing happens on the UI thread. createBitmap
     * throws IllegalArgumentException if the view's width or height is 0, so the view must already
     * be laid out.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    View object = (View) msg.obj;
                    Bitmap b = Bitmap.createBitmap(object.getWidth(), object.getHeight(), Bitmap.Config.RGB_565);
                    Canvas c = new Canvas(b);
                    object.draw(c);


                    break;

                default:
                    break;
            }
        }
    };

    ScreenCaptureAndroid() {

    }

    /**
     * 屏幕抓取接口
     */
    public void CaptureScreen() {
        ECLogger.d(TAG, "CaptureScreen");
        if (screenCaptureAndroid == null) {
            ECLogger.d(TAG, "set value for screenCaptureAndroid");
            screenCaptureAndroid = new ScreenCaptureAndroid();
        }
        // The stub is fetched and the helper registered only once per instance; later calls reuse
        // them and only begin capture again.
        if (videoCaptureStub == null) {
            videoCaptureStub = YuntxPushCore.getVideoCaptureStub();
            videoCaptureStub.setScreenCaptureImpl(screenCaptureAndroid);
            ECLogger.d(TAG, "set value for videoCaptureStub");
        }
        if (videoCaptureStub != null) {
            try {
                // A RemoteException from beginScreenCapture is caught and logged.
                videoCaptureStub.beginScreenCapture();
            } catch (RemoteException e) {
                ECLogger.d(TAG, "beginScreenCapture failed: " + e.getMessage());
            }
        }
    }

    //屏幕分辨率控制

    public int[] GetScreenRect() {
        // The size is fixed at 1080 by 1920, whatever the device's real screen.
        return new int[]{1080, 1920};
    }

    native void ProvideScreeData(Object captureObject, byte[] frame, int length,
                                 int rotation, int timeStamp);

    public void transfData(byte[] data, int type, int width, int height) {
        // The capture object is passed as null, and the length is the size of the given array.
        ProvideScreeData(null, data, data.length, width, height);
    }

}
