/*
 * Holds one process-wide live engine behind a static field: init builds the LiveImpl
 * implementation on the first call, and getEngine returns that same object to every caller. The
 * abstract methods are the plugin's public operations (login, opening channels, conferences,
 * launcher screens, logout), and the implementation fills them in. Results of login and logout
 * come back through the nested listener interfaces, not as return values. Builder carries the
 * login parameters into login, and ILiveLog describes a pluggable logger with a formatted message
 * per level.
 */
package com.yuntongxun.plugin.live;

import android.content.Context;

import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLZone;

/**
 * Entry of the live plugin: {@link #init(Context)} creates the engine ({@link LiveImpl}) once,
 * {@link #getEngine()} hands it out.
 */
public abstract class RLLive {

    /**
     * Stays null until init has run; there is no reset, so the first engine lives for the rest of
     * the process.
     */
    private static RLLive sEngine;

    /**
     * Synchronized so two threads calling this at once still create only one LiveImpl; any later
     * call keeps the first engine and ignores its context.
     */
    public static synchronized void init(Context context) {
        if (sEngine == null) {
            sEngine = new LiveImpl(context, LiveBuild.SDK_VERSION_NAME);
        }
    }

    /**
     * Not synchronized and does no creation: before init it returns null, so init must run first.
     */
    public static RLLive getEngine() {
        return sEngine;
    }

    /**
     * The outcome is reported through the listener's error code and message rather than a return
     * value.
     */
    public abstract void login(Builder builder, OnLoginResultListener listener);

    public abstract void openLiveByChannel(Context context, RLChannel channel);

    public abstract void openLiveByChannelFromDeepLink(Context context, RLChannel channel);

    public abstract void startConference(Context context, RLChannel channel);

    /**
     * Same as the two-argument form, but the String response is delivered to the given listener.
     */
    public abstract void startConference(Context context, RLChannel channel, RLLiveHelper.OnResponseListener<String> listener);

    public abstract void startThirdLive(Context context, RLChannel channel, RLLiveHelper.OnResponseListener<String> listener);

    public abstract void openLiveLauncherUI(Context context);

    public abstract void openLiveLauncherUI(Context context, int type);

    public abstract void gotoZoneDetail(Context context, RLZone zoneInfo);

    public abstract void setFileSharePath(String fileSharePath);

    public abstract void logout(OnLogoutResultListener listener);

    public abstract void setOnChatReceiveListener(OnChatReceiveListener listener);

    /**
     * Protected, so only implementations and classes in this package can reach the dispatcher.
     */
    protected abstract InnerDispatcher getInnerDispatcher();

    public interface OnLoginResultListener {
        void onLoginResult(int errorCode, String errorMsg);
    }

    public interface OnLogoutResultListener {
        void onLogout();
    }

    /**
     * Log sink with the levels of the plugin's LogUtil.
     */
    public interface ILiveLog {
        void f(String tag, String format, Object... args);

        void e(String tag, String format, Object... args);

        void w(String tag, String format, Object... args);

        void i(String tag, String format, Object... args);

        void d(String tag, String format, Object... args);

        void v(String tag, String format, Object... args);

        /**
         * Takes the throwable together with a format string and its arguments, unlike the level
         * methods above.
         */
        void printErrStackTrace(String tag, Throwable tr, String format, Object... args);
    }

    /**
     * Login parameters: account, access token and the server address of the live backend.
     */
    public static class Builder {
        private String account;
        private String accessToken;
        private String url;
        private String userName;
        private String nickName;
        private String mobile;
        private String orgCode;
        private String orgName;
        private String orgFullName;

        /**
         * Each setter returns this so calls chain, e.g. new
         * Builder().setAccount(a).setAccessToken(t).setUrl(u).
         */
        public Builder setAccount(String account) {
            this.account = account;
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public String getAccount() {
            return account;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getUrl() {
            return url;
        }

        public String getUserName() {
            return userName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getOrgFullName() {
            return orgFullName;
        }
    }
}
