/*
 * Stop message for a cooperation session, carrying only the session id.
 */
package com.yuntongxun.ecsdk.cooperate;

/**
 * 关闭协同会话消息类型，协同服务通知停止观看URL列表(比如主持人结束会议)
 *
 */
public class ECCooperateStopMsg extends ECCooperateMsg {


	public ECCooperateStopMsg(String coopId) {
		super(CooperType.STOP,coopId);
	}
}
