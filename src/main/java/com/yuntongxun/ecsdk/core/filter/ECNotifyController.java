/*
 * Takes pending push records from CacheMsgStorage, parses them and hands each one to the app
 * through the IServiceCallback interface, or through permission-guarded broadcasts when that
 * callback is absent or throws. setStorage registers this object as the notify listener, and each
 * onNotifyChange runs onNotify under a class-wide lock. onNotify reads the records between the
 * notify version and the offline boundary and may hold offline ones until a batch is full. It
 * dispatches online messages at once, collects offline ones into one history delivery, and holds
 * delete, read, revoke and voice-playback notices in notifyCacheMap until after that delivery. On
 * success it deletes the synced records and advances the delivery object's notify version; static
 * helpers forward connector version data.
 */
package com.yuntongxun.ecsdk.core.filter;

import android.content.Intent;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.core.ECHandlePushMessageLogic;
import com.yuntongxun.ecsdk.core.ECPacketDefineAction;
import com.yuntongxun.ecsdk.core.ECPushMsgInner;
import com.yuntongxun.ecsdk.core.NoticeEntry;
import com.yuntongxun.ecsdk.core.OffLineMsgInner;
import com.yuntongxun.ecsdk.core.OfflineMsgManagerUtil;
import com.yuntongxun.ecsdk.core.SDKVersionManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.Connector;
import com.yuntongxun.ecsdk.core.network.IServiceCallback;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.service.IShareMeetingProxy;
import com.yuntongxun.ecsdk.core.setup.PusherNotifyBuilder;
import com.yuntongxun.ecsdk.core.storage.CCPStorage;
import com.yuntongxun.ecsdk.core.storage.CacheMsgStorage;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ECNotifyController implements ECSDKNotificationMgr.OnNotifyCountListener ,CCPStorage.IOnStorageChange{

	private static final String TAG = ECLogger.getLogger(ECNotifyController.class);
	/**
	 * Built from the host package name, so broadcasts sent with it reach only receivers holding
	 * that app-specific permission; onPushServerUndefineMessage uses it, while the other
	 * broadcasts use the permission from ECPacketDefineAction.
	 */
	public static final String PERMISSION_RECEIVE_MSG = YuntxPushCore.getPackageName()+".permission.RECEIVE_MSG";
	protected CacheMsgStorage mStorage ;
	protected OfflineMessageDelivery mMessageDelivery ;

	/**
	 * Compared case-insensitively with msgDomain in dispatchReceiveMsg; a match sends the content
	 * to the share-meeting service instead of the app.
	 */
	private static final String CONF = "YTX_SHARE_CONTROL";
	/**
	 * Lower bound of the version range onNotify reads. When not in notify mode it is reset to the
	 * current version on every pass; in notify mode it is kept between passes and moved up to the
	 * last dispatched version.
	 */
	protected int mNotificationVer;

	// 缓存缓存中的notify消息
	private ConcurrentHashMap<String, ECPushMsgInner> notifyCacheMap = new ConcurrentHashMap<String, ECPushMsgInner>();
	// 缓存待离线消息上报的
	private List<OffLineMsgInner> tempNotifyMsg;

	/**
	 * The delivery object supplies the history and offline boundaries and receives the notify
	 * version after each successful pass.
	 */
	public ECNotifyController(OfflineMessageDelivery messageDelivery) {
		this.mMessageDelivery = messageDelivery ;

	}

	/**
	 * Creates a fresh batch list, so calling this again drops any offline messages still waiting
	 * to reach the batch size. Until it is called, onNotify returns at once and onNotifyCount
	 * reports 0.
	 */
	public void setStorage(CacheMsgStorage storage) {
		mStorage = storage;
		tempNotifyMsg = new ArrayList<>();
		ECSDKNotificationMgr.setOnNotifyCountListener(this);
	}

	/**
	 * Locks on the class object rather than the instance, so all instances serialize their passes
	 * over tempNotifyMsg and notifyCacheMap.
	 */
	@Override
	public void onNotifyChange(String event) {
		synchronized (ECNotifyController.class) {
			ECLogger.d(TAG,"onNotifyChange event %s ",event);
			onNotify();
		}
	}

	/**
	 * Passes a version bound and source flag straight to storage; onNotify calls it only after the
	 * app has accepted the history delivery.
	 */
	private void delHasSyncOffLineMsg(int maxVersion , boolean fromNotify){
		mStorage.delNotifyMsg(maxVersion, fromNotify);
	}

	/**
	 * Main method for push msg .
	 */
	private void onNotify() {
		// Also guards tempNotifyMsg, which is created together with the storage in setStorage.
		if (mStorage == null ) {
			ECLogger.e(TAG,"onnotify found db is null ");
			return;
		}

		int notifyVer = getNotifyVer();
		if(!mStorage.checkHasSyncMsgNotify(notifyVer)){
			ECLogger.d(TAG, "[onNotify] There is no need for notify the news msg , notifyVer %d.", notifyVer);
			return ;
		}

		// Version selection example: with a stored mNotificationVer of 120 and a current version
		// of 100, notify mode keeps 120; if the current version is 130, the next check raises it
		// to 130. Outside notify mode the value simply becomes the current version.
		final boolean inNotifyMode = inNotifyMode();
		mNotificationVer = !inNotifyMode ? notifyVer : mNotificationVer;

		if(mNotificationVer < notifyVer){
			mNotificationVer = notifyVer ;
		}

		ECLogger.d(TAG,"mNotificationVer %d",mNotificationVer);
		// Offline boundary .
		final int boundaryVer = getHistoryVerBoundary();


		ECLogger.d(TAG,"getNotifyMsg NotifyVer %d  , boundaryVer %d ",mNotificationVer,boundaryVer);

		// 获取mNotificationVer与boundaryVer之间的待通知消息
		List<OffLineMsgInner> notifyMsg = mStorage.getNotifyMsg(mNotificationVer, boundaryVer);
		if (notifyMsg == null || notifyMsg.isEmpty()) {
			ECLogger.v(TAG, "[onNotify] notify msg empty.");
			return;
		}

		// maxVersion feeds both the batch threshold below and the clamp on the deletion bound
		// after delivery.
		int maxVersion = mStorage.getMaxVersion();
		int pushOfflineMsgCount = OfflineMsgManagerUtil.getPushOfflineMsgCount(YuntxPushCore.getContext());
		//离线消息补充逻辑
		final boolean syncOfflineMsg = isOfflineMsg(notifyMsg);
		ECLogger.d(TAG, "[onNotify] 是否离线消息：" + syncOfflineMsg);
		// Offline batching is used only when a positive per-push count is configured. Messages
		// from each call pile up in tempNotifyMsg, and contains keeps a record from being added
		// twice.
		if(syncOfflineMsg && pushOfflineMsgCount > 0){
			for(OffLineMsgInner msg : notifyMsg){
				if(!tempNotifyMsg.contains(msg)){
					tempNotifyMsg.add(msg);
				}
			}
			ECLogger.v(TAG, "[onNotify] 设置了每次上抛条件数量pushOfflineMsgCount："+pushOfflineMsgCount
					+",notifyMsg.size："+notifyMsg.size()
					+",tempNotifyMsg.size："+tempNotifyMsg.size()+",notifyVer："+notifyVer
					+",maxVersion："+maxVersion);
			//批量,此处计算上报条件
			int size = tempNotifyMsg.size();
			// Batch release example: with pushOfflineMsgCount 20, notifyVer 90 and maxVersion 100,
			// a batch of 5 waits (5 < 20 and 95 < 100), while a batch of 10 is released because 90
			// + 10 reaches 100.
			boolean canSyncMsg = (pushOfflineMsgCount <= size ||  (size + notifyVer) >= (maxVersion));
			if(!canSyncMsg){
				ECLogger.e(TAG, "[onNotify] 没有达到上抛条件 , ignore");
				return ;
			}
		} else {
			if(tempNotifyMsg != null){
				tempNotifyMsg.clear();
			}
			tempNotifyMsg.addAll(notifyMsg);
		}
		ECLogger.e(TAG, "[onNotify] 准备上抛 , prepare...");
		// 组装消息
		ArrayList<ECMessage> historyMsg = new ArrayList<ECMessage>();
		//根据不同的消息类型,做切割
		int reQueryVer = notifyVer;
		// Runs over the whole batch, not just this call's records, so messages held from earlier
		// calls are dispatched now.
		Iterator<OffLineMsgInner> iter = tempNotifyMsg.iterator();
		while (iter.hasNext()) {
			OffLineMsgInner obj = iter.next();
			ECPushMsgInner msg = ECHandlePushMessageLogic.handlePushMsg(obj.content);
			if(msg == null) {
				ECLogger.e(TAG, "[onNotify] message null , ignore");
				// A record that cannot be parsed is deleted by its version, so it is not read
				// again on the next pass.
				mStorage.delInvalidMsg(String.valueOf(obj.version));
				continue;
			}
			msg.setOfflineMsg(syncOfflineMsg);
			// reQueryVer starts at the current version and ends as the highest parsed version; it
			// becomes the new notify version after delivery.
			if(msg.version >= reQueryVer){
				reQueryVer = msg.version ;
			}
			boolean handle = true;
			// In notify mode messages only raise a system notification; nothing is dispatched, and
			// handle stays true.
			if(inNotifyMode){
				showNotifyNotification(msg.getMessage());
			} else {
				if (msg != null) {
					ECLogger.d(TAG, "notify msgTYpe: " + msg.msgType+",msg"+msg.msgContent);
				}
				// Message types 9 and 22 are turned into group notices; a false result from
				// delivery stops the pass.
				if (msg.msgType == 9) {// group.
					handle = onPushGroupNoticeMessageArrived(ECHandlePushMessageLogic.convertGroupPushMsg(msg));
				}
				else if (msg.msgType == 22) {// group.
					final ECGroupNoticeMessage convertGroupAnonymityMsg = ECHandlePushMessageLogic.convertGroupAnonymityMsg(msg);
					handle = onPushGroupNoticeMessageArrived(convertGroupAnonymityMsg);
				} else if(msg.msgType == 21 || msg.msgType == 25 || msg.msgType == 24 || msg.msgType == 69) {
					// Cache notify msg . handle later
					ECLogger.d(TAG, "[onNotify] message: " + msg.getMessage().toString());
					// Delete, read, revoke and voice playback notices are held by msgId and delivered by
					// notifyCacheMsg only after history messages. A later notice with the same
					// msgId replaces the earlier one.
					notifyCacheMap.put(msg.msgId, msg);
				} else if (msg.msgType == 50) {
					// Conference events always count as handled, even when no share-meeting
					// service is bound.
					ECLogger.d(TAG, "notify for conferenceevent");
					handle = notifyConferenceEvent(msg);
				} else if(msg.msgType == 100) {
					ECLogger.d(TAG, "notify msg for friend");
					// Online messages go to the app at once. Offline ordinary messages join the
					// history list. Offline MCM messages are still dispatched singly, and their
					// result is ignored.
					if (!mMessageDelivery.isHistoryVersion(msg.version)) {
						ECLogger.d(TAG, "notify msg online");
						handle = dispatchReceiveMsg(msg, isMCM(msg.mcmEvent));
					} else {
						// offline msg.
						if (!isMCM(msg.mcmEvent)) {
							ECMessage dispatchMessage = msg.getMessage();
							historyMsg.add(dispatchMessage);
						} else {
							dispatchReceiveMsg(msg, true);
						}
					}

				}else if (msg.msgType == 61){
					// Type 61 is dropped but counted as handled, so it does not stop the pass.
					handle = true;
				}else {
					// Any other type of 30 or above is broadcast as its raw source content instead
					// of being turned into an ECMessage.
					if(msg.msgType >= 30){ //透传
						handle = onPushServerUndefineMessage(msg.srcContent);
					}else{
						if (!mMessageDelivery.isHistoryVersion(msg.version)) {
							handle = dispatchReceiveMsg(msg, isMCM(msg.mcmEvent));
						} else {
							// offline msg.
							if (!isMCM(msg.mcmEvent)) {
								ECMessage dispatchMessage = msg.getMessage();
								// Offline messages at or below the delivery's history version
								// reach the app already marked read.
								if (mMessageDelivery != null && dispatchMessage.getVersion() <= mMessageDelivery.getmHistoryVer()) {
									dispatchMessage.setIsRead(true);
								}
								historyMsg.add(dispatchMessage);
							} else {
								dispatchReceiveMsg(msg, true);
							}
						}
					}
				}
				// A failed dispatch ends the pass before any version is advanced or any record
				// deleted, so the next onNotify reads the same range again.
				if(!handle){
					ECLogger.e(TAG, "[onNotify] handle false");
					return ;
				}
			}
		}
		// Notify mode keeps the highest shown version both in memory and in YuntxPushCore, so the
		// next pass starts after it.
		if (inNotifyMode) {
			mNotificationVer = reQueryVer;
			YuntxPushCore.markNotifyVer(reQueryVer);
			ECLogger.d(TAG, "markNotifyVer , "+mNotificationVer);
		} else {

			//控制上报，如果超过未读消息到达阈值同步完后，直接清除同步标记
			boolean isCompleteOfflineMsg = boundaryVer == mNotificationVer;
			// The deletion bound is capped at maxVersion - 100. With maxVersion 500, a notifyVer
			// of 450 becomes 400, while 300 stays 300.
			if((maxVersion-100) <= notifyVer) {
				notifyVer = (maxVersion-100);
			}
			// Records are deleted, the notify version is advanced and the batch is emptied only
			// after the app accepts the history list. An empty list counts as accepted.
			if(notifyReceiveHistoryMessage(historyMsg,isCompleteOfflineMsg)){
				// 清除离线通知记录 ,账号ver
				delHasSyncOffLineMsg(notifyVer,false);
				// 清除上报消息记录
				mStorage.updateNotify(tempNotifyMsg);
				// 设置版本
				mMessageDelivery.setNotifyVersion(reQueryVer);

				if (tempNotifyMsg != null) {
					tempNotifyMsg.clear();
				}

				// Once the highest dispatched version reaches the offline boundary, any notices
				// still cached are flushed and the app is told offline sync is complete.
				if (reQueryVer == boundaryVer) {
					final IServiceCallback serviceCallback = getServiceCallback();
					if(serviceCallback != null){
						try {
							ECLogger.d(TAG,"notifyCacheMsg lhs lhs");
							notifyCacheMsg(notifyCacheMap);
							serviceCallback.onReceiveOfflineMessageCompletion();
							ECLogger.d(TAG, "push offline msg Complete");
						} catch (RemoteException e) {
							ECLogger.printErrStackTrace(TAG,e,"get RemoteException  onReceiveOfflineMessageCompletion");				
						}
					}
				}
				ECLogger.d(TAG, "[onNotify] notify version %d", reQueryVer);
			}
		}

	}

	/**
	 * 是否包含历史版本（离线）消息
	 * @return
	 */
	private boolean isOfflineMsg(List<OffLineMsgInner> notifyMsg) {
		// Returns false for every list when there is no delivery object.
		for (OffLineMsgInner offLineMsgInner : notifyMsg) {
			if (mMessageDelivery != null && mMessageDelivery.isHistoryVersion(offLineMsgInner.version)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Example: with a stored notify version of 50, message versions up to 50 are marked as
	 * notified; a stored value of 0 or less marks none.
	 */
	private boolean isNotifyVersion(int msgVersion){
		final int notifyVersion = YuntxPushCore.getNotifyVer(mNotificationVer);
		return (notifyVersion > 0) && (msgVersion <= notifyVersion) ;
	}

	@Override
	public int onNotifyCount() {
		// Without storage the unread count is 0; otherwise it counts relative to the current SDK
		// version.
		if( mStorage == null ){
			return 0;
		}
		return mStorage.getUnreadCount(getNotifyVer());
	}




	/**
	 * Sends the connector's personal version first and then the software update data; a null
	 * connector sends neither.
	 */
	public static void onConnectorVersion(Connector connector) {
		ECLogger.d(TAG, "onConnectorVersion ");
		if(connector == null){
			ECLogger.d(TAG, "onConnectorVersion connect is null");
			return ;
		}
		notifyServicePersonVersion(connector.mPersonalVersion);
		checkSelfApp(connector.softVersion,connector.updateMode,connector.updateDesc);
	}


	/**
	 * Signals offline completion only when the current version equals the boundary. Unlike
	 * onNotify, it does not flush cached notices first.
	 */
	public void callCompleteCallBack(){
		ECLogger.d(TAG, "callCompleteCallBack notify ");
		final int notifyVer = getNotifyVer();
		final int boundaryVer = getHistoryVerBoundary();
		if (notifyVer == boundaryVer) {
			final IServiceCallback serviceCallback = getServiceCallback();
			if(serviceCallback != null){
				try {
					serviceCallback.onReceiveOfflineMessageCompletion();
					ECLogger.d(TAG, "push offline msg Complete callCompleteCallBack");
				} catch (RemoteException e) {
					ECLogger.printErrStackTrace(TAG,e,"get RemoteException callCompleteCallBack");				
				}
			}
		}
	}
	
	
	// 通知应该更新性信息.
	private static void checkSelfApp(String softVersion, Connector.UpdateMode updateMode, String softDesc) {
		
		//判断是SDK ，是否给集成了，还是给主程序通知
		ECLogger.d(TAG, "checkSelfApp begin");
		// Update notices are sent only when the host package equals the single package name
		// hard-coded here; every other host returns at once.
		String packageName = YuntxPushCore.getPackageName();
		if(!"com.yuntongxun.eckuailiao".equals(packageName)){
			ECLogger.d(TAG, "checkSelfApp sendBroadcast  check packname");
			return ;
		}
		// The callback is tried first and its success ends the method. The default of "1" for an
		// empty version applies only on this path; the broadcast fallback sends the value
		// unchanged.
		IServiceCallback callback = YuntxPushCore.getServiceCallback();
		if (callback != null) {
			try {
				if(ECSDKUtils.isNullOrNil(softVersion)){
					softVersion = 1 + "";
				}
				callback.onSoftVersion(softVersion);
				return ;
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG,e,"get RemoteException on updateversion");				
			}
		}
		Intent intent = new Intent("com.yuntongxun.eckuailiao.action.SOFT_UPDATER");
		intent.putExtra("sdk_notify_option_type", 4);
		intent.putExtra("sdk_softVersion_code", softVersion);
		intent.putExtra("sdk_softVersion", 2);
		intent.putExtra("sdk_soft_desc", softDesc);
		// Without a context the prepared broadcast is dropped silently.
		if(YuntxPushCore.getContext() == null){
			return ;
		}
		ECLogger.d(TAG, "checkSelfApp sendBroadcast ");
		YuntxPushCore.getContext().sendBroadcast(intent, "com.yuntongxun.eckuailiao.permission.RECEIVE_MSG");
	}
	
	/**
	 * Callback first; if it is absent or throws, a broadcast without a permission carries the
	 * version instead.
	 */
	private static void notifyServicePersonVersion(int personVersion) {
		final IServiceCallback serviceCallback = YuntxPushCore.getServiceCallback();
		if(serviceCallback != null){
			try {
				serviceCallback.onServicePersonVersion(personVersion);
				return ;
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG,e,"get RemoteException on notifyServicePersonVersion");				
			}
		}
		ECLogger.v(TAG, "notify person version on Broadcast");
		Intent intent = new Intent(ECPacketDefineAction.ACTION_PERSON_VERSION);
		intent.putExtra("sdk_notify_option_type", 2);
		intent.putExtra("sdk_person_version", personVersion);
		
		if(YuntxPushCore.getContext() == null){
			return ;
		}
		YuntxPushCore.getContext().sendBroadcast(intent);
		
	}

	/**
	 * Only these two event codes send a message to the desk-message callback instead of the
	 * ordinary one.
	 */
	private boolean isMCM(int mcmEvent) {
		return mcmEvent == 53
                || mcmEvent == 3;
	}


	/**
	 * Only text messages contribute body text; other types pass an empty string plus the ordinal
	 * of their type.
	 */
	protected void showNotifyNotification(ECMessage message) {

		if(!PusherNotifyBuilder.isNewMsgNotify()){
			return ;
		}
		if(message == null) {
			return ;
		}
		String notifyStr = "" ;
		if(message.getType() == ECMessage.Type.TXT){
			notifyStr = ((ECTextMessageBody)message.getBody()).getMessage();
		}
		ECSDKNotificationMgr.NoticeItem noticeItem = ECSDKNotificationMgr.NoticeItem.create(message.getForm(),
				message.getNickName(),
				notifyStr,
				message.getType().ordinal()
		);
		noticeItem.setSessionId(message.getSessionId());
		showNotify(noticeItem);
	}

	private void showNotify(ECSDKNotificationMgr.NoticeItem noticeItem) {
		ECSDKNotificationMgr.getInstance().showNotification(YuntxPushCore.getContext(), noticeItem);
	}


	/**
	 * -1 when no delivery object is set, so the boundary comparisons in onNotify and
	 * callCompleteCallBack fail unless a version is also -1.
	 */
	protected int getHistoryVerBoundary() {
		if(mMessageDelivery != null){
			return mMessageDelivery.getOfflineVerBoundary();
		}
		return -1 ;
	}


	/**
	 * The current version is read from the SDKVersionManager singleton on every call, so each pass
	 * sees the latest value.
	 */
	protected int getNotifyVer() {
		ECLogger.d(TAG,"getNotifyVer = "+SDKVersionManager.getInstance().getCurVersion());
		return SDKVersionManager.getInstance().getCurVersion();
	}

	/**
	 * 是否有符合要求的版本通知消息 ，需要根据 版本进行更新。
	 */
	protected boolean inNotifyMode(){
		// Needs a non-null delivery object; there is no fallback here.
		boolean hasVersionMsg = mMessageDelivery.inNotifyMode() ;
		ECLogger.d(TAG,"inNotifyMode %b",hasVersionMsg);
		return hasVersionMsg;
	}
	
	/**
	 * Notices are sent in map iteration order, not in arrival order. Each entry is removed after
	 * it is handled, so a notice goes out once; entries of other types are removed without being
	 * sent.
	 */
	private void notifyCacheMsg(ConcurrentHashMap<String, ECPushMsgInner> notifyCacheMap2){
		if(notifyCacheMap2 == null || notifyCacheMap2.size() <=0){
            ECLogger.e(TAG, "nothing to notify");
			ECLogger.d(TAG, "notifyCacheMsg return");
            return ;
        }
		Iterator<Map.Entry<String, ECPushMsgInner>> entries = notifyCacheMap2.entrySet().iterator();
        while (entries.hasNext()) {  
		  Map.Entry<String, ECPushMsgInner> entry = entries.next();
		  if(entry != null && entry.getValue() != null){
			ECPushMsgInner obj = entry.getValue();
			if(obj == null){
				return;
			}
			if(obj.msgType == 21){
				   onPushMessageNotify(ECHandlePushMessageLogic.convertDelMsg(obj));
				   ECLogger.d(TAG, "notifyCacheMsg del");
			   }else if(obj.msgType == 24){
				   onPushMessageNotify(ECHandlePushMessageLogic.convertReadMsg(obj));
				   ECLogger.d(TAG, "notifyCacheMsg read");
			   }else if(obj.msgType == 25){
				   onPushMessageNotify(ECHandlePushMessageLogic.convertRevokerMsg(obj));
				   ECLogger.d(TAG, "notifyCacheMsg revoke");
			   }else if(obj.msgType == 69){
				   onPushMessageNotify(ECHandlePushMessageLogic.convertVoicePlayBackMsg(obj));
				   ECLogger.d(TAG, "notifyCacheMsg voice play back");
			   }
			entries.remove();
			}		 
		 }    
	}
	
	
	// ----------------------------------------------------------------------------------------
	// client notify
	// ----------------------------------------------------------------------------------------
	protected boolean notifyHistoryCount(int count) {

		// Returns true only when the callback exists and accepts the count without a
		// RemoteException.
		final IServiceCallback serviceCallback = getServiceCallback();
		if(serviceCallback != null){
			try {
				serviceCallback.onOfflineMessageCount(count);
				return true ;
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG,e,"get RemoteException on send offline message count");
			}
		}
		return false ;
	}

    /**
     * Overridable hook; all the offline-sync paths fetch the callback through it, while the
     * single-message dispatchers call YuntxPushCore directly.
     */
    protected IServiceCallback getServiceCallback() {
		return YuntxPushCore.getServiceCallback();
	}
	
	
	private boolean notifyReceiveHistoryMessage(ArrayList<ECMessage> historyMsg, boolean isComplete) {
		// An empty history list still flushes the cached notices and returns true, so onNotify
		// goes on to advance versions.
		if(historyMsg == null || historyMsg.isEmpty()){
			ECLogger.d(TAG,"[notifyReceiveHistoryMessage] historyMsg is null or empty");
			notifyCacheMsg(notifyCacheMap);
			return true;
		}
		final IServiceCallback serviceCallback = getServiceCallback();
		if(serviceCallback != null){
			try {
				ECLogger.d(TAG,"notifyReceiveHistoryMessage start notify");
				ECLogger.d(TAG,"notifyReceiveHistoryMessage start notify lhs");
				// The app's return value decides whether onNotify deletes the records. Cached
				// notices are flushed after the history call whatever it returns.
				boolean onReceiveOfflineMessage = serviceCallback.onReceiveOfflineMessage(historyMsg);
				notifyCacheMsg(notifyCacheMap);
				if(isComplete) {
					serviceCallback.onReceiveOfflineMessageCompletion();
					ECLogger.d(TAG, "sync offline msg Complete");
				}

				return onReceiveOfflineMessage ;
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG,e,"get RemoteException on send offline msg");
				return false;
			}
		}
		// With no callback there is no broadcast fallback; returning false leaves the storage and
		// versions unchanged.
		ECLogger.d(TAG,"notifyReceiveHistoryMessage err serviceCallback "+serviceCallback);
		return false;
	}




	protected int calculationSyncTotalCount() {
		// Returns -1 when no callback is set or the remote call fails, so a caller can tell this
		// apart from a real count of 0.
		final IServiceCallback serviceCallback = getServiceCallback();
		try {
			if(serviceCallback != null){
				return serviceCallback.onGetOfflineMessage();
			} else {
				ECLogger.d(TAG, "[calculationSyncTotalCount] can't get offline count from user .");
			}
		} catch (RemoteException e) {
			ECLogger.printErrStackTrace(TAG,e,"get RemoteException on sync offline message count");	
		}
		return -1;
	}


	// ----------------------------------------------------------------------------------------
	// notify callback
	// ----------------------------------------------------------------------------------------
	/**
	 * 推送私信
	 */
	public boolean onPushNoVersionMessage(ECMessage message) {
		// Sent as a single-message broadcast (type 17), bypassing the service callback.
		return onPushMessageBroadcast(message,false);
	}

	/**
	 * 分发接收到的消息
	 *
	 * @param msg 消息
	 * @param mcm 是否按客服(MCM)消息回调
	 * @return 消息处理结果(true|false)
	 */
	public boolean dispatchReceiveMsg(ECPushMsgInner msg, boolean mcm) {
		// A null message counts as handled so that it does not halt onNotify's loop.
		if (msg == null) {
			ECLogger.e(TAG, "push receive message fail , message null");
			return true;
		}
		// 会议共享控制消息
		if (CONF.equalsIgnoreCase(msg.msgDomain)) {
			IShareMeetingProxy service = YuntxPushCore.getShareMeetingService();
			if (service != null) {
				try {
					service.pushConfEvent(msg.msgContent);
					ECLogger.d(TAG, "notifyConferenceEvent =" + msg.msgContent);
				} catch (RemoteException e) {
					ECLogger.printErrStackTrace(TAG,e,"notifyConferenceEvent is error ");
				}
			}
			return true;
		}
		ECMessage message = msg.getMessage();
		if (message != null) {
			// Marks the message as notified when its version is at or below the stored notify
			// version.
			message.markNotify(isNotifyVersion(msg.version));
		}
		final IServiceCallback serviceCallback = YuntxPushCore.getServiceCallback();
		if (serviceCallback != null) {
			try {
				boolean ret;
				// The mcm flag picks the desk-message callback over the ordinary one; the app's
				// return value is passed back unchanged.
				if (mcm) {
					ret = serviceCallback.onReceiveDeskMessage(message);
				} else {
					ret = serviceCallback.OnReceivedMessage(message);
				}
				ECLogger.d(TAG, "dispatchReceiveMsg push online message to apps listener ret " + ret);
				return ret;
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG,e,"get RemoteException");
			}
		}
		// There is no broadcast fallback here; the false result makes onNotify stop the pass and
		// retry the range later.
		ECLogger.d(TAG, "dispatchReceiveMsg receive message on Broadcast");
		ECLogger.d(TAG, "im not use boardcast");
		return false;
	}


	/**
	 * 接收到群组通知消息回调
	 * 
	 * @param message
	 *            消息
	 * @return 消息处理结果(true|false)
	 */
	public boolean onPushGroupNoticeMessageArrived(ECGroupNoticeMessage message) {
		if (message == null) {
			ECLogger.e(TAG, "push group notice message fail , message null");
			return true;
		}
		final IServiceCallback serviceCallback = YuntxPushCore.getServiceCallback();
		if (serviceCallback != null) {
			try {
				// The notice is wrapped with its runtime class so the receiving side can tell the
				// notice subtypes apart.
				serviceCallback.OnReceiveGroupNoticeMessage(new NoticeEntry<ECGroupNoticeMessage>(message.getClass(), message));
				return true;
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG,e,"get RemoteException");
			}
		}
		ECLogger.v(TAG, "dispatch receive group notice message on Broadcast");
		// The broadcast fallback runs when the callback is missing or throws.
		return onPushGroupNoticeBroadcast(message);
	}

	private boolean notifyConferenceEvent(ECPushMsgInner msg) {
		IShareMeetingProxy service = YuntxPushCore.getShareMeetingService();
		if(service != null){
			try {
				service.callBack(msg.msgContent,msg.msgDateCreated);
				ECLogger.d(TAG, "notifyConferenceEvent for event 50");
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG,e,"notifyConferenceEvent is error ");
			}
		}
		return true;
	}

	/**
	 * 
	 * 推送服务，暂时不做定义的消息类型。
	 */
	private boolean onPushServerUndefineMessage(String srcContent) {
		// Option type 2 with message type 23 carries the raw content string to receivers holding
		// the host-specific permission.
		Intent intent = new Intent(ECPacketDefineAction.ACTION_MESSAGE);
		intent.putExtra("sdk_notify_option_type", 2);
		intent.putExtra("sdk_notify_message_type", 23);
		intent.putExtra("sdk_im_message", srcContent);
		sendBroadcast(intent,PERMISSION_RECEIVE_MSG);
		return true ;
	}
	
	/**
	 * 群组通知广播
	 */
	private boolean onPushGroupNoticeBroadcast(ECGroupNoticeMessage message) {
		Intent intent = new Intent(ECPacketDefineAction.ACTION_MESSAGE);
		intent.putExtra("sdk_notify_option_type", 5);
		intent.putExtra("sdk_notify_message_type", 19);
		intent.putExtra("sdk_im_message", message);
		return sendBroadcast(intent,ECPacketDefineAction.PERMISSION_RECEIVE_MSG);
	}
	
	/**
	 * 接收到历史消息
	 */
	private boolean onPushHistoryMessageBroadcast(ArrayList<ECMessage> historyMsg) {
		// Sends the whole list as a parcelable array flagged as history, under message type 17.
		Intent intent = new Intent(ECPacketDefineAction.ACTION_MESSAGE);
		intent.putExtra("sdk_notify_option_type", 2);
		intent.putExtra("sdk_notify_message_type", 17);
		intent.putExtra("sdk_im_history_message", true);
		intent.putParcelableArrayListExtra("sdk_im_message", historyMsg);
		return sendBroadcast(intent,ECPacketDefineAction.PERMISSION_RECEIVE_MSG);
	}
	
	
	/**
	 * 收到消息
	 */
	private boolean onPushMessageBroadcast(ECMessage message, boolean mutil) {
		// The flag picks message type 18 when true and 17 when false.
		Intent intent = new Intent(ECPacketDefineAction.ACTION_MESSAGE);
		intent.putExtra("sdk_notify_option_type", 2);
		intent.putExtra("sdk_notify_message_type", mutil ? 18 : 17);
		intent.putExtra("sdk_im_message", message);
		return sendBroadcast(intent,ECPacketDefineAction.PERMISSION_RECEIVE_MSG);
	}
	
	
	
	/**
	 * 消息状态内容处理
	 */
	private boolean onPushMessageNotify(ECMessageNotify msg) {
		// A null notice counts as handled, matching the other dispatchers.
		if(msg == null){
			ECLogger.e(TAG, "push message notify fail , message null");
			return true ;
		}
		final IServiceCallback serviceCallback = YuntxPushCore.getServiceCallback();
		if (serviceCallback != null) {
			try {
				ECLogger.v(TAG, "dispatch notify message on listener");
				// A successful callback returns true; a RemoteException falls through to the
				// broadcast.
				serviceCallback.onReceiveMessageNotify(new NoticeEntry<ECMessageNotify>(msg.getClass(),msg));
				return true ;
			} catch (RemoteException e) {
				ECLogger.printErrStackTrace(TAG,e,"get RemoteException");
			}
		}
		ECLogger.v(TAG, "dispatch notify message on Broadcast");
		return onPushMessageNotifyBroadcast(msg);

	}
	
	/**
	 * 
	 * 发送广播消息
	 */
	private boolean onPushMessageNotifyBroadcast(ECMessageNotify msg) {
		// Status notices go out under message type 20 with option type 2.
		Intent intent = new Intent(ECPacketDefineAction.ACTION_MESSAGE);
		intent.putExtra("sdk_notify_option_type", 2);
		intent.putExtra("sdk_notify_message_type", 20);
		intent.putExtra("sdk_im_message", msg);
		return sendBroadcast(intent,ECPacketDefineAction.PERMISSION_RECEIVE_MSG);
		
	}

	/**
	 * Returns false only when no context is available; true means the broadcast was sent, not that
	 * any receiver got it.
	 */
	private boolean sendBroadcast(Intent intent, String permission) {
		if (YuntxPushCore.getContext() == null) {
			ECLogger.e(TAG, "sendBroadcast fail ,Context null");
			return false;
		}
		YuntxPushCore.getContext().sendBroadcast(intent, permission);
        ECLogger.v(TAG, "ECNotifyController sendBroadcase to app");
		return true;
	}


}
