/*
 * Shows the members currently in a conference as one expandable list: the creator and the local
 * user are pinned as plain rows at the top, followed by three group headers (types 17, 18 and 19)
 * that hold everyone else. getAlreadyMembers rebuilds the whole list from ConferenceService,
 * routing each member through addItemForList, while onMembersChange either patches the list for
 * joins, exits and state updates or rebuilds it. Row clicks send mute, hand-raise and moderator
 * actions to ConferenceService. A selection mode, keyed by the adapter's select type, lets the
 * host pick members of one group and run a bulk action through onHandlerSelectMembersByType.
 * alreadyAdapter exists only after onActivityCreated has run initView, and updatePageTitle needs
 * setViewpagerAdapter to have been called first.
 */
package com.yuntongxun.plugin.conference.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.common.recycler.entity.MultiItemEntity;
import com.yuntongxun.plugin.conference.bean.ConfMemberSort;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.helper.ConfDataUtils;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;
import com.yuntongxun.plugin.conference.manager.inter.OnActionResultCallBack;
import com.yuntongxun.plugin.conference.view.adapter.ConfMembersListNewAdapter;
import com.yuntongxun.plugin.conference.view.adapter.ConfMembersViewpagerAdapter;
import com.yuntongxun.plugin.conference.view.adapter.WrapContentLinearLayoutManager;
import com.yuntongxun.plugin.live.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class AlreadyJoinConfNewFragment extends BaseMembersListFragment {

    /**
     * Built in initView. Its select type (0 means no selection) and its selectMembers list hold
     * the selection state that the click handler, select-all and the bulk actions share.
     */
    private ConfMembersListNewAdapter alreadyAdapter;
    /**
     * Receives the member count as the title of page 0. It must be set before any path reaches
     * updatePageTitle, which dereferences it without a check.
     */
    private ConfMembersViewpagerAdapter viewpagerAdapter;
    /**
     * Reused across rebuilds: getAlreadyMembers clears and refills this same list instead of
     * allocating a new one.
     */
    private List<MultiItemEntity> alreadyList;
    private String TAG = LogUtil.getLogUtilsTag(AlreadyJoinConfNewFragment.class);
    /**
     * Group header with item type 17, shown first among the groups.
     */
    private ConfMemberSort spokesSort;
    /**
     * Group header with item type 18 for members whose state passes checkState with 131072; its
     * children are sorted by action time.
     */
    private ConfMemberSort applySort;
    private ConfMemberSort normalSort;//普通参会人员

    public void setViewpagerAdapter(ConfMembersViewpagerAdapter viewpagerAdapter) {
        this.viewpagerAdapter = viewpagerAdapter;
    }

    /**
     * The count comes from ConferenceService.getActiveMembers(), not from the rows of this list,
     * so rows filtered out here can still be counted.
     */
    public void updatePageTitle(){
        int total = ConferenceService.getActiveMembers().size();
        viewpagerAdapter.setPageTitle(0,getString(R.string.yhc_already_join_members_conf,total));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_already_join_conf;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super so that the inflated layout exists for findViewById.
        initView();
    }

    private void initView() {

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.conf_members_already_recycler);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        alreadyAdapter = new ConfMembersListNewAdapter(getContext(), getAlreadyMembers());
        alreadyAdapter.bindToRecyclerView(recyclerView);
        // In collapse mode only the hand-raise and normal groups are marked expanded and then
        // reopened through expandAllSort; the type 17 group keeps whatever flag it has. Otherwise
        // the adapter expands every group.
        if (mNewUIInterface != null && mNewUIInterface.isCollapse()) {
            if (applySort != null) {
                applySort.setExpanded(true);
            }

            if (normalSort != null) {
                normalSort.setExpanded(true);
            }
            expandAllSort();

        }else {
            alreadyAdapter.expandAll();
        }


        alreadyAdapter.setOnItemChildClickListener(new ConfBaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final ConfBaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                // Tapping a group header's more button toggles selection mode for that group. For
                // example, with select type 0, tapping the normal group's button sets it to 19,
                // and a second tap sets it back to 0. Collapsed groups ignore the tap.
                if (viewId == R.id.conf_memeber_select_more) {
                    MultiItemEntity multiItemEntity = alreadyAdapter.getData().get(position);

                    if (multiItemEntity instanceof ConfMemberSort){
                        ConfMemberSort memberSort = (ConfMemberSort) multiItemEntity;
                        if (!memberSort.isExpanded()){
                            return;
                        }

                        if (alreadyAdapter.getSelectType() == memberSort.getMemberType()){
                            alreadyAdapter.setSelectType(0);
                        }else {
                            alreadyAdapter.setSelectType(memberSort.getMemberType());
                        }
                    }
                    alreadyAdapter.notifyDataSetChanged();
                } else if (viewId == R.id.new_conf_member_more
                        || viewId == R.id.new_conf_item_checkbox
                        || viewId == R.id.new_conf_member_mute_status
                        || viewId == R.id.new_conf_member_spoke_states) {
                    MultiItemEntity multiItemEntity = alreadyAdapter.getData().get(position);
                    // Group headers and positions without a host interface are ignored; only
                    // member rows act here.
                    if (multiItemEntity == null || !(multiItemEntity instanceof NetMeetingMember) || mNewUIInterface == null){
                        return;
                    }


                    NetMeetingMember member = (NetMeetingMember) multiItemEntity;

                    // The mute icon reacts only for the creator or for the user's own row. The
                    // branches are tried in order: a creator tapping a hand-raise row accepts the
                    // request; a row whose master info is self is handed to the device listener;
                    // the user's own account toggles local mute unless its role is 111; a
                    // conference state passing checkState with 256 toggles the member through a
                    // moderator media action; anything else goes to setMemberSpeak.
                    if (viewId == R.id.new_conf_member_mute_status
                            && (ConferenceService.isCreator() || ConferenceService.self().equals(member))){

                            if (ConferenceService.isCreator() && member.getItemType() == 18){
                                LogUtil.e(TAG,"主持人同意举手："+member.toString());
                                ConferenceService.controlConferenceMedia(member, ConferenceService.getInstance().mMeetingNo,
                                        ECConferenceEnums.ECControlMediaAction.ECControlAction_AcceptPublishVoiceByModerator,0);
                            }else if(ConferenceService.self().equals(member.getMasterInfo())){
                                //副屏设备的麦克风交给设备监听处理
                                if (YHCConferenceMgr.getManager().deviceListener != null){
                                    // Passes the row's current canSpeaker value, so the listener
                                    // gets the state before the toggle and decides what to do with
                                    // it.
                                    YHCConferenceMgr.getManager().deviceListener.onControlDeviceVoice(ConferenceService.self().getDeviceUserId(), member.canSpeaker());
                                }
                            }else if (ConferenceService.self() != null
                                    && ConferenceService.self().getAccount().equals(member.getAccount()) ){
                                if (member.getRoleId() != 111){
                                    ConferenceService.MuteVoice(!member.canSpeaker(),null);
                                }
                            }else if (ConferenceService.checkState(ConferenceService.getInstance().confState, 256)){
                                //主持人切换该成员的发言状态
                                ConferenceService.controlConferenceMedia(member, ConferenceService.getInstance().mMeetingNo,
                                        member.canSpeaker()?ECConferenceEnums.ECControlMediaAction.ECControlAction_StopPublishVoiceByModerator
                                                :ECConferenceEnums.ECControlMediaAction.ECControlAction_AcceptPublishVoiceByModerator,0);
                            }else {
                                ConferenceService.setMemberSpeak(member, member.canSpeaker());
                            }
                    }else if(viewId == R.id.new_conf_member_spoke_states){
                        // A row of item type 17 cancels its hand raise with code 6; any other row
                        // raises a hand through publishVoice with code 2.
                        if (member.getItemType() == 17){
                            //取消举手
                            LogUtil.e("点击取消举手");
                            ConferenceService.cancelVoice(null,6, new OnActionResultCallBack() {
                                @Override
                                public void onActionResult(int result) {
                                    if (result == 200) {
                                        ConfToasty.success(getString(R.string.yhc_str_success_lift_hands));
                                    } else {
                                        ConfToasty.error(getString(R.string.yhc_str_failed_lift_hands));
                                    }
                                }
                            });
                        }else {
                            LogUtil.e("点击举手");
                            ConferenceService.publishVoice(ECDevice.getECConferenceManager(), 2,
                                    new OnActionResultCallBack() {
                                        @Override
                                        public void onActionResult(int result) {
                                            LogUtil.e("点击举手失败");
                                            // Result 814047 is reported as success just like 200.
                                            if (result == 814047 || result== 200){
                                                ConfToasty.success(getString(R.string.yhc_str_sucess_raise_hands));
                                            }else {
                                                ConfToasty.error(getString(R.string.yhc_str_failed_raise_hands));
                                            }
                                        }
                                    });
                        }
                    }else {
                        // With no selection mode active, the tap opens the member dialog. In
                        // selection mode, only rows whose item type equals the select type toggle
                        // their membership in selectMembers; rows of other types ignore the tap.
                        if (alreadyAdapter.getSelectType() == 0){
                            mNewUIInterface.creteDialog(member);
                        }else if (alreadyAdapter.getSelectType() == member.getItemType() && alreadyAdapter.selectMembers != null){
                            if (alreadyAdapter.selectMembers.contains(member)){
                                alreadyAdapter.selectMembers.remove(member);
                            }else {
                                alreadyAdapter.selectMembers.add(member);
                            }
                            alreadyAdapter.notifyItemChanged(position);
                        }
                    }
                } else if (viewId == R.id.new_conf_memeber_action1) {
                    MultiItemEntity multiItemEntity = alreadyAdapter.getData().get(position);
                    if (multiItemEntity == null || !(multiItemEntity instanceof NetMeetingMember) ) {
                        return;
                    }
                    NetMeetingMember member = (NetMeetingMember) multiItemEntity;
                    // The secondary action button does something only on hand-raise rows (type
                    // 18), where it rejects the request.
                    if (member.getItemType() == 18){
                        //主持人拒绝举手
                        ConferenceService.controlConferenceMedia(member, ConferenceService.getInstance().mMeetingNo,
                                ECConferenceEnums.ECControlMediaAction.ECControlAction_RejectPublishVoiceByModerator,0);
                    }
                }
            }
        });

        alreadyAdapter.setOnAdapterSelectTypeChangeListener(new ConfMembersListNewAdapter.OnAdapterSelectTypeChangeListener() {
            @Override
            public void OnSelectTypeChange(int type) {
                // Passes select type changes from the adapter to the host so it can switch its
                // bottom menu.
                if (mNewUIInterface != null){
                    mNewUIInterface.onSelectTypeChange(type);
                }
            }
        });
    }


    /**
     * The same list and group objects are reused across rebuilds. On a rebuild, each group's
     * children are cleared and the group is marked collapsed, so callers that want to keep the
     * open state must record it before calling, as updateMembers does. Pinned rows come first,
     * then the groups in the order 17, 18, 19.
     */
    private List<MultiItemEntity> getAlreadyMembers() {
        if (alreadyList == null) {
            alreadyList = new ArrayList<>();
        }else {
            alreadyList.clear();
        }

        // All three groups are created together, so a null normalSort marks the first build.
        if (normalSort == null){
            spokesSort = new ConfMemberSort(getString(R.string.yhc_spokesman), 17);
            applySort = new ConfMemberSort("举手", 18);
            normalSort = new ConfMemberSort("普通参会人", 19);
        }else {
            if (spokesSort != null){
                spokesSort.getSubItems().clear();
                spokesSort.setExpanded(false);
            }

            if (applySort != null) {
                applySort.getSubItems().clear();
                applySort.setExpanded(false);
            }

            if (normalSort != null) {
                normalSort.setExpanded(false);
                normalSort.getSubItems().clear();
            }
        }

        List<NetMeetingMember> members = ConferenceService.getMembers();

        if (members != null) {
            for (NetMeetingMember member : members) {
                // Entries with this fixed nickname and roles that memberShouldHide rejects never
                // reach the list.
                if (member != null && !"&*PC桌面共享*&".equals(member.getNickName()) && !ConferenceService.memberShouldHide(member.getRoleId())){
                    addItemForList(member);
                }
            }
        }

        // The groups are appended only after the loop. While the loop runs, alreadyList holds
        // nothing but pinned member rows, which is what addItemForList's index rule relies on.
        if (spokesSort != null) {
            alreadyList.add(spokesSort);
        }

        if (applySort != null) {
            // Sorting with type 18 makes MyComparator compare action times; the normal group below
            // is compared by join time.
            Collections.sort(applySort.getSubItems(), new MyComparator(18));
            alreadyList.add(applySort);
        }

        if (normalSort != null) {
            Collections.sort(normalSort.getSubItems(), new MyComparator(19));
            alreadyList.add(normalSort);
        }

        return alreadyList;
    }

    /**
     * Used after addItemForList has changed the data outside a full rebuild, so that the rows and
     * the expanded groups' children are redrawn.
     */
    private void adapterChangeExpand() {
        alreadyAdapter.notifyDataSetChanged();
        expandAllSort();
    }

    /**
     * Collapsing an expanded group removes the child rows it currently shows, so the expand that
     * follows re-inserts them from the group's present sub-item list. Collapsed groups are left
     * alone.
     */
    private void expandAllSort() {
        if (spokesSort != null && spokesSort.isExpanded()) {
            alreadyAdapter.collapse(alreadyAdapter.getParentPosition(spokesSort));
            alreadyAdapter.expand(alreadyAdapter.getParentPosition(spokesSort));
        }

        if (applySort != null && applySort.isExpanded()) {
            alreadyAdapter.collapse(alreadyAdapter.getParentPosition(applySort));
            alreadyAdapter.expand(alreadyAdapter.getParentPosition(applySort));
        }

        if (normalSort != null && normalSort.isExpanded()){
            alreadyAdapter.collapse(alreadyAdapter.getParentPosition(normalSort));
            alreadyAdapter.expand(alreadyAdapter.getParentPosition(normalSort));
        }
    }

    /**
     * Inactive or null members are ignored. The creator is pinned at index 0; this check comes
     * first, so a creator who is also self gets index 0. Self is pinned at index 1 when two or
     * more entries are already in the list, or when the only entry is a pinned member; otherwise
     * it goes to index 0. Everyone else goes into a group.
     */
    private void addItemForList(NetMeetingMember member) {

        if (member == null || !member.active()) {
            return;
        }
        // Self is matched by reference with ==, not with equals, so only the exact instance that
        // ConferenceService.self() returns is pinned.
        LogUtil.e(TAG,"memberState: "+ member.getMemberState());
        if (ConferenceService.memberIsCreator(member)) {
            member.setItemType(16);
            alreadyList.add(0, member);
            return;
        }

        if (ConferenceService.self() == member) {
            member.setItemType(16);
            // Trace during a rebuild: with the list empty, self goes to index 0; if the creator is
            // added later, it goes to index 0 and pushes self to 1. With the list holding
            // [creator], the size is 1 and the entry is a member, so self goes to 1.
            alreadyList.add((alreadyList.size() > 1
                    || (alreadyList.size() == 1 && alreadyList.get(0) instanceof NetMeetingMember)) ? 1 : 0, member);
        } else {
            // Members whose state passes checkState with 131072 join the hand-raise group with
            // type 18; all others join the normal group with type 19. Neither branch assigns type
            // 17.
            if (ConferenceService.checkState(member.getMemberState(), 131072)) {
                member.setItemType(18);
                if (applySort != null){
                    applySort.addSubItem(member);
                }
            } else {
                member.setItemType(19);
                // normalSort is dereferenced without a check here, so getAlreadyMembers must have
                // run before any direct call.
                normalSort.addSubItem(member);
            }
        }

    }

    @Override
    public void onMembersChange(int state, List<ECAccountInfo> members) {
        // Each joined account is resolved to a member and added in place if it is active and not
        // hidden. The list is redrawn only when at least one member was added, but the page title
        // is refreshed in every case.
        if (state == ConferenceEvent.VAR_JOIN) {
            int addCount = 0;
            for (ECAccountInfo member : members) {
                NetMeetingMember meetingMember = ConferenceService.getMemberUser(member);
                if (meetingMember != null && meetingMember.active() && !ConferenceService.memberShouldHide(meetingMember.getRoleId())) {
                    addItemForList(meetingMember);
                    addCount++;
                }
            }

            if (addCount > 0) {
                adapterChangeExpand();
            }
            updatePageTitle();
        } else if (state == ConferenceEvent.VAR_EXIT
                || state == ConferenceEvent.VAR_REMOVE_MEMBER) {
            // Exit and removal events delete the matching rows without a full rebuild.
            removeItem(members);
        } else if (state == ConferenceEvent.VAR_ABOUT_SPOKES_EVENT
                || state == ConferenceEvent.VAR_SET_ROLE
                || state == 80
                || state == 82
                || state == 78
                || state == 18673
                || state == 18672
                || state == 18674
                || state == 84
                || state == 85
        ) {

            // These events trigger a full rebuild. For 78 and 80, only the first account in the
            // event is checked: if it resolves to the local user, local mute is synced so that the
            // microphone follows the member's new canSpeaker value.
            updateMembers();
            if (state == 78 || state == 80) {
                NetMeetingMember member = ConferenceService.getMemberUser(members.get(0));
                if (member == ConferenceService.self() && ConferenceService.self() != null
                        && ConferenceService.self().getAccount().contains(member.getAccount())) {
                    ConferenceService.MuteVoice(!member.canSpeaker(),null);
                }
            }

        } else if (state == ConferenceEvent.VAR_UPDATE_USER_INFO || state == ConferenceEvent.VAR_SPEAK_OPT) {
            // Info and speaking changes update each member's row in place, keyed by account and
            // device type.
            for (ECAccountInfo member : members) {
                updateMemberState(member.getAccountId(),member.getDeviceType());
            }
            hideSoftKeyboard();
        } else if (state == ConferenceEvent.VAR_START_SHARE_WBSS) {
            // 开始共享白板时列表无需处理
        } else if (state == ConferenceEvent.VAR_STOP_SHARE_WBSS) {
            removeShareWb();
        } else if (state == ConferenceEvent.VAR_START_SCREEN_SHARE || state == ConferenceEvent.VAR_STOP_SCREEN_SHARE) {
            for (ECAccountInfo member : members) {
                updateMemberState(member.getAccountId(),member.getDeviceType());
            }
        } else if (state == ConferenceEvent.VAR_CONFERENCE_INIT) {
            // Initialization rebuilds the whole list.
            updateMembers();
        }

    }

    private synchronized void removeShareWb() {
        if (alreadyAdapter == null) {
            LogUtil.e(TAG, "membersAdapter is null");
            return;
        }

    }

    /**
     * Full rebuild: new data, then reopen the groups that were expanded before, then refresh the
     * title count.
     */
    private synchronized void updateMembers() {
        // The flags are read before getAlreadyMembers resets every group to collapsed; without
        // this step each event that triggers a rebuild would close every open group.
        boolean spokesOpen = spokesSort != null && spokesSort.isExpanded();
        boolean applyOpen = applySort != null && applySort.isExpanded();
        boolean normalOpen = normalSort != null && normalSort.isExpanded();
        alreadyAdapter.setNewData(getAlreadyMembers());
        if (spokesSort != null) {
            spokesSort.setExpanded(spokesOpen);
        }
        if (applySort != null) {
            applySort.setExpanded(applyOpen);
        }
        if (normalSort != null) {
            normalSort.setExpanded(normalOpen);
        }
        expandAllSort();
        updatePageTitle();

    }

    private synchronized void updateMemberState(String id,ECDeviceType deviceType) {
        if (alreadyAdapter == null
                || TextUtil.isEmpty(id))
        {
            LogUtil.e(TAG, "membersAdapter  or  member is null");
            return;
        }
        // Despite its name, this counts matching entries. If it stays 0, the member is not in the
        // list yet and is added at the end.
        int removePosition = 0;

        for (int i = 0; i < alreadyAdapter.getData().size(); i++) {
            MultiItemEntity multiItemEntity = alreadyAdapter.getData().get(i);
            NetMeetingMember meetingMember = null;
            if (multiItemEntity instanceof ConfMemberSort) {
                ConfMemberSort memberSort = (ConfMemberSort) multiItemEntity;
                List<Object> subItems = memberSort.getSubItems();
                // A group child matches on both account and device type. An inactive match is
                // removed from the group and the header is redrawn. An active match is only
                // counted; its row is not rebound here. The break ends only this inner scan, so
                // the outer loop keeps going.
                for (int j = 0; j < subItems.size(); j++) {
                    Object o = subItems.get(j);
                    if (o instanceof NetMeetingMember){
                        NetMeetingMember subMember = (NetMeetingMember) o;
                        if (subMember != null && subMember.getAccount().equals(id)
                                && subMember.getDeviceType() == deviceType){
                            removePosition ++;
                            if (!subMember.active()){
                                memberSort.removeSubItem(o);
                                refreshTitleMembersCount(memberSort);
                                break;
                            }
                        }
                    }
                }

            }else if (multiItemEntity instanceof NetMeetingMember){
                meetingMember = (NetMeetingMember) multiItemEntity;
            }

            if (meetingMember != null && meetingMember.getAccount().equals(id)) {
                // The same account on a different device is a separate entry, so the scan skips it
                // and continues.
                if (meetingMember.getDeviceType() != deviceType){
                    meetingMember = null;
                    continue;
                }
                removePosition ++;

                if (!meetingMember.active()) {
                    alreadyAdapter.remove(i);
                    break;
                }

                // getViewByPosition gives null for rows that are not bound on screen; in that case
                // the row is left as it is and will pick up the member's state when it is next
                // bound.
                ImageView muteView = (ImageView) alreadyAdapter.getViewByPosition(i, R.id.new_conf_member_mute_status);
                TextView netMeetingMemberTextView = (TextView) alreadyAdapter.getViewByPosition(i, R.id.new_member_name_conf);
                ImageView imgHands = (ImageView) alreadyAdapter.getViewByPosition(i, R.id.new_conf_member_spoke_states);
                ImageView error = (ImageView) alreadyAdapter.getViewByPosition(i, R.id.conf_member_share_wb);
                if (muteView == null || netMeetingMemberTextView == null) {
                    LogUtil.e(TAG, "getViewByPosition view. is null");
                } else {
                    alreadyAdapter.handlerStatus(muteView, imgHands,netMeetingMemberTextView,error, meetingMember);
                }
                break;
            }

        }

        // addItemForList ignores a null or inactive member, so an account that ConferenceService
        // cannot resolve adds nothing; the redraw still runs.
        if (removePosition == 0) {
            //列表中没有该成员时补充添加
            addItemForList(ConferenceService.getMemberUser(id,deviceType));
            adapterChangeExpand();
        }
        updatePageTitle();
    }

    /**
     * Matching uses equals between a list entry and the ECAccountInfo from the event. Each account
     * removes at most one entry, then moves on to the next account.
     */
    private void removeItem(List<ECAccountInfo> members) {
        List<MultiItemEntity> data = alreadyAdapter.getData();
        for (ECAccountInfo member : members) {
            for (int i = 0; i < data.size(); i++) {
                MultiItemEntity multiItemEntity = data.get(i);
                if (multiItemEntity instanceof ConfMemberSort) {
                    ConfMemberSort memberSort = (ConfMemberSort) multiItemEntity;
                    List<Object> subItems = memberSort.getSubItems();
                    for (Object o : subItems) {
                        if (o.equals(member)) {
                            // The break right after the removal stops the for-each before its
                            // iterator advances again, which avoids a
                            // ConcurrentModificationException.
                            subItems.remove(o);
                            refreshTitleMembersCount(memberSort);
                            break;
                        }
                    }
                } else {
                    if (multiItemEntity.equals(member)) {
                        alreadyAdapter.remove(i);
                        break;
                    }
                }

            }
        }

        updatePageTitle();
    }

    /**
     * 刷新分组标题的成员数量
     */
    private void refreshTitleMembersCount(ConfMemberSort... memberTypes) {

        for (ConfMemberSort memberType : memberTypes) {
            if (memberType != null) {
                // The header's position in the flat adapter data is looked up and that row alone
                // is redrawn so its member count updates; a header that is not in the data (index
                // -1) is skipped.
                int indexOf = alreadyAdapter.getData().lastIndexOf(memberType);
                if (indexOf >= 0) {
                    alreadyAdapter.notifyItemChanged(indexOf);
                }
            }
        }
    }


    @Override
    public BasePresenter getPresenter() {
        // No presenter is used; every action goes straight to ConferenceService.
        return null;
    }

    @Override
    public void onHandlerSelectAll(boolean checked, int bottomMenuType) {
        if (alreadyAdapter == null){
            return;
        }

        // Unchecking clears the whole selection. Checking adds only the members of the group whose
        // type equals bottomMenuType.
        if(!checked){
            alreadyAdapter.selectMembers.clear();
        }else {
            selectAllSortMember(bottomMenuType,spokesSort,applySort,normalSort);
        }

        alreadyAdapter.notifyDataSetChanged();
    }

    private void selectAllSortMember(int bottomMenuType, ConfMemberSort... confMemberSorts) {
        for (ConfMemberSort confMemberSort: confMemberSorts){
            // Only the group whose type equals bottomMenuType contributes. For example, 18 selects
            // every hand-raise member and ignores the other two groups.
            if (confMemberSort == null || bottomMenuType != confMemberSort.getMemberType()
                    || confMemberSort.getSubItems() == null){
                continue;
            }

            for (Object member: confMemberSort.getSubItems()){
                if (member instanceof NetMeetingMember){
                    NetMeetingMember  netMeetingMember = (NetMeetingMember) member;
                    // The contains check keeps a member from being added twice when select-all
                    // runs again.
                    if (!alreadyAdapter.selectMembers.contains(netMeetingMember)){
                        alreadyAdapter.selectMembers.add(netMeetingMember);
                    }
                }
            }
        }
    }

    /**
     * 获取已选择的成员
     */
    private List<NetMeetingMember> getSelectMembers() {

        if (alreadyAdapter == null){
            return null;
        }

        // Members whose item type no longer matches the current select type are dropped in place,
        // for example those left over from another group or those moved to another group since
        // they were picked. Null entries are kept. The adapter's own list is pruned and returned.
        Iterator<NetMeetingMember> iterator = alreadyAdapter.selectMembers.iterator();

        while (iterator.hasNext()){
            NetMeetingMember next = iterator.next();
            if (next != null && next.getItemType() != alreadyAdapter.getSelectType()){
                iterator.remove();
            }
        }
        return alreadyAdapter.selectMembers;
    }


    @Override
    public boolean onHandlerSelectMembersByType(int memberType) {
        if (alreadyAdapter == null){
            return false;
        }

        List<NetMeetingMember> selectMembers = getSelectMembers();
        // Shows a hint and returns false if nothing of the current type is selected; no action is
        // sent.
        if (selectMembers == null || selectMembers.size() <= 0) {
            ConfToasty.info(getString(R.string.comm_unchecked));
            return false;
        }

        // memberType here is an action code, not a group type. Codes not listed send nothing, but
        // the method still leaves selection mode and returns true.
        if(memberType == 256){
            //移除
            ConferenceService.removeMember(selectMembers);
        }else if (memberType == 79) {
            //拒绝举手
            ConferenceService.controlConferenceMedia(selectMembers, ConferenceService.getInstance().mMeetingNo,
                    ECConferenceEnums.ECControlMediaAction.ECControlAction_RejectPublishVoiceByModerator, 0);
        } else if (memberType == 80) {
            //禁言
            ConferenceService.controlConferenceMedia(selectMembers, ConferenceService.getInstance().mMeetingNo,
                    ECConferenceEnums.ECControlMediaAction.ECControlAction_StopPublishVoiceByModerator, 0);
        } else if (memberType == 78) {
            //同意发言
            ConferenceService.controlConferenceMedia(selectMembers, ConferenceService.getInstance().mMeetingNo,
                    ECConferenceEnums.ECControlMediaAction.ECControlAction_AcceptPublishVoiceByModerator, 0);
        } else if (memberType == 77) {
            //邀请发言
            ConferenceService.controlConferenceMedia(selectMembers, ConferenceService.getInstance().mMeetingNo,
                    ECConferenceEnums.ECControlMediaAction.ECControlAction_ApplyPublishVoiceByModerator, 0);
        } else if (memberType == 13) {//打开视频源
            ConferenceService.controlConferenceMedia(selectMembers, ConferenceService.getInstance().mMeetingNo,
                    ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_PublishVideo, 0);
        } else if (memberType == 12) {//关闭视频源
            ConferenceService.controlConferenceMedia(selectMembers, ConferenceService.getInstance().mMeetingNo,
                    ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_StopPublish, 0);
        } else if (memberType == 3) {//允许听讲
            ConferenceService.controlConferenceMedia(selectMembers, ConferenceService.getInstance().mMeetingNo,
                    ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_OpenSpeak, 0);
        } else if (memberType == 2) {//禁止听讲
            ConferenceService.controlConferenceMedia(selectMembers, ConferenceService.getInstance().mMeetingNo,
                    ECConferenceEnums.ECControlMediaAction.ECControlMediaAction_CloseSpeak, 0);
        }

        // Selection mode ends after the action. selectMembers is not cleared here; the next
        // getSelectMembers call prunes it against the new select type.
        alreadyAdapter.setSelectType(0);
        alreadyAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Sorts group children by a date chosen from the type: action time for 18 (hand raises), join
     * time for any other type. The ordering itself comes from ConfDataUtils.compareToDate.
     */
    public  class MyComparator implements Comparator<NetMeetingMember> {
        private int type;

        public MyComparator(int type) {
            this.type = type;
        }

        @Override
        public int compare(NetMeetingMember o1, NetMeetingMember o2) {
            return ConfDataUtils.compareToDate(type == 18 ?o1.getActionTime() : o1.getJoinTime(),type == 18 ?o2.getActionTime() :o2.getJoinTime());

        }
    }
}
