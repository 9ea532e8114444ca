/*
 * Gathers the Android Context and the host app's callback listeners for the conference module into
 * one object. Because the constructor is private, instances come only from the nested
 * ConferenceConfigBuilder. Builder setters fill the builder's fields, and build() passes the
 * builder to the constructor, which copies each field across. build() then rejects the result if a
 * required piece is absent. The config class has getters only, so the values fixed at build time
 * stay in place for the object's life. Only the context and three listeners are enforced; every
 * other getter returns null unless its setter was called.
 */
package com.yuntongxun.plugin.conference.manager;

import android.content.Context;

import com.yuntongxun.plugin.conference.bean.AppInfoSetting;
import com.yuntongxun.plugin.conference.conf.SoundPoolUtil;
import com.yuntongxun.plugin.conference.manager.inter.OnCallingListner;
import com.yuntongxun.plugin.conference.manager.inter.OnConfAddContactListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConfDocFragmentListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConfExpandListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConfIMClickListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConfInviteListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConfShareListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConfSyncGroupLister;
import com.yuntongxun.plugin.conference.manager.inter.OnConfToInsterIMListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConferBindViewListener;
import com.yuntongxun.plugin.conference.manager.inter.OnConferFunCallback;
import com.yuntongxun.plugin.conference.manager.inter.OnControlDeviceListener;
import com.yuntongxun.plugin.conference.manager.inter.OnGetMemberListener;
import com.yuntongxun.plugin.conference.manager.inter.OnLoginModuleListener;
import com.yuntongxun.plugin.conference.manager.inter.OnMsgOperateListener;
import com.yuntongxun.plugin.conference.manager.inter.OnNetWorkRequestInfoListener;
import com.yuntongxun.plugin.conference.manager.inter.OnReadConfListener;
import com.yuntongxun.plugin.conference.manager.inter.OnReceiveConfNotifylistener;
import com.yuntongxun.plugin.conference.manager.inter.OnRecordDownloadListener;
import com.yuntongxun.plugin.conference.manager.inter.OnSelfContactCallBack;
import com.yuntongxun.plugin.conference.manager.inter.OnStartChatListener;
import com.yuntongxun.plugin.conference.manager.inter.OnUnReadCountListener;
import com.yuntongxun.plugin.conference.manager.inter.OnUploadRecordFileListener;
import com.yuntongxun.wbss.custom.OnConfWbssShowListener;

/**
 * 会议 config
 */

public class YHCConferenceConfig {

    private Context ctx;//上下文
    private OnConferBindViewListener onConferBindViewListener;//会议设置界面
    private OnGetMemberListener onGetMemberListener;//获取联系人信息
    private OnSelfContactCallBack onSelfContactCallBack;//获取自己联系人信息或联系人信息
    private OnLoginModuleListener onLoginModuleListener;
    private OnReceiveConfNotifylistener onReceiveConfNotifylistener;
    private OnReadConfListener onReadConfListener;//会议消息右键会议消息管理
    private OnConfAddContactListener onConfAddContactListener;//添加联系人回调
    private OnConfSyncGroupLister onConfSyncGroupLister;//获取与会人信息
    private OnConfInviteListener onConfInviteListener;//会议中，邀请人完成逻辑
    private OnConfShareListener onConfShareListener;//会议中，共享完成逻辑
    /**
     * Filled by the builder's setAppInfo method rather than a setter named after this field, and
     * read back through getNumSetting.
     */
    private AppInfoSetting numSetting;
    private OnConfExpandListener confExpandListener;//会议软键盘是否展开监听
    private OnConfWbssShowListener confWbssShowListener;//是否显示白板共享
    private OnUploadRecordFileListener recordFileListener;// 上传录制文件回调
    private OnStartChatListener startChatListener;// 会议讨论组发起讨论
    private OnConfDocFragmentListener fragmentListener; // 共享操作栏文档
    private OnMsgOperateListener onMsgOperateListener;//消息被选中时逻辑
    private OnControlDeviceListener deviceListener;//设备控制回调
    private OnConfToInsterIMListener imListener;//会议内发起的聊天
    private OnRecordDownloadListener onRecordDownloadListener;//录制文件监听
    private OnNetWorkRequestInfoListener onNetWorkRequestInfoListener;
    private OnLandscapeOrPortraitListener onLandscapeOrPortraitListener;
    private OnUnReadCountListener onUnReadCountListener;
    private OnConfIMClickListener confIMClickListener;
    private OnCallingListner onCallingListner;
    /**
     * The only final field. It is assigned once in the constructor, yet it is still null when
     * setOnConferFunCallback was never called, because build() does not check it.
     */
    private final OnConferFunCallback onConferFunCallback;


