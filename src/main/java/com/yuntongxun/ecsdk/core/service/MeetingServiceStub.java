/*
 * Exposes the meeting service across a Binder boundary by forwarding each incoming call to the
 * NativeMeetingCoreServiceImpl given to setMeetingServiceImpl, usually after nulls are turned into
 * empty strings with ECSDKUtils.nullAsNil and type names are turned into ECMeetingType constants
 * with valueOf. Events flow the other way through one static callback proxy that is handed to the
 * implementation; each proxy method fans its event out to every client in the RemoteCallbackList
 * of the stub currently held in INSTANCE. The constructor makes each new stub the INSTANCE, so
 * events go to the clients of the most recently constructed stub. The video-request methods store
 * owner-to-"video:groupRole" pairs in ThirdPluginDataCache, and
 * cancelRequestMemberVideoInVideoMeeting reads them back. setMeetingServiceImpl must run before
 * any forwarding method, because those methods dereference the implementation field directly.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECMeetingManager.ECMeetingType;
import com.yuntongxun.ecsdk.core.ThirdPluginDataCache;
import com.yuntongxun.ecsdk.core.call.NativeMeetingCoreServiceImpl;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.IMeetingNativeInterface;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.setup.MeetingParams;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.meeting.ECShareDescriptor;
import com.yuntongxun.ecsdk.core.QueryResult;

import java.util.List;

/**
 * 音视频会议服务功能-SDK服务包装类
 *
 * @see #cancelRequestMemberVideoInVideoMeeting(String, String, String)
 * @see #setCallback(IMeetingServiceCallback)
 * @see #unregisterCallback(IMeetingServiceCallback)
 * @see #queryMeetingMembersByType(String, String)
 * @see #obtainSelfVideoFrameInVideoMeeting(boolean, String) 
 * @see #controlIntercomMic(boolean, String)
 * @see #resetVideoMeetingWindow(String)
 * @see #setMemberSpeakListen(String, int, String, int, boolean)
 */
public class MeetingServiceStub extends IMeetingService.Stub {

