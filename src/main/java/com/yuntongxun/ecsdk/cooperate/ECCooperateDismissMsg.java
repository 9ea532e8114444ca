/*
 * Dismiss message for a cooperation session, carrying only the session id.
 */
package com.yuntongxun.ecsdk.cooperate;

/**
 * 解散协同会话
 *
 */
public class ECCooperateDismissMsg extends ECCooperateMsg {

	public ECCooperateDismissMsg(String coopId) {
		super(CooperType.DISMISS,coopId);
	}
}
