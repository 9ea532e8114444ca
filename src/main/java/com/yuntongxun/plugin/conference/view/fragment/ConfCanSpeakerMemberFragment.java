/*
 * Shows the conference members who may currently speak, grouped under one expandable header, and
 * lets the user toggle a member's voice or open a per-member dialog. The list is built from
 * ConferenceService's member list and kept current by onMembersChange. Joins add rows, exits and
 * removals delete them, status updates refresh or remove single rows, and other speaking-related
 * events rebuild the whole list. The header object and the backing list are created once and
 * reused across rebuilds. After most changes, the pager title at index 1 is refreshed with the
 * count ConferenceService reports.
 */
package com.yuntongxun.plugin.conference.view.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.recycler.entity.MultiItemEntity;
import com.yuntongxun.plugin.conference.bean.ConfMemberSort;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;
import com.yuntongxun.plugin.conference.view.adapter.ConfCanSpeakerMemberAdapter;
import com.yuntongxun.plugin.conference.view.adapter.ConfMembersViewpagerAdapter;
import com.yuntongxun.plugin.conference.view.adapter.WrapContentLinearLayoutManager;
import com.yuntongxun.plugin.live.R;

import java.util.ArrayList;
import java.util.List;

public class ConfCanSpeakerMemberFragment extends BaseMembersListFragment {

    private String TAG = LogUtil.getLogUtilsTag(ConfCanSpeakerMemberFragment.class);

    private ConfCanSpeakerMemberAdapter canSpeakerMemberAdapter;
    /**
     * Single group header whose sub-items are the speaker rows. getWaitMemberList creates it
     * lazily, then only clears and refills it.
     */
    private ConfMemberSort normalSort;

    /**
     * Backing list handed to the adapter. getWaitMemberList clears and refills this same instance
     * on every rebuild.
     */
    private List<MultiItemEntity> noMuteList;

    private ConfMembersViewpagerAdapter viewpagerAdapter;

    public void setViewpagerAdapter(ConfMembersViewpagerAdapter viewpagerAdapter) {
        this.viewpagerAdapter = viewpagerAdapter;
    }

    /**
     * The count is taken from ConferenceService rather than from this list's rows.
     * setViewpagerAdapter must have been called first.
     */
    public void updatePageTitle(){
        viewpagerAdapter.setPageTitle(1,getString(R.string.yhc_no_mute_members_conf, ConferenceService.getCanSpeakerMembers().size()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wait_join_conf;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        RecyclerView noMuteRecyclerView = (RecyclerView) findViewById(R.id.conf_members_wait_recycler);
        noMuteRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), WrapContentLinearLayoutManager.VERTICAL, false));
        canSpeakerMemberAdapter = new ConfCanSpeakerMemberAdapter(getContext(), getWaitMemberList());
        canSpeakerMemberAdapter.bindToRecyclerView(noMuteRecyclerView);

