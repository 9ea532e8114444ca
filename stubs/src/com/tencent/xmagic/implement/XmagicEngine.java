// Stand-in for the xmagic engine SDK's XmagicEngine (native "light" renderer, ARM-only, not served). A renderer is not
// rebuilt: this plain engine accepts the effects it is given and passes frames through unchanged.
package com.tencent.xmagic.implement;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.tencent.xmagic.XmagicApi;
import com.tencent.xmagic.bean.TEImageOrientation;
import com.tencent.xmagic.listener.AddBundleToLightAssetsListener;

import java.util.Map;

public class XmagicEngine {
    public XmagicEngine(Context context, String resPath, XmagicApi.OnXmagicPropertyErrorListener listener) {
    }

    public boolean isDeviceSupport(String type) {
        return true;
    }

    public boolean isSupportBeauty() {
        return true;
    }

    public void setDowngradePerformance() {
    }

    public Bitmap process(Bitmap bitmap, boolean contrastEnabled) {
        return bitmap;
    }

    public int process(int data, int width, int height) {
        return data;
    }

    /** path names the effect ("lut", "motion", ... or a beauty key); index is its strength. */
    public boolean setEffect(String path, int index, String name, Map<String, String> extraInfo) {
        return path != null;
    }

    public void setXmagicStreamType(int inputType) {
    }

    public void setFeatureEnableDisable(String name, boolean enable) {
    }

    public void setAudioMute(boolean audioMute) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void enablePerfReport(boolean enable) {
    }

    public void savePerfReport() {
    }

    public void enableEnhancedMode() {
    }

    public void setTipsListener(XmagicApi.XmagicTipsListener listener) {
    }

    public void setAIDataListener(XmagicApi.XmagicAIDataListener listener) {
    }

    public void exportCurrentTexture(XmagicApi.ExportTextureCallback callback) {
        if (callback != null) {
            callback.onCallback(null);
        }
    }

    public void setBundleToLightEngine(Map<String, String> bundlePathMap, String bundleType, AddBundleToLightAssetsListener listener) {
    }

    public void setImageOrientation(TEImageOrientation orientation) {
    }

    public void sensorChanged(SensorEvent event, Sensor sensor) {
    }
}
