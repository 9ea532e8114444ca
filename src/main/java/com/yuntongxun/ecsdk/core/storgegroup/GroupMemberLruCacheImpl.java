/*
 * Memory cache for one group's members during a paged fetch, working like the group cache. Parsed
 * pages are appended, and the last member's getVoipAccount value is the cursor for the next page.
 * check reports growth since the previous check. dellAllCache and release both drop the list,
 * which pushGroupMembers recreates on the next push.
 */
package com.yuntongxun.ecsdk.core.storgegroup;

import com.yuntongxun.ecsdk.core.GroupServiceLogic;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberLruCacheImpl implements IGroupConfig<ECGroupMember>{
    private static final String TAG = ECLogger.getLogger(GroupMemberLruCacheImpl.class);
    private List<ECGroupMember> mLruGroupCache;

    /**
     * Starts at -1 so an empty cache passes the first check; dellAllCache resets it to -1, while
     * release leaves it unchanged.
     */
    private int mPreviouCount = -1;

    public GroupMemberLruCacheImpl() {
        mLruGroupCache = new ArrayList<ECGroupMember>();
    }

    public boolean check() {
        // 只有产生重新拉取新群组的时候才进行推送反馈
        int currentCount = getCount();
        boolean reNotify = currentCount > mPreviouCount;
        mPreviouCount = currentCount;
        return reNotify;
    }

    public void dellAllCache() {
        mPreviouCount = -1;
        if (mLruGroupCache != null) {
            mLruGroupCache.clear();
        }
        mLruGroupCache = null;
        ECLogger.d(TAG, "[dellAllCache] clear cache .");
    }

    public int getCount() {
        if (mLruGroupCache != null && !mLruGroupCache.isEmpty()) {
            return mLruGroupCache.size();
        }
        return 0;
    }

    public String getLastRequestId() {
        if (mLruGroupCache != null && !mLruGroupCache.isEmpty()) {
            // The cursor is the last appended member, so the next page depends on the order in
            // which the server returned members.
            String groupId = mLruGroupCache.get(mLruGroupCache.size() - 1).getVoipAccount();
            ECLogger.d(TAG, "[getLastRequestId] request id :" + groupId);
            return groupId;
        }
        return null;
    }

    public List<ECGroupMember> getResult() {
        return mLruGroupCache;
    }

    public boolean pushGroupMembers(List<ECGroupMember> groups) {
        if (mLruGroupCache == null) {
            mLruGroupCache = new ArrayList<ECGroupMember>();
        }

        if (groups != null && !groups.isEmpty()) {
            mLruGroupCache.addAll(groups);
            return true;
        }
        return false;
    }

    public void release() {
        if (mLruGroupCache != null) {
                mLruGroupCache.clear();
        }
        mLruGroupCache = null;
    }

	@Override
	public boolean setResult(int resCode, String content) {
		// With no group id available, the parser receives null for it.
		return setResult(resCode, null, content);
	}

	@Override
	public boolean setResult(int resCode, String groupId, String content) {
		// resCode is ignored. A null or empty parsed list returns false and leaves the cache
		// unchanged, which makes setGroupMembers report the result and stop paging.
		return setResult(GroupServiceLogic.getGroupMembers(groupId, content));
	}

	@Override
	public boolean setResult(List<ECGroupMember> result) {
		return pushGroupMembers(result);
	}
}
