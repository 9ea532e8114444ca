// Stand-in for the xmagic engine SDK's XmagicEngine (native "light" renderer, ARM-only, not served). A renderer is not
// rebuilt: this plain engine keeps the effects it is given and passes frames through unchanged.
package com.tencent.xmagic.implement;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.tencent.xmagic.XmagicApi;
import com.tencent.xmagic.bean.TEImageOrientation;
import com.tencent.xmagic.listener.AddBundleToLightAssetsListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class XmagicEngine {
    private final String resPath;
    private final Map<String, String> effects = new LinkedHashMap<>();
    private final Map<String, Boolean> features = new LinkedHashMap<>();
    private boolean audioMute;
    private boolean paused;

    public XmagicEngine(Context context, String resPath, XmagicApi.OnXmagicPropertyErrorListener listener) {
        this.resPath = resPath;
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

    /** Keeps the effect under its name ("lut", "motion", ... or a beauty key); index is its strength. */
    public boolean setEffect(String path, int index, String name, Map<String, String> extraInfo) {
        if (path == null) {
            return false;
        }
        effects.put(path, index + (name == null ? "" : ":" + name));
        return true;
    }

    public void setXmagicStreamType(int inputType) {
    }

    public void setFeatureEnableDisable(String name, boolean enable) {
        features.put(name, enable);
    }

    public void setAudioMute(boolean audioMute) {
        this.audioMute = audioMute;
    }

    public void onResume() {
        paused = false;
    }

    public void onDestroy() {
        effects.clear();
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
