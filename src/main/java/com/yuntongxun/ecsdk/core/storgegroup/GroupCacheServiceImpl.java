/*
 * Fetches a user's groups, or one group's members, in pages of 50 and gathers them in a memory
 * cache until the server stops sending new data. queryCommand records the listener and target,
 * then postQueryPageRequest asks the native service for the page after the last cached id. Each
 * server push arrives through setGroup or setGroupMembers, is appended to the cache and triggers
 * the next page request. When a push adds nothing, fails, or the cache stops growing,
 * notifyGetResult hands the gathered list to the listener, fires OnCompleteListener and clears the
 * cache. Groups and members use separate, lazily created caches, but mRetValue, mRequestGroupId
 * and mTarget are shared by both.
 */
package com.yuntongxun.ecsdk.core.storgegroup;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.NativeGroupServiceImpl;
import com.yuntongxun.ecsdk.core.RetValueSerialNumber;
import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.List;

/**
 * 缓存拉取群组信息服务
 * 
 * <p>1，根据请求类型(requestType)区分是拉取群组请求还是拉取群组成员请求<br>
 * 2，服务端有数据推送时会在结果集处理返回{@link com.yuntongxun.ecsdk.core.storgegroup.GroupCacheService.OnResultListener}<br>
 */
public class GroupCacheServiceImpl implements ECGroupManager.OnQueryGroupMembersListener ,
											  ECGroupManager.OnQueryOwnGroupsListener , GroupCacheService {

    /** 标签 **/
    public static final String TAG = ECLogger.getLogger(GroupCacheServiceImpl.class);

    /**
     * Request type tag for the groups path; private methods receive it under the parameter name
     * offset, and it selects mGroupStorage.
     */
    public static final int REQUEST_TYPE_GROUPS = 0x1A;

    /**
     * Request type tag for the members path; getIGroupConfig routes any value other than
     * REQUEST_TYPE_GROUPS to the member cache, not only this one.
     */
    public static final int REQUEST_TYPE_GROUP_MEMBERS = 0x1B;
    
    /** 接口业务请求缓存数据条数 【默认50条】*/
    public static final int PAGE_COUNT_REQUEST = 50;

    public static final int UN_GET_GROUPS = -1;

    /** 请求群组ID **/
    protected String mRequestGroupId;

    /** 业务请求唯一序列号 **/
    protected RetValueSerialNumber mRetValue = null;
    
    /** 网络请求参数Target **/
    protected ECGroupManager.Target mTarget;
    
	private GroupCacheService.OnCompleteListener onCompleteListener;

	/** lru cache 管理业务数据请求的业务数据**/
	private IGroupConfig mGroupStorage;

	private IGroupConfig mGroupMemberStorage;

	private GroupCacheService.OnQueryResultListener mListener;

	private GroupCacheService.OnQueryMemberResultListener membersListener;

	/**请求服务**/
	private NativeGroupServiceImpl mServiceImpl;

	private ECHandlerHelper mHandler;

    public GroupCacheServiceImpl(NativeGroupServiceImpl serviceImpl, ECHandlerHelper handler,
								 GroupCacheService.OnCompleteListener event) {
        mServiceImpl = serviceImpl;
        mHandler = handler;
        this.onCompleteListener = event;
    }
    
    /**
     * 清理缓存数据
     */
    private void dellAllCache(int offset) {

        try {
            // getIGroupConfig creates the storage first if needed, so the clear never runs on a
            // null storage; any exception is printed and swallowed.
            IGroupConfig config = getIGroupConfig(offset);
			config.dellAllCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	private IGroupConfig getIGroupConfig(int requestType) {
		initGroupStorage(requestType);
		IGroupConfig config = null;

		if(requestType == REQUEST_TYPE_GROUPS) {
			config = mGroupStorage;

		} else { // REQUEST_TYPE_GROUP_MEMBERS
			config = mGroupMemberStorage;
		}

		return config;
	}
	 
	 private String getRequestId(IGroupConfig storage) {
		 return storage == null ? null : storage.getLastRequestId();
	 }
	 
	 private int getResultTotalCount(int offset) {
	    	int localCount = getIGroupConfig(offset).getCount();
			ECLogger.d(TAG, "[queryLastGroupId] local result count :" + localCount);
	        return localCount;
    }

	private void initGroupStorage(int offset) {
		if(offset == REQUEST_TYPE_GROUPS) {
			if(mGroupStorage == null) {
				mGroupStorage = new GroupLruCacheImpl();
			}
		} else {
			if(mGroupMemberStorage == null) {
				mGroupMemberStorage = new GroupMemberLruCacheImpl();
			}
		}
	}

	/**
	 * Reports whatever the cache has gathered so far; the raw list is passed as either the group
	 * list or the member list, according to the request type.
	 */
	private void notifyGetResult(int offset, int resCode) {
		List result = getIGroupConfig(offset).getResult();
		if(offset == REQUEST_TYPE_GROUPS) {
			notifyGetResult(offset, resCode, result, null);
		} else {
			notifyGetResult(offset, resCode, null, result);
		}
	}

	private void notifyGetResult(int offset, int resCode,
			List<ECGroup> tempList, List<ECGroupMember> tempMembers) {
		ECLogger.d(TAG, "[notifyGetResult] notify result , error: "
				+ resCode + " ,requestType:" + offset);
		// The cache is cleared after the callback. When the list came from getResult it is the
		// same list object, so it is emptied once the callback returns.
		if(mListener != null && offset == REQUEST_TYPE_GROUPS) {
			mListener.onGroupResult(resCode, tempList);
			// Completion is signalled only when a listener was called; with no matching listener
			// the cache is still cleared, but OnCompleteListener is not told.
			onRelease();

        } else if(membersListener != null && offset == REQUEST_TYPE_GROUP_MEMBERS){
			membersListener.onGroupMemberResult(resCode, tempMembers);
			onRelease();
        }
        dellAllCache(offset);
	}
	
	private void onRelease() {
		if(onCompleteListener != null) {
			onCompleteListener.onComplete(this);
		}
	}

	@Override
	public boolean check(int offset) {
		// check records the current count, so it answers true only on growth. A fresh cache gives
		// 0 > -1, which is true. After a 50-item push it gives 50 > 0, also true. A second call
		// with no push gives 50 > 50, which is false.
		initGroupStorage(offset);
		return getIGroupConfig(offset).check();
	}

	@Override
	public boolean containRetValue(int retValue) {
		// With no request stored yet, this waits once for 200 ms on the calling thread and then
		// compares; a serial number that is still null gives false.
		if(mRetValue == null) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		ECLogger.d(TAG, "src serNumber %d , cur serNumber %d ",
				retValue , mRetValue != null ? mRetValue.getSerialNum() : -1);

		return mRetValue != null && mRetValue.getSerialNum() == retValue;
	}

	@Override
	public void onQueryGroupMembersComplete(ECError errCode, List<ECGroupMember> groups) {
		// These completion callbacks bypass the cache: the error code and list given to them go
		// straight to notifyGetResult.
		notifyGetResult(REQUEST_TYPE_GROUP_MEMBERS, errCode.errorCode, null, groups);
	}

	@Override
	public void onQueryOwnGroupsComplete(ECError errCode, List<ECGroup> groups) {
		notifyGetResult(REQUEST_TYPE_GROUPS, errCode.errorCode, groups, null);
	}

	@Override
	public void queryCommand(int requestType, String groupId, ECGroupManager.Target target, OnResultListener onResultListener) {
		// These fields are shared by both request types, so a new query overwrites the group id
		// and target of any fetch still running.
		mRequestGroupId = groupId;
		mTarget = target;
		if(requestType == REQUEST_TYPE_GROUPS) {
			// The listener must match the type: a non-null OnQueryMemberResultListener passed with
			// REQUEST_TYPE_GROUPS throws ClassCastException here.
			mListener = (OnQueryResultListener) onResultListener;
			queryCommandInner(requestType);
			
		} else if(requestType == REQUEST_TYPE_GROUP_MEMBERS) {
			membersListener = (OnQueryMemberResultListener) onResultListener;
			queryCommandInner(requestType);
			
		} else {
			// Unknown types are only logged, and no listener is called.
			ECLogger.e(TAG, "[queryCommand] handle request error , requestType :" + requestType);
		}
	}

	@Override
	public void queryCommand(int requestType, String groupId, OnResultListener onResultListener) {
		// A null target is forwarded to queryOwnGroups for group requests.
		queryCommand(requestType, groupId, null, onResultListener);
	}

    private boolean queryCommandInner(int requestType) {
		// If no page request is sent, the cached data is reported at once with code 200.
		if(postQueryPageRequest(requestType)) {
            return true;
        }

		ECLogger.d(TAG, "[queryCommandInner] get result from cache.");
		notifyGetResult(requestType, 200);
     	return false;
    }

	private String queryLastGroupId(int ofset) {
		String groupId = getRequestId(getIGroupConfig(ofset));
		ECLogger.d(TAG, "[queryLastGroupId] local last requestId :" +groupId);
		return groupId;
	}

	private boolean postQueryPageRequest(int requestType) {
		String lastPageRecordId = queryLastGroupId(requestType);
        // The null check on the service comes first, so check, which updates the cache's previous
        // count, runs only when a request could be sent. The first page goes out with a null last
        // id because the cache is empty.
        if(mServiceImpl != null && check(requestType)) {
			if(requestType == REQUEST_TYPE_GROUPS) {
				// The native query's return value is wrapped as the serial number that
				// containRetValue compares against later pushes.
				mRetValue = RetValueSerialNumber.from(mServiceImpl.queryOwnGroups(lastPageRecordId, PAGE_COUNT_REQUEST, mTarget));
				ECLogger.d(TAG, "[postQueryPageRequest] sync groups by last groupid: %s ", lastPageRecordId);
				return true;

			} else if(requestType == REQUEST_TYPE_GROUP_MEMBERS) {
				mRetValue = RetValueSerialNumber.from(mServiceImpl.queryGroupMembers(mRequestGroupId, lastPageRecordId, PAGE_COUNT_REQUEST));
				ECLogger.d(TAG, "[postQueryPageRequest] sync group member " +
								"by last groupid: %s  , request id %s",
						mRequestGroupId, lastPageRecordId);
				return true;

			}
			ECLogger.e(TAG, "[postQueryPageRequest] request error , requestType: %d , requestId: %s"
					+ requestType, lastPageRecordId);
        }
		ECLogger.d(TAG, "[postQueryPageRequest] don't sync groups !");
        return false;
    }

	@Override
	public void release() {

		// Storages and listeners are dropped, and a later query recreates empty caches lazily;
		// mRetValue, mRequestGroupId and mTarget are kept.
		if(mGroupStorage != null) {
			mGroupStorage.release();
			mGroupStorage = null;
		}

		if(mGroupMemberStorage != null) {
			mGroupMemberStorage.release();
			mGroupMemberStorage = null;
		}

		mListener = null;
		membersListener = null;
	}

	@Override
	public boolean setGroup(int resCode, int offset, String result) {
		// offset is not used. The next page is requested only when the push added items, resCode
		// is 200 and check sees growth; otherwise the gathered groups are reported. Example: after
		// queryCommand's first request, pushes of 50 and 50 groups request pages after the 50th
		// and then the 100th cached group, and an empty third push reports all 100.
		boolean report = getIGroupConfig(REQUEST_TYPE_GROUPS).setResult(resCode, result);
		if(!report || resCode != 200 || !postQueryPageRequest(REQUEST_TYPE_GROUPS)) {
			notifyGetResult(REQUEST_TYPE_GROUPS, resCode);
		}
		return report;
	}

	@Override
	public boolean setGroupMembers(int resCode, String requestGroupId, int index, String result) {

		// index is not used, and requestGroupId goes only to the member parser. The flow matches
		// setGroup, but the next page is requested with mRequestGroupId from queryCommand.
		boolean report = getIGroupConfig(REQUEST_TYPE_GROUP_MEMBERS).setResult(resCode, requestGroupId, result);

		if(!report || resCode != 200 || !postQueryPageRequest(REQUEST_TYPE_GROUP_MEMBERS)) {
			notifyGetResult(REQUEST_TYPE_GROUP_MEMBERS, resCode);
		}
		return report;
	}


}
