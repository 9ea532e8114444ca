package com.tencent.magic.demo.module;

import com.tencent.magic.demo.TEApp;
import com.tencent.xmagic.XmagicApi;

import java.io.File;

/**
 * Where the engine's resources and native libraries live: both are downloaded zips unpacked under the app's files
 * folder (ResDownloadUtil.checkOrDownloadFiles, type 1 for resources, 0 for libraries).
 */
public class XmagicResParser {

    /** Root of the engine resources, ending in "/"; panel resource paths are relative to it. */
    public static String getResPath() {
        return new File(TEApp.sApplicationContext.getFilesDir(), "xmagic").getAbsolutePath() + File.separator;
    }

    public static String getLibsPath() {
        return new File(TEApp.sApplicationContext.getFilesDir(), "xmagic_libs").getAbsolutePath() + File.separator;
    }

    /** True when the resources are unpacked under getResPath(). */
    public static boolean setAssetsRes() {
        String[] files = new File(getResPath()).list();
        return files != null && files.length > 0;
    }

    /** Hands the library folder to the engine; true when its libraries load. */
    public static boolean setLibsRes() {
        return XmagicApi.setLibPathAndLoad(getLibsPath());
    }
}
