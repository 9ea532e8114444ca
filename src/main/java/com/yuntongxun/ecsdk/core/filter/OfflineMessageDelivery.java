/*
 * Syncs offline messages by version number, with the current version kept in SDKVersionManager.
 * setVersion records the server and history versions and sets the starting notify version;
 * prepareSync then adds pending version rows to CacheMsgStorage. startSyncCommand asks the native
 * layer for a batch of those rows, and onSyncMessageCallback stores or handles the result and
 * loops back, until storage returns no batch and the mode becomes COMPLETE. Pushes that carry a
 * version extend the pending range, and pushes without one go straight to ECNotifyController.
 * initAccount must run before storage is used, and most steps lock on
 * OfflineMessageDelivery.class.
 */
package com.yuntongxun.ecsdk.core.filter;

import android.content.Context;
import android.os.Looper;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.core.ECHandlePushMessageLogic;
import com.yuntongxun.ecsdk.core.ECPushMsgInner;
import com.yuntongxun.ecsdk.core.OffLineMsgInner;
import com.yuntongxun.ecsdk.core.OfflineMsgManagerUtil;
import com.yuntongxun.ecsdk.core.SDKVersionManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.jni.IMNativeInterface;
import com.yuntongxun.ecsdk.core.model.CCPSDKCore;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.storage.CacheMsgStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class OfflineMessageDelivery implements IOfflineMsgProcessor {


	/**
	 * isSync treats INIT and COMPLETE as idle; checkSyncUpdate sets SYNCING, and CHECK and NOTIFY
	 * are never assigned here.
	 */
	public enum SyncMode {
		INIT, CHECK, SYNCING, NOTIFY, COMPLETE ;
	}

	private static final String TAG = ECLogger.getLogger(OfflineMessageDelivery.class);
	private Context mContext;
	private ECNotifyController mNotifyController;
	/**
	 * Static, so it is shared by every instance: the in-flight batch keyed by version, filled by
	 * putSyncMsg and drained by getSyncMsg, updateSyncFail and delInvalidSyncMsg.
	 */
	private static HashMap<Integer, OffLineMsgInner> mSyncMsg = new HashMap<Integer, OffLineMsgInner>();
	/**
	 * Used as the current version when SDKVersionManager has none above zero; setVersion clamps it
	 * to at least 0.
	 */
	private int mHistoryVer;
	private int mServerVersion;
	private CacheMsgStorage mStorage;
	private OfflineMessageDelivery.SyncMode mSyncMode = SyncMode.INIT;
	private final Object mSyncLock = new Object();

	private static final int ERROR_CODE_OK = 200;
	/**
	 * On this error the in-flight versions are deleted instead of being recorded as failures.
	 */
	private static final int ERROR_CODE_INVALID = 580005;

	protected OfflineMessageDelivery(Context c, MessageVersionFilter filter) {
		mContext = c;
		mSyncMode = SyncMode.INIT;
	}

	Context getContext() {
		return mContext;
	}

	private void callCompleteCallBack() {

		if (mNotifyController != null) {

			ECLogger.d(TAG, "callCompleteCallBack");

			mNotifyController.callCompleteCallBack();
		}
	}

	/**
	 * For example, if the manager returns 0 and mHistoryVer is 120, the result is 120.
	 */
	private int getCurVersion() {
		int curVersion = SDKVersionManager.getInstance().getCurVersion();
		ECLogger.d(TAG, "getCurVersion --curVersion" + curVersion);

		if (curVersion > 0) {
			return curVersion;
		}

		ECLogger.d(TAG, "getCurVersion -- historyversion= " + mHistoryVer);

		return mHistoryVer;
	}
	
	protected void setNotifyVersion(int version) {
		ECLogger.d(TAG, "setNotifyVersion = " + version);
		
		SDKVersionManager.getInstance().setCurVersion(version);
	}

	@Override
	public void destroy() {

		if (mSyncMsg != null) {
			mSyncMsg.clear();
		}

		if (mStorage != null) {
			mStorage.unRegisterContentObserver(mNotifyController);
		}
		mNotifyController = null;
		mStorage = null;
		mContext = null;

	}

	@Override
	public void onPushMsgNotifyDelayed(ECPushMsgInner pushMsg, boolean withVer) {

		if (pushMsg == null) {
			ECLogger.e(TAG, "[onPushMsgNotifyDelayed] msg null.");
			return;
		}

		// Without a version, only the listed types reach the controller; other types are dropped,
		// and no sync is started.
		if (!withVer) { // V2 对于没有版本的消息即时推送 1-8
			ECMessage.Type type = pushMsg.getMessageType();
			if ((type == ECMessage.Type.TXT) || (type == ECMessage.Type.VOICE) || (type == ECMessage.Type.VIDEO)
							|| (type == ECMessage.Type.FILE) || (type == ECMessage.Type.IMAGE)
							|| (type == ECMessage.Type.LOCATION) || (type == ECMessage.Type.RICH_TEXT)
							|| (type == ECMessage.Type.CMD) || (type == ECMessage.Type.STATE)) {

				ECLogger.d(TAG, "onPushMsgNotifyDelayed on push noversion msg from 1-8 ");

				if (mNotifyController != null) {
					mNotifyController.onPushNoVersionMessage(pushMsg.getMessage());
				} else {
					ECLogger.e(TAG, "onPushMsgNotifyDelayed on push noversion , NotifyController is null");
				}
			}

			return;
		}

		if (pushMsg.getMessageType() == ECMessage.Type.STATE) { // 状态消息
			if (mNotifyController != null) {
				mNotifyController.onPushNoVersionMessage(pushMsg.getMessage());
			} else {
				ECLogger.e(TAG, "onPushStateMessage fail , NotifyController is null");
			}
		} else if (pushMsg.getMessageType() == ECMessage.Type.CMD) {// 命令消息

			if (withVer) {
				// When idle, failure records are reset if storage reports a first failure at the
				// current version.
				if (!isSync()) { // 重置
					setFailVersionInit();
				}

				// For example, with current version 45, push version 50 creates pending rows
				// 46..49 so that the gap is fetched, and the pushed message is stored by itself.
				initSyncVersion(pushMsg.version - 1); // 通告 -1 立即拉起消息同步
				mStorage.createPushMessage(pushMsg);
			} else {
				if (mNotifyController != null) {
					mNotifyController.onPushNoVersionMessage(pushMsg.getMessage());
				} else {
					ECLogger.e(TAG, "onPushStateMessage fail , NotifyController is null");
				}
			}
		} else {// 其他带版本消息
			if (!isSync()) { // 重置
				setFailVersionInit();
			}
			initSyncVersion(pushMsg.version - 1); // 通告 -1 立即拉起消息同步
			mStorage.createPushMessage(pushMsg);
		}

		startSyncCommand();
	}

	private void delRollbackMsg(int ver) {
		mStorage.delRollbackMsg(ver);
	}

	@Override
	public boolean checkRollbackMsg(int pushVer, long pushMsgId) {

		boolean rollback = mStorage.checkRollbackMsg(pushVer, pushMsgId);

		if (rollback) {
			setRollbackVersion(pushVer);
		}

		return rollback;
	}

	@Override
	public void setRollbackVersion(int pushVersion ) {

		// For example, push version 30 sets the notify version to 29 and drops rollback rows at
		// 29.
		int notifyVersion = pushVersion - 1;
		ECLogger.d(TAG, "OfflineMessageDelivery --setRollbackVersion " + notifyVersion);

		setNotifyVersion(notifyVersion);
		delRollbackMsg(notifyVersion);
	}

	private void setFailVersionInit() {
		int currentVer = getCurVersion();
		if ((mStorage != null) && mStorage.isFirstFail(currentVer)) {
			ECLogger.d(TAG, "OfflineMessageDelivery --setFailVersion " + currentVer);

			mStorage.resetFailMsg();
		}
	}

	@Override
	public void onSyncVersionDelayed(int version) {

		if (!isSync()) { // 重置
			setFailVersionInit();
		}
		initSyncVersion(version); 
		startSyncCommand();
	}

	@Override
	public void onSyncMessageCallback(int error, String desc) {

		ECLogger.d(TAG, "[onSyncMessageCallback] error :" + error +" ,result:" + desc);
		
		// Status 200 stores the parsed messages. Any other status refreshes the UI.
		// ERROR_CODE_INVALID deletes the batch; other errors write it back as failed and stop on a
		// storage failure or 171139. Exceptions are logged and fall through.
		synchronized (OfflineMessageDelivery.class) {
			try {
			List syncMsgs = null;
			
			if (isSyncSuccess(error)) { // 正常
				
				syncMsgs = ECHandlePushMessageLogic.getSyncMsg(desc);
				if (syncMsgs != null && !syncMsgs.isEmpty()) {
					ECLogger.d(TAG, "[onSyncMessageCallback] syncMsg :" + syncMsgs.size());
					
					mStorage.updateSync(syncMsgs);
				}
			} else {
				
				notifySyncMsg(true);
				
				if (error != ERROR_CODE_INVALID) {
					
					if (!updateSyncFail()) {
						stopSync();
						return;
					}

					if (error == 171139) {
						ECLogger.d(TAG, "[onSyncMessageCallback] error 171139 ,then return ");

						stopSync();
						return;
					}

				} else {
					ECLogger.v(TAG, "[onSyncMessageCallback] invalid version error ");

					if (!delInvalidSyncMsg()) {
						stopSync();
						return;
					}
				}
			}
			}catch (Exception e){
				ECLogger.printErrStackTrace(TAG,e,"[onSyncMessageCallback] error ");
			}

			// Going to COMPLETE first is what lets startSyncCommand pass its isSync check and
			// request the next batch.
			markSyncMode();

			startSyncCommand();
		}
	}

	private synchronized boolean updateSyncFail() {

		// Each entry carries the sync count raised by putSyncMsg, so storage sees how often it was
		// tried. This locks on the instance, not the class.
		boolean update = mStorage.updateSync(new ArrayList<OffLineMsgInner>(mSyncMsg.values()));
		mSyncMsg.clear();
		return update;
	}

	private boolean delInvalidSyncMsg() {
		synchronized (OfflineMessageDelivery.this) {
			List<Integer> invalid = new ArrayList<Integer>();
			invalid.addAll(mSyncMsg.keySet());

			// Sorting is ascending, so the notify version jumps to the highest version. For
			// example, {12,10,11} gives notify version 12 and "10,11,12" for delInvalidMsg, and
			// the method returns true only if rows were deleted.
			Collections.sort(invalid, new VersionComparator(this)); // 排序
			
			if (invalid.size() > 0) {
				setNotifyVersion(invalid.get(invalid.size() - 1));
			}
			
			callCompleteCallBack();
			
			String sinvalid = ECSDKUtils.intListToString(invalid, ",");
			ECLogger.d(TAG, "[delInvalidOfflineMsg] invalid %s", sinvalid);
			mSyncMsg.clear();
			long update = mStorage.delInvalidMsg(sinvalid);
			return update > 0;
		}
	}
	
	private boolean isSyncSuccess(int error) {
		return error == ERROR_CODE_OK;
	}

	@Override
	public boolean isSync() {
		return !((mSyncMode == SyncMode.INIT) || (mSyncMode == SyncMode.COMPLETE));
	}

	@Override
	public void notifyReceived() {
		// Reloads the storage and re-registers the controller before the change notice, because
		// the controller must be non-null in notifySyncMsg.
		initAccount();
		notifySyncMsg(false);

		ECLogger.v(TAG, "notifyReceived mSyncMode %s ", mSyncMode);
	}

	@Override
	public boolean inNotifyMode() {
		return YuntxPushCore.inNotifyMode();
	}

	private void notifySyncMsg(boolean isSyncMsg) {

		synchronized (OfflineMessageDelivery.class) {
			// The flag is not read; every call sends the same "All" change notice.
			mNotifyController.onNotifyChange("All");
		}
	}

	/**
	 * Resets storage failure records; the version is only logged, not changed.
	 */
	private void stopSync() {
		markSyncMode();
		mStorage.resetFailMsg();

		int curVersion = getCurVersion();
		ECLogger.d(TAG, "stopSync [notifyVer %d ] ", curVersion);
	}

	private void markSyncMode() {
		mSyncMode = SyncMode.COMPLETE;
	}
	/**
	 * 同步 消息
	 */
	public void startSyncRequest(int... versions) {

		// For example, {7,8,9} becomes "7,8,9"; the native return code is only logged.
		String val = ECSDKUtils.arrayToString(versions, ",");
		int err = IMNativeInterface.syncMessage(val);

		ECLogger.d(TAG,"[startSyncRequest] start sync version:" + val + " ,ret:" + err);
	}

	private void initAccount() {

		// Creates the controller once, but registers it as an observer on the calling thread's
		// Looper on every call.
		mStorage = CCPSDKCore.getAccountStorage().getCacheMsgStorage();
		if (mNotifyController == null) {
			mNotifyController = new ECNotifyController(this);
		}
		mStorage.registerContentObserver(mNotifyController,Looper.myLooper());
		mNotifyController.setStorage(mStorage);
	}

	public void prepareSync() {
		int pullCount = 0;
		// 1.版本比较
		notifySyncMsg(false);
		
		// For example, server 100 and current 90 give historyCnt 10. A controller count of 4
		// lowers it to 4, so the notify version is 96 and rows 97..100 are created.
		int serverVer = this.mServerVersion;
		int curVersion = getCurVersion();

		// 主机相等
		if (serverVer == curVersion) {
			stopSync();
			ECLogger.d(TAG, "[execute] history message count 0 , then stop.");
			return;
		}

		int historyCnt = serverVer - curVersion;
		if (historyCnt > 0) {
			pullCount = historyCnt;
		}

		// 2. 拉取成员拉取数量同步
		if (YuntxPushCore.isServiceCallbackAvailable()) {
			// The controller's count is used only if it is not -1 and is no larger than the gap.
			pullCount = mNotifyController.calculationSyncTotalCount();
		}

		if (pullCount != -1 && pullCount <= historyCnt) {
			historyCnt = pullCount;
		}
		
		ECLogger.d(TAG, "prepareSync = " + serverVer + "--" + historyCnt);
		
		// 3. 版本设置 主机版本- 剩余量 = 开始版本
		setNotifyVersion(serverVer - historyCnt);

		// 4. 触发一次 服务器同步
		initSyncVersion(mServerVersion);
		startSyncCommand();
	}

	/**
	 * For example, current 45, stored max 47 and limit 49 give start 46, raised to 48, so rows
	 * 48..49 are created. With current 50 the result is false.
	 */
	private boolean initSyncVersion(int limitEndVer) {
		
		synchronized (OfflineMessageDelivery.class) {

			// 开始 1
			int startInitSyncVer = getCurVersion() + 1;

			int hasInitMaxVer = mStorage.getMaxVersion();
			int notifyVer = startInitSyncVer - 1;

			ECLogger.d(TAG, "[initSyncVersion] notifyVer %d before SyncMaxVersion %d ", notifyVer, hasInitMaxVer);

			if (startInitSyncVer > limitEndVer) {

				ECLogger.d(TAG, "[initSyncVersion] don't need sync [notifyVer= %d , hasInitMaxVer %d , wellBeSyncVer=%d ]", 
								notifyVer, hasInitMaxVer, limitEndVer);
				return false;
			}

			if (hasInitMaxVer >= startInitSyncVer) {
				startInitSyncVer = hasInitMaxVer + 1;
			}

			if (startInitSyncVer <= limitEndVer) {

				ECLogger.d(TAG, "[initSyncVersion] init syncVer into Storage [startInitSyncVer=%d , endInitSyncVer=%d ]",
								startInitSyncVer, limitEndVer);
				return mStorage.createMsgVer(startInitSyncVer, limitEndVer);
			}

			ECLogger.d(TAG, "[initSyncVersion] don't need init syncVer [hasInitSyncVer=%d , needInitMaxSyncVer=%d ]",
							startInitSyncVer - 1, limitEndVer);
			return false;
		}
	}

	/**
	 * 开始同步 消息
	 */
	private void startSyncCommand() {

		synchronized (OfflineMessageDelivery.class) {
			// While a batch is in flight, only the UI is refreshed; otherwise the next batch is
			// requested, or sync stops if none is left.
			boolean inSyncMode = isSync();
			
			ECLogger.v(TAG, "startSyncCommand inSyncMode %b mSyncMode %s ", inSyncMode, mSyncMode);
			
			if (inSyncMode) {// 如果正在同步
				notifyReceived(); // 已收到消息通知
				return;
			}

			boolean syncflag = checkSyncUpdate();
			if (syncflag) {
				ECLogger.v(TAG, "checkSyncUpdate complete ");
				return;
			}
			
			notifySyncMsg(true); //停止回调
			stopSync();
		}

	}

	public boolean isHistoryVersion(int ver) {

		return ver <= mServerVersion;
	}

	private boolean checkSyncUpdate() {

		synchronized (OfflineMessageDelivery.class) {
			int currentVersion = getCurVersion();

			// Batch size comes from OfflineMsgManagerUtil and falls back to 10 when it is 0 or
			// less.
			int preMsgCnt = OfflineMsgManagerUtil.getOfflineMsgCount(YuntxPushCore.getContext());
			if (preMsgCnt <= 0) {
				preMsgCnt = 10;
			}

			// Only a null list means nothing to sync. A non-null list, even one whose entries are
			// all skipped, sets SYNCING and sends a request.
			List<OffLineMsgInner> list = mStorage.getSyncMsgVersion(currentVersion, preMsgCnt);

			mSyncMsg.clear();
			if (list == null) {
				ECLogger.d(TAG, "[checkSyncUpdate] There is don't need sync");
				return false;
			}

			mSyncMode = SyncMode.SYNCING;

			int[] items = new int[list.size()];
			int count = 0;
			for (int i = 0; i < list.size(); i++) {
				OffLineMsgInner item = list.get(i);
				if (item == null) {
					continue;
				}

				// Rows already synced or at their retry limit are skipped, and copyOf trims the
				// unused slots; for example, 10 rows with 3 skipped send 7 versions.
				if (!item.isSync() && !item.isMaxSync()) {
					items[count++] = item.version;
					OfflineMessageDelivery.putSyncMsg(item);
				}
			}

			startSyncRequest(Arrays.copyOf(items, count));

		}
		return true;
	}

	/**
	 * Replaces any entry for the same version after raising its sync count.
	 */
	public static void putSyncMsg(OffLineMsgInner offMsg) {
		offMsg.increaseSyncCount();
		mSyncMsg.put(offMsg.version, offMsg);
	}

	/**
	 * Removes the entry as it is read, so a second call for the same version returns null.
	 */
	public static OffLineMsgInner getSyncMsg(int ver) {
		return mSyncMsg.remove(ver);
	}


	@Override
	public void setVersion(int serverVersion, int historyVersion) {

		initAccount();

		mServerVersion = serverVersion;
		mHistoryVer = (historyVersion < 0) ? 0 : historyVersion;
		// 若服务器主机版本小于当前版本(端上重置)
		int currentVersion = getCurVersion();
		ECLogger.d(TAG, "[setVersion] curVersion :" + currentVersion);
		if (mServerVersion < currentVersion) {
			mStorage.delRollbackMsg(mServerVersion);//清除可能存在本地回退
			currentVersion = mServerVersion;
		}

		if (!YuntxPushCore.isPullAllVersionRule()) {// 根据历史重置当前
			if ((currentVersion <= 0) || (currentVersion <= mHistoryVer)) {
				if (mServerVersion >= mHistoryVer) {
					currentVersion = mHistoryVer;
				}
			}
			ECLogger.d(TAG, "OfflineMessageDelivery --curVersion " + currentVersion);
			ECLogger.d(TAG, "OfflineMessageDelivery --mHistoryVer " + mHistoryVer);
		} else {
			ECLogger.d(TAG, "enable pull all version rule .");
			if (currentVersion <= 0) {
				ECLogger.d(TAG, "current verion <= 0");
				currentVersion = mHistoryVer;
			}
			ECLogger.d(TAG, "OfflineMessageDelivery --curVersion2 " + currentVersion);
			ECLogger.d(TAG, "OfflineMessageDelivery --mHistoryVer2 " + mHistoryVer);
		}

		ECLogger.d(TAG, "OfflineMessageDelivery --curVersion final " + currentVersion);
		ECLogger.d(TAG, "OfflineMessageDelivery --mHistoryVer final " + mHistoryVer);

		int historyCount = (mServerVersion - currentVersion) ;
		// 历史数量为0且主机版本大于0时 直接以主机版本作为通知版本
		if ((historyCount == 0) && (mServerVersion > 0)) {
			setNotifyVersion(mServerVersion);
		}else  {
			setNotifyVersion(currentVersion);
		}
		ECLogger.d(TAG, "[setVersion] history message count " + historyCount);

		mNotifyController.notifyHistoryCount(historyCount);

		// A running sync is left alone, and no new range is prepared.
		if (isSync()) { // 如果正在同步
			ECLogger.d(TAG, "[setVersion] Task syncing.");
			return;
		}
		prepareSync();

	}

	public int getmHistoryVer() {
		return mHistoryVer;
	}

	public int getmServerVersion() {
		return mServerVersion;
	}

	/**
	 * Returns -1 while no positive server version is known.
	 */
	public int getOfflineVerBoundary() {
		return mServerVersion <= 0 ? -1 : mServerVersion;
	}

}
