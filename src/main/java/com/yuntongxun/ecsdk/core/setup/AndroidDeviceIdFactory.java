/*
 * Produces a stable device identifier and maps numeric device-type codes to ECDeviceType values.
 * get() calls identity(), which looks in this order: the per-user SharedPreferences entry, slot 14
 * of the account ConfigStorage, the Android system id, and a UUID kept in config.ini under the
 * storage directory. The result is then written back to both the preferences entry and slot 14, so
 * later calls find it in the cache. A separate device.ini file marks that device info has been
 * uploaded.
 */
package com.yuntongxun.ecsdk.core.setup;

import android.content.Context;

import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.core.algorithm.CCPFileOperation;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CCPAccountStorage;
import com.yuntongxun.ecsdk.core.model.CCPSDKCore;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.platformtools.SharedPreferencesUtils;
import com.yuntongxun.ecsdk.core.storage.ConfigStorage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 该类用于唯一标识一个android终端。
 * 如果有错误它至少依然会返回随机数来代替唯一性。
 *
 */
public class AndroidDeviceIdFactory {
    private static final String TAG = ECLogger.getLogger(AndroidDeviceIdFactory.class);
    private static final int DEVICE_ANDROID = 1;
    private static final int ANDROID_PAD = 11;
    private static final int ANDROID_BOX = 32;

    private static final int ANDROID_LANDLINE = 30;
    private static final String EXTERNAL_STORAGE_ANDROID_DATA_DIRECTORY = "Android/data";
    private static final String	ANDROID_ID_CONFIG = "config.ini";
    private static final String	ANDROID_ID_INFO = "device.ini";
    /**
     * Caches the internal files directory once it is chosen; it stays null while the external app
     * directory exists.
     */
    private static File storageDir = null;

    /**
     * Matches lowercase 8-4-4-4-12 UUID text such as UUID.randomUUID().toString() yields; an id
     * containing uppercase letters does not match.
     */
    public final static Pattern UUID_MX = Pattern.compile("^[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}$");

    /**
     * Returns the external app directory whenever it exists, and checks again on each call because
     * that branch does not assign storageDir. Otherwise the internal files directory is stored in
     * storageDir and reused from then on, even if the external one appears later.
     */
    @SuppressWarnings("deprecation")
    private static File getStorageDir(Context context) {
        if(storageDir == null){
            File externalStoreFile = CCPFileOperation.getMyAppExternalStoreFile(context);
            if (externalStoreFile.exists()) {
                return externalStoreFile;
            } else {
                storageDir = context.getFilesDir();
            }
        }
        return storageDir;
    }

    /**
     * True only when config.ini exists under Android/data/com.yuntongxun.sdk in the storage
     * directory and holds at least one byte.
     */
    private static boolean exitConfig() {
        File dir = new File(getStorageDir(YuntxPushCore.getContext()),
                EXTERNAL_STORAGE_ANDROID_DATA_DIRECTORY + "/" + "com.yuntongxun.sdk/");
        if (!dir.exists()) {
            return false;
        }

        File fileErr = new File(dir, ANDROID_ID_CONFIG);
        if (!fileErr.exists() || fileErr.length() <= 0) {
            return false;
        }
        return true;
    }
    /**
     * Returns the id saved in config.ini when it has content; otherwise replaces the file with a
     * fresh random UUID and returns that. Returns null only when the directory can neither be
     * found nor created. Any exception yields a random UUID that is not saved.
     */
    private static String getUUIDFromAndroid() {

        File dir = new File(getStorageDir(YuntxPushCore.getContext()),
                EXTERNAL_STORAGE_ANDROID_DATA_DIRECTORY + "/" + "com.yuntongxun.sdk/");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        try {
            File fileErr = new File(dir, ANDROID_ID_CONFIG);
            if (fileErr.exists()) {
                FileInputStream inputStream = new FileInputStream(fileErr);
                String id = ECSDKUtils.convertStreamToString(inputStream);
                if (!ECSDKUtils.isNullOrNil(id)) {
                    ECLogger.d(TAG, "found old id from config.ini ");
                    return id;
                }
            }

            // Reached when the file is absent or read as empty; deleting it first means the
            // append-mode stream below starts from an empty file, so the file ends up holding only
            // the new UUID.
            if(fileErr.exists()) {
                boolean ret = fileErr.delete();
                ECLogger.i(TAG, "del config ret %b", ret);
            }

            String randomUUID = randomUUID();
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream((new File(dir,
                            ANDROID_ID_CONFIG)), true));
            try {
                bos.write(randomUUID.getBytes());
                bos.flush();
            } finally {
                bos.close();
            }
            return randomUUID;
        } catch (Exception e) {
            ECLogger.printErrStackTrace(TAG, e, "get an Exception ");
        }