    /**
     * Non-null on any instance returned by build(), since build() throws when the context is
     * missing.
     */
    public Context getCtx() {
        return ctx;
    }

    /**
     * Never null on a built config, because build() rejects a missing bind-view listener.
     */
    public OnConferBindViewListener getOnConferBindViewListener() {
        return onConferBindViewListener;
    }

    /**
     * Never null on a built config, because build() rejects a missing member listener.
     */
    public OnGetMemberListener getOnGetMemberListener() {
        return onGetMemberListener;
    }

    public OnSelfContactCallBack getOnSelfContactCallBack() {
        return onSelfContactCallBack;
    }

    public OnLoginModuleListener getOnLoginModuleListener() {
        return onLoginModuleListener;
    }

    /**
     * Optional listeners such as this one return null unless the matching builder setter was
     * called, so callers need to test the result before using it.
     */
    public OnConfExpandListener getConfExpandListener() {
        return confExpandListener;
    }

    public OnReceiveConfNotifylistener getOnReceiveConfNotifylistener() {
        return onReceiveConfNotifylistener;
    }

    public OnControlDeviceListener getDeviceListener() {
        return deviceListener;
    }

    public OnConfToInsterIMListener getIMListener() {
        return imListener;
    }

    public OnMsgOperateListener getOnMsgOperateListener() {
        return onMsgOperateListener;
    }

    public OnReadConfListener getOnReadConfListener() {
        return onReadConfListener;
    }

    public OnConfAddContactListener getOnConfAddContactListener() {
        return onConfAddContactListener;
    }

    public OnConfSyncGroupLister getOnConfSyncGroupLister() {
        return onConfSyncGroupLister;
    }

    public OnConfShareListener getOnConfShareListener() {
        return onConfShareListener;
    }

    public OnConfInviteListener getOnConfInviteListener() {
        return onConfInviteListener;
    }

    public OnConfWbssShowListener getConfWbssShowListener() {
        return confWbssShowListener;
    }

    public OnConferFunCallback getOnConferFunCallback() {
        return onConferFunCallback;
    }

    public OnUploadRecordFileListener getRecordFileListener() {
        return recordFileListener;
    }

    public OnStartChatListener getStartChatListener() {
        return startChatListener;
    }

    public OnConfDocFragmentListener getFragmentListener() {
        return fragmentListener;
    }

    public OnRecordDownloadListener getOnRecordDownloadListener() {
        return onRecordDownloadListener;
    }

    /**
     * Non-null on a built config. build() has already called onGetMediaConfigInfo() on it once and
     * seen a non-null result. Later calls go back to the host listener each time, since the config
     * does not store that result.
     */
    public OnNetWorkRequestInfoListener getOnNetWorkRequestInfoListener() {
        return onNetWorkRequestInfoListener;
    }

    public OnUnReadCountListener getOnUnReadCountListener() {
        return onUnReadCountListener;
    }

    public OnLandscapeOrPortraitListener getOnLandscapeOrPortraitListener() {
        return onLandscapeOrPortraitListener;
    }

    public OnConfIMClickListener getConfIMClickListener() {
        return confIMClickListener;
    }

    public OnCallingListner getOnCallingListner() {
        return onCallingListner;
    }

