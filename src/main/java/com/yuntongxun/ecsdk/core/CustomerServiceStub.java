/*
 * Exposes the customer-service engine over Binder. Each request method forwards to a
 * NativeCustomerServiceImpl. Engine events come back through one static callback proxy, which
 * rebroadcasts them to every client callback registered with setCallback. The proxy finds that
 * callback list through the static INSTANCE, which the constructor sets to the newest stub and
 * destroy clears. Events therefore reach the clients of the most recently built live stub and are
 * dropped when there is none. Agent ids bypass the engine and are kept in ThirdPluginDataCache
 * under the key "agentId".
 */
package com.yuntongxun.ecsdk.core;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECDeskManager;
import com.yuntongxun.ecsdk.ECMcmCmdMessage;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.filter.IFilter;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.service.ICustomerService;
import com.yuntongxun.ecsdk.core.service.ICustomerServiceCallback;

public class CustomerServiceStub extends ICustomerService.Stub {
    final static String TAG = ECLogger.getLogger(CustomerServiceStub.class);

    final RemoteCallbackList<ICustomerServiceCallback> mCallbackList = new RemoteCallbackList<ICustomerServiceCallback>();
    /**
     * Passed to NativeCustomerServiceImpl.init as its callback, so engine events enter here; being
     * static, it outlives any single stub and looks up INSTANCE again on each event.
     */
    private static final ICustomerServiceCallback sCallbackProxy = new ICustomerServiceCallback.Stub() {

        // Synchronized because a RemoteCallbackList permits only one
        // beginBroadcast/finishBroadcast pass at a time; overlapping events would otherwise try to
        // start a second pass.
        private synchronized void broadcastCallback(ServiceCallbackWrapper wrapper) {
            RemoteCallbackList<ICustomerServiceCallback> callbackList= (INSTANCE == null) ? null
                    : INSTANCE.mCallbackList;
            if(callbackList != null) {
                final int size = callbackList.beginBroadcast();
                try {
                    for(int i = 0; i < size; ++i) {
                        // A RemoteException from one client is ignored and a RuntimeException is
                        // logged, so one failing callback does not stop delivery to the others.
                        try {
                            wrapper.call(callbackList.getBroadcastItem(i));
                        } catch (RemoteException e) {

                        } catch (RuntimeException e) {
                            ECLogger.e(TAG, "Caught RuntimeException in broadcast", e);
                        }
                    }
                } finally {
                    // In finally so the list always leaves broadcast state, even if the loop
                    // throws; otherwise the next event could not begin a broadcast.
                    callbackList.finishBroadcast();
                }
            }
        }

        @Override
        public final void onCustomerBatch(final int serialNum, final int statusCode) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(ICustomerServiceCallback callback) throws RemoteException {
                    callback.onCustomerBatch(serialNum, statusCode);
                }
            });
        }

        @Override
        public final void onPushCommand(final int event, final ECMcmCmdMessage msg) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(ICustomerServiceCallback callback) throws RemoteException {
                    callback.onPushCommand(event, msg);
                }
            });
        }

    };

    interface ServiceCallbackWrapper {
        void call(ICustomerServiceCallback callback) throws RemoteException;
    }

    protected NativeCustomerServiceImpl mServiceImpl;

    protected static CustomerServiceStub INSTANCE;

    public CustomerServiceStub(IFilter filter) {
        // Assigned before init so events the engine raises during init already find this stub's
        // callback list.
        INSTANCE = this;
        mServiceImpl = NativeCustomerServiceImpl.init(YuntxPushCore.getContext(), sCallbackProxy);
        mServiceImpl.setMessageFilter(filter);
    }

    public void destroy() {
        if(mCallbackList != null) {
            mCallbackList.kill();
        }

        if(mServiceImpl != null) {
            mServiceImpl.destroy();
        }

        // INSTANCE is cleared only if it still points here, so destroying an older stub does not
        // cut off a newer stub's clients.
        if(INSTANCE == this) {
            INSTANCE = null;
        }
    }

    @Override
    public String sendAgentCommand(String type, String commandId, int commandType, int
            timeout, String groupId) {
        // valueOf throws for a type string that is not an ECAgentManagerType constant name;
        // commandId and groupId go through ECSDKUtils.nullAsNil, unlike the arguments of the other
        // forwarding methods.
        return mServiceImpl.sendAgentCommand(ECDeskManager.ECAgentManagerType.valueOf(type),
                ECSDKUtils.nullAsNil(commandId), commandType, timeout, ECSDKUtils.nullAsNil(groupId));
    }

    @Override
    public String sendMCMMessage(int type, String content, String params, String userData, String xmlns, String receiver, String msgId) {
        return mServiceImpl.sendMCMMessage(type, content, params, userData, xmlns, receiver, msgId);
    }

    @Override
    public String sendToDeskMessage(ECMessage msg, String userData, boolean saveDb) {
        return mServiceImpl.sendToDeskMessage(msg, userData, saveDb);
    }

    @Override
    public String startConsultation(String callId, int agent, int language, String username, String userdata) {
        return mServiceImpl.startConsultation(callId, agent, language, username, userdata);
    }

    @Override
    public String finishConsultation(String callId) {
        return mServiceImpl.finishConsultation(callId);
    }

    @Override
    public String submitSatisfaction(String masterId) {
        return mServiceImpl.submitSatisfaction(masterId);
    }

    @Override
    public void setCallback(ICustomerServiceCallback callback) {
        // Registration is what makes a client receive the proxy's broadcasts; destroy calls kill
        // to drop all registrations at once.
        mCallbackList.register(callback);
    }

    @Override
    public void unregisterCallback(ICustomerServiceCallback callback) {
        mCallbackList.unregister(callback);
    }

    @Override
    public String getAgentId() {
        return ThirdPluginDataCache.getValue("agentId");
    }

    @Override
    public void saveAgentId(final String agentId) {
        ThirdPluginDataCache.putValue("agentId", agentId);
    }

    @Override
    public int setMcmOsUintAccount(final String account) {
        return mServiceImpl.setMcmOsUintAccount(account);
    }

}
