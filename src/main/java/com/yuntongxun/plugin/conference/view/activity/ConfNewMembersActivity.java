/*
 * Runs the conference member-list screen: a tabbed pager of member-list fragments, a header with
 * back, more-menu and chat icons, an all-mute switch and a bulk-action control bar. onCreate reads
 * the PAGE_TYPE extra and computes the starting all-mute state, then builds the views and
 * registers two listeners on the shared ConferenceService singleton. Member events arriving
 * through those listeners are passed to the first two pager fragments and, once the screen has
 * resumed, turned into tips, dialogs, a pager rebuild or finish(). The fragments receive this
 * activity through setNewUIInterface, the more-menu reports back through returnMenu, and invited
 * members come back through returnMembers. onDestroy sets both service listeners back to null.
 */
package com.yuntongxun.plugin.conference.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerTabStrip;

import com.google.android.material.tabs.TabLayout;
import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.common.helper.RXContentMenuHelper;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.view.CCPCustomViewPager;
import com.yuntongxun.plugin.common.ui.AbsRongXinActivity;
import com.yuntongxun.plugin.common.ui.tools.ActionSheetDialog;
import com.yuntongxun.plugin.common.ui.tools.AlertDialog;
import com.yuntongxun.plugin.common.ui.tools.StatusBarUtil;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.bean.YHCConfMember;
import com.yuntongxun.plugin.conference.bean.YHCShareInfo;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.helper.ConfMemberMenuHelper;
import com.yuntongxun.plugin.conference.helper.LDLogger;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.YHCConfConstData;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;
import com.yuntongxun.plugin.conference.manager.inter.OnConferenceMembersActionListener;
import com.yuntongxun.plugin.conference.manager.inter.OnMembersChangeListener;
import com.yuntongxun.plugin.conference.manager.inter.OnReturnMemberCallback;
import com.yuntongxun.plugin.conference.manager.inter.OnReturnMenuCallback;
import com.yuntongxun.plugin.conference.view.adapter.ConfMembersViewpagerAdapter;
import com.yuntongxun.plugin.conference.view.fragment.AlreadyJoinConfNewFragment;
import com.yuntongxun.plugin.conference.view.fragment.BaseMembersListFragment;
import com.yuntongxun.plugin.conference.view.fragment.ConfCanSpeakerMemberFragment;
import com.yuntongxun.plugin.conference.view.fragment.ConfNotJoinMemberFragment;
import com.yuntongxun.plugin.conference.view.ui.ConfMemberControlBar;
import com.yuntongxun.plugin.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides handling view clicks, the activity receives the more-menu choice through returnMenu and
 * a list of picked members through returnMembers.
 */
public class ConfNewMembersActivity extends AbsRongXinActivity implements View.OnClickListener, OnReturnMemberCallback, OnReturnMenuCallback {
    /**
     * Copy of the PAGE_TYPE intent extra, false when the extra is absent; this class only exposes
     * it through isCollapse().
     */
    private boolean isCollapse;
    private String TAG = "ConfNewMembersActivity";

    /**
     * Set true in onResume and false only in onDestroy, so once the screen has resumed it stays
     * true through onPause and onStop. It gates the event handling in the member listener and
     * every setMeetingTips call.
     */
    private boolean selfVisible;
    /**
     * One dialog shared by showRaiseHandsDialog and showRasiseHandsTips. It is created on first
     * use and reconfigured before each show.
     */
    private AlertDialog raiseHandsDialog;

    /**
     * Tracks the all-mute switch: true goes with the switch_icon_on image. It is set in onCreate,
     * cleared by the switch handler in onClick and set again only when the confirmation dialog's
     * OK is pressed.
     */
    private boolean isCheck;
    /**
     * Intent extra key read in onCreate into isCollapse.
     */
    public static final String PAGE_TYPE = "ConfMembersListActivity.page_type";

    private ConfMembersViewpagerAdapter mPagerAdapter;
    private CCPCustomViewPager mViewPager;

    private ConfMemberControlBar controlBar;
    private TextView close_all_member_mute;
    private TextView open_all_member_mute;
    private TabLayout mTabLayout;
    private PagerTabStrip pagerTabStrip;
    /**
     * fragments and titles are parallel lists: the title at index i labels the page at index i,
     * and initViewPager rebuilds both on every call.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Created lazily on the first press of the more button, so onPause, onKeyDown and
     * setMemberMenuChat all allow for null.
     */
    private ConfMemberMenuHelper memberMenuHelper;
    private ImageView topMoreBtn;
    private ImageView topNewDot;

    private TextView conf_members_im;
    private ImageView open_all_mute;

    private ImageView topBackBtn;
    private RelativeLayout control_view;

    private View invisible_line;

    /**
     * 会议提示
     */
    private TextView mCallHintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens and stops the display from sleeping
        // while it is shown.
        super.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.setContentView(R.layout.activity_conf_new_members_list);

        isCollapse=getIntent().getBooleanExtra(PAGE_TYPE,false);

