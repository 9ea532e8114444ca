/*
 * Shows the live room's member list, either as a server-paged list of chat-room members (types 1
 * and 3) or as the local list of live users (type 2), and toggles between the list, an empty view
 * and a no-permission view. Every adapter shares the single mMemberList, and loadMemberList fills
 * it. The swipe-refresh spinner also acts as a flag: while it is spinning, a load restarts from
 * the first page and replaces the list instead of appending to it. onViewCreated must run before
 * any load, because it creates the views, picks the adapter from the "type" argument and fetches
 * the channel.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.CCPFragment;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.LiveChatRoomMember;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLLiveUser;
import com.yuntongxun.plugin.live.ui.ILiveUIView.LiveEvent;
import com.yuntongxun.plugin.live.ui.adapter.GuestMemberAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveBaseAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveMemberAdapter;
import com.yuntongxun.plugin.live.ui.adapter.MemberDataLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class RLLiveMembersFragment extends CCPFragment implements LiveBaseAdapter.OnAdapterListener, OnMemberControlListener , SwipeRefreshLayout.OnRefreshListener{

	private static final String TAG = "RLLiveMembersFragment";

    /**
     * 主播直接列表数据格式
     */
    private List mMemberList = new ArrayList<>();
    /**
     * Outer listener that receives mute and kick actions forwarded from the adapter; it may stay
     * null, and then those actions are dropped.
     */
    OnMemberControlListener mListener;

    private RecyclerView mRecyclerView;
    /**
     * Only set for types 1 and 3, and only set for type 2, respectively; helpers that take an
     * adapter skip a null one.
     */
    private MemberDataLoadMoreAdapter mAdapter;
    private GuestMemberAdapter mGuestAdapter;

    private View mEmptyLayout;
    private View mNoPowerLayout;
    private SwipeRefreshLayout mSwipeLayout;

    /**
     * 当前用户身份，主播或者天使
     */
    private int mType = 1;
    
    /**
     * Only types 1 and 3 build mAdapter; other types leave it null.
     */
    public void onLiveEvent(int event){
        //更新列表

        if(event == LiveEvent.EVENT_CONNECT_MIC_OK || event == LiveEvent.EVENT_SHOW_USER_LIST){
            LogUtil.d(TAG , "onLiveEvent:event == %d",event);
            if(mType == 1){
	        	onAdapterCount(mMemberList.size());
            	mSwipeLayout.setRefreshing(true);
            	onRefresh();
	        }
        }
    }


    @Override
    public void setActionBarTitle(int titleId) {
        super.setActionBarTitle(titleId);
    }

    public RLLiveMembersFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews has to run first, because initMemberAdapter configures mRecyclerView and
        // mSwipeLayout. Without arguments the adapter and rlChannel are never set, so later loads
        // return early.
        initViews();

        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        //type : 1,主播 , 2，天使
        mType = arguments.getInt("type");

        initMemberAdapter();
        rlChannel = LiveService.getInstance().getChannel();

    }

    private void initViews() {
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mNoPowerLayout = findViewById(R.id.no_power_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Block touches on the list while refreshing.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View view, MotionEvent motionEvent) {
		        // Returning true consumes the touch, so the list cannot be scrolled or tapped
		        // while a refresh is still rebuilding mMemberList.
		        return mSwipeLayout != null && mSwipeLayout.isRefreshing();
	        }
        });
        TextView hintText = (TextView) findViewById(R.id.rlytx_live_empty_iv);
        hintText.setText(R.string.rlytx_empty);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the list is hidden, only the no-permission view is shown and nothing is requested.
        // Otherwise a load starts unless one is already running, which prevents duplicate requests
        // on repeated resumes.
        if (hideUserList()) {
            //没有权限查看，直接加载成空白的
            onAdapterCount(mMemberList.size());
        } else if (mSwipeLayout != null && !mSwipeLayout.isRefreshing()){
            mSwipeLayout.setRefreshing(true);
            loadMemberList();
        }
    }

    /**
     * 是否隐藏列表，主播在透传直播时，如果开放列表查看权限，则正常显示，否则隐藏掉列表
     * @return true 隐藏
     */
    public boolean hideUserList() {
        //是主播且当前时视频模式，但是不展示用户列表
        return mType == 1
                && !LiveService.getInstance().isShowUserList()
                && LiveService.getInstance().isPullLive();
    }

    public void onParticipantMediaInfoChange(RLLiveUser user) {
        LogUtil.d(TAG, "user %s ", user);
        notifyDataSetChanged(mGuestAdapter);
        onAdapterCount(mMemberList.size());
    }

    /**
     * 天使、主播外部加载数据入口，主播、天使需要分别调用不同获取成员数据方法，先要获取数据，在加载数据
     */
    RLChannel rlChannel;
    /**
     * Does nothing until rlChannel is set in onViewCreated. Type 1 asks the server for role "1"
     * and type 3 for role "4". Any other type matches neither branch and leaves the spinner as it
     * is.
     */
    private void loadMemberList() {
        if(rlChannel == null) return;

        
        if (mType == 1 || mType == 3) {
	        String role = mType == 1 ? "1" : "4";
	        //主播在加入成功后自己调用
            String lastAccount = null;
            // The account of the last loaded member is the paging cursor. For example, if the list
            // ends with account "u20", the next request continues after "u20". The cast assumes
            // that for these types the list holds only LiveChatRoomMember.
            if (null != mMemberList) {
		        if (!mMemberList.isEmpty()) {
			        LiveChatRoomMember member = (LiveChatRoomMember) mMemberList.get(mMemberList.size() - 1);
			        String d = member.getAccount();
			        lastAccount = d;
		        }
	        }
	        // A refresh ignores the cursor, so the request starts again at the first page.
	        if(mSwipeLayout.isRefreshing()){
	            lastAccount = null;
	        }
	
	        RLLiveHelper.getInstance().getUserList(rlChannel.getLive_id(), role, lastAccount,
					new RLLiveHelper.OnResponseListener<List<LiveChatRoomMember>>() {
						@Override
						public void onRequestResult(List<LiveChatRoomMember> response) {
							// The lambda uses neither of its arguments; this query only delays the
							// list update until the conference member query has answered.
							LiveService.getInstance().queryConferenceMembers((error, rlLiveUsers) -> {
								// On a refresh the old list is cleared before the new page is
								// added, so the page replaces the previous data instead of being
								// appended.
								if (mSwipeLayout.isRefreshing()) {
									mMemberList.clear();
									if (null != mAdapter) {
										mAdapter.notifyDataSetChanged();
									}
									mSwipeLayout.setRefreshing(false);
								}

								// Mode 2 means further pages may exist, and the load-more listener
								// only fetches more while in mode 2. An empty or null page
								// switches to mode 1, which stops paging.
								if(response != null && response.size() > 0){
									mMemberList.addAll(response);
									mAdapter.switchMode(2);
								}else{
									mAdapter.switchMode(1);
								}
								notifyDataSetChanged(mAdapter);
								onAdapterCount(mMemberList.size());
							});
						}

						@Override
						public boolean onRequestFailure(int code, String msg) {
							// A failed refresh leaves an empty list. A failed next page keeps the
							// rows already loaded and only stops paging.
							if (mSwipeLayout.isRefreshing()) {
								mSwipeLayout.setRefreshing(false);
								mMemberList.clear();
							}
							mAdapter.switchMode(1);
							notifyDataSetChanged(mAdapter);
							return false;
						}
					});
        } else if (mType == 2){
	        //天使
	        if(mSwipeLayout != null){
                // Guest data comes from LiveService at once, without paging, so the spinner is
                // stopped right away. A null user list keeps the previous contents.
                mSwipeLayout.setRefreshing(false);
            }
            List<RLLiveUser> userList = LiveService.getInstance().getUsers();
            if(userList != null){
                mMemberList.clear();
                mMemberList.addAll(userList);
            }
            notifyDataSetChanged(mGuestAdapter);
            onAdapterCount(mMemberList.size());
        }
    }

    /***
     * 刷新 RecyclerView
     *
     * @param adapter 刷新的Adapter
     */
    private void notifyDataSetChanged(RecyclerView.Adapter adapter) {
        // Only one of the two adapters exists for any type, so a null adapter makes this a no-op.
        if (mRecyclerView == null || adapter == null) {
            return;
        }
        // The notification is posted to the RecyclerView's UI-thread queue and runs after the
        // current work, not immediately.
        mRecyclerView.post(adapter::notifyDataSetChanged);
    }

    private void initMemberAdapter() {
        // Types 1 and 3 get the paged member adapter wrapped for load-more. Every other type gets
        // the guest adapter. Both adapters receive the same mMemberList.
        if (mType == 1 || mType == 3) {

            LiveMemberAdapter adapter = new LiveMemberAdapter(getContext(), mMemberList);
            adapter.setOnAdapterListener(this);
            adapter.setOnMemberControlListener(this);
            adapter.setType(mType);

            mAdapter = new MemberDataLoadMoreAdapter(getActivity(), adapter);
            mAdapter.setOnLoadMoreListener(() -> {
                // More is loaded only while the last page was non-empty (mode 2) and the list is
                // visible to this user.
                if (mAdapter.getLoadMode() == 2) {
                    LogUtil.e(TAG, "onLoadMoreRequested");
                    if (mMemberList == null) {
                        return;
                    }
                    if (!hideUserList()) {
                        loadMemberList();
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {

            mGuestAdapter = new GuestMemberAdapter(getContext(), mMemberList);
            mGuestAdapter.setOnAdapterListener(this);
	        mGuestAdapter.setType(mType);
            mRecyclerView.setAdapter(mGuestAdapter);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
	    mSwipeLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.RED);
	    mSwipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
	    mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
	    mSwipeLayout.setOnRefreshListener(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(RLYuntxUtils.getDarkDivider(getContext()));

    }

    @Override
    public int getLayoutId() {
        return R.layout.ytx_live_fragment_member;
    }

    @Override
    public void onAdapterCount(int size) {
        // Takes priority over the item count: when the list is hidden, only the no-permission view
        // shows. Otherwise a count of 0 shows the empty view above the still visible refresh
        // layout, so pull-to-refresh keeps working.
        if (hideUserList()) {
            mNoPowerLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
            mSwipeLayout.setVisibility(View.GONE);
            return;
        }
        if (size > 0) {
            mNoPowerLayout.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.GONE);
            mSwipeLayout.setVisibility(View.VISIBLE);
        } else {
            mSwipeLayout.setVisibility(View.VISIBLE);
            mNoPowerLayout.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean isAnchor() {
        return LiveService.getInstance().isAnchor();
    }

    public void setOnMemberControlListener(OnMemberControlListener listener) {
        this.mListener = listener;
    }

    public void notifyChange(LiveChatRoomMember currChatRoomMember, String msg) {
        //查找修改
        int indexOf = mMemberList.indexOf(currChatRoomMember);
        if (indexOf >= 0) {
            LiveChatRoomMember liveChatRoomMember = (LiveChatRoomMember) mMemberList.get(indexOf);
            liveChatRoomMember.setState(msg);
        }

        //更新UI
        if (mAdapter != null) {
            // Notifies at once instead of posting, and only the paged adapter.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Skipped entirely when the list is hidden, and skipped while a refresh is already running.
     */
    public void reLoad() {
        if (hideUserList()) {
            return;
        }
        if (mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(true);
            loadMemberList();
        }
    }

    /**
     * Both of these change the shared list and refresh only the paged adapter, through a posted
     * notification.
     */
    public void addMuteMember(LiveChatRoomMember member) {
        //刷新 RecyclerView
        if (mMemberList != null) {
            mMemberList.add(member);
        }
        notifyDataSetChanged(mAdapter);
    }

    public void removeMember(LiveChatRoomMember member) {
        if (mMemberList != null) {
            mMemberList.remove(member);
        }
        notifyDataSetChanged(mAdapter);
    }
    /**
     * A linear scan that skips entries that are not LiveChatRoomMember, such as type 2's live
     * users. An empty or null account returns null without scanning.
     */
    public LiveChatRoomMember getMember(String account) {
        if (TextUtil.isEmpty(account)) {
            return null;
        }
        for (Object o : mMemberList) {
            if (o instanceof LiveChatRoomMember) {
                LiveChatRoomMember member = (LiveChatRoomMember) o;
                if (account.equals(member.getAccount())) {
                    return member;
                }
            }
        }
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMute(int type, LiveChatRoomMember member, boolean mute) {
        if(mListener != null){
            // The type passed in by the adapter is replaced with this fragment's own mType before
            // the call is forwarded.
            mListener.onMute(mType, member, mute);
        }
    }

    @Override
    public void onKick(int type, LiveChatRoomMember liveChatRoomMember) {
        if(mListener != null){
            mListener.onKick(mType, liveChatRoomMember);
        }
    }

	@Override
	public void onRefresh() {
        // A pull on a hidden list only stops the spinner, so it does not keep spinning with no
        // request behind it.
        if(hideUserList()){//这里限制天使也不可以查看，需要主播授权
            LogUtil.d(TAG,"onRefresh fail,hideUserList:True.mType %d;isShowUserList %s;InteractMode %s",mType,!LiveService.getInstance().isShowUserList(),LiveService.getInstance().getInteractMode());
            mSwipeLayout.setRefreshing(false);
            return;
        }
		LogUtil.d(TAG,"onRefresh run ");
		loadMemberList();
	}



    public void notifyChangeAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
