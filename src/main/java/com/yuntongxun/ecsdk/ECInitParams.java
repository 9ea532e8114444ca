package com.yuntongxun.ecsdk;

import android.app.PendingIntent;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.core.setup.YuntxAuthParameters;

import java.util.HashMap;

/**
 * The account an application logs in with (ECDevice.login): user id, app key and token, the login
 * mode and how the server authenticates it. The values are kept in one map, which reset() clears.
 */
public class ECInitParams {

    /** What the server checks at login. The value is what the native layer receives. */
    public enum LoginAuthType {
        NORMAL_AUTH(1);

        private final int value;

        LoginAuthType(int value) {
            this.value = value;
        }

        public int getAuthTypeValue() {
            return value;
        }

        /** The type with this value; NORMAL_AUTH for any value not known. */
        public static LoginAuthType fromId(int id) {
            for (LoginAuthType type : values()) {
                if (type.value == id) {
                    return type;
                }
            }
            return NORMAL_AUTH;
        }
    }

    /** AUTO logs in unless another device holds the account; FORCE_LOGIN takes it over. */
    public enum LoginMode {
        AUTO, FORCE_LOGIN
    }

    private static final String KEY_USERID = "userid";
    private static final String KEY_APPKEY = "appkey";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PWD = "pwd";
    private static final String KEY_IP = "ip";
    private static final String KEY_EXT_OPTS = "extOpts";
    private static final String KEY_MODE = "mode";
    private static final String KEY_AUTH_TYPE = "authType";

    private final HashMap<String, Object> mInitParams = new HashMap<>();
    private OnChatReceiveListener mOnChatReceiveListener;
    private ECDevice.OnECDeviceConnectListener mOnDeviceConnectListener;
    private PendingIntent mCallPendingIntent;

    private ECInitParams() {
    }

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public HashMap<String, Object> getInitParams() {
        return mInitParams;
    }

    public void reset() {
        mInitParams.clear();
    }

    public void setUserid(String userid) {
        mInitParams.put(KEY_USERID, userid);
    }

    public void setAppKey(String appKey) {
        mInitParams.put(KEY_APPKEY, appKey);
    }

    public String getAppKey() {
        return (String) mInitParams.get(KEY_APPKEY);
    }

    public void setToken(String token) {
        mInitParams.put(KEY_TOKEN, token);
    }

    public void setPwd(String pwd) {
        mInitParams.put(KEY_PWD, pwd);
    }

    public void setIp(String ip) {
        mInitParams.put(KEY_IP, ip);
    }

    public void setExtOpts(String extOpts) {
        mInitParams.put(KEY_EXT_OPTS, extOpts);
    }

    public void setMode(LoginMode mode) {
        mInitParams.put(KEY_MODE, mode);
    }

    public void setAuthType(LoginAuthType authType) {
        mInitParams.put(KEY_AUTH_TYPE, authType);
    }

    public void setOnChatReceiveListener(OnChatReceiveListener listener) {
        mOnChatReceiveListener = listener;
    }

    public void setOnDeviceConnectListener(ECDevice.OnECDeviceConnectListener listener) {
        mOnDeviceConnectListener = listener;
    }

    public void setCallPendingIntent(PendingIntent intent) {
        mCallPendingIntent = intent;
    }

    public OnChatReceiveListener getOnChatReceiveListener() {
        return mOnChatReceiveListener;
    }

    public ECDevice.OnECDeviceConnectListener getOnDeviceConnectListener() {
        return mOnDeviceConnectListener;
    }

    public PendingIntent getCallPendingIntent() {
        return mCallPendingIntent;
    }

    private String getString(String key) {
        return (String) mInitParams.get(key);
    }

    private LoginMode getMode() {
        LoginMode mode = (LoginMode) mInitParams.get(KEY_MODE);
        return mode == null ? LoginMode.AUTO : mode;
    }

    private LoginAuthType getAuthType() {
        LoginAuthType type = (LoginAuthType) mInitParams.get(KEY_AUTH_TYPE);
        return type == null ? LoginAuthType.NORMAL_AUTH : type;
    }

    /** A login needs the user id, the app key and the token. */
    public boolean validate() {
        return !TextUtils.isEmpty(getString(KEY_USERID)) && !TextUtils.isEmpty(getString(KEY_APPKEY))
                && !TextUtils.isEmpty(getString(KEY_TOKEN));
    }

    /** The parameters the service logs in with; the mode is sent as ordinal + 1. */
    public YuntxAuthParameters toAuthParameters() {
        return new YuntxAuthParameters(getString(KEY_USERID), getString(KEY_APPKEY), getString(KEY_TOKEN),
                getString(KEY_PWD), getString(KEY_IP), getString(KEY_EXT_OPTS), getMode().ordinal() + 1,
                getAuthType().getAuthTypeValue(), String.valueOf(System.currentTimeMillis()));
    }
}
