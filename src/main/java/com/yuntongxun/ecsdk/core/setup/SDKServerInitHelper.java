package com.yuntongxun.ecsdk.core.setup;

import android.content.Context;
import android.content.SharedPreferences;

import com.yuntongxun.ecsdk.booter.CoreServiceHelper;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.storage.ConstantsStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the server addresses come from. In user mode (ECDevice.initServer) the native layer reads
 * the application's address XML from the sdk_server_config file of the SDK folder; otherwise the
 * SDK writes that file itself (ServerConfigCreator). The flags live in the system config prefs.
 */
public class SDKServerInitHelper {

    private static final String TAG = ECLogger.getLogger(SDKServerInitHelper.class);

    private static final String KEY_USER_MODE = "server_user_mode";
    private static final String KEY_SERVER_INIT = "server_init_flag";
    private static final String KEY_CONNECT_PUBLIC = "server_connect_public";
    private static final String SERVER_CONFIG_FILE = "sdk_server_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(CoreServiceHelper.SYSTEM_CONFIG_PREFS, CoreServiceHelper.getSpMode());
    }

    /** The file the native layer reads the addresses from (the SDK folder of CCPAccountStorage). */
    private static File serverConfigFile(Context context) {
        File dir = new File(context.getFilesDir().getParentFile(), ConstantsStorage.SDK_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, SERVER_CONFIG_FILE);
    }

    /**
     * Stores the application's server XML and switches to user mode. XML without the Connector,
     * LVS and FileServer sections is refused.
     */
    public static boolean initServer(Context context, String serverXml) {
        if (context == null || serverXml == null || !serverXml.contains("Connector") || !serverXml.contains("LVS")
                || !serverXml.contains("FileServer")) {
            ECLogger.e(TAG, "initServer error , server xml invalid");
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(serverConfigFile(context), false)) {
            out.write(serverXml.getBytes("UTF-8"));
        } catch (IOException e) {
            ECLogger.printErrStackTrace(TAG, e, "initServer write error");
            return false;
        }
        prefs(context).edit().putBoolean(KEY_USER_MODE, true).putBoolean(KEY_SERVER_INIT, true).commit();
        return true;
    }

    /** Leaves user mode and forgets the stored addresses. */
    public static void resetServer(Context context) {
        if (context == null) {
            return;
        }
        prefs(context).edit().remove(KEY_USER_MODE).remove(KEY_SERVER_INIT).remove(KEY_CONNECT_PUBLIC).commit();
        File file = serverConfigFile(context);
        if (file.exists()) {
            file.delete();
        }
    }

    public static boolean inUserMode(Context context) {
        return context != null && prefs(context).getBoolean(KEY_USER_MODE, false);
    }

    public static void setServerInitFlag(Context context, boolean init) {
        prefs(context).edit().putBoolean(KEY_SERVER_INIT, init).commit();
    }

    public static void markConnectPublic(Context context, boolean connectPublic) {
        prefs(context).edit().putBoolean(KEY_CONNECT_PUBLIC, connectPublic).commit();
    }

    public static boolean inConnectPublic(Context context) {
        return context != null && prefs(context).getBoolean(KEY_CONNECT_PUBLIC, false);
    }
}