        // True if any one of three checks holds: flag 256 is set in confState, mediaType is 105,
        // or flag 64 is missing from confJoinState. It must be computed before initView, which
        // picks the switch image from it.
        isCheck = ConferenceService.checkState(ConferenceService.getInstance().confState, 256)
                || ConferenceService.getInstance().mediaType == 105
                || !ConferenceService.checkState(ConferenceService.getInstance().confJoinState, 64);
        // initView comes before initLister because the listener callbacks use open_all_mute,
        // control_view and the pager adapter that initView sets up.
        initView();
        initLister();
        ConferenceService.isInMainActivity = false;
    }



    /**
     * Recomputes the same three checks as onCreate from the service's current state. It does not
     * write isCheck; the role-change handler uses it only to pick the switch image.
     */
    public boolean getIsCheck(){
        return ConferenceService.checkState(ConferenceService.getInstance().confState, 256)
                || ConferenceService.getInstance().mediaType == 105
                || !ConferenceService.checkState(ConferenceService.getInstance().confJoinState, 64);
    }



    public boolean isCollapse() {
        return isCollapse;
    }



    /**
     * Order matters: controlBar must be found before initControlBarClick, and initToolBar must run
     * before initViewPager because it looks up mTabLayout, which initViewPager links to the pager.
     */
    private void initView() {
        //会议提示
        mCallHintView = (TextView) findViewById(R.id.meeting_hint);
        invisible_line=findViewById(R.id.invisible_line);

        RelativeLayout viewRoot=(RelativeLayout)findViewById(R.id.member_root_view);
        open_all_mute=(ImageView)findViewById(R.id.yh_setting_all_mute);
        conf_members_im = (TextView) findViewById(R.id.conf_members_im_icon);
        control_view=(RelativeLayout)findViewById(R.id.conf_member_btn_view);

        conf_members_im.setOnClickListener(this);

        controlBar = (ConfMemberControlBar) findViewById(R.id.conf_member_control_view);

        LogUtil.e(TAG,"confState: "+ConferenceService.getInstance().confState);
        open_all_mute.setImageResource(isCheck?R.drawable.switch_icon_on:R.drawable.switch_icon);

        open_all_mute.setOnClickListener(this);

        open_all_member_mute = (TextView) findViewById(R.id.conf_members_open_all_mute);
        close_all_member_mute = (TextView) findViewById(R.id.conf_members_close_all_mute);
        open_all_member_mute.setOnClickListener(this);
        close_all_member_mute.setOnClickListener(this);

        topBackBtn = (ImageView) findViewById(R.id.yh_back);
        topMoreBtn = (ImageView) findViewById(R.id.yh_more);
        topNewDot = (ImageView) findViewById(R.id.yh_new_dot);
        topBackBtn.setOnClickListener(this);
        topMoreBtn.setOnClickListener(this);

        initControlBarClick();
        initToolBar();
        initViewPager();

    }

    /**
     * The dot shows only for a positive unread count. The count stays 0 when no unread listener is
     * registered or there is no chat group id; for example, 3 unread makes the dot visible, while
     * 0 or a negative value hides it.
     */
    private void setShowNewDot() {
        int count = 0;
        if (YHCConferenceMgr.getManager().onUnReadCountListener != null && !TextUtil.isEmpty(ConferenceService.getInstance().chatGroupId)) {
            count = YHCConferenceMgr.getManager().onUnReadCountListener.onUnReadCount(ConferenceService.getInstance().chatGroupId);
        }
        topNewDot.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Select-all applies only to the page at index 0, the already-joined list. Nothing happens if
     * that fragment is not yet added.
     */
    private void handlerSelectAll(boolean isAll, int tag) {
        BaseMembersListFragment alreadyJoinMembersListFragment = getChildFragment(0);
        if (alreadyJoinMembersListFragment != null) {
            alreadyJoinMembersListFragment.onHandlerSelectAll(isAll, tag);
        }
    }

    private void initControlBarClick() {
        // The select-all button's own label holds the toggle state. When it reads the select-all
        // string, every member is selected and the label switches to unselect-all; any other label
        // clears the selection and restores select-all.
        controlBar.setOnControlMemberClickListener(new ConfMemberControlBar.OnControlMemberClickListener() {
            @Override
            public void onSelectAllClick() {
                String text = controlBar.mSelectAll.getText().toString();
                if (getString(R.string.yhc_select_all).equals(text)) {
                    handlerSelectAll(true, controlBar.getControlType());
                    controlBar.mSelectAll.setText(getString(R.string.yhc_unselect_all));
                } else {
                    handlerSelectAll(false, controlBar.getControlType());
                    controlBar.mSelectAll.setText(getString(R.string.yhc_select_all));
                }
            }

            @Override
            public void onAction1Click() {
                // Maps the bar's control type to an operation code: type 18 sends 78, 19 sends 77
                // and 17 sends 80. Any other type does nothing.
                if (controlBar.getControlType() == 18) {
                    handlerSelectMembersByType(78);
                } else if (controlBar.getControlType() == 19) {
                    handlerSelectMembersByType(77);
                } else if (controlBar.getControlType() == 17) {
                    handlerSelectMembersByType(80);
                }
            }

            @Override
            public void onAction2Click() {
                // The second action exists only for control type 18, which sends 79.
                if (controlBar.getControlType() == 18) {
                    handlerSelectMembersByType(79);
                }
            }

            @Override
            public void onAction3Click() {
                // The third action sends 256 whatever the current control type is.
                handlerSelectMembersByType(256);
            }

            @Override
            public void onMoreClick() {
                showMoreControlMemberPop(controlBar.getControlType());
            }
        });
    }

    /**
     * 显示全员静音, 全员取消静音, 关闭全部视频, 开启全部视频列表
     */
    private void showMoreControlMemberPop(int type) {
        // Builds a four-item action sheet, with the items sending codes 2, 3, 12 and 13 through
        // handlerSelectMembersByType. The two audio items get type == 17 as their boolean
        // argument, and the two video items always get true.
        ActionSheetDialog chooseModeDialog = new ActionSheetDialog(this)
                .builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.yhc_mute_all),
                        ActionSheetDialog.SheetItemColor.Black, type == 17,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                handlerSelectMembersByType(2);
                            }
                        })
                .addSheetItem(getString(R.string.yhc_turn_on_all_sounds),
                        ActionSheetDialog.SheetItemColor.Black, type == 17,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                handlerSelectMembersByType(3);
                            }
                        })
                .addSheetItem(getString(R.string.yhc_close_all_videos),
                        ActionSheetDialog.SheetItemColor.Black, true,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                handlerSelectMembersByType(12);
                            }
                        })
                .addSheetItem(getString(R.string.yhc_open_all_videos),
                        ActionSheetDialog.SheetItemColor.Black, true,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                handlerSelectMembersByType(13);
                            }
                        });
        if (chooseModeDialog != null) {
            chooseModeDialog.show();
        }
    }

    //处理需要选中成员的操作
    private void handlerSelectMembersByType(int type) {
        // Only the already-joined fragment (index 0) carries out bulk operations. The control bar
        // is hidden only when that fragment reports success; if it is not added or returns false,
        // the bar stays.
        BaseMembersListFragment alreadyJoinMembersListFragment = getChildFragment(0);
        if (alreadyJoinMembersListFragment != null) {
            if (alreadyJoinMembersListFragment.onHandlerSelectMembersByType(type)) {
                controlBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Non-creators never see control_view; the IM icon is also hidden for them when a chat group
     * exists and SHOW_CONF_IM is on, and left as it is otherwise. Creators get control_view
     * visible and the IM icon hidden. Called at startup and again after a role change.
     */
    private void handlerControlViewState() {
        if (!ConferenceService.isCreator()) {
            if (!TextUtil.isEmpty(ConferenceService.getInstance().chatGroupId) && YHCConfConstData.SHOW_CONF_IM) {
                control_view.setVisibility(View.GONE);
                conf_members_im.setVisibility(View.GONE);
            } else {
                control_view.setVisibility(View.GONE);
            }
        } else {
            control_view.setVisibility(View.VISIBLE);
            conf_members_im.setVisibility(View.GONE);
            if (TextUtil.isEmpty(ConferenceService.getInstance().chatGroupId) || !YHCConfConstData.SHOW_CONF_IM) {
                conf_members_im.setVisibility(View.GONE);
            }
        }
    }

    private void initToolBar() {
        // Light status-bar mode over a white status bar.
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white));

        handlerControlViewState();
        mTabLayout = (TabLayout) findViewById(R.id.conf_members_tab_layout);
    }

    /**
     * Rebuilds the fragment list and adapter from scratch and is called again on role change and
     * after a moderator transfer. Index 0 is always the already-joined page; only a creator also
     * gets index 1 (not joined) and index 2 (can speak), matching the indices getChildFragment
     * documents.
     */
    private void initViewPager() {
        mViewPager = (CCPCustomViewPager) findViewById(R.id.conf_members_viewpager);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);

        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        AlreadyJoinConfNewFragment alreadyJoinMembersListFragment = new AlreadyJoinConfNewFragment();
        alreadyJoinMembersListFragment.setNewUIInterface(this);
        fragments.add(alreadyJoinMembersListFragment);
        // Member counts are read once, here, into the tab titles. For example, 5 active members
        // are formatted into the first title, and initViewPager does not refresh that count until
        // it runs again.
        titles.add(getString(R.string.yhc_already_join_members_conf, ConferenceService.getActiveMembers().size()));


        ConfCanSpeakerMemberFragment canSpeakerMemberFragment = new ConfCanSpeakerMemberFragment();
        canSpeakerMemberFragment.setNewUIInterface(this);

        ConfNotJoinMemberFragment notJoinMemberFragment = new ConfNotJoinMemberFragment();
        notJoinMemberFragment.setNewUIInterface(this);

        // For a non-creator the adapter holds a single page, so getChildFragment(1) and
        // getChildFragment(2) return null.
        if (ConferenceService.isCreator()) {
            fragments.add(notJoinMemberFragment);
            titles.add(getString(R.string.yhc_str_not_join_members_conf, ConferenceService.getNotJoinMembers().size()));

            fragments.add(canSpeakerMemberFragment);
            titles.add(getString(R.string.yhc_no_mute_members_conf, ConferenceService.getCanSpeakerMembers().size()));
        }
        mPagerAdapter = new ConfMembersViewpagerAdapter(getSupportFragmentManager(), fragments, titles);
        // All three fragments get the adapter, including the two that are not in the list for a
        // non-creator.
        alreadyJoinMembersListFragment.setViewpagerAdapter(mPagerAdapter);
        canSpeakerMemberFragment.setViewpagerAdapter(mPagerAdapter);
        notJoinMemberFragment.setViewpagerAdapter(mPagerAdapter);
        mViewPager.setAdapter(mPagerAdapter);
        // Called after setAdapter so the tabs are built from the adapter's titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the focusability that clicking the IM icon removed, and refreshes the unread
        // dot, which may have changed while another screen was in front.
        selfVisible = true;
        if (conf_members_im != null && conf_members_im.getVisibility() == View.VISIBLE) {
            conf_members_im.setFocusable(true);
        }
        setShowNewDot();
    }

    /**
     * Counts members, skipping null entries and any member whose nickname equals the fixed marker
     * string. For example, [A, null, marker, B] gives 2; a null or empty list gives 0.
     */
    private int getMemebersCount() {
        List<NetMeetingMember> list = ConferenceService.getMembers();
        int count = 0;
        if (list != null) {
            for (NetMeetingMember member : list) {
                if (member == null) {
                    continue;
                }
                if ("&*PC桌面共享*&".equals(member.getNickName())) {
                    continue;
                }
                count++;
            }
        }
        return count;
    }

    /**
     * 全员禁言
     */
    private void createAllMemberMuteDialog() {
        // Confirmation for muting everyone. Its check box decides the third argument of
        // setAllMemberMute, and Cancel only dismisses.
        RXAlertDialog dialog = new RXAlertDialog.Builder(this)
                .setTitle(getString(R.string.yhc_all_member_mute_tips))
                .showMainBox(true, getString(R.string.yhc_prohibit_member_relieve_mute_tips))
                .setMainBoxButton(true, R.drawable.new_choose_style, true)
                .setNegativeButton(R.string.app_cancel, (dialogInterface, which) -> dialogInterface.dismiss())
                .create();
        // The OK handler reads the check box through finalDialog when OK is pressed, not when the
        // dialog is built.
        RXAlertDialog finalDialog = dialog;
        dialog.setPositiveButton(getString(R.string.app_ok), (dialogInterface, which) -> {
            // Calls with false as the first argument, where the switch-off path in onClick passes
            // true. Checked gives 1 and unchecked gives 0 as the third argument.
            ConferenceService.setAllMemberMute(
                    false, 2, finalDialog.isMainBoxCheck()?1:0);

            // The switch image and isCheck change only after OK, so cancelling leaves the switch
            // off.
            open_all_mute.setImageResource(R.drawable.switch_icon_on);
            isCheck = true;
        }, true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.conf_members_im_icon) {
            // Focus stays off until the next onResume restores it.
            conf_members_im.setFocusable(false);
            Intent im = new Intent();
            // The chat screen is addressed by class-name string, so startActivity throws
            // ActivityNotFoundException if that class is not in the app.
            im.setClassName(this, "com.yuntongxun.plugin.im.ui.chatting.ChattingActivity");
            // Without a chat group id nothing is launched, and the icon stays unfocusable until
            // onResume.
            if (TextUtil.isEmpty(ConferenceService.getInstance().chatGroupId)) {
                return;
            }
            im.putExtra("recipients", ConferenceService.getInstance().chatGroupId);
            im.putExtra("contact_user", ConferenceService.getInstance().confName);
            im.putExtra("is_customer_service", false);
            im.putExtra("conferenceId", ConferenceService.getInstance().mMeetingNo);
            startActivity(im);
        } else if (id == R.id.yh_setting_all_mute) {
            // Turning the switch off acts at once: the third argument is 1 when mediaType is 105
            // and 0 otherwise. Turning it on only opens the confirmation dialog, which updates the
            // switch itself.
            if (isCheck) {
                ConferenceService.setAllMemberMute(true, 2, (ConferenceService.getInstance().mediaType == 105 ? 1 : 0));
                open_all_mute.setImageResource(R.drawable.switch_icon);
                isCheck = false;
            } else {
                createAllMemberMuteDialog();
            }
        } else if (id == R.id.conf_members_open_all_mute) {
            // The open-all text button shares the switch's confirmation dialog.
            createAllMemberMuteDialog();
        } else if (id == R.id.conf_members_close_all_mute) {
            // Close-all takes its third argument from flag 256 of confState and does not change
            // isCheck or the switch image.
            ConferenceService.setAllMemberMute(true, 2, ConferenceService.checkState(ConferenceService.getInstance().confState, 256) ? 1 : 0);
        } else if (id == R.id.yh_back) {
            finish();
        } else if (id == R.id.yh_more) {
            controlPlusSubMenu();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the more-menu popup whenever the screen pauses.
        if (memberMenuHelper != null && memberMenuHelper.isShowing()) {
            memberMenuHelper.dismiss();
        }
    }

    private void initLister() {
        // Every event is passed to fragments 0 and 1 before the selfVisible check, so their lists
        // stay current even before the first onResume. Index 1 exists only for creators.
        OnMembersChangeListener onMembersChangeListener = new OnMembersChangeListener() {
            @Override
            public void onMembersChange(int action, List<ECAccountInfo> account) {
                BaseMembersListFragment alreadyJoinMembersListFragment = ConfNewMembersActivity.this.getChildFragment(0);
                if (alreadyJoinMembersListFragment != null) {
                    alreadyJoinMembersListFragment.onMembersChange(action, account);
                }
                BaseMembersListFragment notJoinMembersListFragment = ConfNewMembersActivity.this.getChildFragment(1);
                if (notJoinMembersListFragment != null) {
                    notJoinMembersListFragment.onMembersChange(action, account);
                }
                // The UI reactions below run only after the screen has first resumed.
                if (!selfVisible) {
                    return;
                }

                // Join, exit and remove need nothing here beyond what the fragments already did.
                if (action == ConferenceEvent.VAR_JOIN
                        || action == ConferenceEvent.VAR_EXIT
                        || action == ConferenceEvent.VAR_REMOVE_MEMBER) {
                    // 成员加入、退出、移除时无需额外处理
                } else if (action == ConferenceEvent.VAR_SET_ROLE) {
                    // A role change can turn this user into a creator or not, which changes the
                    // set of tabs and the control area, so both are rebuilt and the switch image
                    // is recomputed.
                    initViewPager();
                    handlerControlViewState();
                    open_all_mute.setImageResource(getIsCheck()?R.drawable.switch_icon_on:R.drawable.switch_icon);
                } else if (action == ConferenceEvent.VAR_DELETE) {
                    // The conference was dissolved: a toast is shown and the screen closes.
                    ConfToasty.info(getString(R.string.yhc_str_meeting_dissolved));
                    finish();
                } else if (action == 18635) {
                    // Only non-creators react to event 18635. Each account in the list that equals
                    // this user's member re-shows the shared raise-hands dialog with code 77.
                    if (!ConferenceService.isCreator()) {
                        NetMeetingMember mFromMember = ConferenceService.self();
                        for (ECAccountInfo ecAccountInfo : account) {
                            if (mFromMember.equals(ecAccountInfo)) {
                                showRaiseHandsDialog(77);
                            }
                        }
                    }
                } else if (action == 83 || action == 82) {
                    // Creator-only notice for events 83 and 82. It reads account.get(0), so it
                    // needs a non-empty list, and it shows nothing when that account is unknown or
                    // has no nickname.
                    if (ConferenceService.isCreator()) {
                        NetMeetingMember member = ConferenceService.getMemberUser(account.get(0));
                        if (member != null && !TextUtils.isEmpty(member.getNickName())) {
                            showRasiseHandsTips(action, member.getNickName());
                        }
                    }
                } else if (action == ConferenceEvent.VAR_MODERATOR_Stop_Publish_SPOKES) {
                    setMeetingTips(ConfNewMembersActivity.this.getString(R.string.yhc_moderator_cancel_raise_hands), 2000L);
                } else if (action == 78) {
                    // Reference comparison: the tip appears only when the lookup returns the same
                    // object that self() returns.
                    if (ConferenceService.getMemberUser(account.get(0)) == ConferenceService.self()) {
                        setMeetingTips(ConfNewMembersActivity.this.getString(R.string.yhc_str_you_become_speak), 2000L);
                    }
                } else if (action == 18672 || action == 18673) {

                    if (!ConferenceService.isCreator()) {
                        // Non-creators get a tip: 18672 picks the open-all-mute text and 18673 the
                        // close-all-mute text.
                        setMeetingTips(getString(action == 18672 ? R.string.yhc_open_all_mute : R.string.yhc_close_all_mute), 2000L);
                    }
                }
            }


        };


        // Both registrations are undone in onDestroy.
        ConferenceService.getInstance().setOnMembersChangeListener(onMembersChangeListener);

        ConferenceService.getInstance().setMembersActionListener(new OnConferenceMembersActionListener() {

            @Override
            public void OnConferenceMembersActionListener(String msg) {
                // Empty action messages are ignored; any other message is shown as a tip for 1000
                // ms.
                if (!TextUtil.isEmpty(msg)) {
                    setMeetingTips(msg, 1000L);
                }
            }

            @Override
            public void OnConferenceMembersActionErrorListener(String errorMsg) {

            }

            @Override
            public void onConferenceUpdata(int type) {

            }
        });
    }


    /**
     * 获取管理某个成员的Fragment
     *
     * @param index 0-已加入会议成员fragment，1-未加入会议成员fragment,2-可发言成员fragment
     */
    public BaseMembersListFragment getChildFragment(int index) {
        // Returns null, with a log entry, in three cases: the adapter is not built yet, the index
        // is at or beyond the page count (1 for a non-creator, so index 1 fails), or the fragment
        // is not yet added. The cast requires every page to be a BaseMembersListFragment.
        if (mPagerAdapter == null) {
            LogUtil.e(TAG, "getChildFragment viewpagerAdapter is null");
            return null;
        }

        if (index >= mPagerAdapter.getCount()) {
            LogUtil.e(TAG, "getChildFragment position ==" + index + " is over viewPagerAdapter's count");
            return null;
        }

        BaseMembersListFragment membersListFragment = (BaseMembersListFragment) mPagerAdapter.getItem(index);
        if (membersListFragment.isAdded()) {
            return membersListFragment;
        }
        LogUtil.e(TAG, "getChildFragment position " + index + " not add");
        return null;
    }

    /**
     * State 0 hides the control bar. Any other state shows it in that mode and, when control_view
     * is visible, first gives the bar control_view's current height.
     */
    public void onSelectTypeChange(int state) {
        if (controlBar == null) {
            return;
        }
        if (state == 0) {
            controlBar.setVisibility(View.GONE);
        } else {
            if (control_view.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams layoutParams = controlBar.getLayoutParams();
                layoutParams.height = control_view.getHeight();
                controlBar.setLayoutParams(layoutParams);
            }
            controlBar.setVisibility(View.VISIBLE);
            controlBar.switchControlType(state);
        }
    }

    /********************************************
     * @功能描述:开关摄像头; 转让主持, 转让主持人;
     * 踢出会议, 将成员踢出会议; 修改昵称, 输入框, 确定, 取消;.
     ********************************************/
    public void creteDialog(final NetMeetingMember member) {
        // Builds a context menu for one member. Items appear only for an active member, and only
        // when this user is the creator or the member is this user.
        RXContentMenuHelper mContentMenuHelper = new RXContentMenuHelper(this);
        mContentMenuHelper.setOnCreateActionMenuListener(menu -> {
            if (member.getNickName() != null) menu.setHeaderTitle(member.getNickName());
            else menu.setHeaderTitle(member.getAccount());
            // 本人
            boolean isSelf = member.equals(ConferenceService.self());
            // 非正在会话的用户无法操作
            if (member.active()) {
                if (ConferenceService.isCreator() || isSelf) {
                    // Mobile members get no camera item. Otherwise item 1 (close) is offered when
                    // the member's video frame is active, and item 2 (open) when it is not.
                    if (!member.isMobile()) {
                        if (member.isFrameActivated()) {
                            menu.add(1, getString(R.string.yhc_close_camera_str));
                        } else {
                            menu.add(2, getString(R.string.yhc_open_camera_str));
                        }
                    }
                    // Make-host (4) and remove (5) are offered only to the creator, and only for
                    // other members.
                    if (ConferenceService.isCreator() && !isSelf) {
                        menu.add(4, getString(R.string.yhc_str_set_as_host));
                        menu.add(5, getString(R.string.yhc_str_kick_out_meeting));
                    }
                    // 非设备
                    if (!ConferenceService.memberIsDevice(member)) {
                        // Rename (6) is offered for any member that is not a device.
                        menu.add(6, getString(R.string.yhc_str_rename));
                    }
                }
            }
        });

        // If this user's own member record is missing, the menu is dismissed and nothing runs.
        mContentMenuHelper.setOnActionMenuItemSelectedListener((item, position) -> {
            LDLogger.e(TAG, " menu " + item.getTitle() + " menu itemId"
                    + item.getItemId() + " position " + position);
            NetMeetingMember myself = ConferenceService.self();
            if (myself == null) {
                ConfNewMembersActivity.this.dismissDialog();
                return;
            }
            switch (item.getItemId()) {
                case 1:
                case 2:
                    // Items 1 and 2 share one handler, and the direction comes from
                    // isFrameActivated, not from the item id. When this user is the member's
                    // master, the device listener gets this user's device id and the current frame
                    // state.
                    if (myself.equals(member.getMasterInfo())) {
                        // 控制本人所属设备的视频
                        if (YHCConferenceMgr.getManager().deviceListener != null) {
                            YHCConferenceMgr.getManager().deviceListener.onControlDeviceVideo(myself.getDeviceUserId()
                                    , member.isFrameActivated());
                        }
                    } else {
                        // 普通成员控制视频
                        if (ConferenceService.self() == member) {
                            if (ConferenceService.getInstance().provincialMode == 1) {
                                ConfToasty.error(getString(R.string.yhc_str_turn_off_flow_mode_turn_camera_again));
                                return;
                            }
                            ConferenceService.MuteCamera(
                                    !member.
                                            isFrameActivated(), true);
                        } else {
                            // Other members' video is toggled by passing their current frame
                            // state.
                            ConferenceService.setMemberVideo(member, member.isFrameActivated());
                        }
                    }
                    break;
                case 4:
                    createTransferModeratorDialog(member);
                    break;
                case 5:
                    createRemoveDialog(member);
                    break;
                case 6:
                    createNameDialog(member);
                    break;
                case 3:
                    ConferenceService.stopShareWbss();
                    break;
                default:
                    // Unknown item ids just dismiss.
                    ConfNewMembersActivity.this.dismissDialog();
            }
        });
        mContentMenuHelper.show();
    }




    /**
     * On OK it requests the transfer. The callback dismisses the dialog and rebuilds the pager
     * whatever value b holds, because the creator-only tabs depend on the role.
     */
    private void createTransferModeratorDialog(final NetMeetingMember member) {
        RXAlertDialog dialog = new RXAlertDialog.Builder(this)
                .setMessage(getString(R.string.yhc_transfer_moderator_tips, member.getNickName()))
                .setPositiveButton(R.string.app_ok, (dialogInterface, which) ->
                        ConferenceService.transferModerator(member,
                                b -> {
                                    dialogInterface.dismiss();
                                    initViewPager();
                                }))
                .setNegativeButton(R.string.app_cancel, (dialogInterface, which) -> dialogInterface.dismiss())
                .create();
        dialog.show();
    }

    /**
     * On OK it shows the posting dialog, requests the removal and calls dismissDialog as soon as
     * removeMember returns.
     */
    private void createRemoveDialog(final NetMeetingMember member) {
        RXAlertDialog dialog = new RXAlertDialog.Builder(this)
                .setMessage(getString(R.string.yhc_remove_tips, member.getNickName()))
                .setPositiveButton(R.string.app_ok, (dialogInterface, which) -> {
                    showPostingDialog();
                    ConferenceService.removeMember(member);
                    ConfNewMembersActivity.this.dismissDialog();
                })
                .setNegativeButton(R.string.app_cancel, (dialogInterface, which) -> dialogInterface.dismiss())
                .create();
        dialog.show();
    }

    private void createNameDialog(final NetMeetingMember member) {
        final RXAlertDialog dialog = new RXAlertDialog.Builder(this)
                .setTitle(getString(R.string.yhc_str_modify_name))
                .setHint(getString(R.string.yhc_str_input_name))
                .setNegativeButton(R.string.app_cancel, (dialogInterface, which) -> dialogInterface.dismiss())
                .create();
        // The false flag is passed along with this button, and the validation failures below
        // return without dismissing dialogInterface, so the user can correct the name.
        dialog.setPositiveButton(getString(R.string.app_ok), (dialogInterface, which) -> {
            // A valid name is non-empty and at most 12 chars. For example, a 13-char name is
            // rejected with a toast and the dialog stays open, while a 5-char name is sent.
            String name = dialog.getText();
            if (TextUtil.isEmpty(name)) {
                ConfToasty.error(getString(R.string.yhc_str_name_not_empty));
                return;
            }
            if (name.length() < 1 || name.length() > 12) {
                ConfToasty.error(getString(R.string.yhc_str_name_length_range));
                return;
            }
            ConferenceService.chageMemberName(member, name);
            // The keyboard is hidden before the dialog is dismissed.
            ConfNewMembersActivity.this.hideSoftKeyboard();
            dialogInterface.dismiss();
        }, false);
        dialog.show();
    }

    private void showAnimation(View target) {
        // Over 300 ms the view fades in from fully transparent while sliding up from one
        // view-height below its place to its final position.
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(300);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        target.startAnimation(animationSet);
    }

    @Override
    protected String[] getReceiverAction() {
        // The broadcast actions handled in onHandleReceiver below.
        return new String[]{"com.yuntongxun.action.intent.current_conf_del",
                "com.yuntongxun.action.intent.conf_kick_off_conf", "com.yuntongxun.laidian.intent.CASIntent.ACTION_COMMON_DIAL_CALL",
                "com.yuntongxun.action.show_unread_new_dot"};
    }

    @Override
    protected void onHandleReceiver(Context context, Intent intent) {
        super.onHandleReceiver(context, intent);
        // A null intent is ignored after the base class has handled it.
        if (intent == null) {
            return;
        }
        // The kick-off, conference-deleted and dial-call actions close the screen. The unread
        // action refreshes the dot and the menu count.
        if ("com.yuntongxun.action.intent.conf_kick_off_conf".equals(intent.getAction())
                || "com.yuntongxun.action.intent.current_conf_del".equals(intent.getAction())
                || "com.yuntongxun.laidian.intent.CASIntent.ACTION_COMMON_DIAL_CALL".equals(intent.getAction())) { // 关闭成员列表界面
            finish();
        } else if ("com.yuntongxun.action.show_unread_new_dot".equals(intent.getAction())) {
            setShowNewDot();
            setMemberMenuChat();
        }
    }

    /**
     * Updates the chat entry only when the menu exists, a chat group id is set and SHOW_CONF_IM is
     * on; the count is 0 when no unread listener is registered. Any exception is caught and
     * ignored, so the menu is then left as it was.
     */
    public void setMemberMenuChat() {
        try {
            if (memberMenuHelper != null && !TextUtil.isEmpty(ConferenceService.getInstance().chatGroupId) && YHCConfConstData.SHOW_CONF_IM) {
                memberMenuHelper.isAddChat(true);
                int count = 0;
                if (YHCConferenceMgr.getManager().onUnReadCountListener != null) {
                    count = YHCConferenceMgr.getManager().onUnReadCountListener.onUnReadCount(ConferenceService.getInstance().chatGroupId);
                }
                memberMenuHelper.setUnReadCount(count);
            }
        } catch (Exception e) {

        }
    }


    /**
     * 显示会议提示
     *
     * @param tips     提示信息
     * @param showTime 显示时长：-1：不自动隐藏
     */
    public void setMeetingTips(String tips, long showTime) {
        // Does nothing until the screen has first resumed, so events arriving earlier produce no
        // toast.
        if (!selfVisible) {
            return;
        }

        ConfToasty.info(tips);

        if (mCallHintView == null) {
            return;
        }
        mCallHintView.setText(BackwardSupportUtil.nullAsNil(tips));
        mCallHintView.setVisibility(View.GONE);
        mCallHintView.setShadowLayer(0, 0, 0, 0);
        mCallHintView.setBackgroundResource(R.drawable.voip_toast_bg);
        // 不自动隐藏
        if (showTime == -1) {
            return;
        }
        // Runs on the UI thread after showTime ms and skips the view once the activity is
        // finishing.
        ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
            @Override
            public void run() {
                if (ConfNewMembersActivity.this.isFinishing()) {
                    return;
                }
                if (mCallHintView != null) {
                    mCallHintView.setVisibility(View.GONE);
                }
            }
        }, showTime);
    }

    /**
     * 显示上麦对话框
     */
    private void showRaiseHandsDialog(final int action) {
        // Reuses the shared dialog, dismissing it if it is showing so it can be reconfigured. Only
        // action 77 gives the buttons work: Cancel calls cancelVoice with 4 and OK calls
        // publishVoice with 3.
        if (raiseHandsDialog == null) {
            raiseHandsDialog = new AlertDialog(ConfNewMembersActivity.this).builder();
        }

        if (raiseHandsDialog.isShow()) {
            raiseHandsDialog.dismiss();
        }

        raiseHandsDialog.setMsg(getAlerDialogMsg(action, null));
        raiseHandsDialog.setTitle(getString(R.string.app_tip));

        raiseHandsDialog.setNegativeButton(getString(R.string.app_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户选择拒绝上麦
                if (action == 77) {
                    ConferenceService.cancelVoice(ECDevice.getECConferenceManager(), 4, null);
                }
            }
        });

        raiseHandsDialog.setPositiveButton(getString(R.string.app_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户操作上麦
                if (action == 77) {
                    ConferenceService.publishVoice(ECDevice.getECConferenceManager(), 3, null);
                }
            }
        });
        raiseHandsDialog.show();
    }

    /**
     * @param account 成员昵称
     */
    private void showRasiseHandsTips(final int action, String account) {
        // Notice form of the shared dialog: the cancel button is hidden and the confirm button has
        // no action.
        if (raiseHandsDialog == null) {
            raiseHandsDialog = new AlertDialog(ConfNewMembersActivity.this).builder();
        }

        if (raiseHandsDialog.isShow()) {
            raiseHandsDialog.dismiss();
        }

        raiseHandsDialog.setMsg(getAlerDialogMsg(action, account));
        raiseHandsDialog.goneCancel();
        raiseHandsDialog.setTitle(getString(R.string.app_tip));

        raiseHandsDialog.setPositiveButton(getString(R.string.ld_got_it_tips),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        raiseHandsDialog.show();
    }

    /**
     * Picks the message text for an action code, and only 83 and 82 insert the nickname. For
     * example, 82 with nickname "Tom" gives the apply-to-speak text naming Tom; an unmatched code
     * returns an empty string.
     */
    private String getAlerDialogMsg(int action, String member) {
        String alerDialogMsg = "";
        if (action == 77) {
            alerDialogMsg = getString(R.string.yhc_moderator_command_you_to_spokes);

        } else if (action == 32) {
            alerDialogMsg = getString(R.string.yhc_the_host_opens_and_speaks);

        } else if (action == 83) {
            alerDialogMsg = getString(R.string.yhc_member_reject_spokes, member);

        } else if (action == 82) {
            alerDialogMsg = getString(R.string.yhc_member_apply_spokes, member);

        } else if (action == ConferenceEvent.VAR_MODERATOR_Stop_Publish_SPOKES) {
            alerDialogMsg = getString(R.string.yhc_moderator_cancel_raise_hands);

        } else if (action == 6) {
            alerDialogMsg = getString(R.string.yhc_moderator_raise_hands);
        } else if (action == 7) {
            alerDialogMsg = getString(R.string.yhc_moderator_unraise_hands);
        }
        return alerDialogMsg;
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are cleared so the service stops calling into this destroyed activity,
        // and selfVisible turns off tips.
        selfVisible = false;
        ConferenceService.getInstance().setMembersActionListener(null);
        ConferenceService.getInstance().setOnMembersChangeListener(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with ACTION_UP closes the open more-menu and consumes the key. Every other case
        // goes to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_UP == event.getAction()) {
            if (memberMenuHelper != null && memberMenuHelper.isShowing()) {
                memberMenuHelper.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Toggles the more-menu: a second press while it is showing only closes it. Before showing, it
     * refreshes the chat entry and unread count and sets height, type and callback.
     */
    private void controlPlusSubMenu() {
        if (memberMenuHelper == null) {
            memberMenuHelper = new ConfMemberMenuHelper(this);
        }
        if (memberMenuHelper.isShowing()) {
            memberMenuHelper.dismiss();
            return;
        }
        setMemberMenuChat();
        //内容高度改变
        memberMenuHelper.setHeight(true, 49.0f);
        memberMenuHelper.setType(1);
        memberMenuHelper.setOnReturnMenuCallback(this);
        memberMenuHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window background alpha when the popup closes.
                memberMenuHelper.setBackgroundAlpha(1f);

            }
        });
        memberMenuHelper.tryShow();
    }

    @Override
    public void returnMenu(int type) {
        // Type 1 opens the conference chat exactly as the IM icon does. Type 2 shares an invite,
        // unless lockState is 1, which shows a locked tip instead.
        if (type == 1) {
            Intent im = new Intent();
            im.setClassName(this, "com.yuntongxun.plugin.im.ui.chatting.ChattingActivity");
            if (TextUtil.isEmpty(ConferenceService.getInstance().chatGroupId)) {

                return;
            }
            im.putExtra("recipients", ConferenceService.getInstance().chatGroupId);
            im.putExtra("contact_user", ConferenceService.getInstance().confName);
            im.putExtra("is_customer_service", false);
            im.putExtra("conferenceId", ConferenceService.getInstance().mMeetingNo);
            startActivity(im);
        } else if (type == 2) {
            if (ConferenceService.getInstance().lockState == 1) {
                setMeetingTips(getString(R.string.yhc_str_meeting_locked), 2000L);
                return;
            }
            String creatAccount = "";
            // The creator account falls back to the current user when there is no creator. The
            // next call also falls back when the creator's id is empty.
            if (ConferenceService.getInstance().getCreator() == null) {
                creatAccount = AppMgr.getUserId();
            } else {
                creatAccount = ConferenceService.getInstance().getCreator().getAccountId();
            }
            YHCShareInfo shareInfo = new YHCShareInfo(AppMgr.getUserId(), TextUtil.isEmpty(creatAccount) ? AppMgr.getUserId() : creatAccount
                    , ConferenceService.getInstance().confName, ConferenceService.getInstance().mMeetingNo, ConferenceService.getStartTime());
            shareInfo.setTelNums(ConferenceService.getInstance().telNums);
            shareInfo.setInviterName(AppMgr.getUserName());
            shareInfo.setCreaterName(ConferenceService.getInstance().creatorName);
            // invisible_line is passed as the view argument, and this activity, which implements
            // OnReturnMemberCallback, is passed along with the share info.
            YHCConferenceHelper.confInviteToOther(invisible_line, this, shareInfo, this);
        }
    }

    @Override
    public void returnMembers(List<YHCConfMember> members, int type) {
        // Each picked member becomes a NetMeetingMember. A member without an account uses its
        // phone number as the account and gets notify false. For example, an empty account with a
        // phone number gives account = that number, notify = false, and that number as its land
        // number too.
        List<NetMeetingMember> mList = new ArrayList<>();
        for (YHCConfMember confMember : members) {
            NetMeetingMember meetingMember = new NetMeetingMember();
            boolean hasAccount = !TextUtil.isEmpty(confMember.getAccount());
            meetingMember.setAccount(hasAccount ? confMember.getAccount() : confMember.getPhoneNum());
            meetingMember.setNotify(hasAccount);
            meetingMember.setMobile(confMember.isOutCall());
            meetingMember.setLandNum(confMember.getPhoneNum());
            meetingMember.setNickName(confMember.getName());
            meetingMember.setRemark(confMember.getRemark());
            mList.add(meetingMember);
        }
        // The whole list is sent in one call, even when it is empty.
        ConferenceService.inviteMembers(mList);
    }

    @Override
    protected boolean isEnableSwipe() {
        return false;
    }
}
