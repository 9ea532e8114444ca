/*
 * Settings holder built through its nested Builder. The private constructor copies every builder
 * field, and getters expose them. After building, only chatGroupId can still be changed.
 * WbssManagerUtil.init reads these values, applies defaults for empty ones and pushes them to the
 * whiteboard SDK. cloneFrom seeds a builder from an existing configuration but leaves out the
 * context and both classes.
 */
package com.yuntongxun.wbss.utils;

import android.content.Context;

import com.yuntongxun.wbss.main.callback.OnFileSelectClickListener;
import com.yuntongxun.wbss.main.callback.OnWbssShowStateListener;

public final class WbssConfiguration {

    private Context context;
    private String userId;
    /**
     * Zero, the value when unset, is replaced by 5 in WbssManagerUtil.init before it reaches
     * ECWbss.
     */
    private int timeOut;
    /**
     * Zero is replaced by 0xffffff in WbssManagerUtil.init.
     */
    private int docBackgroundColor;
    private String serverUrl;
    private String appKey;
    /**
     * An empty value is replaced by a fixed default in WbssManagerUtil.init before the server
     * config is set.
     */
    private String appPsd;
    private String chatGroupId;
    /**
     * The activity WbssManagerUtil starts from enterWbss and backToWbss. With null, neither starts
     * anything.
     */
    private Class toClass;
    /**
     * Handed to the presenter's backToFront by WbssManagerUtil.
     */
    private Class fromClass;
    private OnFileSelectClickListener onFileSelectClickListener;
    private OnWbssShowStateListener onWbssShowStateListener;

    public String getChatGroupId() {
        return chatGroupId;
    }

    /**
     * The only setter on the built object, so this field can change after construction.
     */
    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    /**
     * Field values are taken when build runs, so later builder calls do not affect an object
     * already built.
     */
    private WbssConfiguration(Builder builder){
        context=builder.context;
        userId = builder.userId;
        timeOut=builder.timeOut;
        docBackgroundColor=builder.docBackgroundColor;
        serverUrl=builder.serverUrl;
        appKey=builder.appKey;
        appPsd=builder.appPsd;
        toClass=builder.toClass;
        fromClass=builder.fromClass;
        onFileSelectClickListener=builder.onFileSelectClickListener;
        onWbssShowStateListener=builder.onWbssShowStateListener;
        chatGroupId=builder.chatGroupId;
    }

    public Context getContext() {
        return context;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public int getDocBackgroundColor() {
        return docBackgroundColor;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppPsd() {
        return appPsd;
    }

    public Class getToClass() {
        return toClass;
    }

    public Class getFromClass() {
        return fromClass;
    }

    public OnWbssShowStateListener getOnWbssShowStateListener() {
        return onWbssShowStateListener;
    }

    public OnFileSelectClickListener getOnFileSelectClickListener() {
        return onFileSelectClickListener;
    }

    /**
     * Every field except the context keeps its Java default, null or 0, so init falls back to its
     * defaults.
     */
    public static WbssConfiguration createSimple(Context context) {
        return (new WbssConfiguration.Builder(context)).build();
    }

    /**
     * Each fluent setter stores its value and returns this for chaining. The constructor takes the
     * context, which is the only thing createSimple supplies.
     */
    public static class Builder {
        private String userId;
        private Context context;
        private int timeOut;
        private int docBackgroundColor;
        private String serverUrl;
        private String appKey;
        private String appPsd;
        private String chatGroupId;
        private Class toClass;
        private Class fromClass;
        private OnFileSelectClickListener onFileSelectClickListener;
        private OnWbssShowStateListener onWbssShowStateListener;

        public String getChatGroupId() {
            return chatGroupId;
        }

        /**
         * Returns void, unlike chatGroupId(String), so it cannot be used in a call chain.
         */
        public void setChatGroupId(String chatGroupId) {
            this.chatGroupId = chatGroupId;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder timeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder docBackgroundColor(int docBackgroundColor) {
            this.docBackgroundColor = docBackgroundColor;
            return this;
        }

        public Builder serverUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder chatGroupId(String chatGroupId) {
            this.chatGroupId = chatGroupId;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appPsd(String appPsd) {
            this.appPsd = appPsd;
            return this;
        }

        public Builder toClass(Class toClass) {
            this.toClass = toClass;
            return this;
        }

        public Builder fromClass(Class fromClass) {
            this.fromClass = fromClass;
            return this;
        }

        public Builder onFileSelectClickListener(OnFileSelectClickListener onFileSelectClickListener) {
            this.onFileSelectClickListener = onFileSelectClickListener;
            return this;
        }

        public Builder onWbssShowStateListener(OnWbssShowStateListener onWbssShowStateListener) {
            this.onWbssShowStateListener = onWbssShowStateListener;
            return this;
        }

        /**
         * Can be called repeatedly; each call produces a separate configuration from the builder's
         * values at that moment.
         */
        public WbssConfiguration build() {
            return new WbssConfiguration(this);
        }

        /**
         * The context, toClass and fromClass are not copied, so the builder keeps whatever it
         * already held for those three fields.
         */
        public Builder cloneFrom(WbssConfiguration wbssConfiguration){
            timeOut=wbssConfiguration.timeOut;
            docBackgroundColor=wbssConfiguration.docBackgroundColor;
            serverUrl=wbssConfiguration.serverUrl;
            userId=wbssConfiguration.userId;
            appKey=wbssConfiguration.appKey;
            appPsd=wbssConfiguration.appPsd;
            chatGroupId=wbssConfiguration.chatGroupId;
            onFileSelectClickListener=wbssConfiguration.onFileSelectClickListener;
            onWbssShowStateListener=wbssConfiguration.onWbssShowStateListener;
            return this;
        }
    }
}
