/*
 * Runs the Binder service for multi-party cooperation sessions. Client calls go to
 * NativeCooperateServiceImpl and are checked against one current CooperEntry. Results come back
 * through a static callback proxy, which broadcasts them to every callback registered on the
 * INSTANCE object's list. Invitations are sent in a batch on the push core handler; each accepted
 * send waits in retSerialMap until onHandleControllerCommand reports its state. Once the map is
 * empty, one aggregate onInviteToCooperate carries the failed members. destroy clears INSTANCE,
 * after which broadcasts reach no callbacks.
 */
package com.yuntongxun.ecsdk.core.service;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.cooperate.ECCooperateInviteMsg;
import com.yuntongxun.ecsdk.core.ECPushMsgInner;
import com.yuntongxun.ecsdk.core.NoticeEntry;
import com.yuntongxun.ecsdk.core.RetValueSerialNumber;
import com.yuntongxun.ecsdk.core.cooperate.CooperateEvent;
import com.yuntongxun.ecsdk.core.cooperate.NativeCooperateServiceImpl;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多方协同接口.
 */
@SuppressWarnings("all")
public class CooperServiceStub extends ICooperateService.Stub
        implements NativeCooperateServiceImpl.OnCooperateEventListener,
        ChatServiceStub.OnControllerCommandListener {

	static final String TAG = ECLogger.getLogger(CooperServiceStub.class);

	/**
	 * 多播处理.
	 */
	final RemoteCallbackList<ICooperateServiceCallback> mCallbackList = new RemoteCallbackList<ICooperateServiceCallback>();
	/**
	 * 服务单例.
	 */
	protected static CooperServiceStub INSTANCE;
	/**
	 * 协同服务对象.
	 */
	protected NativeCooperateServiceImpl mServiceImpl;
	/**
	 * 当前协同会议.
	 */
	protected CooperEntry mCooperEntry;
	
    /**
     * Sets INSTANCE first, so that the static proxy, installed below as the native callback, can
     * reach this object's callback list and current entry.
     */
    public CooperServiceStub() {
		INSTANCE = this;
		mServiceImpl = NativeCooperateServiceImpl.init(YuntxPushCore.getContext(), this);
		if (mServiceImpl == null) {
			throw new RuntimeException("NativeCooperService init fail .");
		}
		mServiceImpl.setICooperServiceCallback(sCallbackProxy);
	}

	/**
	 * 释放回调列表与协同服务.
	 */
	public void destroy() {
		// Kills the callback list before releasing the native service; clearing INSTANCE
		// afterwards makes any later broadcast iterate over zero callbacks.
		if (mCallbackList != null) {
			mCallbackList.kill();
		}
		if (mServiceImpl != null) {
			mServiceImpl.release();
		}
		INSTANCE = null;
	}

    /**
     * 设置服务回调.
     * @param cb 协同状态变化回调
     */
    @Override
    public void setCallback(ICooperateServiceCallback cb) {
    	mCallbackList.register(cb);
	}
    
    /**
     * 反注册service回调.
     * @param c
     */
	@Override
	public void unregisterCallback(ICooperateServiceCallback c) {
		mCallbackList.unregister(c);
	}
	
	@Override
	public String createCooperate(String serialNum) {
		// The entry starts with a null room number; onCooperateCreate fills it in on status 200 or
		// drops it on failure. Unlike joinCooperate, this method replaces any existing entry.
		mCooperEntry = new CooperEntry(null, serialNum);
		// 创建多方协同会议.
		return mServiceImpl.createCooperate(serialNum);
	}

	@Override
	public String joinCooperate(String cooperSerialNum, String serialNum) {
		// Only one session is tracked at a time, so a join while an entry exists returns an error
		// serial and leaves the native service untouched.
		if (mCooperEntry != null) {
			return RetValueSerialNumber.from(170486);
		}
		mCooperEntry = new CooperEntry(cooperSerialNum, serialNum);
		// 加入多方协同会议.
		return mServiceImpl.enterCooperate(cooperSerialNum, serialNum);
	}

	/**
	 * 异步批量发送协同邀请，返回本次邀请的流水号.
	 */
	@Override
	public String inviteToCooperate(String[] members) {
		// Inviting needs a current session, because the delayed sends pass mCooperEntry to the
		// native service.
		if (mCooperEntry == null) {
			return RetValueSerialNumber.from(170015);
		}
		// The listener is installed before any send, so that controller command results for these
		// invites are routed to onHandleControllerCommand.
		ChatServiceStub service = YuntxPushCore.getChatService();
		if (service != null) {
			service.setOnControllerCommandListener(this);
		}
		inviteBath(members);
		// The batch serial comes from the array's hash code, for example -42 becomes 42.
		// notifyInviteResult stays silent while the serial is -1, so this value must be set before
		// the delayed task finishes, which the 200 ms delay allows for.
		mInviteSerialNum = Math.abs(members.hashCode());
		return RetValueSerialNumber.fromSerialNum(mInviteSerialNum);
	}
	
	/**
	 * 延迟200ms后批量发送邀请.
	 * @param members
	 */
	private void inviteBath(final String[] members) {
		// The sends run later on the push core handler, so mCooperEntry is read when the task
		// runs, not when inviteToCooperate was called.
		YuntxPushCore.getHandler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				for (String member : members) {
					// Each member gets its own native send; the returned serial number is the key
					// later matched in onHandleControllerCommand.
					RetValueSerialNumber sNum = mServiceImpl.sendCooperInvite(member, mCooperEntry);
					if (sNum.isRetTrue()) {
						// Only invites whose send was accepted are tracked; a rejected send never
						// gets an entry, so it is listed as failed at once and does not hold back
						// the final report.
						retSerialMap.put(sNum.getSerialNum(), new CooperInvite(COOPER_INVITE, member));
					} else {
						failInvite.add(member);
					}
				}
				// If every send was rejected, or members was empty, the map is already empty, so
				// the listener is removed and the report goes out at once. With three members and
				// one rejection, two entries stay pending and the report waits for both results.
				if (clearHandlerCallback()) {
					notifyInviteResult();
				}
			}
		}, 200L);
	}
	
	/**
	 * Tag stored on each tracked invite; onHandleControllerCommand records a failure only for
	 * entries with this tag.
	 */
	public static final String COOPER_INVITE = "cooper_invite";

	/**
	 * Pairs an event tag with the member it concerns, so a command result can be traced back to
	 * the invited user.
	 */
	public class CooperInvite {
		public final String eventCode;
		public final String member;
		public CooperInvite(String eventCode, String member) {
			this.eventCode = eventCode;
			this.member = member;
		}
	}

	/**
	 * 邀请流水号与邀请信息的对应关系，用于在onHandleControllerCommand中处理发送结果.
	 */
	final HashMap<Integer, CooperInvite> retSerialMap = new HashMap<Integer, CooperInvite>();

	/** 邀请发送失败的用户列表 **/
	private List<String> failInvite = new ArrayList<String>();
	/** 邀请的流水号 **/
	private int mInviteSerialNum = -1;
	/**
	 * 所有邀请处理完毕时移除命令监听.
	 * @return 是否已处理完毕
	 */
	protected boolean clearHandlerCallback() {
		// An empty map means no invite result is pending; detaching the listener stops the chat
		// service from routing further commands here.
		if (retSerialMap.isEmpty()) {
			ChatServiceStub service = YuntxPushCore.getChatService();
			if (service != null) {
				service.setOnControllerCommandListener(null);
			}
			return true;
		}
		return false;
	}

	/**
	 * 通知上层邀请执行结果.
	 */
	private void notifyInviteResult() {
		// -1 marks that no batch is awaiting a report, so a second call after a report has gone
		// out does nothing.
		if (mInviteSerialNum != -1) {
		    String[] serialNums = null;
		    if(failInvite != null){
		    	serialNums = failInvite.toArray(new String[failInvite.size()]);
		    }
			// 通知上层邀请执行结果.
			try {
				// The status is always 200 here; per-member failures travel in the member array,
				// which is empty when every invite succeeded. The serial and the failure list are
				// reset only after the proxy call returns.
				sCallbackProxy.onInviteToCooperate(mInviteSerialNum , 200  ,
						mCooperEntry == null ? null : mCooperEntry.mCooperSerialNum, serialNums);
				ECLogger.d(TAG , "onHandleControllerCommand notify remote success");
                mInviteSerialNum = -1;
                failInvite.clear();
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG , e , "get RemoteException on onInviteToCooperate");
			}
		}
	}

	@Override
	public boolean onHandleControllerCommand(int serialNum , int nState) {
		ECLogger.d(TAG , "onHandleControllerCommand [serialNum %d  , stateCode %d]" 
				, serialNum , nState);
		// Serials not in the map are not claimed and the method returns false, leaving other
		// controller commands to be handled elsewhere.
		if (retSerialMap.containsKey(serialNum)) {
			CooperInvite invite = retSerialMap.remove(serialNum);
			// Emptiness is checked after the removal, so the last pending result triggers the
			// report. Its failure is added before notifyInviteResult runs, so it is still
			// included. For example, with {11, 12} pending, 11 at state 200 leaves {12}; then 12
			// at state 404 empties the map, adds that member and reports.
			boolean clearFlag = clearHandlerCallback();
			// 命令发送失败，记录失败者列表
			if (invite != null && COOPER_INVITE.equals(invite.eventCode)) {
				if(nState != 200){
					failInvite.add(invite.member);
				}
			}
			
			ECLogger.d(TAG , "onHandleControllerCommand [handler %b , mInviteSerialNum %d] "
					, clearFlag , mInviteSerialNum);
			if (clearFlag) {
				notifyInviteResult();
			}
			
			return true;
		}
		return false;
	}

	@Override
	public String startCooperate(String propertis) {
		// Uses the room number stored on the entry, which stays null until a create has been
		// confirmed by onCooperateCreate.
		if (mCooperEntry == null) {
			ECLogger.e(TAG , "local never cooperate");
			return RetValueSerialNumber.from(170015);
		}
		return mServiceImpl.startCooperate(mCooperEntry.mCooperSerialNum, propertis);
	}

	/**
	 * 退出当前协同会议.
	 * @param who 
	 */
	@Override
	public String exitCooperate(String who) {
		if (mCooperEntry == null) {
			return RetValueSerialNumber.from(170015);
		}
		// The entry is cleared whatever the native call returns, so a new create or join is
		// possible right after exiting.
		String sNum = mServiceImpl.exitCooperate(mCooperEntry.mCooperSerialNum);
		mCooperEntry = null;
		return sNum;
	}
	
	/**
	 * 解散当前协同会议.
	 * @return
	 */
	@Override
	public String dismissCooperate() {
		if (mCooperEntry == null) {
			ECLogger.e(TAG , "local never cooperate");
			return RetValueSerialNumber.from(170015);
		}
		// Unlike exitCooperate, the entry is kept here; it is cleared by onCooperateOver when the
		// matching id arrives.
		return mServiceImpl.dismissCooperate(mCooperEntry.mCooperSerialNum);
	}

	/**
	 * 结束当前协同会议.
	 * @return
	 */
	@Override
	public String stopCooperate() {
		if (mCooperEntry == null) {
			return RetValueSerialNumber.from(170015);
		}
		return mServiceImpl.stopCooperate(mCooperEntry.mCooperSerialNum);
	}

	@Override
	public String uploadCooperateFile(String serverUrl, String uploadFile, String attachmentId) {
		return mServiceImpl.uploadCooperateFile(serverUrl, uploadFile, attachmentId);
	}
	
	@Override
	public String downloadCooperateFile(String downFile, String savePath) {
		return mServiceImpl.downloadCooperateFile(downFile, savePath);
	}

    /**
     * 在当前协同会议中发送协同命令.
     */
	@Override
	public String sendCooperateCommand(String command) {
		if (mCooperEntry == null) {
			return RetValueSerialNumber.from(170015);
		}
		return mServiceImpl.sendCooperateCommand(mCooperEntry.mCooperSerialNum, command);
	}

    /**
     * Holds the room number, filled in or changed after creation, and the serial number passed as
     * the second constructor argument, stored in server.
     */
    public static class CooperEntry {
        public String mCooperSerialNum;
        public final String server;
        public CooperEntry(String roomNum, String serialNum) {
            this.mCooperSerialNum = roomNum;
            this.server = serialNum;
        }
    }

	/**
	 * 回调分发动作.
	 */
	interface ServiceCallbackWrapper {
		/**
		 * One callback invocation, applied in turn to each registered listener during a broadcast.
		 */
		public void call(ICooperateServiceCallback cb) throws RemoteException;
	}

	/**
	 * 分发回调代理.
	 */
	private static final ICooperateServiceCallback sCallbackProxy =
			new ICooperateServiceCallback.Stub() {

		/**
		 * 广播回调事件.
		 * @param action
		 */
		private synchronized void broadcastCallback(ServiceCallbackWrapper action) {
			// Synchronized because a RemoteCallbackList broadcast cannot be nested or overlapped.
			// Each listener's exception is caught so that the rest still receive the event, and
			// the finally block always closes the broadcast.
			RemoteCallbackList<ICooperateServiceCallback> callbackList = (INSTANCE == null ? null : INSTANCE.mCallbackList);

			int N = callbackList == null ? 0 : callbackList.beginBroadcast();
			try {
				for (int i = 0; i < N; i++) {
					try {
						action.call(callbackList.getBroadcastItem(i));
					} catch (RemoteException e) {
						ECLogger.e(TAG , "Caught RemoteException in broadcast" , e);
					} catch (RuntimeException e) {
						ECLogger.e(TAG , "Caught RuntimeException in broadcast" , e);
					}
				}
			} finally {
				if (callbackList != null) {
					callbackList.finishBroadcast();
				}
			}
		}

		@Override
		public final void onCooperateCreate(
				final int serialNum, final int statusCode, final String roomNum)
				throws RemoteException {

	        // On success, the room number is stored, creating an entry if none exists. On failure,
	        // only an entry still lacking a room number, meaning a pending create, is dropped; an
	        // entry from a join or an earlier room survives.
	        if (INSTANCE != null && statusCode == 200) {
				if ((INSTANCE.mCooperEntry == null)) {
					INSTANCE.mCooperEntry = new CooperEntry(roomNum, null);
				}
	        	INSTANCE.mCooperEntry.mCooperSerialNum = roomNum;
	        } else if (INSTANCE != null && INSTANCE.mCooperEntry != null
	        		&& INSTANCE.mCooperEntry.mCooperSerialNum == null) {
	        	INSTANCE.mCooperEntry = null;
	        }
			broadcastCallback(new ServiceCallbackWrapper() {
				public void call(ICooperateServiceCallback cb) throws RemoteException {
					cb.onCooperateCreate(serialNum , statusCode , roomNum);
				}
			});
		}

		@Override
		public final void onCooperateEnter(
				final int serialNum, final int statusCode, final CooperateEvent cooperation)
				throws RemoteException {
			broadcastCallback(new ServiceCallbackWrapper() {
				public void call(ICooperateServiceCallback cb) throws RemoteException {
					cb.onCooperateEnter(serialNum , statusCode , cooperation);
				}
			});
		}

		@Override
		public final void onCooperateExit(
				final int serialNum, final int statusCode, final String roomNum, final String serial)
				throws RemoteException {
			broadcastCallback(new ServiceCallbackWrapper() {
				public void call(ICooperateServiceCallback cb) throws RemoteException {
					cb.onCooperateExit(serialNum , statusCode , roomNum , serial);
				}
			});
		}

		@Override
		public final void onCooperateStart(
				final int serialNum, final int statusCode, final String roomNum, final String[] serials)
				throws RemoteException {
			broadcastCallback(new ServiceCallbackWrapper() {
				public void call(ICooperateServiceCallback cb) throws RemoteException {
					cb.onCooperateStart(serialNum , statusCode , roomNum , serials);
				}
			});
		}

		@Override
		public final void onCooperateStop(
				final int serialNum, final int statusCode, final String roomNum)
				throws RemoteException {
			broadcastCallback(new ServiceCallbackWrapper() {
				public void call(ICooperateServiceCallback cb) throws RemoteException {
					cb.onCooperateStop(serialNum , statusCode , roomNum);
				}
			});
		}

		@Override
		public final void onDownloadFile(
				final int serialNum, final int statusCode)
				throws RemoteException {
			broadcastCallback(new ServiceCallbackWrapper() {
				public void call(ICooperateServiceCallback cb) throws RemoteException {
					cb.onDownloadFile(serialNum , statusCode);
				}
			});
		}

		@Override
		public final void onUploadFile(
				final int serialNum, final int statusCode, final String uploadFile)
				throws RemoteException {
			broadcastCallback(new ServiceCallbackWrapper() {
				public void call(ICooperateServiceCallback cb) throws RemoteException {
					cb.onUploadFile(serialNum , statusCode , uploadFile);
				}
			});
		}

		@Override
		public final void onInviteToCooperate(
				final int serialNum, final int statusCode, final String roomName, final String[] members)
				throws RemoteException {
			broadcastCallback(new ServiceCallbackWrapper() {
				public void call(ICooperateServiceCallback cb) throws RemoteException {
					cb.onInviteToCooperate(serialNum , statusCode , roomName , members);
				}
			});
		}

		@Override
		public final void notifyByteProgress(
				final int serialNum, final long totalByte, final long progressByte)
				throws RemoteException {
			broadcastCallback(new ServiceCallbackWrapper() {
				public void call(ICooperateServiceCallback cb) throws RemoteException {
					cb.notifyByteProgress(serialNum , totalByte , progressByte);
				}
			});
		}

		@Override
		public final void onCooperateSendCommand(final int serialNum, final int statusCode, 
				final String coorperId, final String content) throws RemoteException {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(ICooperateServiceCallback cb) throws RemoteException {
					cb.onCooperateSendCommand(serialNum , statusCode, coorperId, content);
				}
			});
		}

		@Override
		public final void onCooperateEventNotify(final NoticeEntry nc)
				throws RemoteException {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(ICooperateServiceCallback cb) throws RemoteException {
					cb.onCooperateEventNotify(nc);
				}
			});
		}

		@Override
		public final void onCooperateDismiss(final int serialNum, 
				final int statusCode, final String cooperId) throws RemoteException {
			broadcastCallback(new ServiceCallbackWrapper() {
				@Override
				public void call(ICooperateServiceCallback cb) throws RemoteException {
					cb.onCooperateDismiss(serialNum, statusCode, cooperId);
				}
			});
		}
	};

	/**
	 * Clears the session only when the finished id matches the current room, so an event for
	 * another room leaves the current entry in place.
	 */
	@Override
	public void onCooperateOver(String cooperId) {
		if (mCooperEntry != null && mCooperEntry.mCooperSerialNum != null 
			&& mCooperEntry.mCooperSerialNum.equals(cooperId)) {
			mCooperEntry = null;
			ECLogger.d(TAG, "cooper over");
			return ;
		}
		ECLogger.d(TAG, "onCooperateOver error , mCooperEntry %s ", mCooperEntry);
	}

	/**
	 * 将推送的自定义通道消息转换为协同邀请消息，并通知上层.
	 * @param push
	 */
	public void onPushCooperMsg(ECPushMsgInner push) {
		// A push without a sender or domain payload cannot describe an inviter or a room, so it is
		// logged and dropped.
		if (push == null) {
			ECLogger.e(TAG, "onPushCooperMsg error , inner null;");
			return ;
		}
		if (ECSDKUtils.isNullOrNil(push.msgSender) || ECSDKUtils.isNullOrNil(push.msgDomain)) {
			ECLogger.e(TAG, "onPushCooperMsg error , sender %s , domain %s" 
				, push.msgSender, push.msgDomain);
			return ;
		}

		try {
			ECCooperateInviteMsg invite = new ECCooperateInviteMsg("");
			invite.setInviter(push.msgSender);
			// The domain field is parsed as JSON; the meetingid and cooperateIp keys are each
			// optional.
			JSONObject json = new JSONObject(push.msgDomain);
			if (json.has("meetingid")) {
					invite.setCooperId(json.getString("meetingid"));
			}
			
			if (json.has("cooperateIp")) {
				String ipport = json.getString("cooperateIp");
				String[] info = ECSDKUtils.split(ipport, ":");
				if (info != null && info.length >= 2) {
					invite.setIp(info[0]);
					invite.setPort(ECSDKUtils.getInt(info[1], 0));
				}
			}
			
			// The proxy is called directly, so the invite reaches every registered callback just
			// like a native event.
			sCallbackProxy.onCooperateEventNotify(new NoticeEntry<ECCooperateInviteMsg>(invite.getClass(), invite));
		} catch (JSONException e) {
			ECLogger.printErrStackTrace(TAG, e, "get JSONException on onPushCooperMsg");
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG, e, "get RemoteException on onPushCooperMsg");
		}
		return;
	}

}
