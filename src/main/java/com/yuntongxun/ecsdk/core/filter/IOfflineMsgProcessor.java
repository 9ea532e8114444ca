package com.yuntongxun.ecsdk.core.filter;

import com.yuntongxun.ecsdk.core.ECPushMsgInner;

/**
 * <p>Description: 消息服务事件回调接口</p>
 */
public interface IOfflineMsgProcessor {

	/**
	 * 上报客戶端消息版本回调
	 *
	 * @param version  服务器下发的消息版本
	 */
	void onSyncVersionDelayed(int version);

	/**
	 * 处理推送消息回调
	 *
	 * @param notifyPacket 推送消息体
	 * @param notifyMode   true or false
	 */
	void onPushMsgNotifyDelayed(ECPushMsgInner notifyPacket, boolean notifyMode);

  /**
   * transfer version struct for Async support
   */
	void setVersion(int version, int id);

  /**
   * when receive messages and the version not effect, set it into max
   */
	void setRollbackVersion(int version);

  /**
   * check rollback msg
   */
	boolean checkRollbackMsg(int version, long created);

  /**
   * version delivery result
   */
	void onSyncMessageCallback(int result, String version);

	/**
	 * SDK 总的投递消息结束
	 */
	void notifyReceived();

	/**
	 * 是否处于同步状态
	 */
	boolean isSync();

	/**
	 * 释放资源
	 */
	void destroy();

	/**
	 * 判断是否正在进行消息处理
	 *
	 * @return 如果返回true 表示正在处理消息否则反之。
	 */
	boolean inNotifyMode();
}
