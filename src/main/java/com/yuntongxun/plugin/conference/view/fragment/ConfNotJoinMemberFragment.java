/*
 * Shows the conference members who have not joined yet as one expandable group, and lets the user
 * invite them again. The group is built from ConferenceService.getMembers() into a single
 * ConfMemberSort header whose sub-items are the inactive members that are not hidden. The adapter
 * is created once in initView and is then edited in place. onMembersChange sends each conference
 * event either to a small edit (adding, removing or restyling one member) or to a full rebuild
 * through updateMembers. After most changes, page 1 of the shared pager adapter gets a new title
 * with the not-joined count, so setViewpagerAdapter must be called before events arrive.
 */
package com.yuntongxun.plugin.conference.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.recycler.entity.MultiItemEntity;
import com.yuntongxun.plugin.conference.bean.ConfMemberSort;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.view.adapter.ConfMembersViewpagerAdapter;
import com.yuntongxun.plugin.conference.view.adapter.ConfNotJoinMemberAdapter;
import com.yuntongxun.plugin.conference.view.adapter.WrapContentLinearLayoutManager;
import com.yuntongxun.plugin.live.R;

import java.util.ArrayList;
import java.util.List;

public class ConfNotJoinMemberFragment extends BaseMembersListFragment {
    private String TAG = LogUtil.getLogUtilsTag(ConfNotJoinMemberFragment.class);
    /**
     * Reused list that is cleared and refilled on each rebuild instead of being reallocated; after
     * a rebuild it holds either nothing or just the group header.
     */
    private List<MultiItemEntity> notJoinList;
    /**
     * The single group header, created lazily and kept for the fragment's life; both the full
     * rebuild and the one-at-a-time adds put members into its sub-items.
     */
    private ConfMemberSort normalSort;
    /**
     * Pager adapter whose page at index 1 carries this list's title.
     */
    private ConfMembersViewpagerAdapter viewpagerAdapter;
    private ConfNotJoinMemberAdapter notJoinMemberAdapter;

    @Override
    public BasePresenter getPresenter() {
        // There is no presenter; the fragment calls ConferenceService directly.
        return null;
    }

    public void setViewpagerAdapter(ConfMembersViewpagerAdapter viewpagerAdapter) {
        this.viewpagerAdapter = viewpagerAdapter;
    }

