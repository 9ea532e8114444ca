/*
 * Declares the contract for a paged fetch of groups or group members. Callers start a fetch with
 * queryCommand, passing a request type and a listener. Server pushes come back through setGroup or
 * setGroupMembers, and the gathered list reaches one of the listener subtypes. OnCompleteListener
 * reports that a fetch has finished, so the owner can release the service.
 */
package com.yuntongxun.ecsdk.core.storgegroup;

import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;

public interface GroupCacheService {

	/**
	 * 判断缓存是否有更新
	 */
	boolean check(int requestType);

	/**
	 * Tells whether a push's serial number matches the request this service last sent.
	 */
	boolean containRetValue(int serNumber);

	void queryCommand(int requestType, String groupId, OnResultListener onResultListener);

	void queryCommand(int requestType, String groupId, ECGroupManager.Target target, OnResultListener onResultListener);

	void release();

	/**
	 * 缓存接收协议的推送结果
	 * @param resCode   协议回调成功/失败返回码
	 * @param offset		页偏移(不使用)
	 * @param result    协议数据
	 * @return true/false 
	 */
	boolean setGroup(int resCode, int offset, String result);

	boolean setGroupMembers(int resCode, String requestGroupId, int index, String result);
	
	interface OnResultListener {
		
	}
	
    interface OnQueryResultListener extends OnResultListener{
    	
        void onGroupResult(int error, List<ECGroup> groups);
    }

	interface OnQueryMemberResultListener extends  OnResultListener {

		void onGroupMemberResult(int error, List<ECGroupMember> groupMembers);
	}

	interface OnCompleteListener {

		void onComplete(GroupCacheService data);
	}
}
