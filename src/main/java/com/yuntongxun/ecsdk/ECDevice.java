package com.yuntongxun.ecsdk;

import android.content.Context;

import com.yuntongxun.ecsdk.core.ECSDKController;
import com.yuntongxun.ecsdk.core.IListener;
import com.yuntongxun.ecsdk.core.setup.SDKServerInitHelper;

/**
 * The entry point of the SDK: initial binds the SDK's service, login connects an account, and
 * the managers of chat, calls, conferences and live chat rooms are taken from here. Everything is
 * carried out by ECSDKController.
 */
public class ECDevice {

    /** The state of the connection to the server. */
    public enum ECConnectState {
        CONNECTING, CONNECT_SUCCESS, CONNECT_FAILED
    }

    /** Whether the service keeps receiving (IN_NOTIFY) after a logout. */
    public enum NotifyMode {
        IN_NOTIFY, NOT_NOTIFY
    }

    public enum ECDeviceState {
        ONLINE, OFFLINE
    }

    /** The kind of Android device the account logs in from. */
    public enum AndroidDeviceType {
        ANDROID_PHONE, ANDROID_PAD, ANDROID_LINE, ANDROID_BOX
    }

    /** The presence a user publishes; sent by ordinal. */
    public enum ECPresenceMode {
    }

    /** How notifications of a sender are muted; sent as value(). */
    public enum MuteType {
        ;

        private final int value;

        MuteType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public interface InitListener {
        void onInitialized();

        void onError(Exception exception);
    }

    public interface OnECDeviceConnectListener extends IListener {
        void onConnect();

        void onDisconnect(ECError error);

        void onConnectState(ECConnectState state, ECError error);
    }

    public interface OnLogoutListener extends IListener {
        void onLogout();
    }

    public interface OnLogoutResultListener extends IListener {
        void onLogout(int code, String msg);
    }

    public interface OnServiceDisConnectListener extends IListener {
        void onServiceDisConnect();
    }

    public interface OnSetPersonInfoListener extends IListener {
        void onSetPersonInfoComplete(ECError error, int version);
    }

    public interface OnGetPersonInfoListener extends IListener {
        void onGetPersonInfoComplete(ECError error, PersonInfo personInfo);
    }

    public interface OnGetUsersStateListener extends IListener {
        void onGetUsersState(ECError error, String usersState);
    }

    public interface OnGetOnlineMultiDeviceListener extends IListener {
        void onGetOnlineMultiDevice(ECError error, ECMultiDeviceState[] devices);

        /** A failure with no device list: the list arrives empty. */
        default void onGetOnlineMultiDevice(ECError error) {
            onGetOnlineMultiDevice(error, new ECMultiDeviceState[0]);
        }
    }

    public interface OnSetPresenceListener extends IListener {
        void onSetPresence(ECError error);
    }

    public interface OnSetDisturbListener extends IListener {
        void onResult(ECError error);
    }

    public interface OnSetPushDisplayCompleteListener extends IListener {
        void onComplete(ECError error);
    }

    public interface OnLogInfoListener extends IListener {
        void onLogInfo(String logInfo);

        void onJAVALogInfo(String logInfo);
    }

    private ECDevice() {
    }

    /** Binds the SDK's service; the listener hears onInitialized once it is ready. */
    public static void initial(Context context, InitListener listener) {
        ECSDKController.getInstance().initialize(context, listener);
    }

    public static boolean isInitialized() {
        return ECSDKController.getInstance().isInitialized();
    }

    /** Connects the account; the result reaches the OnECDeviceConnectListener. */
    public static void login(ECInitParams params) {
        ECSDKController.getInstance().connectTo(params);
    }

    public static void logout(NotifyMode notifyMode, OnLogoutListener listener) {
        ECSDKController.getInstance().logout(notifyMode, listener);
    }

    public static void logoutForResult(NotifyMode notifyMode, OnLogoutResultListener listener) {
        ECSDKController.getInstance().logoutForResult(notifyMode, listener);
    }

    /** Uses the servers of the given address XML (Connector, LVS, FileServer) from the next login on. */
    public static boolean initServer(Context context, String serverXml) {
        return SDKServerInitHelper.initServer(context, serverXml);
    }

    /** Drops the servers set by initServer. */
    public static void resetServer(Context context) {
        SDKServerInitHelper.resetServer(context);
    }

    public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
        ECSDKController.getInstance().setOnDeviceConnectListener(listener);
    }

    public static void setOnChatReceiveListener(OnChatReceiveListener listener) {
        ECSDKController.getInstance().setOnChatReceiveListener(listener);
    }

    public static void setMessageRunOnUI(boolean runOnUI) {
        ECSDKController.getInstance().setMessageRunOnUI(runOnUI);
    }

    /** Receive every offline message at login, not only the latest ones. */
    public static void setReceiveAllOfflineMsgEnabled(boolean enabled) {
        ECSDKController.getInstance().setPullAllVersionRule(enabled);
    }

    public static void setAppInfo(String appInfo) {
        ECSDKController.getInstance().setAppInfo(appInfo);
    }

    public static void setDeviceInfo(String deviceInfo) {
        ECSDKController.getInstance().setDeviceInfo(deviceInfo);
    }

    public static int enableSecureTansport(boolean chatMessageEncrypt, boolean enableSslPinning, boolean autoCheckSslFlag) {
        return ECSDKController.getInstance().enableSecureTansport(chatMessageEncrypt, enableSslPinning, autoCheckSslFlag);
    }

    public static void setPersonInfo(PersonInfo personInfo, OnSetPersonInfoListener listener) {
        ECSDKController.getInstance().setPersonInfo(personInfo, listener);
    }

    public static ECChatManager getECChatManager() {
        return ECSDKController.getInstance().getECChatManager();
    }

    public static ECConferenceManager getECConferenceManager() {
        return ECSDKController.getInstance().getECShareMeetingManager();
    }

    public static ECVoIPCallManager getECVoIPCallManager() {
        return ECSDKController.getInstance().getECVoIPCallManager();
    }

    public static ECVoIPSetupManager getECVoIPSetupManager() {
        return ECSDKController.getInstance().getECVoIPSetupManager();
    }

    public static ECLiveChatRoomManager getECLiveChatRoomManager() {
        return ECSDKController.getInstance().getECLiveChatRoomManager();
    }
}
