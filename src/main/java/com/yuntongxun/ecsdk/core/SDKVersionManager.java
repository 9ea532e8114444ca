/*
 * A singleton that stores and reads an integer SDK version in the account's config storage under
 * key 1, where 0 means nothing has been stored yet. The account storage is fetched when the class
 * loads, and the read and write methods are synchronized on the single instance.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CCPAccountStorage;
import com.yuntongxun.ecsdk.core.model.CCPSDKCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.storage.ConfigStorage;

public class SDKVersionManager {

    public static final int SDK_VERSION_INIT = 0;

    private CCPAccountStorage mAccountStorage;

    private SDKVersionManager() {

        initAccountStorage();
    }

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static SDKVersionManager ourInstance = new SDKVersionManager();

    public static SDKVersionManager getInstance() {
        return ourInstance;
    }

    private void initAccountStorage() {
        // The constructor is the only caller, so this fetch happens once.
        if(null == mAccountStorage) {
            mAccountStorage = CCPSDKCore.getAccountStorage();
        }
    }


    /**
     * 返回0 表示就绪的SDK，没有存过
     * */
    public synchronized int getCurVersion() {
        return ECSDKUtils.nullAsNil((Integer) mAccountStorage.getConfigStorage().get(1, 0));
    }

    public synchronized void resertVersion() {
        // Writes 0, the same value that getCurVersion reports when nothing has been stored.
        setCurVersion(0);
    }

    /**
     * set current sdk version to storage.
     * */
    public synchronized void setCurVersion(int curVersion) {
        ConfigStorage configStorage = mAccountStorage.getConfigStorage();
        ECLogger.d("ECDeviceSDK.ECLogger" ,"lhs setCurVersion =" + curVersion);
        configStorage.set(1, curVersion);
    }

}