        // Not persisted, so each failing call produces a different id.
        return randomUUID();
    }

    /**
     * Upload state is only the presence of device.ini; its content is never read.
     */
    public static boolean isDeviceUpload() {
        File dir = new File(getStorageDir(YuntxPushCore.getContext()),
                EXTERNAL_STORAGE_ANDROID_DATA_DIRECTORY + "/" + "com.yuntongxun.sdk/");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try {
            File markFile = new File(dir, ANDROID_ID_INFO);
            return markFile.exists();
        } catch (Exception e) {
            ECLogger.printErrStackTrace(TAG, e, "get an Exception ");
        }

        return false;
    }

    public static boolean markDeviceUpload() {
        File dir = new File(getStorageDir(YuntxPushCore.getContext()),
                EXTERNAL_STORAGE_ANDROID_DATA_DIRECTORY + "/" + "com.yuntongxun.sdk/");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try {
            File markFile = new File(dir, ANDROID_ID_INFO);
            // createNewFile returns false when device.ini already exists, so a repeated mark
            // reports false even though the marker is in place.
            return markFile.createNewFile();
        } catch (Exception e) {
            ECLogger.printErrStackTrace(TAG, e, "get an Exception ");
        }

        return false;
    }

    /**
     * Appends key to config.ini; null or empty keys are ignored. identity calls this only when
     * exitConfig found the file missing or empty, so the file then holds just this key.
     */
    private static void saveConfigIni(String key) {

        if (ECSDKUtils.isNullOrNil(key)) {
            return;
        }
        try {
            File dir = new File(getStorageDir(YuntxPushCore.getContext()),
                    EXTERNAL_STORAGE_ANDROID_DATA_DIRECTORY + "/" + "com.yuntongxun.sdk/");
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }


            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream((new File(dir,
                            ANDROID_ID_CONFIG)), true));
            try {
                bos.write(key.getBytes());
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (Exception e) {
            ECLogger.printErrStackTrace(TAG, e, "get an Exception ");
        }
    }

    private static String randomUUID() {
        String id = UUID.randomUUID().toString();
        ECLogger.d(TAG, "uuid for device id %s", id);
        return id;
    }

    /**
     * Wraps getUUIDFromAndroid so an unchecked exception still yields a random UUID; a null from
     * getUUIDFromAndroid is passed through unchanged.
     */
    private static String getUUID() {
        try {
            return getUUIDFromAndroid();
        } catch (Exception e) {
            ECLogger.printErrStackTrace(TAG, e, "get an Exception ");
        }

        return randomUUID();

    }

    /**
     * A cached id that does not look like a UUID is returned as is. A cached UUID-shaped id yields
     * to a system id when one is now available. If there is none, the cached value is copied into
     * config.ini when that file is missing or empty, so the file-based id survives cleared
     * preferences.
     */
    private static String identity() {
        String id = getDeviceIdFromCache();
        if (ECSDKUtils.isNullOrNil(id)) {
            ECLogger.v(TAG, "get device id from cache error , device null");
            String systemId = ECSDKUtils.getAndroidDeviceId(YuntxPushCore.getContext());
            if (!ECSDKUtils.isNullOrNil(systemId)) {
                return systemId;
            }
            ECLogger.v(TAG, "get device id from system error , device deviceId");
            // With no cached id and no system id, falls back to the id in config.ini or a new
            // random one.
            return getUUID();
        } else {
            ECLogger.d(TAG, "get device id from storage %s ", id);

            Matcher matcher = UUID_MX.matcher(id);
            boolean find = matcher.matches();

            // Example: a cached "a1b2c3d4e5f6a7b8" fails the pattern and is returned directly,
            // while "0f8fad5b-d9cb-469f-a165-70867728950e" matches and goes on to the system-id
            // retry.
            if(!find){
                return id;
            } else {
                String systemId = ECSDKUtils.getAndroidDeviceId(YuntxPushCore.getContext());
                if (!ECSDKUtils.isNullOrNil(systemId)) {
                    ECLogger.d(TAG, "retry get device id from system success id %s", systemId);
                    return systemId;
                }

                boolean exist = exitConfig();


                if(!exist){
                    saveConfigIni(id);
                }
                return id;
            }
        }
    }

    /**
     * The key joins the current user id with "_DeviceId", so each user keeps a separate id; throws
     * IllegalArgumentException when no context is set.
     */
    private static String getDeviceIdFromSP() {
        Context context = YuntxPushCore.getContext();
        if (context == null) {
            throw new IllegalArgumentException("YuntxPushCore nil.");
        }
        Object obj = SharedPreferencesUtils.getParam(context, UserAgent.getUserid() + "_DeviceId", "");
        return obj != null ? (String) obj : null;
    }

    private static void setDeviceIdToSP(String deviceId) {
        Context context = YuntxPushCore.getContext();
        if (context == null) {
            throw new IllegalArgumentException("YuntxPushCore nil.");
        }
        SharedPreferencesUtils.setParam(context, UserAgent.getUserid() + "_DeviceId", deviceId);
    }


    /**
     * The preferences value wins over ConfigStorage; slot 14 is the same slot serializeDeviceId
     * writes. Returns null when neither layer yields a value.
     */
    private static String getDeviceIdFromCache() {

        String spDeviceId = getDeviceIdFromSP();
        if (!ECSDKUtils.isNullOrNil(spDeviceId)) {
            return spDeviceId;
        }
        CCPAccountStorage ccpAccounStorage = CCPSDKCore.getAccountStorage();
        if (ccpAccounStorage != null) {
            ConfigStorage configStorage = ccpAccounStorage.getConfigStorage();
            if (configStorage != null) {
                return (String) configStorage.get(14);
            } else {
                ECLogger.e(TAG, "get device from storage error : configStorage null");
            }
        } else {
            ECLogger.e(TAG, "get device from storage error : CCPAccountStorage null");
        }
        return null;
    }


    /**
     * Each call repeats the lookup and writes the result to both cache layers, so the returned id
     * is what the next call finds first.
     */
    public static String get() {
        String id = identity();
        serializeDeviceId(id);
        return id;
    }



    /**
     * Writes the preferences entry before touching ConfigStorage, so that copy is saved even when
     * account storage is not ready.
     */
    private static void serializeDeviceId(String id) {
        if (ECSDKUtils.isNullOrNil(id)) {
            ECLogger.e(TAG, "serialize device to storage error : deviceId null");
            return;
        }
        setDeviceIdToSP(id);
        CCPAccountStorage ccpAccounStorage = CCPSDKCore.getAccountStorage();
        if (ccpAccounStorage == null) {
            ECLogger.e(TAG, "serialize device to storage error : CCPAccountStorage null");
            return;
        }
        ConfigStorage configStorage = ccpAccounStorage.getConfigStorage();
        if (configStorage == null) {
            ECLogger.e(TAG, "serialize device to storage error : configStorage null");
            return;
        }
        configStorage.set(14, id);
        ECLogger.d(TAG, "serialize device to storage id %s ", id);
    }

    /**
     * Echoes the current device type when it is 1, 11, 30 or 32; any other value, or a missing
     * context, gives 1 (phone).
     */
    public static int target() {
        if (YuntxPushCore.getContext() == null) {
            return DEVICE_ANDROID;
        }

        int cType = YuntxPushCore.getCurrentDeviceType();
        if (cType == 1) {
            return DEVICE_ANDROID;
        }

        if (cType == 11) {
            return ANDROID_PAD;
        }

        if (cType == 30) {
            return ANDROID_LANDLINE;
        }

        if (cType == 32) {
            return ANDROID_BOX;
        }
        return DEVICE_ANDROID;
    }

    /**
     * Maps wire codes to ECDeviceType; the Android codes are the ones target() returns, and any
     * code not listed gives UN_KNOW.
     */
    public static ECDeviceType getDeviceType(int type) {

        if (type == 1) {
            return ECDeviceType.ANDROID_PHONE;
        }

        if (type == 11) {
            return ECDeviceType.ANDROID_PAD;
        }

        if (type == 30) {
            return ECDeviceType.ANDROID_LANDLINE;
        }

        if (type == 32) {
            return ECDeviceType.ANDROID_BOX;
        }
        // iOS phone
        if (type == 2) {
            return ECDeviceType.IPHONE;
        }

        // iOS pad
        if (type == 10) {
            return ECDeviceType.IPAD;
        }

        // mac
        if (type == 22) {
            return ECDeviceType.MAC;
        }

        if (type == 21) {
            return ECDeviceType.WEB;
        }

        // PC
        if (type == 20) {
            return ECDeviceType.PC;
        }

        // WeChat
        if (type == 51) {
            return ECDeviceType.WE_CHAT;
        }


        //TV
        if (type == 31) {
            return ECDeviceType.ANDROID_TV;
        }

        //WebPage
        if (type == 33) {
            return ECDeviceType.WebPage;
        }

        return ECDeviceType.UN_KNOW;

    }

}