    /**
     * Private, so ConferenceConfigBuilder.build() is the only way to get an instance. It copies
     * every builder field by hand, and several names differ between the two sides, for example
     * syncGroupLister, onStartChatListener, onFragmentListener, onControlDeviceListener and
     * onConfToInsterIMListener. Adding a listener therefore needs a field, a getter, a builder
     * field, a builder setter and a copy line here. If the copy line is left out, the getter
     * silently returns null with no error.
     */
    private YHCConferenceConfig(ConferenceConfigBuilder builder) {
        this.ctx = builder.ctx;
        this.onConferBindViewListener = builder.onConferBindViewListener;
        this.onGetMemberListener = builder.onGetMemberListener;
        this.onSelfContactCallBack = builder.onSelfContactCallBack;
        this.onReadConfListener = builder.onReadConfListener;
        this.onConfAddContactListener = builder.onConfAddContactListener;
        // The builder calls this value numSetting too, but it is set through setAppInfo.
        this.numSetting = builder.numSetting;
        this.onMsgOperateListener = builder.onMsgOperateListener;
        this.onConfSyncGroupLister = builder.syncGroupLister;
        this.onLoginModuleListener = builder.onLoginModuleListener;
        this.onReceiveConfNotifylistener = builder.onReceiveConfNotifylistener;
        this.onConfShareListener = builder.onConfShareListener;
        this.onConfInviteListener = builder.onConfInviteListener;
        this.confExpandListener = builder.onConfExpandListener;
        this.confWbssShowListener = builder.confWbssShowListener;
        this.recordFileListener = builder.recordFileListener;
        this.startChatListener = builder.onStartChatListener;
        this.fragmentListener = builder.onFragmentListener;
        this.deviceListener = builder.onControlDeviceListener;
        this.imListener = builder.onConfToInsterIMListener;
        this.onRecordDownloadListener = builder.onRecordDownloadListener;
        this.onNetWorkRequestInfoListener = builder.onNetWorkRequestInfoListener;
        this.onLandscapeOrPortraitListener = builder.onLandscapeOrPortraitListener;
        this.onUnReadCountListener = builder.onUnReadCountListener;
        this.confIMClickListener = builder.confIMClickListener;
        this.onCallingListner = builder.onCallingListner;
        // The builder is not kept after this point, so setter calls made on the builder afterwards
        // do not change a config that was already built.
        this.onConferFunCallback = builder.conferFunCallback;
    }


    /**
     * Returns whatever setAppInfo received, or null if it was never called; build() does not check
     * this value.
     */
    public AppInfoSetting getNumSetting() {
        return numSetting;
    }

    /**
     * A mutable collector. Each setter stores its argument as given, including null, and returns
     * this so calls can be chained; calling a setter twice keeps the last value. The same builder
     * can be built more than once, and each build() produces a new config holding the current
     * field references.
     */
    public static class ConferenceConfigBuilder {
        private Context ctx;
        private OnConferBindViewListener onConferBindViewListener;
        private OnGetMemberListener onGetMemberListener;
        private OnReadConfListener onReadConfListener;//会议消息右键会议消息管理
        private OnSelfContactCallBack onSelfContactCallBack;
        private OnConfAddContactListener onConfAddContactListener;
        private AppInfoSetting numSetting;
        private OnMsgOperateListener onMsgOperateListener;
        private OnConfSyncGroupLister syncGroupLister;
        private OnLoginModuleListener onLoginModuleListener;
        private OnReceiveConfNotifylistener onReceiveConfNotifylistener;
        private OnConfShareListener onConfShareListener;
        private OnConfInviteListener onConfInviteListener;
        private OnConfExpandListener onConfExpandListener;
        private OnConfWbssShowListener confWbssShowListener;
        private OnUploadRecordFileListener recordFileListener;
        private OnStartChatListener onStartChatListener;
        private OnConfDocFragmentListener onFragmentListener;
        private OnControlDeviceListener onControlDeviceListener;
        private OnConfToInsterIMListener onConfToInsterIMListener;
        private OnRecordDownloadListener onRecordDownloadListener;
        private OnNetWorkRequestInfoListener onNetWorkRequestInfoListener;
        private OnLandscapeOrPortraitListener onLandscapeOrPortraitListener;
        private OnUnReadCountListener onUnReadCountListener;
        private OnConfIMClickListener confIMClickListener;
        private OnCallingListner onCallingListner;
        private OnConferFunCallback conferFunCallback;

