/*
 * Memory cache for a user's groups during a paged fetch. Parsed pages are appended, and the last
 * group's id becomes the cursor for the next page. check reports whether the list grew since the
 * previous check. dellAllCache and release both empty and drop the list, and pushGroup recreates
 * it on the next page.
 */
package com.yuntongxun.ecsdk.core.storgegroup;

import com.yuntongxun.ecsdk.core.GroupServiceLogic;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.im.ECGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupLruCacheImpl implements IGroupConfig<ECGroup> {

    private static final String TAG = ECLogger.getLogger(GroupLruCacheImpl.class);
    private List<ECGroup>       mLruGroupCache;
    
    /**
     * Starts at -1 rather than 0, so the first check on an empty cache returns true (0 > -1) and
     * the first page gets requested.
     */
    private int  mPreviousCount = -1;

    public GroupLruCacheImpl() {
        mLruGroupCache = new ArrayList<ECGroup>();
    }

    public boolean check() {
        // 只有产生重新拉取新群组的时候才进行推送反馈
        int currentCount = getCount();
        boolean reNotify = currentCount > mPreviousCount;
        mPreviousCount = currentCount;
        return reNotify;
    }

    public void dellAllCache() {
        mPreviousCount = -1;
        if (mLruGroupCache != null) {
            mLruGroupCache.clear();
        }
        // After this, getResult returns null until pushGroup runs again, while getCount and
        // getLastRequestId treat null as empty.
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
            String groupId = mLruGroupCache.get(mLruGroupCache.size() - 1).getGroupId();
            ECLogger.d(TAG, "[getLastRequestId] request id :" + groupId);
            return groupId;
        }
        return null;
    }

    public List<ECGroup> getResult() {
        return mLruGroupCache;
    }

    public boolean pushGroup(List<ECGroup> groups) {
        if (mLruGroupCache == null) {
            mLruGroupCache = new ArrayList<ECGroup>();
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

    /**
     * resCode is ignored; the parsed groups are appended only when the list is non-null and
     * non-empty.
     */
    public boolean setResult(int resCode, String content) {
        return setResult(GroupServiceLogic.getGroups(content));
    }

    @Override
    public boolean setResult(int resCode, String sign, String content) {
        // Returns false without storing anything; the groups path uses the two-argument form.
        return false;
    }

    @Override
    public boolean setResult(List<ECGroup> result) {
        return pushGroup(result);
    }
}
