/*
 * Shows the live chat room members in a tabbed sheet of up to three `RLLiveMembersFragment` lists,
 * told apart by a "type" argument of 1, 2 or 3. `initSubFragment` fills the base class's map,
 * keyed by the tab index as a string. `refreshFragment` copies either one list or all three into
 * the visible `SparseArray`, depending on the current interact mode, and then reattaches the
 * adapter. Mute and kick actions coming from the lists are sent through `LiveService`. Their
 * callbacks then patch or reload the member and banned lists. `onStart` re-runs `refreshFragment`
 * each time the sheet starts, so the visible tabs follow the current interact mode.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.LiveChatRoomMember;
import com.yuntongxun.plugin.live.model.RLLiveUser;
import com.yuntongxun.plugin.live.ui.ILiveUIView.LiveEvent;

import java.util.HashMap;

public class MembersControllerFragment extends TabSheetDialogFragment implements OnMemberControlListener {

    private static final String TAG = "RLLive.MembersControllerFragment";

    /**
     * Tab indices serve as `SparseArray` keys in the visible list and, through `String.valueOf`,
     * as keys in the full fragment map.
     */
    private static final int TAB_MEMBER = 0;
    private static final int TAB_GUEST = 1;
    private static final int TAB_BANNED = 2;

    public MembersControllerFragment() {
    }

    @Override
    public int getTabDefaultSelected() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_live_members_layout;
    }

    @Override
    public void initSubFragment(HashMap<String, Fragment> fragments, Bundle savedInstanceState) {
        // Only missing entries are created, so fragments already in the map are kept. Each list
        // gets its own `Bundle` from `getLiveArguments`, so the "type" values 1, 2 and 3 do not
        // overwrite one another.
        if (fragments.get(String.valueOf(TAB_MEMBER)) == null) {
            Bundle bundle = getLiveArguments(savedInstanceState);
            bundle.putInt("type", 1);
            RLLiveMembersFragment liveMembersFragment =
                    (RLLiveMembersFragment) Fragment.instantiate(
                            getActivity(),
                            RLLiveMembersFragment.class.getName(),
                            bundle);
            // The member list reports mute and kick requests back to this sheet through `onMute`
            // and `onKick`.
            liveMembersFragment.setOnMemberControlListener(this);

            fragments.put(String.valueOf(TAB_MEMBER), liveMembersFragment);
        }
        if (fragments.get(String.valueOf(TAB_GUEST)) == null) {
            Bundle bundle = getLiveArguments(savedInstanceState);
            bundle.putInt("type", 2);
            RLLiveMembersFragment liveMembersFragment = new RLLiveMembersFragment();
            liveMembersFragment.setArguments(bundle);
            fragments.put(String.valueOf(TAB_GUEST), liveMembersFragment);
        }
        if (fragments.get(String.valueOf(TAB_BANNED)) == null) {
            Bundle bundle = getLiveArguments(savedInstanceState);
            bundle.putInt("type", 3);
            RLLiveMembersFragment liveMembersFragment = new RLLiveMembersFragment();
            // The banned list is also wired to this sheet's `onMute` and `onKick`. The guest list
            // is given no member-control listener.
            liveMembersFragment.setOnMemberControlListener(this);
            liveMembersFragment.setArguments(bundle);

            fragments.put(String.valueOf(TAB_BANNED), liveMembersFragment);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshFragment(LiveService.getInstance().getInteractMode());

    }

    /**
     * Only the connect-mic and show-user-list events are forwarded, and only to the member tab.
     * Any other event is ignored.
     */
    public void onLiveEvent(int event) {
        if (event == LiveEvent.EVENT_CONNECT_MIC_OK) {
            Fragment fragment = getAllDataListFragment().get(String.valueOf(TAB_MEMBER));
            if (fragment instanceof RLLiveMembersFragment) {
                ((RLLiveMembersFragment) fragment).onLiveEvent(event);
            }
        } else if (event == LiveEvent.EVENT_SHOW_USER_LIST) {
            Fragment fragment = getAllDataListFragment().get(String.valueOf(TAB_MEMBER));
            if (fragment instanceof RLLiveMembersFragment) {
                ((RLLiveMembersFragment) fragment).onLiveEvent(event);
            }
        }
    }

    /**
     * The visible list is cleared first, so that switching to `NORMAL` drops the guest and banned
     * tabs. `NORMAL` leaves one entry (size 1) and any other mode leaves three, so later size
     * checks can tell the two layouts apart.
     */
    public void refreshFragment(LiveService.InteractMode interactMode) {
        SparseArray<Fragment> dataList = getFragments();
        dataList.clear();
        HashMap<String, Fragment> fragmentHashMap = getAllDataListFragment();
        if (interactMode == LiveService.InteractMode.NORMAL) {
            // 一般模式
            getViewPager().setCurrentItem(0);
            dataList.put(TAB_MEMBER, fragmentHashMap.get(String.valueOf(TAB_MEMBER)));
            // With a single tab the tab bar is hidden and the guest-list title is shown.
            hideTabLalyout();
            setTitle(R.string.ytx_member_list_guest);
        } else {
            visibleTabLalyout();
            dataList.put(TAB_MEMBER, fragmentHashMap.get(String.valueOf(TAB_MEMBER)));
            dataList.put(TAB_GUEST, fragmentHashMap.get(String.valueOf(TAB_GUEST)));
            dataList.put(TAB_BANNED, fragmentHashMap.get(String.valueOf(TAB_BANNED)));
            setTitle(R.string.ytx_member_list);
        }

        // Setting the adapter again makes the `ViewPager` rebuild its pages from the new list.
        // This happens only if the base class has created an adapter.
        if (getFragmentAdapter() != null) {
            getViewPager().setAdapter(getFragmentAdapter());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public CharSequence getFragmentPageTitle(int position) {
        if (position == 0) {
            return getString(R.string.ytx_live_str_tab_member);
        } else if (position == 1) {
            return getString(R.string.ytx_live_str_tab_guest);
        } else if (position == 2) {
            return getString(R.string.ytx_live_str_tab_benned);
        }
        return super.getFragmentPageTitle(position);
    }

    @Override
    public void onLiveTabSelected(TabLayout.Tab tab) {

    }

    /**
     * A null item is ignored. A size above 1 means the three-tab layout, where key `TAB_GUEST`
     * holds the guest list.
     */
    public void onParticipantMediaInfoChange(RLLiveUser item) {
        SparseArray<Fragment> dataList = getFragments();
        if(null == item){
            return;
        }
        if (dataList != null && dataList.size() > 1) {
            ((RLLiveMembersFragment) dataList.get(TAB_GUEST)).onParticipantMediaInfoChange(item);
        }
    }

    public void memberChange() {
        SparseArray<Fragment> dataList = getFragments();
        // Key 0 is the member tab and key 1 is the guest tab. The banned list is not reloaded
        // here.
        int currentItem = getViewPager().getCurrentItem();
        if (dataList != null) {
            if (dataList.size() >  0) {
                ((RLLiveMembersFragment) dataList.get(0)).reLoad();
            }
            if (dataList.size() > 1) {
                RLLiveMembersFragment fragment = (RLLiveMembersFragment) dataList.get(1);
                if (fragment != null) {
                    // A guest reload error is logged and not rethrown, so the member reload above
                    // stands.
                    try {
                        fragment.reLoad();
                    } catch (Throwable e) {
                        LogUtil.e(TAG, "guest adapter reload error", e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * The bound check compares the index with the list size. This works because `refreshFragment`
     * only fills contiguous keys starting at 0.
     */
    private void removeMember(int currentItem, LiveChatRoomMember member) {
        SparseArray<Fragment> dataList = getFragments();
        if (dataList.size() > currentItem) {
            ((RLLiveMembersFragment) dataList.get(currentItem)).removeMember(member);
        }
    }

    private void addMember(int currentItem, LiveChatRoomMember member) {
        SparseArray<Fragment> dataList = getFragments();
        if (dataList.size() > currentItem) {
            ((RLLiveMembersFragment) dataList.get(currentItem)).addMuteMember(member);
        }
    }

    /**
     * Marks the member in the member tab as muted ("1") when `success` is true, and as not muted
     * ("0") otherwise. The same value is stored on the member object and passed to `notifyChange`.
     */
    private void muteMemberResult(LiveChatRoomMember member, boolean success) {
        SparseArray<Fragment> dataList = getFragments();
        RLLiveMembersFragment fragment = (RLLiveMembersFragment) dataList.get(0);
        member.setState(success ? "1" : "0");
        fragment.notifyChange(member, !success ? "0" : "1");
    }

    @Override
    public void onMute(int currentItem, final LiveChatRoomMember member, final boolean isSet) {
        SparseArray<Fragment> dataList = getFragments();

        // `isSet` true sends a ban and false lifts it.
        LiveService.MemberOperation operation = isSet ? LiveService.MemberOperation.BANNED : LiveService.MemberOperation.CANCEL_BANNED;
        LiveService.getInstance().forbidLiveChatRoomMember(member,operation, new RLLiveHelper.OnResponseListener<String>() {
            @Override
            public void onRequestResult(String data) {
                // The reply can arrive after the sheet has been detached. A null context then
                // skips all toasts and list updates.
                if (getContext() == null) {
                    return;
                }

                if (isSet) {
                    ToastUtil.show(getResources().getString(R.string.rlytx_mute_tips));
                    // The lists are patched only in the three-tab layout. On mute, the member tab
                    // shows the member as muted and the banned list is reloaded. On unmute, the
                    // member is removed from the banned list locally and shown as unmuted in the
                    // member tab.
                    if (dataList != null && dataList.size() > TAB_BANNED) {
                        muteMemberResult(member, true);
                        ((RLLiveMembersFragment) dataList.get(TAB_BANNED)).reLoad();
                    }
                }else {
                    ToastUtil.show(getResources().getString(R.string.rlytx_cancel_mute_tips));
                    if (dataList != null && dataList.size() > TAB_BANNED) {
                        removeMember(TAB_BANNED, member);
                        muteMemberResult(member, false);
                    }
                }

            }

            @Override
            public boolean onRequestFailure(int code, String msg) {
                if (getContext() == null) {
                    return false;
                }
                ToastUtil.show(R.string.rlytx_mute_fail_tips);
                // Returns true once the failure toast is shown, and false when the sheet is
                // detached and nothing was shown.
                return true;
            }
        });
    }


    @Override
    public void onKick(int currentItem, final LiveChatRoomMember member) {
        SparseArray<Fragment> dataList = getFragments();
        LiveService.getInstance().kickChatRoomMember(member, new RLLiveHelper.OnResponseListener<String>() {
            @Override
            public void onRequestResult(String data) {
                if (getContext() == null) {
                    return;
                }

                // The toast includes the member's nickname. The local list updates run only in the
                // three-tab layout, so in `NORMAL` mode the member tab is not changed here.
                ToastUtil.show(getResources().getString(R.string.rlytx_kick_member_tips, member.getNickname()));
                if (dataList != null && dataList.size() > TAB_BANNED) {
                    removeMember(TAB_MEMBER, member);
                    ((RLLiveMembersFragment) dataList.get(TAB_BANNED)).reLoad();
                }
            }

            @Override
            public boolean onRequestFailure(int code, String msg) {
                if (getContext() == null) {
                    return false;
                }
                ToastUtil.show(R.string.rlytx_kick_fail_tips);
                return true;
            }
        });
    }
}
