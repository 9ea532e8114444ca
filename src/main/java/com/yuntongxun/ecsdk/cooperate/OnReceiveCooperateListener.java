/*
 * Callback for received cooperation messages, typed as the base ECCooperateMsg.
 */
package com.yuntongxun.ecsdk.cooperate;

public interface OnReceiveCooperateListener {

	public void onReceiveCooperateMsg(ECCooperateMsg msg);
}
