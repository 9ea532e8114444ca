/*
 * Keeps SDK settings as an Integer-keyed map held in memory and serialized as a whole to
 * systemInfo.cfg under the SDK data folder. One shared instance is created lazily, and its
 * constructor loads the file once. After that, get reads only the map, while each set writes the
 * entire map back to disk.
 */
package com.yuntongxun.ecsdk.core.storage;

import com.yuntongxun.ecsdk.core.debug.ECLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统配置文件存储
 */
public class ConfigFileStorage implements IConfigStorage {
    private static final String TAG = ECLogger.getLogger(ConfigFileStorage.class);

    /**
     * Never null after construction: a missing, empty or unreadable file leaves an empty HashMap
     * here.
     */
    private Map<Integer, Object> mConfigMap = null;
    private String mConfigPath;

    private static ConfigFileStorage mConfig;

    private ConfigFileStorage(String filePath) {
        mConfigPath = filePath;
        initConfig();
    }

    public static ConfigFileStorage getConfigFileStorage() {
        if (null == mConfig) {
            mConfig = new ConfigFileStorage(ConstantsStorage.SDK_DATA_PATH + "systemInfo.cfg");
        }
        // Runs on every call, after the instance exists, so the data folder is created again if it
        // was removed.
        File mSdkDataPath = new File(ConstantsStorage.SDK_DATA_PATH_PARENT);
        if (!mSdkDataPath.exists()) {
            mSdkDataPath.mkdir();
        }
        return mConfig;
    }

    @SuppressWarnings("unchecked")
    private void initConfig() {
        try {
            File f = new File(mConfigPath);
            if (!f.exists()) {
                f.createNewFile();
            }
            // A newly created file has length 0, and ObjectInputStream would fail reading the
            // stream header, so an empty map is returned directly.
            if (f.length() == 0) {
                mConfigMap = new HashMap<Integer, Object>();
                return;
            }

            FileInputStream fis = new FileInputStream(f);
            try {
                ObjectInputStream is = new ObjectInputStream(fis);
                mConfigMap = (Map<Integer, Object>) is.readObject();
                is.close();
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            // 读取失败时使用空配置
            mConfigMap = new HashMap<Integer, Object>();
        }
    }

    private void saveConfig() {
        try {
            // FileOutputStream truncates the file, so each save replaces the whole stored map; a
            // value that is not Serializable makes writeObject throw, and the catch below logs it.
            FileOutputStream fos = new FileOutputStream(mConfigPath);
            try {
                ObjectOutputStream os = new ObjectOutputStream(fos);
                os.writeObject(mConfigMap);
                os.close();
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            ECLogger.printErrStackTrace(TAG, e, "get IOException");
        }
    }

    @Override
    public Object get(int k) {
        return mConfigMap.get(k);
    }

    /**
     * Returns the default both when the key is absent and when null is stored for it.
     */
    public Object get(int k, String defaultValue) {
        Object obj = get(k);
        if (obj == null) {
            return defaultValue;
        }
        return obj;
    }

    @Override
    public void set(int k, Object v) {
        mConfigMap.put(k, v);
        saveConfig();
    }
}