        /**
         * Calls SoundPoolUtil.getInstance() before anything else, so that singleton is obtained as
         * soon as a builder is created, even if build() later fails. The context is stored as
         * given: a null context is not rejected here but in build().
         */
        public ConferenceConfigBuilder(Context ctx) {
            SoundPoolUtil.getInstance();
            this.ctx = ctx;
        }

        public ConferenceConfigBuilder setOnConferBindViewListener(OnConferBindViewListener onConferBindViewListener) {
            this.onConferBindViewListener = onConferBindViewListener;
            return this;
        }

        public ConferenceConfigBuilder setOnGetMemberListener(OnGetMemberListener onGetMemberListener) {
            this.onGetMemberListener = onGetMemberListener;
            return this;
        }

        public ConferenceConfigBuilder setOnReadConfListener(OnReadConfListener onReadConfListener) {
            this.onReadConfListener = onReadConfListener;
            return this;
        }

        public ConferenceConfigBuilder setOnSelfContactCallBack(OnSelfContactCallBack onSelfContactCallBack) {
            this.onSelfContactCallBack = onSelfContactCallBack;
            return this;
        }

        public ConferenceConfigBuilder setOnConfAddContactListener(OnConfAddContactListener onConfAddContactListener) {
            this.onConfAddContactListener = onConfAddContactListener;
            return this;
        }

        public ConferenceConfigBuilder setOnMsgOperateListener(OnMsgOperateListener onMsgOperateListener) {
            this.onMsgOperateListener = onMsgOperateListener;
            return this;
        }

        public ConferenceConfigBuilder setOnSyncGroupLister(OnConfSyncGroupLister syncGroupLister) {
            this.syncGroupLister = syncGroupLister;
            return this;
        }

        /**
         * Stores into numSetting, which the config exposes as getNumSetting.
         */
        public ConferenceConfigBuilder setAppInfo(AppInfoSetting appInfoSetting) {
            this.numSetting = appInfoSetting;
            return this;
        }

        public ConferenceConfigBuilder setOnLoginModuleListener(OnLoginModuleListener onLoginModuleListener) {
            this.onLoginModuleListener = onLoginModuleListener;
            return this;
        }

        public ConferenceConfigBuilder setOnReceiveConfNotifylistener(OnReceiveConfNotifylistener onReceiveConfNotifylistener) {
            this.onReceiveConfNotifylistener = onReceiveConfNotifylistener;
            return this;
        }

        public ConferenceConfigBuilder setOnConfShareListener(OnConfShareListener onConfShareListener) {
            this.onConfShareListener = onConfShareListener;
            return this;
        }

        public ConferenceConfigBuilder setOnConfInviteListener(OnConfInviteListener onConfInviteListener) {
            this.onConfInviteListener = onConfInviteListener;
            return this;
        }

        public ConferenceConfigBuilder setOnConfExpandListener(OnConfExpandListener onConfExpandListener) {
            this.onConfExpandListener = onConfExpandListener;
            return this;
        }

        public ConferenceConfigBuilder setOnConfWbssShowListener(OnConfWbssShowListener confWbssShowListener) {
            this.confWbssShowListener = confWbssShowListener;
            return this;
        }

        public ConferenceConfigBuilder setRecordFileListener(OnUploadRecordFileListener uploadRecordFileListener) {
            this.recordFileListener = uploadRecordFileListener;
            return this;
        }

        public ConferenceConfigBuilder setOnStartChatListener(OnStartChatListener onStartChatListener) {
            this.onStartChatListener = onStartChatListener;
            return this;
        }

        public ConferenceConfigBuilder setFragmentListener(OnConfDocFragmentListener fragmentListener) {
            this.onFragmentListener = fragmentListener;
            return this;
        }