    /**
     * Log tag used when a client callback fails during a broadcast.
     */
    static final String TAG = ECLogger.getLogger(MeetingServiceStub.class);
    /**
     * Shared by all stubs and holding no clients of its own: each event looks up INSTANCE when it
     * arrives, so events that arrive while INSTANCE is null are dropped.
     */
    private static final IMeetingServiceCallback sCallbackProxy = new IMeetingServiceCallback.Stub() {
        
        @Override
        public final void onMeetingInvite(final int state, final int reason,
                                          final String meetingno) {
            // Each event method follows this pattern: the parameters are final so the anonymous
            // wrapper can capture them, and the wrapper replays the same call on every registered
            // client.
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IMeetingServiceCallback callback) throws RemoteException {
                    callback.onMeetingInvite(state, reason, meetingno);
                }
            });
        }
        
        @Override
        public final void onMeetingStart(final int state, final int reason,
                final String meetingno) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IMeetingServiceCallback callback) throws RemoteException {
                    callback.onMeetingStart(state, reason, meetingno);
                }
            });
        }
        
        @Override
        public final void onMeetingOver(final int state, final int reason,
                final String meetingno) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IMeetingServiceCallback callback) throws RemoteException {
                    callback.onMeetingOver(state, reason, meetingno);
                }
            });
        }
        
        @Override
        public final void onMeetingMemberRemove(final int state, final int reason,
                final String member) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IMeetingServiceCallback callback) throws RemoteException {
                    callback.onMeetingMemberRemove(state, reason, member);
                }
            });
        }
        
        // The details list is handed to every client as received, without being copied here.
        @Override
        public final void onQueryMeetings(final int state, final int reason,
                final List<ECMeeting> details) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IMeetingServiceCallback callback) throws RemoteException {
                    callback.onQueryMeetings(state, reason, details);
                }
            });
        }

        @Override
        public final void onResult(final int result) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IMeetingServiceCallback callback) throws RemoteException {
                    callback.onResult(result);
                }
            });
        }
        
        @Override
        public final void onDataResult(final boolean shareResult, final int state, final int reason) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IMeetingServiceCallback callback) throws RemoteException {
                    callback.onDataResult(shareResult, state, reason);
                }
            });
        }
        
        // The same QueryResult object is passed to each client in turn.
        @Override
        public final void onQueryMeetingMembers(final int state, final int reason, final QueryResult data) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IMeetingServiceCallback callback) throws RemoteException {
                    callback.onQueryMeetingMembers(state, reason, data);
                }
            });
        }
        
        @Override
        public final void onObtainMemberVideoFrame(final int reason, final boolean result, final String member, final String voipId) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IMeetingServiceCallback callback) throws RemoteException {
                    callback.onObtainMemberVideoFrame(reason, result, member, voipId);
                }
            });
        }
        
        @Override
        public final void onIntercomMicState(final int type, final int reason, final boolean result, final String member) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IMeetingServiceCallback callback) throws RemoteException {
                    callback.onIntercomMicState(type, reason, result, member);
                }
            });
        }
        
        @Override
        public final void onSelfVideoFrameChanged(final int type, final int reason, final boolean result) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IMeetingServiceCallback callback) throws RemoteException {
                    callback.onSelfVideoFrameChanged(type, reason, result);
                }
            });
        }
        
        // Only the id and result codes are relayed, with no meeting number, so clients must match
        // the id against their own request.
        @Override
        public final void onSetMemberSpeakListen(final int id, final int result) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IMeetingServiceCallback callback) throws RemoteException {
                    callback.onSetMemberSpeakListen(id, result);
                }
            });
        }

        @Override
        public final void onQueryVoiceMeetingMembers(final int state, final int reason,
                final QueryResult result) {
            broadcastCallback(new ServiceCallbackWrapper() {
                @Override
                public void call(IMeetingServiceCallback callback) throws RemoteException {
                    callback.onQueryVoiceMeetingMembers(state, reason, result);
                }
            });
        }
        
        // Synchronized on the proxy so that two events cannot broadcast at once;
        // RemoteCallbackList throws IllegalStateException if beginBroadcast is called again before
        // finishBroadcast.
        private synchronized void broadcastCallback(ServiceCallbackWrapper call) {
            // 回调
            RemoteCallbackList<IMeetingServiceCallback> list = (null ==INSTANCE ) ? null: INSTANCE.mCallbackList;
            if (null!=list) {
                // beginBroadcast takes a snapshot of the live callbacks, so clients that register
                // or unregister during the loop do not change N.
                final int N=list.beginBroadcast();
                try {
                    for (int i=0; i<N; i++) {
                        // Failures are caught per client so that a dead client process
                        // (RemoteException) or a throwing client does not stop delivery to the
                        // rest.
                        try {
                            call.call(list.getBroadcastItem(i));
                        } catch (RemoteException e) {
                            ECLogger.printErrStackTrace(TAG, e, "Caught RuntimeException in broadcast", e);
                        } catch (RuntimeException e) {
                            ECLogger.printErrStackTrace(TAG, e, "Caught RuntimeException in broadcast", e);
                        }
                    }
                } finally {
                    // In finally so that the broadcast is always closed; otherwise every later
                    // beginBroadcast would throw.
                    list.finishBroadcast();
                }
            }
        }
    };
    
    /**
     * One-method callback that lets broadcastCallback keep a single loop while each event method
     * supplies the specific client call.
     */
    interface ServiceCallbackWrapper {
        void call(IMeetingServiceCallback callback) throws RemoteException;
    }

    /**
     * Null until setMeetingServiceImpl is called; every forwarding method below dereferences it
     * without a check.
     */
    protected NativeMeetingCoreServiceImpl mMeetingServiceImpl;
    /**
     * Per-stub registry of client callbacks, keyed by binder; entries whose client process dies
     * are dropped by RemoteCallbackList.
     */
    final RemoteCallbackList<IMeetingServiceCallback> mCallbackList = new RemoteCallbackList<IMeetingServiceCallback>();
    /**
     * The last constructed stub, read by the static proxy to find the clients to notify.
     */
    protected static MeetingServiceStub INSTANCE;
    
    /**
     * @see #setMeetingServiceImpl(NativeMeetingCoreServiceImpl)
     */
    public MeetingServiceStub() {
        // Overwriting INSTANCE moves event delivery from any earlier stub's clients to this stub's
        // clients.
        INSTANCE = this;
    }

    /**
     * Gives the implementation the shared proxy, not a per-stub callback, so its events reach
     * INSTANCE's clients; passing null clears the field and leaves the implementation's callback
     * as it was.
     */
    public void setMeetingServiceImpl(NativeMeetingCoreServiceImpl service) {
        mMeetingServiceImpl = service;

        if (null != mMeetingServiceImpl) {
            mMeetingServiceImpl.setMeetingServiceCallback(sCallbackProxy);
        }
    }

    /**
     * After kill() the list unregisters all clients and ignores later register calls, so this stub
     * cannot be reused. INSTANCE is cleared only if no newer stub has since replaced it.
     */
    public void destroy() {
        if (null != mCallbackList) {
            mCallbackList.kill(); 
        }
        if (null !=mMeetingServiceImpl) {
            mMeetingServiceImpl.destroy();
        }
        if (INSTANCE == this) {
            INSTANCE = null;
        }
    }

    /**
     * Arguments are passed unchanged, with no nullAsNil conversion.
     */
    @Override
    public int requestMemberVideo(String serial, String id, String nickname, String voipId,
            int type, String name, String pwd) {
        return mMeetingServiceImpl.requestMemberVideo(serial, id, nickname, voipId, type, name, pwd);
    }
    
    /**
     * Forwards to the implementation's five-argument cancel in the order meetingNo, meetingType,
     * owner, video, groupRole, each string converted with nullAsNil.
     */
    @Override
    public int cancelRequestMemberShareVideoInVideoMeeting(String meetingNo, String meetingType,
            String owner, String video, int groupRole) {
        return mMeetingServiceImpl.cancelRequestMemberVideoInVideoMeeting(
        		   ECSDKUtils.nullAsNil(meetingNo), ECSDKUtils.nullAsNil(meetingType), 
        		   ECSDKUtils.nullAsNil(owner), ECSDKUtils.nullAsNil(video), groupRole);
    
    }

    @Override
    public int cancelRequestMemberVideoInVideoMeeting(String meetingNo, String video, String nickName) {
        // Reads the "video:groupRole" value stored under the owner key by the request methods
        // below. For example, a stored "v2:1" gives account "v2" and groupRole 1. If the value
        // does not split into exactly two parts (for example "v2:", because split drops trailing
        // empty strings), account stays "" and groupRole stays 0. parseInt throws
        // NumberFormatException if the second part is not an integer.
        String[] envs = ThirdPluginDataCache.getValue(nickName).split("\\:");
        String account = "";
        int groupRole = 0;
        if (null != envs && envs.length == 2) {
            account = envs[0];
            groupRole = Integer.parseInt(envs[1]);
        }
        // The implementation receives meetingNo, video, nickName, then the cached account and
        // groupRole, in that order.
        return mMeetingServiceImpl.cancelRequestMemberVideoInVideoMeeting(
                ECSDKUtils.nullAsNil(meetingNo), ECSDKUtils.nullAsNil(video), ECSDKUtils.nullAsNil(nickName),
                ECSDKUtils.nullAsNil(account), groupRole);
    }
    
    /**
     * Chooses the native start or cancel builder; the descriptor's type is passed in the size
     * position.
     */
    private String converRouter(boolean isStart, int size, String ser, String account) {
        return isStart ? IMeetingNativeInterface.startData(size, ser, account) : IMeetingNativeInterface
                .cancelData(size, ser, account);
    }

    @Override
    public String publishData(ECShareDescriptor descriptor) {
        String ser = descriptor.getMeetingId();
        String account = descriptor.getUseracc();
        return converRouter(true, descriptor.getType(), ser, account);
    }

    @Override
    public String cancelPublishData(ECShareDescriptor descriptor) {
        String ser = descriptor.getMeetingId();
        String account = descriptor.getUseracc();
        return converRouter(false, descriptor.getType(), ser, account);
    }

    /**
     * RemoteCallbackList keeps one entry per binder, so registering the same callback twice still
     * gives one delivery per event.
     */
    @Override
    public void setCallback(IMeetingServiceCallback callback) {
        mCallbackList.register(callback);
    }

    @Override
    public void unregisterCallback(IMeetingServiceCallback callback) {
        mCallbackList.unregister(callback);
    }

    /**
     * valueOf needs the exact name of an ECMeetingType constant: an unknown name throws
     * IllegalArgumentException and null throws NullPointerException.
     */
    @Override
    public String queryMeetingMembersByType(String meetingNo, String type) {
        return mMeetingServiceImpl.queryMeetingMembersByType(ECSDKUtils.nullAsNil(meetingNo), ECMeetingType.valueOf(type));
    }

    @Override
    public String obtainSelfVideoFrameInVideoMeeting(boolean isVoice, String meetingNo) {
        return mMeetingServiceImpl.obtainSelfVideoFrameInVideoMeeting(isVoice, ECSDKUtils.nullAsNil(meetingNo));
    }

    @Override
    public String controlIntercomMic(boolean isSpeak, String meetingNumber) {
        return mMeetingServiceImpl.controlIntercomMic(isSpeak, ECSDKUtils.nullAsNil(meetingNumber));
    }

    /**
     * meetingNo is passed without nullAsNil, and the second argument is always null.
     */
    @Override
    public int resetVideoMeetingWindow(String meetingNo) {

        return mMeetingServiceImpl.resetVideoMeetingWindow(meetingNo, null);
    }

    @Override
    public void setRtpprofiletype(int rtptype) {
        mMeetingServiceImpl.setRtpprofiletype(rtptype);
    }

    @Override
    public int setLocalShareDevice(String value, boolean isScreenCap) {
        return mMeetingServiceImpl.setLocalShareDevice(value, isScreenCap);
    }

    @Override
    public String setMemberSpeakListen(String tag, int groupRole, String meetingNo, int reason, boolean voice) {
        // All arguments are forwarded unchanged.
        return mMeetingServiceImpl.setMemberSpeakListen(tag, groupRole, meetingNo, reason, voice);
    }

    @Override
    public String createInterPhoneMeeting(String[] members, int groupRole, boolean voiceCall) {

        return mMeetingServiceImpl.createInterPhoneMeeting(members, groupRole, voiceCall);
    }

    @Override
    public void setShare(String voipId) {
        mMeetingServiceImpl.setShare(voipId);
    }

    @Override
    public int requestMemberVideoInVideoMeeting(String meetingNo, String meetingType, String owner,
            String video, int groupRole) {
        // Normalizes the four strings once, so that the cache entry and the forwarded call see the
        // same values.
        String[] meeting = new String[] { ECSDKUtils.nullAsNil(meetingNo), ECSDKUtils.nullAsNil(meetingType),
                ECSDKUtils.nullAsNil(owner), ECSDKUtils.nullAsNil(video) };
        String key = meeting[2];
        String member = meeting[3] + ":" + groupRole;
        // Caches owner -> "video:groupRole". For example, owner "u1", video "v2" and groupRole 1
        // store "v2:1" under "u1", which cancelRequestMemberVideoInVideoMeeting later splits. A
        // later request with the same owner replaces the entry.
        ThirdPluginDataCache.putValue(key, member);

        return mMeetingServiceImpl.requestMemberVideoInVideoMeeting(meeting[0],
                meeting[1], meeting[2], meeting[3], groupRole);
    }

    @Override
    public boolean exitMeeting(String meetingno) {
        // The meetingno string is converted with ECMeetingType.valueOf, so it must be a meeting
        // type constant name, not a meeting number.
        return mMeetingServiceImpl.exitMeeting(ECMeetingType.valueOf(meetingno));
    }

    @Override
    public void setOnMeetingListener(IMeetingMessageCallback listener) {
        mMeetingServiceImpl.setOnMeetingListener(listener);
    }

    @Override
    public String inviteMembersJoinToMeetingAfter(String meetingNo, String[] members,
            boolean retain, boolean join, boolean isVoice, String type, String title,
            String displayname) {
        // Only meetingNo is normalized; the members array and the extra strings are forwarded as
        // given.
        return mMeetingServiceImpl.inviteMembersJoinToMeeting(ECSDKUtils.nullAsNil(meetingNo), members, retain, join, 
                isVoice, type, title, displayname);
    }

    @Override
    public String inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean isVoice) {
        return mMeetingServiceImpl.inviteMembersJoinToMeeting(ECSDKUtils.nullAsNil(meetingNo), members, isVoice);
    }
    

    @Override
    public String inviteMembersJoinToMeetingAddExtra(String meetingNo, String[] members,
            boolean isVoice, String type, String title, String displayname) {
        return mMeetingServiceImpl.inviteMembersJoinToMeeting(ECSDKUtils.nullAsNil(meetingNo), members, isVoice, type, title, displayname);
    }

    @Override
    public String getValue(String meetingNo) {
        // meetingNo is forwarded raw, with no nullAsNil.
        return mMeetingServiceImpl.getValue(meetingNo);
    }

    @Override
    public String deleteMultiMeetingByType(String type, String meetingNo) {
        // The argument order is swapped: the implementation receives the normalized meetingNo
        // first and the parsed type second.
        return mMeetingServiceImpl.deleteMultiMeetingByType(ECSDKUtils.nullAsNil(meetingNo), ECMeetingType.valueOf(type));
    }

    @Override
    public String removeMemberFromMultiMeetingByType(String type, String meetingNo, String member, boolean adminKick) {
        String number = ECSDKUtils.nullAsNil(meetingNo);
        String acc = ECSDKUtils.nullAsNil(member);
        // The type is parsed last, so valueOf failures surface only after both strings are
        // normalized.
        return mMeetingServiceImpl.removeMemberFromMultiMeetingByType(number, ECMeetingType.valueOf(type), acc, adminKick);
    }

    @Override
    public String createMultiMeetingByType(MeetingParams params, String name) {
        // The name argument is the ECMeetingType constant name, not a meeting title.
        return mMeetingServiceImpl.createMultiMeetingByType(params, ECMeetingType.valueOf(name));
    }

    @Override
    public String joinMeetingByType(String meetingNo, String password, String type) {
        return mMeetingServiceImpl.joinMeetingByType(ECSDKUtils.nullAsNil(meetingNo), ECSDKUtils.nullAsNil(password), 
                ECMeetingType.valueOf(type));
    }

    @Override
    public String listAllMultiMeetingsByType(String keywords, String type, int pageNo,
            int pageSize, boolean flag) {
        // Forwards to the implementation's queryMeetings; pageNo, pageSize and flag are passed
        // without any range checks.
        return mMeetingServiceImpl.queryMeetings(
                ECSDKUtils.nullAsNil(keywords), ECMeetingType.valueOf(type), pageNo, pageSize, flag);
    }

    @Override
    public int requestMemberVideoInVideoMeetingCryUseSpecifyView(String meetingNo,
            String meetingType, String owner, String yourself, String video, int groupRole,
            String pViewName, String cViewName) {
        // Same normalization and caching as requestMemberVideoInVideoMeeting; yourself and the two
        // view names are forwarded without nullAsNil.
        String[] values = new String[] { ECSDKUtils.nullAsNil(meetingNo), ECSDKUtils.nullAsNil(meetingType),
                ECSDKUtils.nullAsNil(owner), ECSDKUtils.nullAsNil(video) };
        String key = values[2];
        String member = values[3] + ":" + groupRole;
        // Shares the owner key with the other request methods, so whichever request ran last
        // decides what a later cancel by nickname finds.
        ThirdPluginDataCache.putValue(key, member);
        return mMeetingServiceImpl.requestMemberVideoInVideoMeetingCry(values[0],
        		values[1], values[2], yourself, values[3], groupRole, pViewName, cViewName);
    }

    @Override
    public int requestMemberVideoInVideoMeetingCry(String meetingNo, String meetingType,
            String owner, String video, int groupRole, String pViewName, String cViewName) {
        String[] values = new String[] { ECSDKUtils.nullAsNil(meetingNo), ECSDKUtils.nullAsNil(meetingType),
                ECSDKUtils.nullAsNil(owner), ECSDKUtils.nullAsNil(video) };
        String key = values[2];
        String member = values[3] + ":" + groupRole;
        ThirdPluginDataCache.putValue(key, member);
        // Identical to the SpecifyView variant except that null is passed in place of yourself.
        return mMeetingServiceImpl.requestMemberVideoInVideoMeetingCry(values[0],
                values[1], values[2], null, values[3], groupRole, pViewName, cViewName);
    }
    
    
}
