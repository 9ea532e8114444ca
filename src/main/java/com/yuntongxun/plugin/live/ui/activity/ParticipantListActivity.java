/*
 * Shows the participants of a conference as a pull-to-refresh list. onCreate picks the title and
 * requires a meeting or live number. Each load asks the conference SDK for the history member list
 * of mRoom, joins the members' account ids and asks RLLiveHelper for their profile details. The
 * result goes to setListData, which fills mDataList in place. The row adapter holds that same
 * list, and LiveHeadAdapter wraps it. updateEmptyInfo then switches between the empty hint and the
 * list with its divider.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.yuntongxun.ecsdk.ECConferenceFilterInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECConferenceMemberInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.common.ui.widget.TextDrawable;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLCropCircleTransformation;
import com.yuntongxun.plugin.live.common.RLGlideHelper;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.LiveChatRoomMember;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParticipantListActivity extends RongXinCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "ParticipantListActivity";

    /**
     * Intent extra keys. At least one of the meeting number or the live number must be non-empty,
     * or the screen closes straight after opening.
     */
    public static final String EXTRA_MEETING_NO = "extra_meeting_no";
    public static final String EXTRA_LIVE_NO = "extra_live_no";
    /**
     * Only the values 0 and 1 choose a title; any other value leaves the action bar title as it
     * was.
     */
    public static final String EXTRA_FROM = "extra_from";

    protected LiveHeadAdapter mAdapter;
    protected SwipeRefreshLayout mSwipeLayout;
    protected View mEmptyLayout;
    protected TextView mTvEmptyHint;
    /**
     * This list is shared by reference with RLParticipantAdapter, so setListData changes it in
     * place rather than replacing it.
     */
    private List<LiveChatRoomMember> mDataList = new ArrayList<>();
    private RecyclerView mRecyclerView;

    protected String mRoom;
    protected String mLiveNo;
    private int from;
    @Override
    public int getLayoutId() {
        return R.layout.rlytx_participant_list_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // A missing extra reads as 0, which gives the participant title.
        from = getIntent().getIntExtra(EXTRA_FROM, 0);
        switch (from){
            case 0:
                setActionBarTitle(R.string.rlytx_title_participant);
                break;
            case 1:
                setActionBarTitle(R.string.settings_live_participant_list);
                break;
        }
        mRoom = getIntent().getStringExtra(EXTRA_MEETING_NO);
        mLiveNo = getIntent().getStringExtra(EXTRA_LIVE_NO);
        // initView has already run by this point, so finishing here only closes a screen whose
        // views are built but never loaded.
        if (BackwardSupportUtil.isNullOrNil(mRoom) && BackwardSupportUtil.isNullOrNil(mLiveNo)) {
            finish();
            return;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mEmptyLayout = findViewById(R.id.empty_layout);
        mTvEmptyHint = (TextView) findViewById(R.id.tv_empty_msg);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A grid with a span count of 1 lays rows out as a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeLayout.setColorSchemeColors(
                Color.RED, Color.YELLOW, Color.RED);
        // SwipeRefreshLayout reads this distance in pixels.
        mSwipeLayout.setDistanceToTriggerSync(300);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setOnRefreshListener(this);
        // mAdapter is not yet assigned here, so this call logs the null adapter and returns; the
        // real empty-state update comes from setListData.
        updateEmptyInfo();
        mRecyclerView.setLayoutManager(layoutManager);
        RLParticipantAdapter adapter = new RLParticipantAdapter(getActivity(), mDataList);
         mAdapter = new LiveHeadAdapter(getActivity(), adapter);
        mRecyclerView.setAdapter(mAdapter);

        // Add decoration for dividers between list items
        mRecyclerView.addItemDecoration(RLYuntxUtils.getDivider(ParticipantListActivity.this));
    }
    @Override
    public void onResume() {
        super.onResume();
        // Turning the spinner on from code does not call onRefresh, so loadParticipant is called
        // directly. The check skips the load when a swipe refresh is already running. The spinner
        // being on is also what tells setListData to clear the old rows.
        if (mSwipeLayout != null && !mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(true);
            loadParticipant();
        }
    }

    private void updateEmptyInfo() {
        if (isFinishing()) {
            return;
        }

        if (mAdapter == null) {
            LogUtil.e(TAG, "mAdapter is null.");
            return;
        }

        LogUtil.i(TAG, "updateEmptyInfo adapter count:" + mAdapter.getItemCount());
        // The list counts as non-empty only when the wrapping adapter reports two or more items. A
        // count of 1 still shows the empty layout and drops the divider. This method adds at most
        // one decoration and removes the one at index 0.
        if (mAdapter.getItemCount() >= 2) {
            mEmptyLayout.setVisibility(View.GONE);
            if (mRecyclerView.getItemDecorationCount() <= 0) {
                // Add decoration for dividers between list items
                mRecyclerView.addItemDecoration(RLYuntxUtils.getDivider(ParticipantListActivity.this));
            }
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
            if (mRecyclerView.getItemDecorationCount() > 0) {
                mRecyclerView.removeItemDecorationAt(0);
            }
        }
        mTvEmptyHint.setText(R.string.rlytx_empty);
    }

    @Override
    public void onRefresh() {
        loadParticipant();
    }

    /**
     * When no conference manager is available, no request is sent and the list is left untouched.
     */
    private void loadParticipant() {
        ECConferenceManager cm = ECDevice.getECConferenceManager();
        if (cm != null) {
            ECConferenceFilterInfo filterInfo = new ECConferenceFilterInfo();
            // The error argument is not inspected; only a null member list is treated as a failure
            // and shown as an empty list.
            cm.getHistoryMemberListOfConference(mRoom, "", -1, filterInfo, (error, members) -> {
                // A result that arrives after the screen starts finishing is dropped, so no views
                // of a closing activity are touched.
                if (isFinishing()) {
                    return;
                }
                if (members == null) {
                    setListData(Collections.emptyList());
                    return;
                }
                guestList(members);
            });
        }

    }

    /**
     * Turns conference members into profile rows. For members with accounts a1 and a2, the query
     * string is "a1,a2". A failed lookup shows an empty list rather than keeping old rows.
     */
    private void guestList(List<ECConferenceMemberInfo> members) {
        List<String> mMemberList = new ArrayList<>();
        for (ECConferenceMemberInfo memberInfo : members) {
            mMemberList.add(memberInfo.getMember().getAccountId());
        }
        RLLiveHelper.getInstance().guestList(BackwardSupportUtil.listToString(mMemberList, ","), new RLLiveHelper.OnResponseListener<List<LiveChatRoomMember>>() {

            @Override
            public void onRequestResult(List<LiveChatRoomMember> list) {
                setListData(list);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String reason) {
                setListData(Collections.emptyList());
                return false;
            }
        });
    }

    /**
     * Rows are replaced only while the spinner is on; otherwise new rows are appended. For
     * example, a refresh that returns 3 members clears the old rows, adds 3 and stops the spinner.
     */
    protected void setListData(List<LiveChatRoomMember> list) {
        if (null == mAdapter) {
            return;
        }
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mDataList.clear();
            mSwipeLayout.setRefreshing(false);
        }

        mDataList.addAll(list);

        if (mAdapter != null) {
            // The header is shown only when at least one participant is present.
            mAdapter.showHeaderView(mDataList.size() > 0);
            mAdapter.notifyDataSetChanged();
        }

        updateEmptyInfo();
    }

    /**
     * Binds one participant row: the avatar is cropped to a circle, the name line and the
     * full-name line are filled, and the photo falls back to a text drawable.
     */
    private static class RLParticipantAdapter extends CommonAdapter<LiveChatRoomMember> {

        public RLParticipantAdapter(Context context, List<LiveChatRoomMember> dataList) {
            super(context, R.layout.rlytx_participant_list_item, dataList);
        }

        @Override
        protected void convert(ViewHolder viewHolder,
                               LiveChatRoomMember data,
                               int position) {
            ImageView avatar = viewHolder.getView(R.id.ytx_avatar);
            TextView nicknameTv = viewHolder.getView(R.id.ytx_nickname);
            TextView position_tv = viewHolder.getView(R.id.ytx_position_tv);
            String nickname = data.getNickname();
            String account = data.getAccount();
            // The same text drawable serves as placeholder and error image, so a missing or failed
            // photo URL still shows it.
            TextDrawable textDrawable = RLGlideHelper.getDefaultDrawable(nickname, account);
            Glide.with(mContext)
                    .load(data.getPhotoUrl())
                    .bitmapTransform(new RLCropCircleTransformation(mContext))
                    .placeholder(textDrawable)
                    .error(textDrawable)
                    .into(avatar);
            // An empty nickname falls back to the account.
            nicknameTv.setText(BackwardSupportUtil.isNullOrNil(nickname) ? account : nickname);
            position_tv.setText(data.getFullName());
        }
    }
}
