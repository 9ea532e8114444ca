/*
 * Receives gzip-compressed screen frames, decompresses them and passes them to a native method
 * along with a capture object and a native context value. GetScreenRect reports a fixed 240 by 320
 * size, and CaptureScreen has an empty body. The Handler draws a View into an RGB_565 bitmap on
 * the main thread when it receives message 100.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.yuntongxun.ecsdk.core.VoipUtils;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.service.VideoCaptureStub;

/**
 * 屏幕抓取类
 *
 */
public class ScreenCaptureAndroid111 {
    /**
     * The tag is built from ScreenCaptureAndroid, so logs from this class share that class's tag.
     */
    private static final String TAG = ECLogger.getLogger(ScreenCaptureAndroid.class);

    private ScreenCaptureAndroid111 screenCaptureAndroid;
    private VideoCaptureStub videoCaptureStub;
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

    /**
     * Starts at 0 and is sent to native code with every frame. CaptureScreen's parameter of the
     * same name shadows it, so calling CaptureScreen leaves this field unchanged.
     */
    long captureContext = 0;

    /**
     * 屏幕抓取接口
     *
     * @param captureObject 屏幕捕获对象
     * @param captureContext native的对象
     */
    public void CaptureScreen(Object captureObject, long captureContext) {
    }

    //屏幕分辨率控制

    public int[] GetScreenRect(Object captureObject) {
        // Returns 240 by 320 and ignores the captureObject argument.
        return new int[]{240, 320};
    }

    /**
     * 抛出屏幕数据
     *
     * @param captureObject 屏幕捕获时传入的对象
     * @param frame         数据
     * @param length        数据长度
     * @param width         长度，一般是240X320
     * @param height        高度
     * @param captureContext  native对象
     */
    native void ProvideScreeData(Object captureObject, byte[] frame, int length,
                                 int width, int height, long captureContext);

    private Object object;

    public void transfData(byte[] data, int type, int width, int height) {
        // The frame is decompressed before its length is read, so the length logged and passed to
        // native code is the decompressed size.
        data = VoipUtils.unGZip(data);
        ECLogger.d(TAG, "transfData" + "---" + data.length);
        ProvideScreeData(object, data, data.length, width, height, captureContext);
    }

}