        // Opens the header once at startup so its member rows are shown; later rebuilds keep
        // whatever expanded state the header had.
        canSpeakerMemberAdapter.expandAll();
        canSpeakerMemberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            // Position indexes the adapter's flattened data, which holds the header and, when it
            // is expanded, its member rows; only member rows react.
            MultiItemEntity multiItemEntity = canSpeakerMemberAdapter.getData().get(position);
            if (multiItemEntity instanceof NetMeetingMember && mNewUIInterface != null) {
                NetMeetingMember member = (NetMeetingMember) multiItemEntity;
                // The mute icon takes one of three paths. If the member's master info equals the
                // local participant, the device listener controls that device's voice with the
                // member's speak flag. If the row is the local account, its voice is muted or
                // unmuted unless its role id is 111. Otherwise the remote member's speak
                // permission is set through ConferenceService.
                if (id == R.id.conf_member_mute_status) {
                    if(ConferenceService.self().equals(member.getMasterInfo())){
                        if(YHCConferenceMgr.getManager().deviceListener != null){
                            YHCConferenceMgr.getManager().deviceListener.onControlDeviceVoice(ConferenceService.self().getDeviceUserId(), member.canSpeaker());
                        }
                    }
                    else {
                        if(ConferenceService.self() != null && ConferenceService.self().getAccount().equals(member.getAccount())){
                            if(member.getRoleId() != 111){
                                ConferenceService.MuteVoice(!member.canSpeaker(), null);
                            }
                        }
                        else {
                            ConferenceService.setMemberSpeak(member, member.canSpeaker());
                        }
                    }

                } else if (id == R.id.conf_member_more) {
                    // The more button hands the member to the host activity's creteDialog.
                    mNewUIInterface.creteDialog(member);
                }
            }
        });
    }

    /**
     * 获取能说话的成员列表
     */
    private List<MultiItemEntity> getWaitMemberList() {
        if (noMuteList == null) {
            noMuteList = new ArrayList<>();
        } else {
            noMuteList.clear();
        }
        if (normalSort == null) {
            normalSort = new ConfMemberSort(getResources().getString(R.string.ytx_conf_ordinary_participants), 19);
        }
        // Each rebuild starts from an empty, collapsed header; updateMembers saves and restores
        // the previous expanded flag around this call.
        if (normalSort != null) {
            normalSort.getSubItems().clear();
            normalSort.setExpanded(false);
        }
        // When ConferenceService has no member list, the returned list stays empty, without even
        // the header.
        List<NetMeetingMember> members = ConferenceService.getMembers();
        if (members != null) {
            LogUtil.e(TAG, "noMute" + members.size());
            for (NetMeetingMember memberUser : members) {
                if (memberUser != null) {
                    // Skips members whose nickname equals the fixed marker string and roles that
                    // ConferenceService says to hide; addItemForList then keeps only active
                    // members who can speak.
                    if (!"&*PC桌面共享*&".equals(memberUser.getNickName()) && !ConferenceService.memberShouldHide(memberUser.getRoleId())){
                        addItemForList(memberUser);
                    }
                }
            }
            if (normalSort != null) {
                noMuteList.add(normalSort);
            }
        }
        return noMuteList;
    }

    @Override
    public void onMembersChange(int what, List<ECAccountInfo> members) {
        // On a join, each account is mapped to its member record and added only when it is found,
        // active, not hidden and allowed to speak. Example: three accounts join and one can speak,
        // so j ends at 1 and the adapter is refreshed once; with j at 0, only the title is
        // updated.
        if (what == ConferenceEvent.VAR_JOIN) {
            int j = 0;
            for (ECAccountInfo netMeetingMember : members) {
                NetMeetingMember memberUser1 = ConferenceService.getMemberUser(netMeetingMember);
                LogUtil.e(TAG, "ConferenceEvent.VAR_JOIN canSpeaker: " + (memberUser1 != null && memberUser1.canSpeaker()));
                    if (memberUser1 != null && memberUser1.active()) {
                        if(!ConferenceService.memberShouldHide(memberUser1.getRoleId()) && memberUser1.canSpeaker()){
                            LogUtil.e(TAG, "JOIN ADD: "  + memberUser1.toString());
                            addItemForList(memberUser1);
                            j += 1;
                        }
                    }
            }
            if (j > 0) {
                adapterChangeExpand();
            }
            updatePageTitle();
        } else if(what == ConferenceEvent.VAR_EXIT || what == ConferenceEvent.VAR_REMOVE_MEMBER){
            List<MultiItemEntity> data = canSpeakerMemberAdapter.getData();
            for (ECAccountInfo member : members) {
                for (int i = 0; i < data.size(); i++) {
                    MultiItemEntity multiItemEntity = data.get(i);
                    if (multiItemEntity instanceof ConfMemberSort) {
                        List<MultiItemEntity> subItems = ((ConfMemberSort) multiItemEntity).getSubItems();
                        for (int j = 0 ; j < subItems.size(); j++){
                            MultiItemEntity subItem = subItems.get(j);
                            if(subItem.equals(member)){
                                subItems.remove(subItem);
                                refreshTitleMembersCount((ConfMemberSort) multiItemEntity);
                                break;
                            }
                        }
                    } else {
                        if(multiItemEntity.equals(member)){
                            canSpeakerMemberAdapter.remove(i);
                            break;
                        }
                    }
                }
            }
            updatePageTitle();
        } else if (what == ConferenceEvent.VAR_REJECT_INVITE || what == ConferenceEvent.VAR_MEDIA_JOIN) {
            for (ECAccountInfo member : members) {
                updateSpeakMember(member);
            }
        } else if (what == ConferenceEvent.VAR_UPDATE_USER_INFO) {
            for (ECAccountInfo mMember : members) {
                LogUtil.e(TAG, "ConferenceEvent.VAR_SPEAK_OPT :" + what);
                updateSpeakMember(mMember);
            }
        } else if (what == 80
                || what == ConferenceEvent.VAR_SPEAK_OPT
                || what == 18673
                || what == 18672
                || what == 18674
        ) {
            updateMembers();
        }
    }

    /**
     * Notifies the adapter about the whole data set, then, if the header is expanded, reopens it
     * so its rows match its sub-items.
     */
    private void adapterChangeExpand() {
        canSpeakerMemberAdapter.notifyDataSetChanged();
        expandAllSort();
    }

    /**
     * Synchronized on the fragment, so concurrent calls to this method run one at a time. The
     * expanded flag is read before getWaitMemberList resets it and written back afterwards, so an
     * open header stays open across rebuilds.
     */
    private synchronized void updateMembers() {
        boolean normalOpen = normalSort != null && normalSort.isExpanded();
        canSpeakerMemberAdapter.setNewData(getWaitMemberList());
        if (normalSort != null) {
            normalSort.setExpanded(normalOpen);
        }
        expandAllSort();
        updatePageTitle();

    }

    /**
     * Collapsing and expanding again at the position the adapter reports for the header replaces
     * the rows shown under it with its current sub-items. A collapsed header is left alone.
     */
    private void expandAllSort() {
        if (normalSort != null && normalSort.isExpanded()) {
            int normalPosition = canSpeakerMemberAdapter.getParentPosition(normalSort);
            canSpeakerMemberAdapter.collapse(normalPosition);
            canSpeakerMemberAdapter.expand(normalPosition);
        }
    }

    /**
     * 添加成员到列表中
     */
    private void addItemForList(NetMeetingMember memberUser) {
        LogUtil.e(TAG, "addItemForList:" + memberUser);
        // Ignores null, inactive and muted members, so callers may pass any lookup result. Type 19
        // matches the value given to the header. normalSort must already exist; initView creates
        // it through getWaitMemberList.
        if (memberUser != null && memberUser.active() && memberUser.canSpeaker()) {
            LogUtil.e(TAG, "memberUser.canSpeaker：" + memberUser.toString());
            memberUser.setItemType(19);
            normalSort.addSubItem(memberUser);
        }
    }

    /**
     * 更新成员的状态
     */
    private void updateSpeakMember(ECAccountInfo account) {
        // Returns early when the list has not been built yet or no account is given.
        if (canSpeakerMemberAdapter == null || account == null) {
            LogUtil.e(TAG, "membersAdapter  or  account is null");
            return;
        }
        NetMeetingMember netMeetingMember;
        // k walks the adapter's flattened data. j counts entries matching the account and decides
        // at the end whether the member is new to this list.
        int k = 0, j = 0;
        for (k = 0; k < canSpeakerMemberAdapter.getData().size(); k++) {
            MultiItemEntity multiItemEntity = canSpeakerMemberAdapter.getData().get(k);
            netMeetingMember = null;
            // Inside the header, a matching member is removed only once it is no longer active,
            // and the header row is then redrawn; the break leaves the sub-item loop right after
            // the removal.
            if (multiItemEntity instanceof ConfMemberSort) {
                LogUtil.e(TAG, "entity instanceof ConfMemberSort");
                List<MultiItemEntity> subItems = ((ConfMemberSort) multiItemEntity).getSubItems();
                for (Object o : subItems) {
                    if (o instanceof NetMeetingMember) {
                        NetMeetingMember tempMember = (NetMeetingMember) o;
                        if (tempMember != null && tempMember.equals(account)) {
                            LogUtil.e(TAG, "entity instanceof ConfMemberSort");
                            j++;
                            if (!tempMember.active()) {
                                ((ConfMemberSort) multiItemEntity).removeSubItem(tempMember);
                                refreshTitleMembersCount((ConfMemberSort) multiItemEntity);
                                break;
                            }
                        }
                    }
                }
            } else {
                if (multiItemEntity instanceof NetMeetingMember) {
                    netMeetingMember = (NetMeetingMember) multiItemEntity;
                }
                // A matching top-level row is redrawn in place while the member is active and can
                // speak, and is removed otherwise; either way the scan stops.
                if (netMeetingMember != null) {
                    LogUtil.e(TAG, "netMeetingMember: " + netMeetingMember.toString());
                    if (netMeetingMember.equals(account)) {
                        LogUtil.e(TAG, "netMeetingMember.equals(member)");
                        j++;
                        // 仍可发言则刷新状态，否则从列表移除
                        if (netMeetingMember.active() && netMeetingMember.canSpeaker()) {
                            ImageView statusView = (ImageView) canSpeakerMemberAdapter.getViewByPosition(k,R.id.conf_member_mute_status);
                            TextView nameTv = (TextView) canSpeakerMemberAdapter.getViewByPosition(k,R.id.member_name_conf);
                            // If either view cannot be found at this position, nothing is redrawn.
                            if (statusView != null && nameTv != null) {
                                canSpeakerMemberAdapter.handlerStatus(statusView, nameTv, netMeetingMember);
                            } else {
                                LogUtil.e(TAG, "getViewByPosition view. is null");
                            }
                            break;
                        } else {
                            canSpeakerMemberAdapter.remove(k);
                            break;
                        }
                    }
                }
            }

        }

        LogUtil.e(TAG, "j: " + j);
        //列表中没有该成员时添加
        if (j == 0) {
            NetMeetingMember memberUser = ConferenceService.getMemberUser(account);
            LogUtil.e(TAG, "开启静音成员：" + memberUser);
            addItemForList(memberUser);
            adapterChangeExpand();
        }

        updatePageTitle();
    }

    /**
     * Redraws the row of each given header after its sub-items change. lastIndexOf gives -1 when
     * the header is not in the adapter's data, and that header is skipped.
     */
    private void refreshTitleMembersCount(ConfMemberSort... confMemberSorts) {
        for (ConfMemberSort sort : confMemberSorts) {
            if (sort != null) {
                int findPosition = canSpeakerMemberAdapter.getData().lastIndexOf(sort);
                if (findPosition >= 0) {
                    canSpeakerMemberAdapter.notifyItemChanged(findPosition);
                }
            }
        }
    }
}
