/*
 * Login-module hooks: push an updated ECConferenceProfile, check for an app update, and fetch
 * environment config from a URL. The last two return nothing and answer through the nested
 * listener types, so callers must pass a listener to receive the result.
 */
package com.yuntongxun.plugin.conference.manager.inter;

import android.app.Activity;

import com.yuntongxun.ecsdk.ECConferenceProfile;

public interface OnLoginModuleListener {
    /**
     * 更新用户信息
     * @param profile
     */
    void onUpdateClientInfo(ECConferenceProfile profile);

    /**
     * 获取版本信息
     * @param activity
     * @param onCheckVersionResultListener
     */
    void onCheckAppVersion(Activity activity, OnCheckVersionResultListener onCheckVersionResultListener);

    /**
     * 获取环境配置
     */
    void onGetEnvConfig(String url, OnGetEnvConfigListener onGetEnvConfigListener);

    /**
     * Answer carrying an update flag, an int version and a URL.
     */
    public interface OnCheckVersionResultListener {
        public void onCheckVersionResult(boolean isUpdate, int version, String url);
    }

    public interface OnGetEnvConfigListener {
        public void onGetEnvConfig(boolean b, String[] mIpList, String[] mPortList, String[] mAddrList, String[] mTypeList, String mNowEnv, String customizeRegisterUrl);
    }
}
