// Stand-in for the xmagic engine SDK's XmagicResourceUtil (not served). The AI model libraries are native and are not
// installed on this host; the stand-in reports whether the named files are there (0 = ok, -1 = missing).
package com.tencent.xmagic.resource;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class XmagicResourceUtil {
    public static int addAiModeFilesFromAssets(Context context, String assetName) {
        try {
            context.getAssets().open(assetName).close();
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public static int addAiModeFiles(String soLib, String faceModelName) {
        return soLib != null && new File(soLib).exists() ? 0 : -1;
    }
}
