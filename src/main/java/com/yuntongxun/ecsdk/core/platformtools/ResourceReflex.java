package com.yuntongxun.ecsdk.core.platformtools;

import android.content.Context;

/**
 * Looks up the app's resources by name.
 */
public final class ResourceReflex {

    private ResourceReflex() {
    }

    /** The id of the raw resource of that name, or 0 when the app has none. */
    public static int getResRawID(String name) {
        Context context = YuntxApplicationContext.getContext();
        if (context == null || ECSDKUtils.isNullOrNil(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }
}
