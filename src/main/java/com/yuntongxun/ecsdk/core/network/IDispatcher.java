/*
 * Declares the Binder-style contract through which the SDK reaches its core: connection and login,
 * network and timeout settings, capability checks, per-module service getters and notification
 * options. Stub is the local base class. A subclass implements these methods and registers itself
 * under DESCRIPTOR, and asInterface later hands that same object back from its binder. Stub
 * overrides no transaction handling, so every call is a direct Java call on the subclass.
 */
package com.yuntongxun.ecsdk.core.network;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECNotifyOptions;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.core.service.ICallService;
import com.yuntongxun.ecsdk.core.service.IChatService;
import com.yuntongxun.ecsdk.core.service.ICooperateService;
import com.yuntongxun.ecsdk.core.service.ICustomerService;
import com.yuntongxun.ecsdk.core.service.IGroupService;
import com.yuntongxun.ecsdk.core.service.ILiveChatRoom;
import com.yuntongxun.ecsdk.core.service.ILiveStreamService;
import com.yuntongxun.ecsdk.core.service.IMeetingService;
import com.yuntongxun.ecsdk.core.service.IShareMeetingProxy;
import com.yuntongxun.ecsdk.core.service.IVoIPService;
import com.yuntongxun.ecsdk.core.service.IVoIPSetupService;
import com.yuntongxun.ecsdk.core.setup.YuntxAuthParameters;

/**
 * The SDK service's entry point (implemented by YuntxAutoAuth): connection, settings and the
 * services of each module. The service runs in the app's process, so Stub answers locally.
 */
public interface IDispatcher extends IInterface {

    /**
     * Every method declares RemoteException, a checked exception, so callers must catch or rethrow
     * it even when a local Stub answers.
     */
    void setPrivateCloud(String appKey, String appZone) throws RemoteException;

    void switchServerEvn(boolean isSandbox) throws RemoteException;

    void setDeviceInfo(String deviceInfo) throws RemoteException;

    boolean isAvailable() throws RemoteException;

    /**
     * Returns ICallService, a different type from the IVoIPService that getCallService returns.
     */
    ICallService getVideoCaptureService() throws RemoteException;

    boolean isSupportMedia() throws RemoteException;

    boolean isSupportVideo() throws RemoteException;

    boolean isSupportMeeting() throws RemoteException;

    IMeetingService getMeetingService() throws RemoteException;

    IShareMeetingProxy getShareMeetingService() throws RemoteException;

    ILiveStreamService getLiveStreamService() throws RemoteException;

    ILiveChatRoom getLiveChatRoom() throws RemoteException;

    IVoIPService getCallService() throws RemoteException;

    ICustomerService getCustomerService() throws RemoteException;

    IChatService getChatService() throws RemoteException;

    IGroupService getGroupService() throws RemoteException;

    ICooperateService getCooperateService() throws RemoteException;

    IVoIPSetupService getCallSetupService() throws RemoteException;

    boolean isSupportCooper() throws RemoteException;

    void initNotifyOptions(ECNotifyOptions options) throws RemoteException;

    void setServiceCallback(IServiceCallback callback) throws RemoteException;

    void unregisterCallback(IServiceCallback callback) throws RemoteException;

    boolean isOnline() throws RemoteException;

    void disConnect(String notifyMode) throws RemoteException;

    /**
     * The four timeout setters here take the same parameter lists as the NativeInterface methods
     * of the same names.
     */
    void setKeepAliveTimeout(int keepaliveTime, int timeoutResp) throws RemoteException;

    void setTimeOutFileResp(int timeFileResp) throws RemoteException;

    void setTimeOutAckResp(int timeAckResp, int ackRespCount) throws RemoteException;

    void setMediaPacketTimeout(int miliSecond) throws RemoteException;

    boolean hasValue(String uuid) throws RemoteException;

    String buildRedPacketData() throws RemoteException;

    String getKey() throws RemoteException;

    void setServerAddr() throws RemoteException;

    /**
     * Disturb and muteNotify take the parameters of IMNativeInterface.setDisturb and
     * setMuteNotify. setPushDisplayDetail below matches that class's method of the same name.
     */
    String Disturb(String userId, boolean isDisturb) throws RemoteException;

    String muteNotify(String customerId, int isMute) throws RemoteException;

    /**
     * Takes a PersonInfo object, while NativeInterface.setPersonInfo takes nickname, sex, birth,
     * sign, area and province separately.
     */
    String setPersonInfo(PersonInfo info) throws RemoteException;

    String getPersonInfo(String userId) throws RemoteException;

    void setMode(int mode) throws RemoteException;

    String getInitError() throws RemoteException;

    int setNetworkProxy(String strHost, int port, int proxyType, String strUserName, String strPwd, int timeout) throws RemoteException;

    int enableSecureTansport(boolean secure, boolean verifyServer, boolean verifyClient) throws RemoteException;

    int setHttpsPort(int useHttps, int balanceHttpsPort, int aps) throws RemoteException;

    int setCycleKeepAlive(boolean enabled) throws RemoteException;

    boolean connect(YuntxAuthParameters builder) throws RemoteException;

    void androidFrontToBack(boolean isFront) throws RemoteException;

    String setOnlineSubState(int sub) throws RemoteException;

    void setPullAllVersionRule(boolean isAllPull) throws RemoteException;

    String getOnlineMultiDevice() throws RemoteException;

    String getUserState(String[] members) throws RemoteException;

    void setCurrentDeviceType(String type) throws RemoteException;

    String setPresenceType(String type) throws RemoteException;

    String setPushDisplayDetail(int isShowDetail) throws RemoteException;

    /**
     * Its four parameters match NativeInterface.setDNS. NativeInterface.setInternalDNS takes
     * three.
     */
    int setInternalDNS1(int mode,String ip,int port,boolean isCache) throws RemoteException;

    int setAppInfo(String info) throws RemoteException;

    String queryErrorDescribe(int queryErrorId) throws RemoteException;

    void reportHuaWeiToken(String appKey) throws RemoteException;

    void reportDeviceTokenForce(String deviceToken) throws RemoteException;

    void setCLog(boolean enable, int level) throws RemoteException;

    /**
     * A Binder that also implements IDispatcher, so a concrete service extends it and supplies the
     * interface methods.
     */
    abstract class Stub extends Binder implements IDispatcher {

        /**
         * Equal to the interface's fully qualified name. attachInterface and queryLocalInterface
         * must use this same string, or the lookup in asInterface finds nothing.
         */
        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.network.IDispatcher";

        public Stub() {
            // Pairs this object with DESCRIPTOR inside the Binder, which lets queryLocalInterface
            // return it later. Without this call, asInterface would yield null even for a local
            // binder.
            attachInterface(this, DESCRIPTOR);
        }

        /** The dispatcher behind a binder of this process, or null. */
        public static IDispatcher asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder in this process returns the object attached under a matching descriptor. A
            // binder from another process returns null, as does one attached under another
            // descriptor. The instanceof check turns anything that is not an IDispatcher into null
            // as well.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDispatcher ? (IDispatcher) local : null;
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so the interface object and its binder are the same
            // instance.
            return this;
        }
    }
}
