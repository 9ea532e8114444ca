package com.tencent.magic.demo;

import android.util.Log;

import com.tencent.magic.demo.module.XmagicResParser;
import com.tencent.xmagic.XmagicConstant;
import com.tencent.xmagic.XmagicProperty;
import com.tencent.xmagic.telicense.TELicenseCheck;
import com.tencent.xmagic.XmagicApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The beauty module as the conference and live screens use it: checks the licence, creates the engine, turns panel
 * properties into engine effects and runs camera frames through the engine while beauty is on.
 */
public class TEBeautyImpl {
    private static final String TAG = "TEBeautyImpl";

    /** The app's licence address and key for the engine: none is held here, so the check refuses. */
    private static final String LICENSE_URL = "";
    private static final String LICENSE_KEY = "";

    /** Last licence answer, -2 until a check ran. */
    private static int authCode = -2;
    private static String authMsg;

    /** The effects now set, by beauty key, or by category for the other kinds (e.g. "SEGMENTATION"). */
    private static final Map<String, XmagicProperty<?>> currentMaps = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The last face-shape choice, restored by the basic beauty panel. */
    private static XmagicProperty<?> lastBeauty;

    private XmagicApi xmagicApi;
    private boolean isOpenMagic;

    public interface OnInitApiListener {
        /** Called with the engine, or with null when it could not be created (licence refused). */
        void onInitResult(XmagicApi xmagicApi);
    }

    public interface OnAuthListener {
        /** errorCode 0 means the licence is valid. */
        void onAuthResult(int errorCode, String msg);
    }

    /**
     * Asks the licence check; forceCheck asks again even when an answer is already known.
     */
    public static void checkAuth(OnAuthListener listener, boolean forceCheck) {
        if (!forceCheck && authCode != -2) {
            listener.onAuthResult(authCode, authMsg);
            return;
        }
        TELicenseCheck.getInstance().setTELicense(TEApp.sApplicationContext, LICENSE_URL, LICENSE_KEY, (errorCode, msg) -> {
            authCode = errorCode;
            authMsg = msg;
            if (errorCode != 0) {
                Log.e(TAG, "licence check failed: " + errorCode + " " + msg);
            }
            listener.onAuthResult(errorCode, msg);
        });
    }

    /**
     * Creates the engine once the licence is valid and sets the effects chosen so far on it.
     */
    public void init(OnInitApiListener listener) {
        checkAuth((errorCode, msg) -> {
            if (errorCode == 0 && xmagicApi == null) {
                xmagicApi = new XmagicApi(TEApp.sApplicationContext, XmagicResParser.getResPath(),
                        (errorMsg, code) -> Log.e(TAG, "property error " + code + ": " + errorMsg));
                updateProperties(new ArrayList<>(currentMaps.values()), null);
            }
            if (listener != null) {
                listener.onInitResult(xmagicApi);
            }
        }, false);
    }

    public boolean getIsOpenMagic() {
        return isOpenMagic;
    }

    public void setIsOpenMagic(boolean isOpenMagic) {
        this.isOpenMagic = isOpenMagic;
    }

    /** Returns the processed texture; without an engine the frame passes unchanged. */
    public int process(int textureId, int width, int height) {
        if (xmagicApi == null) {
            return textureId;
        }
        return xmagicApi.process(textureId, width, height);
    }

    /**
     * Records the property as the current one of its kind and sets it on the engine, if there is one.
     */
    public void updateProperty(XmagicProperty<?> property, XmagicApi.OnXmagicPropertyErrorListener errorListener) {
        if (property == null || property.category == null) {
            return;
        }
        currentMaps.put(keyOf(property), property);
        if (property.effKey != null && (property.effKey.equals("basicV7.natureFace")
                || property.effKey.equals("basicV7.godnessFace") || property.effKey.equals("basicV7.maleGodFace"))) {
            lastBeauty = property;
        }
        if (xmagicApi == null) {
            return;
        }
        int value = property.effValue instanceof XmagicProperty.XmagicPropertyValues
                ? ((XmagicProperty.XmagicPropertyValues) property.effValue).getCurrentDisplayValue() : 0;
        boolean ok;
        switch (property.category) {
            case BEAUTY:
            case BODY_BEAUTY:
                ok = xmagicApi.setEffect(property.effKey, value, property.resPath, null);
                break;
            case LUT:
                ok = xmagicApi.setEffect(XmagicConstant.EffectName.EFFECT_LUT, value, property.resPath, null);
                break;
            case MAKEUP:
                ok = xmagicApi.setEffect(XmagicConstant.EffectName.EFFECT_MAKEUP, value, property.resPath, null);
                break;
            case SEGMENTATION:
                Map<String, String> extra = null;
                if (property.effKey != null) {
                    extra = new HashMap<>();
                    extra.put("bgName", property.effKey);
                }
                ok = xmagicApi.setEffect(XmagicConstant.EffectName.EFFECT_SEGMENTATION, 0, property.resPath, extra);
                break;
            default:
                ok = xmagicApi.setEffect(XmagicConstant.EffectName.EFFECT_MOTION, 0, property.resPath, null);
                break;
        }
        if (!ok && errorListener != null) {
            errorListener.onXmagicPropertyError("effect not set: " + property.id, -1);
        }
    }

    public void updateProperties(List<XmagicProperty<?>> properties, XmagicApi.OnXmagicPropertyErrorListener errorListener) {
        if (properties == null) {
            return;
        }
        for (XmagicProperty<?> property : properties) {
            updateProperty(property, errorListener);
        }
    }

    public void onResume() {
        if (xmagicApi != null) {
            xmagicApi.onResume();
        }
    }

    public void onPause() {
        if (xmagicApi != null) {
            xmagicApi.onPause();
        }
    }

    public void onDestroy() {
        if (xmagicApi != null) {
            xmagicApi.onDestroy();
            xmagicApi = null;
        }
    }

    public static Map<String, XmagicProperty<?>> getCurrentMaps() {
        return currentMaps;
    }

    public static XmagicProperty<?> getLastBeauty() {
        return lastBeauty;
    }

    public static void setLastBeauty(XmagicProperty<?> property) {
        lastBeauty = property;
    }

    private static String keyOf(XmagicProperty<?> property) {
        boolean beauty = property.category == XmagicProperty.Category.BEAUTY || property.category == XmagicProperty.Category.BODY_BEAUTY;
        return beauty && property.effKey != null ? property.effKey : property.category.name();
    }
}