        public ConferenceConfigBuilder setOnControlDeviceListener(OnControlDeviceListener controlDeviceListener) {
            this.onControlDeviceListener = controlDeviceListener;
            return this;
        }

        /**
         * Stored as onConfToInsterIMListener and read back on the config through getIMListener, so
         * the setter, field and getter names all differ.
         */
        public ConferenceConfigBuilder setOnConfTOIMInsterListener(OnConfToInsterIMListener toInsterIMListener) {
            this.onConfToInsterIMListener = toInsterIMListener;
            return this;
        }

        public ConferenceConfigBuilder setOnRecordDownloadListener(OnRecordDownloadListener recordDownloadListener) {
            this.onRecordDownloadListener = recordDownloadListener;
            return this;
        }

        public ConferenceConfigBuilder setOnNetWorkRequestInfoListener(OnNetWorkRequestInfoListener onNetWorkRequestInfoListener) {
            this.onNetWorkRequestInfoListener = onNetWorkRequestInfoListener;
            return this;
        }

        /**
         * The listener reports the conference screen orientation through getScreenType. No default
         * is supplied, so getOnLandscapeOrPortraitListener returns null when this is not set.
         */
        public ConferenceConfigBuilder setOnLandscapeOrPortraitListener(OnLandscapeOrPortraitListener landscapeOrPortraitListener) {
            this.onLandscapeOrPortraitListener = landscapeOrPortraitListener;
            return this;
        }

        public ConferenceConfigBuilder setOnUnReadCountListener(OnUnReadCountListener onUnReadCountListener) {
            this.onUnReadCountListener = onUnReadCountListener;
            return this;
        }

        public ConferenceConfigBuilder setOnConfImClickListener(OnConfIMClickListener confIMClickListener) {
            this.confIMClickListener = confIMClickListener;
            return this;
        }


        public ConferenceConfigBuilder setOnCallingListner(OnCallingListner mOnCallingListner) {
            this.onCallingListner = mOnCallingListner;
            return this;
        }

        /**
         * Not checked by build(), unlike the context and the three required listeners, so it may
         * stay null.
         */
        public ConferenceConfigBuilder setOnConferFunCallback(OnConferFunCallback conferFunCallback) {
            this.conferFunCallback = conferFunCallback;
            return this;
        }

        /**
         * Constructs the config first and validates it afterwards, so the constructor itself never
         * throws. Checks run in a fixed order, and the first failure throws
         * IllegalArgumentException naming that item. Example: with a context and a bind-view
         * listener set but no member listener, the message is "Please Set OnGetMemberListener",
         * and the network listener is never examined.
         */
        public YHCConferenceConfig build() {
            YHCConferenceConfig yhcConferenceConfig = new YHCConferenceConfig(this);
            if (yhcConferenceConfig.ctx == null) {
                throw new IllegalArgumentException("Please Set Context.");
            }
            if (yhcConferenceConfig.getOnConferBindViewListener() == null) {
                throw new IllegalArgumentException("Please Set OnConferBindViewListener");
            }

            if (yhcConferenceConfig.getOnGetMemberListener() == null) {
                throw new IllegalArgumentException("Please Set OnGetMemberListener");
            }

            // This null check must come before the next one, which calls a method on the same
            // listener and would otherwise fail with a NullPointerException instead of the
            // intended message.
            if (yhcConferenceConfig.getOnNetWorkRequestInfoListener() == null) {
                throw new IllegalArgumentException("Please Set OnNetWorkRequestInfoListener()");
            }

            // Calls into the host's listener during build(), so its onGetMediaConfigInfo() must
            // already be able to return a value at configuration time. A null result aborts the
            // build.
            if (yhcConferenceConfig.getOnNetWorkRequestInfoListener().onGetMediaConfigInfo() == null) {
                throw new IllegalArgumentException("Please Set MediaConfigInfo");
            }
            // Reached only when the context, the bind-view listener, the member listener and a
            // network listener with non-null media config are all present.
            return yhcConferenceConfig;
        }


    }

}
