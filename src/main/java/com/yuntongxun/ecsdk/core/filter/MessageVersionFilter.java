/*
 * Screens server pushes by version before handing them to an offline message processor, which the
 * constructor creates and binds to this filter. onReceive first drops a version equal to the one
 * just seen. It then compares the version with the SDK-wide current version: a gap of 50 or more
 * only flags a rollback, while a smaller, not-newer gap can discard the push. Surviving version
 * notices go to the processor's sync path, and bodies are parsed and delivered. destroy releases
 * the processor and clears the reference.
 */
package com.yuntongxun.ecsdk.core.filter;

import android.content.Context;

import com.yuntongxun.ecsdk.core.ECHandlePushMessageLogic;
import com.yuntongxun.ecsdk.core.ECPushMsgInner;
import com.yuntongxun.ecsdk.core.SDKVersionManager;
import com.yuntongxun.ecsdk.core.debug.ECLogger;

/**
 * <p>Description: 消息版本过滤器，处理解析将回调给上层，以及消息版本更新等</p>
 */
public class MessageVersionFilter implements IFilter {
	/**
	 * 消息版本
	 */
	public static final int ID_MESSAGE_VERSION = 0x1c;//28
	/**
	 * 判断回退多少条则丢弃
	 */
	public static final int ROLL_BACK_VERSION_CONT = 50;
	private static final String TAG = ECLogger.getLogger(MessageVersionFilter.class);
	protected IOfflineMsgProcessor mCoreMsgDispatcher;
	/**
	 * -1 means no version seen yet. Only the last version is remembered, so the sequence 5, 6, 5
	 * lets the second 5 through to the later checks.
	 */
	private int mPreviousVersion = -1;

	public MessageVersionFilter(Context context) {
		mCoreMsgDispatcher = new OfflineMessageDelivery(context, this);
	}

	/**
	 * 过滤同一条消息
	 *
	 */
	private boolean checkRepeatPreviousVersion(int version) {
		// Stores the version as a side effect when it is not a repeat. After 7 is stored, a second
		// 7 returns true and a 9 replaces it.
		if (mPreviousVersion != -1 && version == mPreviousVersion) {
			return true;
		}
		mPreviousVersion = version;
		return false;
	}

	/**
	 * 获取当前版本状态对照
	 */
	private int getCurVersion() {
		return SDKVersionManager.getInstance().getCurVersion();
	}

	/**
	 * 是否自动回滚和重复消息
	 */
	private boolean isRollbackOrRepeatPreviousMsg(int id, String body, int version) {
		// Example with current version 100: version 40 gives a gap of 60, which flags a rollback
		// but returns false, so the push is still handled. Version 80 gives a gap of 20 and goes
		// to the repeat checks. Versions above 100 always pass.
		if (version <= getCurVersion()) {
			// 与当前版本相差过大时视为版本回滚
			if (getCurVersion() - version >= ROLL_BACK_VERSION_CONT) {
				ECLogger.d(TAG, "[onReceive] receive invalid version :" + version);
				mCoreMsgDispatcher.setRollbackVersion(version);
			} else {
				// A version notice that is not newer is dropped without parsing.
				if (id == ID_MESSAGE_VERSION) return true;
				ECPushMsgInner push = ECHandlePushMessageLogic.handlePushMsg(body);
				// A body that fails to parse is not dropped here; onReceiveMessage then logs it
				// and ignores it.
				if (push != null && !mCoreMsgDispatcher.checkRollbackMsg(
						push.version, push.msgDateCreated)) {
					ECLogger.d(TAG, "[onReceive] receive repeat version :" + version);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 接收消息体
	 *
	 */
	private void onReceiveMessage(String body) {
		ECPushMsgInner push = ECHandlePushMessageLogic.handlePushMsg(body);
		if (push == null) {
			ECLogger.e(TAG, "[onReceiveMessage] parser pushMsg error , then ignore.");
			return;
		}
		// Versioned pushes use notify mode true, and no-version pushes use false.
		mCoreMsgDispatcher.onPushMsgNotifyDelayed(push, true);
	}

	/**
	 * 接收消息版本
	 *
	 */
	private void onReceiveMessageVersion(int version) {
		ECLogger.d(TAG, "[onReceiveMessageVersion] version:" + version);
		mCoreMsgDispatcher.onSyncVersionDelayed(version);
	}

	@Override
	public void destroy() {
		ECLogger.d(TAG, "destroy");
		if (mCoreMsgDispatcher != null) {
			mCoreMsgDispatcher.destroy();
			mCoreMsgDispatcher = null;
		}
	}

	@Override
	public void notifyReceived() {
		if (mCoreMsgDispatcher != null) {
			mCoreMsgDispatcher.notifyReceived();
		}
	}

	@Override
	public void onReceive(int id, String body, int version) {
		if (checkRepeatPreviousVersion(version)) {
			ECLogger.d(TAG, "[onReceive] receive repeat version :" + version);
			return;
		}
		if (isRollbackOrRepeatPreviousMsg(id, body, version)) {
			ECLogger.v(TAG, "ignore version %d ", version);
			return;
		}
		if (id == ID_MESSAGE_VERSION) {
			onReceiveMessageVersion(version);
		} else {
			onReceiveMessage(body);
		}
	}

	@Override
	public void onReceiveNoVersionMessage(String body) {
		ECPushMsgInner push = ECHandlePushMessageLogic.handlePushMsg(body);
		if (push == null) {
			ECLogger.e(TAG, "[onReceiveNoVersionMessage] parser pushMsg error , then ignore.");
			return;
		}
		// Only these ten message types are delivered without a version.
		if ((push.msgType != 26) &&
				(push.msgType != 12) &&
				(push.msgType != 1) &&
				(push.msgType != 2) &&
				(push.msgType != 3) &&
				(push.msgType != 4) &&
				(push.msgType != 5) &&
				(push.msgType != 6) &&
				(push.msgType != 7) &&
				(push.msgType != 8) ) {
			ECLogger.e(TAG, "[onReceiveNoVersionMessage] found unsupport no version message, then ignore.");
			return;
		}
		mCoreMsgDispatcher.onPushMsgNotifyDelayed(push, false);
	}

  @Override
  public int onReportMessageVersion() {
    int version = SDKVersionManager.getInstance().getCurVersion();
    // A negative current version is reported as 0, for example -1 becomes 0.
    if(version < 0) version = 0;
    ECLogger.d(TAG, "report message version %d" , version);
    return version;
  }

  @Override
	public void onSyncMessageResult(int error, String result) {
		// Once destroy has cleared the processor, the result is only logged.
		if(mCoreMsgDispatcher != null) {
      mCoreMsgDispatcher.onSyncMessageCallback(error, result);
			return;
		}
		ECLogger.e(TAG, "[onSyncMessageResult] error :" + error + " ,result:" + result);
	}

  @Override
  public void setServerMsgVersion(int key, int id) {
    if(mCoreMsgDispatcher != null) {
      mCoreMsgDispatcher.setVersion(key, id);
      return;
    }
    ECLogger.e(TAG, "[setServerMsgVersion] error mCoreMsgDispatcher = null");
  }

}
