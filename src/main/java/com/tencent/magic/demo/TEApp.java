package com.tencent.magic.demo;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;

/**
 * Holds the application context for the beauty module; init is called once at app start.
 */
public class TEApp {
    public static Context sApplicationContext;

    public static void init(Context context) {
        sApplicationContext = context.getApplicationContext();
    }

    /**
     * True when the device runs 64-bit ARM, so the arm64-v8a engine libraries are the ones to fetch.
     */
    public static boolean isCpuV8a() {
        return Arrays.asList(Build.SUPPORTED_ABIS).contains("arm64-v8a");
    }
}