    /**
     * The count comes from ConferenceService.getNotJoinMembers(), not from this adapter's rows,
     * and setViewpagerAdapter must have been called first.
     */
    public void updatePageTitle() {
        viewpagerAdapter.setPageTitle(1, getString(R.string.yhc_str_not_join_members_conf,
                ConferenceService.getNotJoinMembers().size()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wait_join_conf;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the fragment's view exists, so findViewById can locate the recycler.
        initView();
    }

    private void initView() {
        RecyclerView view = (RecyclerView) findViewById(R.id.conf_members_wait_recycler);
        view.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        notJoinMemberAdapter = new ConfNotJoinMemberAdapter(getContext(), getWaitMemberList());
        notJoinMemberAdapter.bindToRecyclerView(view);
        // Expanded at start so the header's members show as rows straight away.
        notJoinMemberAdapter.expandAll();
        // Only the invite button acts. An inactive member whose type is not already INVITE gets an
        // invitation, and every tap is ignored while mNewUIInterface is null.
        notJoinMemberAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            int id = v.getId();
            MultiItemEntity multiItemEntity = notJoinMemberAdapter.getData().get(position);
            if (multiItemEntity instanceof NetMeetingMember) {
                if (mNewUIInterface == null) {
                    return;
                }
                NetMeetingMember meetingMember = (NetMeetingMember) multiItemEntity;
                if (id == R.id.conf_member_invite) {
                    if (meetingMember != null) {
                        if (!meetingMember.active()) {
                            if (meetingMember.type == NetMeetingMember.Type.INVITE) {
                                return;
                            }
                            ConferenceService.inviteMember(meetingMember, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Rebuilds from scratch: it empties the list and the header's sub-items, then re-adds each
     * non-null member that does not carry the fixed marker nickname, is not hidden by role, and is
     * not active (that last check lives in addItemForList). If getMembers() returns null the
     * result is empty; otherwise it holds exactly the header.
     */
    private List<MultiItemEntity> getWaitMemberList() {
        if (notJoinList == null) {
            notJoinList = new ArrayList<>();
        } else {
            notJoinList.clear();
        }
        if (normalSort == null) {
            // Item type 19 is the same value addItemForList stamps on each member it adds.
            normalSort = new ConfMemberSort(getResources().getString(R.string.ytx_conf_ordinary_participants), 19);
        }
        if (normalSort != null) {
            normalSort.getSubItems().clear();
        }
        List<NetMeetingMember> memeberlist = ConferenceService.getMembers();
        if (memeberlist != null) {
            LogUtil.e(TAG, "notJoin" + memeberlist.size());
            for (NetMeetingMember member : memeberlist) {
                if (member != null) {
                    if ("&*PC桌面共享*&".equals(member.getNickName())) {
                        continue;
                    }
                    int roleId = member.getRoleId();
                    boolean b = ConferenceService.memberShouldHide(roleId);
                    if (b == true) {
                        continue;
                    }
                    addItemForList(member);
                }
            }
            // The header is added even if every member was filtered out, so the list then shows
            // one empty group.
            if (normalSort != null) {
                notJoinList.add(normalSort);
            }
        }
        return notJoinList;
    }

    @Override
    public void onMembersChange(int type, List<ECAccountInfo> users) {
        // Example: if users holds three accounts, one unknown to ConferenceService, one active and
        // one inactive and not hidden, only the third is appended. addCount is then 1, which
        // triggers a single refresh.
        if (type == ConferenceEvent.VAR_JOIN) {
            int addCount = 0;
            for (ECAccountInfo user : users) {
                NetMeetingMember memberUser = ConferenceService.getMemberUser(user);
                LogUtil.e(TAG, "ConferenceEvent.VAR_JOIN canSpeaker: " + (memberUser != null ? memberUser.canSpeaker() : null));

                if (memberUser == null || memberUser.active() || ConferenceService.memberShouldHide(memberUser.getRoleId())) {
                    continue;
                }
                if (!memberUser.active()) {
                    LogUtil.e(TAG, "JOIN ADD: " + memberUser.toString());
                    addItemForList(memberUser);
                    addCount++;
                }
            }
            if (addCount > 0) {
                adapterChangeExpand();
            }
            updatePageTitle();
        } else if (type == ConferenceEvent.VAR_EXIT || type == ConferenceEvent.VAR_REMOVE_MEMBER) {
            // Each account is searched among the top-level rows. Inside the header, the first
            // equal sub-item is removed and the header row redrawn, after which the scan of later
            // rows goes on. An equal top-level row is removed and the scan for that account stops.
            List<MultiItemEntity> data = notJoinMemberAdapter.getData();
            for (ECAccountInfo account : users) {
                for (int i = 0; i < data.size(); i++) {
                    MultiItemEntity multiItemEntity = data.get(i);
                    if (multiItemEntity instanceof ConfMemberSort) {
                        ConfMemberSort sort = (ConfMemberSort) multiItemEntity;
                        for (Object o : sort.getSubItems()) {
                            if (o.equals(account)) {
                                sort.getSubItems().remove(o);
                                refreshTitleMembersCount(sort);
                                // Leaving right after the removal stops iteration over the
                                // sub-item list that was just changed.
                                break;
                            }
                        }
                    } else {
                        if (multiItemEntity.equals(account)) {
                            notJoinMemberAdapter.remove(i);
                            break;
                        }
                    }
                }
            }
            updatePageTitle();
        } else if (type == ConferenceEvent.VAR_REJECT_INVITE || type == ConferenceEvent.VAR_MEDIA_JOIN) {
            // Rejected invites and media joins are handled one account at a time by
            // updateSpeakMember, the same as user-info updates below.
            for (ECAccountInfo user : users) {
                updateSpeakMember(user);
            }
        } else if (type == ConferenceEvent.VAR_UPDATE_USER_INFO) {
            for (ECAccountInfo user : users) {
                LogUtil.e(TAG, "ConferenceEvent.VAR_SPEAK_OPT :" + type);
                updateSpeakMember(user);
            }
        } else if (type == 80 || type == ConferenceEvent.VAR_SPEAK_OPT
                || type == 18673 || type == 18672 || type == 18674) {
            // Each of these other event codes causes a full rebuild instead of an incremental
            // edit.
            updateMembers();
        }
    }

    /**
     * Members are added straight into the header's sub-items, so the whole adapter is notified and
     * the group re-expanded to show the new rows.
     */
    private void adapterChangeExpand() {
        notJoinMemberAdapter.notifyDataSetChanged();
        expandAllSort();
    }

    /**
     * Synchronized so two rebuilds cannot interleave their clearing and refilling of the shared
     * list and header.
     */
    private synchronized void updateMembers() {
        notJoinMemberAdapter.setNewData(getWaitMemberList());
        expandAllSort();
        updatePageTitle();
    }

    /**
     * Collapsing and then expanding the header makes its shown children match its current
     * sub-items. This is skipped when the header is collapsed or was never created.
     */
    private void expandAllSort() {
        if (normalSort != null && normalSort.isExpanded()) {
            notJoinMemberAdapter.collapse(notJoinMemberAdapter.getParentPosition(normalSort));
            notJoinMemberAdapter.expand(notJoinMemberAdapter.getParentPosition(normalSort));
        }
    }

    /**
     * Null and active members are ignored. The child item type is set before the member is
     * attached to the header.
     */
    private void addItemForList(NetMeetingMember member) {
        LogUtil.e(TAG, "addItemForList:" + member);
        if (member != null && !member.active()) {
            LogUtil.e(TAG, "memberUser.notJoin：" + member.toString());
            member.setItemType(19);
            normalSort.addSubItem(member);
        }
    }

    /**
     * j counts how many rows match the account. A match inside the header is removed once the
     * member is active. A matching top-level row is removed if active, and otherwise its name and
     * invite views are restyled through handlerStatus. With no match, the member is fetched from
     * ConferenceService and offered to addItemForList, which drops it if null or active.
     */
    private void updateSpeakMember(ECAccountInfo account) {
        if (notJoinMemberAdapter == null || account == null) {
            LogUtil.e(TAG, "membersAdapter  or  account is null");
        } else {
            //是否有记录
            int j = 0;
            for (int i = 0; i < notJoinMemberAdapter.getData().size(); i++) {
                MultiItemEntity multiItemEntity = notJoinMemberAdapter.getData().get(i);
                NetMeetingMember netMeetingMember = null;
                if (multiItemEntity instanceof ConfMemberSort) {
                    LogUtil.e(TAG, "entity instanceof ConfMemberSort");
                    ConfMemberSort entity = (ConfMemberSort) multiItemEntity;
                    for (Object o : entity.getSubItems()) {
                        if (o instanceof NetMeetingMember) {
                            NetMeetingMember meetingMember = (NetMeetingMember) o;
                            if (meetingMember != null && meetingMember.equals(account)) {
                                LogUtil.e(TAG, "entity instanceof ConfMemberSort");
                                j++;
                                if (meetingMember.active()) {
                                    entity.removeSubItem(o);
                                    refreshTitleMembersCount(entity);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    if (multiItemEntity instanceof NetMeetingMember) {
                        netMeetingMember = (NetMeetingMember) multiItemEntity;
                    }
                    if (netMeetingMember != null) {
                        LogUtil.e(TAG, "netMeetingMember: " + netMeetingMember.toString());
                        if (netMeetingMember.equals(account)) {
                            LogUtil.e(TAG, "netMeetingMember.equals(member)");
                            j++;
                            if (netMeetingMember.active()) {
                                notJoinMemberAdapter.remove(i);
                                break;
                            } else {
                                // If either view is not found, nothing is restyled, but the search
                                // still stops at this row.
                                TextView status = (TextView) notJoinMemberAdapter.getViewByPosition(i, R.id.member_name_conf);
                                TextView operation = (TextView) notJoinMemberAdapter.getViewByPosition(i, R.id.conf_member_invite);
                                if (operation != null && status != null) {
                                    notJoinMemberAdapter.handlerStatus(operation, status, netMeetingMember);
                                } else {
                                    LogUtil.e(TAG, "getViewByPosition view. is null");
                                }
                                break;
                            }
                        }
                    }
                }
            }
            LogUtil.e(TAG, "j: " + j);
            // No row matched, so this account is treated as a new not-joined member.
            if (j == 0) {
                NetMeetingMember member = ConferenceService.getMemberUser(account);
                LogUtil.e(TAG, "未入会成员：" + member);
                addItemForList(member);
                adapterChangeExpand();
            }
            updatePageTitle();
        }
    }

    /**
     * Redraws each given header row so its member-count text updates; a header that is null or
     * missing from the data (lastIndexOf gives -1) is skipped.
     */
    private void refreshTitleMembersCount(ConfMemberSort... sorts) {
        for (ConfMemberSort sort : sorts) {
            if (sort == null) {
                continue;
            }
            int index = notJoinMemberAdapter.getData().lastIndexOf(sort);
            if (index >= 0) {
                notJoinMemberAdapter.notifyItemChanged(index);
            }
        }
    }
}
