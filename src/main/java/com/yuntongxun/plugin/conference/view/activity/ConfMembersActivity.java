/*
 * Shows the conference participants and lets the user act on them. initView builds the recycler
 * and adapter, initData fills the list from ConferenceService.getMembers, and initLister
 * subscribes to membership events, row clicks and action results. onCreate must run them in that
 * order because the later two use the adapter the first creates. The list holds active members,
 * then inactive members, each section led by a placeholder row and headed by the creator. Creators
 * get all-mute and all-video toggles that flip at once, are saved per call id and flip back if the
 * service reports an error, while a per-member menu maps numeric item ids to ConferenceService
 * actions.
 */
package com.yuntongxun.plugin.conference.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RXConfig;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.YHCDynamicConfig;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.dialog.RXAlertDialog;
import com.yuntongxun.plugin.common.common.helper.RXContentMenuHelper;
import com.yuntongxun.plugin.common.common.menu.ActionMenu;
import com.yuntongxun.plugin.common.common.utils.ClipboardUtils;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.NetWorkUtils;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.common.ui.YHCRongXinCompatActivity;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.bean.YHCConfMember;
import com.yuntongxun.plugin.conference.bean.YHCShareInfo;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.helper.ConfSettingsCompat;
import com.yuntongxun.plugin.conference.helper.LDLogger;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.YHCConfConstData;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;
import com.yuntongxun.plugin.conference.manager.inter.OnActionResultCallBack;
import com.yuntongxun.plugin.conference.manager.inter.OnConferenceMembersActionListener;
import com.yuntongxun.plugin.conference.manager.inter.OnMembersChangeListener;
import com.yuntongxun.plugin.conference.manager.inter.OnReturnMemberCallback;
import com.yuntongxun.plugin.conference.manager.inter.OnSpeakCloudMemberListener;
import com.yuntongxun.plugin.conference.manager.inter.RETURN_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.SHARE_CONF_TYPE;
import com.yuntongxun.plugin.conference.view.adapter.ConfMembersAdapter;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.wbss.beans.ConfWbInfo;
import com.yuntongxun.wbss.custom.CustomWbssManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnReturnMemberCallback so the external member picker started in addPhoneNum can hand
 * its selection back through returnMembers, and View.OnClickListener for the bottom-bar buttons
 * wired in initView.
 */
public class ConfMembersActivity extends YHCRongXinCompatActivity implements View.OnClickListener, OnReturnMemberCallback {
    private TextView open_all_mute;
    private TextView open_all_video;
    private TextView conf_members_im;
    private RecyclerView members_recycler;
    private LinearLayout control_view;
    /**
     * Local mirror of the all-mute state. initData loads it for the current call id, onClick flips
     * it before the request goes out, and OnConferenceMembersActionErrorListener flips it back
     * when pendingAllAction is 2.
     */
    private boolean is_all_mute = false;
    /**
     * Local mirror of the all-video-closed state, kept the same way as is_all_mute but paired with
     * pendingAllAction value 1.
     */
    private boolean is_all_video_closed = false;
    // 0: none, 1: all-video request pending, 2: all-mute request pending.
    private int pendingAllAction = 0;

    private ConfMembersAdapter membersAdapter;
    /**
     * Backing list handed to the adapter. initData rebuilds it in place, so the same list object
     * stays attached, and the exit and remove handlers in initLister index into it directly.
     */
    private List<NetMeetingMember> memberList;
    /**
     * Scratch list for inactive members; initData refills it and appends all of its rows to
     * memberList at the end of each rebuild.
     */
    private List<NetMeetingMember> notActive;

    /**
     * Intent extra key whose value initView reads into deviceUserId.
     */
    public static final String DEVICE_USER_ID = "ConfMembersActivity_page_type";
    private FrameLayout fl_open_all_video, fl_open_all_mute;

    private TextView mCallHintView;

    private String deviceUserId;

    ConfMembersActivity confMembersActivity;

    private SharedPreferences close_speak;
    private SharedPreferences.Editor close;

    private View invisible_line;
    private String TAG = "ConfMembersActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_conf_members_1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView creates membersAdapter, initData calls setNewData on it, and
        // initLister registers listeners that read and change it, so swapping these calls would
        // hit a null adapter.
        initView();
        initData();
        initLister();

        // Cleared while this member screen is in front; onUserLeaveHint clears it again before
        // finishing.
        ConferenceService.isInMainActivity = false;
    }

    /**
     * Cleared on a back press and on toolbar navigation, just before the screen is left.
     */
    private boolean isShowWindowPop = true;

    @Override
    public void onBackPressed() {
        isShowWindowPop = false;
        super.onBackPressed();
    }

    /**
     * 初始化布局View
     */
    private void initView() {
        // Null when the launching intent did not carry the DEVICE_USER_ID extra.
        deviceUserId = getIntent().getStringExtra(DEVICE_USER_ID);
        mCallHintView = findViewById(R.id.meeting_hint);
        invisible_line = findViewById(R.id.invisible_line);
        RelativeLayout names_root_view = findViewById(R.id.member_root_view);
        fl_open_all_video = findViewById(R.id.fl_conf_members_open_all_video);
        fl_open_all_mute = findViewById(R.id.fl_conf_members_open_all_mute);
        open_all_video = findViewById(R.id.conf_members_open_all_video);
        open_all_mute = findViewById(R.id.conf_members_open_all_mute);
        conf_members_im = findViewById(R.id.conf_members_im_icon);
        members_recycler = findViewById(R.id.conf_members_recycler);
        control_view = findViewById(R.id.conf_member_btn_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        members_recycler.setLayoutManager(linearLayoutManager);
        // The null guards keep a single list and a single adapter for the activity, which initData
        // and the listeners then share.
        if (memberList == null) {
            memberList = new ArrayList<>();
        }
        if (membersAdapter == null) {
            membersAdapter = new ConfMembersAdapter(this, memberList);
        }
        members_recycler.setAdapter(membersAdapter);
        fl_open_all_video.setOnClickListener(this);
        fl_open_all_mute.setOnClickListener(this);
        conf_members_im.setOnClickListener(this);

        // Runs after the control-bar views are found, because handlerControlViewState changes
        // their visibility right away.
        initToolBar();
        setNavigationOnClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                onDisplayHomeAsUp();
                // Cleared after onDisplayHomeAsUp, matching what onBackPressed does.
                isShowWindowPop = false;
                return false;
            }
        });
    }


    /**
     * 初始化 头部导航栏 View
     */
    private void initToolBar() {
        handlerControlViewState();

        // The invite action is added only when a feature callback is registered and its
        // invitation() returns true; with no callback the toolbar has no invite entry.
        if (YHCConferenceMgr.getManager().onConferFunCallback != null && YHCConferenceMgr.getManager().onConferFunCallback.invitation()) {
            setActionMenuItem(0, getString(R.string.yhc_str_invite), new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // A lockState of 1 blocks inviting: the tip shows for 2000 ms and addPhoneNum
                    // is not called. The click still returns true, so it counts as handled.
                    if (ConferenceService.getInstance().lockState == 1) {
                        setMeetingTips(getString(R.string.yhc_str_meeting_locked), 2000L);
                        return true;
                    }
                    addPhoneNum(RETURN_TYPE.INSTANT_CONFERENCE);
                    return true;
                }
            });
        }
    }

    /**
     * 处理按钮视图显示的隐藏
     */
    private void handlerControlViewState() {
        // External users never see the control bar, whatever their role; the return skips the
        // creator and IM checks below.
        if (AppMgr.isOuter()) {
            control_view.setVisibility(View.GONE);
            return;
        }
        // Non-creators never get the all-mute or all-video buttons. The bar appears only to hold
        // the IM icon, and only when a chat group id exists and SHOW_CONF_IM is on.
        if (!ConferenceService.isCreator()) {
            //如果有IM则展示IM按钮，否则不展示；
            if (!TextUtil.isEmpty(ConferenceService.getInstance().chatGroupId)
                    && YHCConfConstData.SHOW_CONF_IM) {
                control_view.setVisibility(View.VISIBLE);
                fl_open_all_video.setVisibility(View.GONE);
                fl_open_all_mute.setVisibility(View.GONE);
                conf_members_im.setVisibility(View.VISIBLE);
            } else {
                control_view.setVisibility(View.GONE);
            }
        } else {
            // Creators always see both all-member toggles. The IM icon is shown first and then
            // hidden below when there is no group or IM is off.
            control_view.setVisibility(View.VISIBLE);
            //创建者，展示全员禁言、全员禁视频；
            fl_open_all_video.setVisibility(View.VISIBLE);
            fl_open_all_mute.setVisibility(View.VISIBLE);
            conf_members_im.setVisibility(View.VISIBLE);
            //没有群聊或IM关闭时，不显示IM图标；
            if (TextUtil.isEmpty(ConferenceService.getInstance().chatGroupId)
                    || !YHCConfConstData.SHOW_CONF_IM) {
                conf_members_im.setVisibility(View.GONE);
            }

        }

    }

    /**
     * 邀请界面
     */
    private void addPhoneNum(RETURN_TYPE return_type) {
        // A maxMembers of -1 means no limit. Otherwise the check rejects only when the visible
        // count is already above the limit; with a limit of 10, a count of 11 shows the error and
        // a count of 10 still opens the picker.
        int maxLaPhone = ConferenceService.getInstance().maxMembers;
        int phoneConfCurrentNum = getMemebersCount();
        if (maxLaPhone != -1 && phoneConfCurrentNum > maxLaPhone) {
            ConfToasty.error(getString(R.string.yhc_str_over_maximum_number_people));
            return;
        }
        // Without a registered member listener the method does nothing after the limit check, so
        // no picker opens.
        if (YHCConferenceMgr.getManager().onGetMemberListener != null) {
            //获取群成员
            List<NetMeetingMember> confMembers = ConferenceService.getMembers();
            List<YHCConfMember> confMemberList = new ArrayList<>();
            // The current members are converted to YHCConfMember so the picker receives the
            // existing attendees; null entries are skipped.
            if (confMembers != null) {
                //获取群成员信息
                for (int i = 0; i < confMembers.size(); i++) {
                    NetMeetingMember confMember = confMembers.get(i);
                    if (confMember == null) {
                        continue;
                    }
                    YHCConfMember member = new YHCConfMember();
                    member.setAccount(confMember.getAccount());
                    // isMobile becomes the out-call flag and the landline number becomes the phone
                    // number, the reverse of the mapping in returnMembers.
                    member.setOutCall(confMember.isMobile());
                    member.setPhoneNum(confMember.getLandNum());
                    confMemberList.add(member);
                }
            }
            // 邀请期间离开界面不进入小窗
            isInvite = true;
            // Passes this activity as the OnReturnMemberCallback, so the picker's choice comes
            // back through returnMembers, together with ConferenceService.getNowMaxNum().
            YHCConferenceMgr.getManager().onGetMemberListener
                    .onGetConfMember(ConfMembersActivity.this, return_type,
                            this, confMemberList,
                            ConferenceService.getNowMaxNum());

        }
    }

    /**
     * 更新标题栏
     */
    public void setMembersCount(int count) {
        setActionBarTitle(getString(R.string.yhc_str_attendee));
    }

    /**
     * Rebuilds the whole list from ConferenceService.getMembers. For members B active, A active
     * creator, C inactive and D inactive creator, in that order, the result is [placeholder, A, B,
     * placeholder, D, C]: each creator is inserted right after its section's placeholder, and the
     * inactive section follows the active one.
     */
    private void initData() {
        if (memberList == null) {
            memberList = new ArrayList<>();
        }
        //清空列表，重新加入 头部分割线
        if (memberList.size() > 0) {
            memberList.clear();
        }
        // Placeholder row built with argument 1, which the existing comment calls the header
        // divider. Every loop in this class skips rows whose item type is 1 when counting or
        // updating members.
        memberList.add(new NetMeetingMember(1));
        if (notActive == null) {
            notActive = new ArrayList<>();
        }
        if (notActive.size() > 0) {
            notActive.clear();
        }
        notActive.add(new NetMeetingMember(1));
        for (NetMeetingMember member : ConferenceService.getMembers()) {
            // Members whose nickname equals this exact marker string are left out of the list
            // entirely.
            if ("&*PC桌面共享*&".equals(member.getNickName())) {
                continue;
            }
            if (member.active()) {
                if (ConferenceService.memberIsCreator(member)) {
                    // Index 1 is just after the placeholder, so an active creator always heads the
                    // active section.
                    memberList.add(1, member);
                } else {
                    memberList.add(member);
                }
            } else {
                if (ConferenceService.memberIsCreator(member)) {
                    notActive.add(1, member);
                } else {
                    notActive.add(member);
                }
            }
        }
        // Appending the inactive section only after the loop keeps every inactive member below
        // every active one.
        memberList.addAll(notActive);
        // setNewData receives the same memberList object, so later index-based removals against
        // memberList line up with the adapter's rows.
        membersAdapter.setNewData(memberList);
        setMembersCount(getMemebersCount());

        // The toggle states are read back from YHCConferenceHelper for the current call id, so a
        // rebuild shows what onClick last saved.
        is_all_mute = YHCConferenceHelper.isVoiceAllMute(ConferenceService.getInstance().getmCallId());
        is_all_video_closed = YHCConferenceHelper.isVideoAllClosed(ConferenceService.getInstance().getmCallId());

        setOpen_all_mute(is_all_mute);
        setOpen_all_Video(is_all_video_closed);
    }

    /**
     * Set on onResume and cleared only in onDestroy. The membership listener ignores events until
     * it is true.
     */
    private boolean selfVisible;

    @Override
    protected void onResume() {
        super.onResume();
        selfVisible = true;
        // Restores focusability that the IM click turned off, so the icon can take focus again
        // after returning from a chat screen.
        if (conf_members_im != null && conf_members_im.getVisibility() == View.VISIBLE) {
            conf_members_im.setFocusable(true);
        }
    }

    /**
     * 会议成员总数
     */
    private int getMemebersCount() {
        // Counts rows that are not placeholders and that memberShouldHide does not filter. For
        // [placeholder, A, B, placeholder, C] with C hidden, the result is 2.
        int num = 0;
        for (NetMeetingMember member : membersAdapter.getData()) {
            if (!ConferenceService.memberShouldHide(member)
                    && member.getItemType() != 1) {
                num++;
            }
        }
        return num;
    }


    /***
     * 操作界面上全员禁言UI显示
     */
    public void setOpen_all_mute(boolean is_open) {
        // Returns early once the activity is finishing or destroyed, because this method can run
        // from asynchronous callbacks after the screen is closing.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (open_all_mute == null) {
            return;
        }
        // True means everyone is already muted, so the button offers the cancel action with its
        // own color, icon and background; false shows the plain mute-all styling.
        if (is_open) {
            open_all_mute.setText(getString(R.string.yhc_str_close_mute));
            open_all_mute.setTextColor(getResources().getColor(R.color.cancel_mute_all_text_color));
            Drawable drawable = getResources().getDrawable(R.drawable.cancel_mute_all_icon);
            // Bounds are raw pixels, 39 by 39, and must be set because setCompoundDrawables,
            // unlike the intrinsic-bounds variant, draws using the drawable's own bounds.
            drawable.setBounds(0, 0, 39, 39);
            open_all_mute.setCompoundDrawablePadding(DensityUtil.dip2px(5));
            open_all_mute.setCompoundDrawables(drawable, null, null, null);
            open_all_mute.requestLayout();
            Drawable background = getResources().getDrawable(R.drawable.cancel_mute_all_icon_bg);
            fl_open_all_mute.setBackground(background);
        } else {
            open_all_mute.setText(getString(R.string.yhc_str_all_mute));
            open_all_mute.setTextColor(getResources().getColor(R.color.mute_all_text_color));
            Drawable drawable = getResources().getDrawable(R.drawable.mute_on_icon);
            drawable.setBounds(0, 0, 39, 39);
            open_all_mute.setCompoundDrawablePadding(DensityUtil.dip2px(5));
            open_all_mute.setCompoundDrawables(drawable, null, null, null);
            open_all_mute.requestLayout();
            Drawable background = getResources().getDrawable(R.drawable.mute_all_icon_bg);
            fl_open_all_mute.setBackground(background);
        }
    }

    /***
     * 操作界面上全员关闭UI显示
     */
    private void setOpen_all_Video(boolean is_open) {
        // Same guards as setOpen_all_mute: it does nothing after destruction or before the view
        // exists.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (open_all_video == null) {
            return;
        }
        // True means all video is closed, so the button shows the reopen text, icon and cancel
        // background.
        if (is_open) {
            open_all_video.setText(getString(R.string.yhc_conf_Unallvideo));
            open_all_video.setTextColor(getResources().getColor(R.color.cancel_mute_all_text_color));
            Drawable drawable = getResources().getDrawable(R.drawable.cancel_video_all_icon);
            drawable.setBounds(0, 0, 39, 39);
            open_all_video.setCompoundDrawablePadding(DensityUtil.dip2px(5));
            open_all_video.setCompoundDrawables(drawable, null, null, null);
            open_all_video.requestLayout();
            Drawable background = getResources().getDrawable(R.drawable.cancel_mute_all_icon_bg);
            fl_open_all_video.setBackground(background);
        } else {
            open_all_video.setText(getString(R.string.yhc_conf_Closevideo));
            open_all_video.setTextColor(getResources().getColor(R.color.mute_all_text_color));
            Drawable drawable = getResources().getDrawable(R.drawable.video_all_icon);
            drawable.setBounds(0, 0, 39, 39);
            open_all_video.setCompoundDrawablePadding(DensityUtil.dip2px(5));
            open_all_video.setCompoundDrawables(drawable, null, null, null);
            open_all_video.requestLayout();
            Drawable background = getResources().getDrawable(R.drawable.mute_all_icon_bg);
            fl_open_all_video.setBackground(background);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without a network every button, including IM, stops here with an error toast, so no
        // state is flipped.
        if (!NetWorkUtils.IsNetWorkEnable(this)) {
            ConfToasty.error(getString(R.string.yhc_conf_set_fail_check_net));
            return;
        }
        if (id == R.id.fl_conf_members_open_all_video) {

            // The flag and UI flip before the server answers. If
            // OnConferenceMembersActionErrorListener fires, it flips them back using
            // pendingAllAction.
            is_all_video_closed = !is_all_video_closed;
            setOpen_all_Video(is_all_video_closed);
            //全部关闭摄像头的状态显示
            if (is_all_video_closed) {
                ToastUtil.showMessage(getResources().getString(R.string.yhc_you_have_turned_off_all_cameras));
            } else {
                //开启全部摄像头的状态显示
                ToastUtil.showMessage(getResources().getString(R.string.yhc_you_have_turned_on_all_cameras));
            }
            // pendingAllAction must be set before the request is sent, because the error callback
            // reads it to decide which toggle to undo.
            pendingAllAction = 1;
            showPostingDialog(R.string.pull_to_refresh_refreshing_label, false);
            // The request takes the inverse of the closed flag, so true asks to open every camera.
            // The saved helper state, by contrast, stores the closed flag itself.
            ConferenceService.setAllMemberVideo(!is_all_video_closed, 2);
            YHCConferenceHelper.setAllVideoClosed(ConferenceService.getInstance().getmCallId(), is_all_video_closed);
        } else if (id == R.id.fl_conf_members_open_all_mute) {
            // Mirrors the video branch: flip the mute flag, restyle the button, then toast the new
            // state.
            is_all_mute = !is_all_mute;
            setOpen_all_mute(is_all_mute);
            if (is_all_mute) {
                ToastUtil.showMessage(getResources().getString(R.string.yhc_you_have_turned_on_all_mute));
            } else {
                //取消全员禁言的状态显示
                ToastUtil.showMessage(getResources().getString(R.string.yhc_you_have_unmuted_everyone));
            }
            pendingAllAction = 2;
            showPostingDialog(R.string.pull_to_refresh_refreshing_label, false);
            // As with video, the service gets the inverse flag; true asks to let everyone speak.
            // The trailing 2 and 1 are passed through unchanged.
            ConferenceService.setAllMemberMute(!is_all_mute, 2, 1);
            YHCConferenceHelper.setAllVoiceMute(ConferenceService.getInstance().getmCallId(), is_all_mute);
        } else if (id == R.id.conf_members_im_icon) {
            // Focus stays off until onResume turns it back on.
            conf_members_im.setFocusable(false);
            // A missing chat group id stops the IM action with an error toast, even though
            // handlerControlViewState normally hides the icon in that case.
            if (TextUtil.isEmpty(ConferenceService.getInstance().chatGroupId)) {
                ConfToasty.error(getResources().getString(R.string.yhc_group_id_empty));
                return;
            }
            if (YHCConferenceMgr.getManager().confIMClickListener != null) {
                YHCConferenceMgr.getManager().confIMClickListener.onConfGroupChat(ConfMembersActivity.this, ConferenceService.getInstance().mMeetingNo, ConferenceService.getInstance().chatGroupId);
            }
        }
    }


    @Override
    public void returnMembers(List<YHCConfMember> confMembers, int type) {
        // This local list is separate from the memberList field; nothing on screen changes here
        // directly.
        List<NetMeetingMember> memberList = new ArrayList<>();
        for (YHCConfMember confMember : confMembers) {
            NetMeetingMember member = new NetMeetingMember();
            // The account falls back to the phone number when the picker gave none. Notify is set
            // only for real accounts, and mobile only when out-call is requested and a phone
            // number exists. A pick with no account, phone 123 and out-call true becomes account
            // 123, notify false and mobile true.
            member.setAccount(TextUtil.isEmpty(confMember.getAccount()) ? confMember.getPhoneNum() : confMember.getAccount());
            member.setNotify(!TextUtil.isEmpty(confMember.getAccount()));
            member.setMobile(confMember.isOutCall() && !TextUtil.isEmpty(confMember.getPhoneNum()));
            member.setLandNum(confMember.getPhoneNum());
            member.setNickName(confMember.getName());
            member.setRemark(confMember.getRemark());
            memberList.add(member);
        }
        ConferenceService.inviteMembers(memberList);
    }

    private onClick onClick;

    /**
     * Stores the single-method onClick callback declared below.
     */
    public void setOnClick(ConfMembersActivity.onClick onClick) {
        this.onClick = onClick;
    }

    public interface onClick {
        boolean onMute();
    }

    /**
     * Flips the local user's own microphone. On a result of 200 the self record's speaker flag is
     * updated to the new value; any other result resets the all-mute button styling to the flag
     * read before the call.
     */
    private void initMuste() {
        //如果想静音(true)就不能是禁言状态(false),取反
        final boolean isCanSpeak = ConferenceService.self().canSpeaker();
        ConferenceService.MuteVoice(!isCanSpeak, new OnActionResultCallBack() {
            @Override
            public void onActionResult(int reason) {
                if (reason != 200) {
                    confMembersActivity.setOpen_all_mute(isCanSpeak);
                } else {
                    ConferenceService.self().markSpeaker(!isCanSpeak);
                }
            }
        });
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving the app while in a meeting moves the conference to the mini window, unless an
        // invitation picker is open, since isInvite is set in addPhoneNum.
        if (ConferenceService.isInMeeting() && !isInvite) {
            RongXinApplicationContext.sendBroadcast("com.yuntongxun.action.intent.ACTION_CLOSE_RUNNING_CONF");
            //开启小窗
            ConferenceService.getInstance().onMiniWindow();
            //检查权限
            if (!ConfSettingsCompat.canDrawOverlays(this)) {
                return;
            }
            // With the mini window allowed, all video frames are cancelled and the screen
            // finishes.
            ConferenceService.getInstance().cancelAllFrame();
            ConferenceService.isInMainActivity = false;
            finish();
        }

    }


    /**
     * 初始化监听
     */
    private void initLister() {
        ConferenceService.getInstance().setOnMembersChangeListener(new OnMembersChangeListener() {
            @Override
            public void onMembersChange(int type, List<ECAccountInfo> members2) {
                // Events arriving before the first onResume, or with a null list, are dropped.
                if (members2 == null || !selfVisible) {
                    return;
                }
                // A joining member already in the list is removed and added again at the end. A
                // rejoin therefore moves the row to the bottom, after the inactive section, until
                // the next initData.
                if (type == ConferenceEvent.VAR_JOIN) {
                    for (ECAccountInfo account : members2) {
                        NetMeetingMember member = ConferenceService.getMemberUser(account);
                        if (member != null) {
                            if (membersAdapter.getData().contains(member)) {
                                int index = membersAdapter.getData().indexOf(member);
                                if (index != -1) {
                                    membersAdapter.remove(index);
                                }
                            }
                            membersAdapter.addData(member);
                        }
                        // The title refresh runs once per account in the event, even when
                        // getMemberUser returned null.
                        setMembersCount(getMemebersCount());
                    }
                    membersAdapter.notifyDataSetChanged();
                } else if (type == ConferenceEvent.VAR_EXIT) {
                    // Each exiting account removes only the first row of memberList that equals
                    // it. The comparison relies on NetMeetingMember.equals accepting an
                    // ECAccountInfo.
                    for (ECAccountInfo account : members2) {
                        for (int i = 0; i < memberList.size(); i++) {
                            NetMeetingMember member = memberList.get(i);
                            if (member != null && member.equals(account)) {
                                membersAdapter.remove(i);
                                break;
                            }
                        }
                    }
                    membersAdapter.notifyDataSetChanged();
                    setMembersCount(getMemebersCount());
                } else if (type == ConferenceEvent.VAR_REMOVE_MEMBER) {
                    for (ECAccountInfo account : members2) {
                        for (int i = 0; i < memberList.size(); i++) {
                            NetMeetingMember member = memberList.get(i);
                            if (member != null && member.equals(account)) {
                                membersAdapter.remove(i);
                                break;
                            }
                        }
                    }
                    membersAdapter.notifyDataSetChanged();
                    setMembersCount(getMemebersCount());
                } else if (type == ConferenceEvent.VAR_SPEAK_OPT || type == 18674) {
                    initData();
                } else if (type == ConferenceEvent.VAR_REJECT_INVITE) {
                    // Rejections only restyle the matching rows, with speak set to false; the list
                    // is not rebuilt.
                    for (ECAccountInfo member : members2) {
                        String account = member.getAccountId();
                        updateSpeakMember(account, member.getDeviceType(), false);
                    }
                    return;
                } else if (type == ConferenceEvent.VAR_SET_ROLE) {
                    // 设置角色 这里要刷新一下title
                    handlerControlViewState();
                    // Runs after the control bar is refreshed, because a role change can switch
                    // the user between the creator and non-creator layouts.
                    initData();
                } else if (type == ConferenceEvent.VAR_UPDATE_USER_INFO) {
                    //昵称备注信息
                    initData();
                } else if (type == ConferenceEvent.VAR_DELETE) {
                    // A dissolved conference closes this screen after the info toast.
                    ConfToasty.info(R.string.yhc_str_meeting_dissolved);
                    finish();
                } else if (type == ConferenceEvent.VAR_START_SHARE_WBSS) {
                    // The sharer comes from CustomWbssManager's current whiteboard info, not from
                    // members2.
                    ConfWbInfo wbInfo = CustomWbssManager.getInstance().getWbInfo();
                    String account = wbInfo.getUserId();
                    updateSpeakMember(account, wbInfo.getDeviceType(), false);
                } else if (type == ConferenceEvent.VAR_STOP_SHARE_WBSS) {
                    // Stopping a whiteboard share hides the whiteboard icon on every bound row,
                    // since the sharer is not identified in this branch.
                    removeShareWb();
                } else if (type == ConferenceEvent.VAR_START_SCREEN_SHARE || type == ConferenceEvent.VAR_STOP_SCREEN_SHARE) {
                    // Both screen-share start and stop only restyle the named members' rows, with
                    // speak set to false.
                    for (ECAccountInfo member : members2) {
                        String account = member.getAccountId();
                        updateSpeakMember(account, member.getDeviceType(), false);
                    }
                    return;
                }else if(type == 18669){
                    //重新刷新一次列表
                    initData();
                }else if(type == 18636){
                    // Event code 18636 shows one toast, for the first account in the event that
                    // resolves to a known member, then stops.
                    for(ECAccountInfo item:members2){
                        NetMeetingMember member = ConferenceService.getMemberUser(item);
                        if(member == null){
                            continue;
                        }
                        ConfToasty.normal(YHCConferenceHelper.getAlerDialogMsg(ConfMembersActivity.this,  18636 ,member.getNickName()));
                        break;
                    }
                }
            }
        });
        membersAdapter.setOnItemChildClickListener(new ConfBaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(ConfBaseQuickAdapter adapter, View view, int position) {
                // Placeholder rows, item type 1, open no menu.
                NetMeetingMember member = membersAdapter.getData().get(position);
                if (member.getItemType() == 1) {
                    return;
                } else {
                    creteDialog(member);
                }
            }
        });

        // Registered with an empty body, so speaker notifications have no effect on this screen.
        ConferenceService.getInstance().setOnSpeakCloudMemberListener(new OnSpeakCloudMemberListener() {
            @Override
            public void OnSpeakCloudMemberListener(String account) {
            }
        });

        ConferenceService.getInstance().setMembersActionListener(new OnConferenceMembersActionListener() {
            @Override
            public void OnConferenceMembersActionListener(String msg) {
                // Success clears the pending marker and the posting dialog; an empty message shows
                // no tip.
                if (!TextUtil.isEmpty(msg)) {
                    setMeetingTips(msg, 1000L);
                }
                pendingAllAction = 0;
                dismissDialog();
            }

            @Override
            public void OnConferenceMembersActionErrorListener(String msg) {
                // Undoes the optimistic toggle from onClick for whichever all-member action was
                // pending, restoring the button and the value saved per call id. A value of 0
                // leaves both toggles alone.
                if (pendingAllAction == 1) {
                    is_all_video_closed = !is_all_video_closed;
                    setOpen_all_Video(is_all_video_closed);
                    YHCConferenceHelper.setAllVideoClosed(ConferenceService.getInstance().getmCallId(), is_all_video_closed);
                } else if (pendingAllAction == 2) {
                    is_all_mute = !is_all_mute;
                    setOpen_all_mute(is_all_mute);
                    YHCConferenceHelper.setAllVoiceMute(ConferenceService.getInstance().getmCallId(), is_all_mute);
                }
                pendingAllAction = 0;
                dismissDialog();
            }

            @Override
            public void onConferenceUpdata(int error) {
            }
        });
    }

    /**
     * 根据账号和设备类型更新指定成员的状态显示
     */
    private void updateSpeakMember(String account, ECDeviceType deviceType, boolean speak) {
        // Nothing to update without an adapter or an account to match.
        if (membersAdapter == null || TextUtil.isEmpty(account)) {
            LogUtil.e(TAG, "membersAdapter  or  account is null");
            return;
        }
        for (int i = 0; i < membersAdapter.getData().size(); i++) {
            NetMeetingMember member = membersAdapter.getData().get(i);
            // Null entries and placeholder rows are skipped before the account comparison.
            if (member == null || member.getItemType() == 1) {
                continue;
            }
            // Only the first row matching both account and device type is updated, so one account
            // on two devices is told apart by device type.
            if (member.getAccount().equals(account) && member.getDeviceType() == deviceType) {
                // The row's status views are fetched through the adapter and passed to
                // handlerStatus together with the speak flag.
                TextView txStates = (TextView) membersAdapter.getViewByPosition(members_recycler, i, R.id.conf_memeber_status);
                ImageView ivIsSubMember = (ImageView) membersAdapter.getViewByPosition(members_recycler, i, R.id.conf_member_states_sub);
                ImageView ivIsShareWb = (ImageView) membersAdapter.getViewByPosition(members_recycler, i, R.id.conf_member_share_wb);
                membersAdapter.handlerStatus(txStates, ivIsSubMember, ivIsShareWb, member, speak);
                return;
            }
        }
    }

    /**
     * 移除共享白板
     */
    private void removeShareWb() {
        if (membersAdapter == null) {
            LogUtil.e(TAG, "membersAdapter  or  account is null");
            return;
        }
        for (int i = 0; i < membersAdapter.getData().size(); i++) {
            NetMeetingMember member = membersAdapter.getData().get(i);
            if (member.getItemType() == 1) {
                continue;
            }
            // Rows without a bound whiteboard view are skipped, so only rows the adapter can
            // return are changed.
            ImageView ivWbView = (ImageView) membersAdapter.getViewByPosition(members_recycler, i, R.id.conf_member_share_wb);
            if (ivWbView == null) {
                continue;
            }
            if (ivWbView.getVisibility() != View.GONE) {
                ivWbView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 创建弹出窗口
     * 内部会根据用户状态和操作情况弹出相应的dialog
     */
    private void creteDialog(final NetMeetingMember member) {
        // Builds the per-member action menu. The numeric ids added in OnCreateActionMenu must
        // match the cases in OnActionMenuSelected: 1 main venue, 2 and 3 audio, 4 kick or remove,
        // 5 reinvite, 6 and 7 video, 10 add contact, 11 stop whiteboard, 12 single chat.
        RXContentMenuHelper helper = new RXContentMenuHelper(ConfMembersActivity.this);
        // Without a self record no menu is built or shown.
        if (ConferenceService.self() == null) {
            return;
        }
        helper.setOnCreateActionMenuListener(new ActionMenu.OnCreateActionMenuListener() {
            @Override
            public void OnCreateActionMenu(ActionMenu menu) {
                // The header uses the nickname when it is non-null and falls back to the account
                // otherwise.
                if (member.getNickName() != null) {
                    menu.setHeaderTitle(member.getNickName());
                } else {
                    menu.setHeaderTitle(member.getAccount());
                }

                // Active members can be acted on only by the creator or by themselves; other users
                // get no audio or video entries.
                if (member.active()) {
                    //创建者或自己可操作音视频
                    if (ConferenceService.isCreator() ||
                            member.equals(ConferenceService.self())) {
                        // A member who cannot speak gets the unmute entry (2); one who can gets
                        // the mute entry (3).
                        if (!member.canSpeaker()) {
                            menu.add(2, getString(R.string.yhc_str_cancel_mute));
                        } else {
                            menu.add(3, getString(R.string.yhc_mute_str));
                        }
                        //视频
                        if (!member.isMobile()) {
                            // Mobile members never get a video entry. Others get open (7) when
                            // their frame is inactive and close (6) when it is active.
                            if (!member.isFrameActivated()) {
                                menu.add(7, getString(R.string.yhc_str_open_video));
                            } else {
                                menu.add(6, getString(R.string.yhc_str_close_video));
                            }
                        }
                        if (ConferenceService.isCreator()) {
                            ConfWbInfo wbInfo = CustomWbssManager.getInstance().getWbInfo();
                            if (wbInfo != null) {
                                // The stop-sharing entry appears only for the creator, and only on
                                // the row whose account and device type both match the current
                                // whiteboard sharer.
                                if (member.getAccount().equals(wbInfo.getUserId())
                                        && member.getDeviceType() == wbInfo.getDeviceType()) {
                                    menu.add(11, getString(R.string.yhc_conf_close_screen_sharing));
                                }
                            }
                        }
                        // The creator can kick anyone except themselves. Kick shares id 4 with the
                        // inactive-member remove entry, and both call removeMember.
                        if (ConferenceService.isCreator() && !member.equals(ConferenceService.self())) {
                            menu.add(4, getString(R.string.yhc_str_kick_out));
                        }
                    }
                } else {
                    // For inactive members only the creator gets entries: reinvite when the
                    // member's type is not INVITE and invitation is enabled, plus remove from the
                    // list.
                    if (ConferenceService.isCreator()) {
                        if (member.type != NetMeetingMember.Type.INVITE
                                && YHCConferenceMgr.getManager().onConferFunCallback != null && YHCConferenceMgr.getManager().onConferFunCallback.invitation()) {
                            menu.add(5, getString(R.string.yhc_str_continue_inviting));
                        }
                        menu.add(4, getString(R.string.yhc_str_list_remove_member));
                    }
                }

                // The main-venue entry needs the mainVenue feature, a creator user and a member of
                // type IN. Its text offers cancel when the member equals the current main venue
                // and set otherwise.
                if (YHCConferenceMgr.getManager().onConferFunCallback != null
                        && YHCConferenceMgr.getManager().onConferFunCallback.mainVenue()
                        && ConferenceService.isCreator() && member.type == NetMeetingMember.Type.IN) {
                    NetMeetingMember mainVenueInfo = ConferenceService.getInstance().getMainVenueInfo();
                    if (member.type != NetMeetingMember.Type.INVITE) {
                        menu.add(1, getString(mainVenueInfo != null && member.equals(mainVenueInfo) ? R.string.ytx_conf_cancel_main_venue_title : R.string.ytx_conf_set_main_venue_title));
                    }
                    LogUtil.i(TAG, "isCreator:%b, member:%s, mainVenue:%s", ConferenceService.memberIsCreator(member), member, mainVenueInfo);
                }

                //处理IM功能，显示及点击 单聊
                if (YHCConfConstData.SHOW_CONF_IM) {
                    // Chat is offered only to active, non-mobile members other than the user, and
                    // only when a chat listener is registered.
                    if (!member.isMobile() && member.active() && !member.equals(ConferenceService.self())
                            && YHCConferenceMgr.getManager().confIMClickListener != null) {
                        menu.add(12, "聊天");
                    }
                }

                //处理通讯录
                if (!member.isMobile()
                        && !YHCConferenceMgr.getManager().isSelfContact(member.getAccount())) {
                    if (!member.equals(AppMgr.getUserId())) {
                        if (!AppMgr.isOuter()) {
                            if (!member.getAccount().contains("vistor")) {
                                //外部会议和访客账号不添加到通讯录；
                                if (YHCConferenceMgr.getManager().onConferFunCallback != null
                                        && YHCConferenceMgr.getManager().onConferFunCallback.addContact()) {
                                    menu.add(10, getString(R.string.yhc_str_add_to_contacts));
                                }
                            }
                        }
                    }
                }

            }
        });
        helper.setOnActionMenuItemSelectedListener(new ActionMenu.OnActionMenuItemSelectedListener() {
            @Override
            public void OnActionMenuSelected(MenuItem item, int menuPosition) {
                LDLogger.e(TAG, " menu " + item.getTitle() + " menu itemId" + item.getItemId() + " position " + menuPosition);
                // Self is looked up again at selection time, because the conference state may have
                // changed since the menu opened.
                final NetMeetingMember self = ConferenceService.self();
                if (self == null) {
                    dismissDialog();
                    return;
                }
                final int id = item.getItemId();
                switch (id) {
                    case 1:
                        ConferenceService.getInstance().setConfLayout(member);
                        break;
                    case 2://取消禁言
                    case 3: {
                        // For the user's own row the microphone is toggled directly with the
                        // inverse of the current canSpeaker flag. The early return skips the break
                        // below; a result of 200 shows a success tip chosen by that flag, and
                        // anything else shows the toast that the host blocks self-unmute.
                        if (self.equals(member)) {
                            boolean status = !member.canSpeaker();
                            ConferenceService.MuteVoice(status, new OnActionResultCallBack() {
                                @Override
                                public void onActionResult(int reason) {
                                    if (reason == 200) {
                                        setMeetingTips(getString(status ? R.string.yhc_conf_unmute_successfully1 : R.string.yhc_conf_open_mute1), 1000);
                                    } else {
                                        Toast.makeText(ConfMembersActivity.this, R.string.yhc_the_host_does_not_allow_participants_to_unmute_themselves, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            return;
                        } else {
                            // For other members the current canSpeaker value is passed to
                            // setMemberSpeak.
                            ConferenceService.setMemberSpeak(member, member.canSpeaker());
                        }
                    }
                    break;
                    case 4:
                        ConferenceService.removeMember(member);
                        break;
                    case 5://继续邀请
                        ConferenceService.inviteMember(member, false);
                        break;
                    case 6://关视频
                    case 7://开视频
                        if (self.equals(member)) {
                            // A provincialMode of 1 blocks camera changes for the user's own row
                            // with an error toast.
                            if (ConferenceService.getInstance().provincialMode == 1) {
                                ConfToasty.error(getString(R.string.yhc_conf_close_and_open_camera));
                                return;
                            }
                            // Own camera: the inverse of the current frame state is requested.
                            // Other members get setMemberVideo with their current frame state.
                            ConferenceService.MuteCamera(!member.isFrameActivated(), true);
                        } else {
                            ConferenceService.setMemberVideo(member, member.isFrameActivated());
                        }
                        break;
                    case 8:
                        createNameDialog(member);
                        break;
                    case 10://处理通讯录
                        // Adding a contact depends on a registered contactListener; without one
                        // the selection does nothing.
                        if (YHCConferenceMgr.getManager().contactListener != null) {
                            YHCConferenceMgr.getManager().contactListener.onConfAddContact(member.getAccount());
                        }
                        break;
                    case 11:   //结束共享白板
                        ConferenceService.stopShareWbss();
                        break;
                    case 12: //处理单聊
                        if (YHCConferenceMgr.getManager().confIMClickListener != null) {
                            // Single chat goes to the registered IM listener with the meeting
                            // number and the member's account.
                            YHCConferenceMgr.getManager().confIMClickListener.onConfSingleChat(ConfMembersActivity.this, ConferenceService.getInstance().mMeetingNo, member.getAccount());
                        }
                        break;
                    // Unknown ids only dismiss any open dialog.
                    default:
                        dismissDialog();
                        break;
                }
            }
        });
        helper.show();
    }

    /**
     * 修改会议成员昵称
     */
    private void createNameDialog(NetMeetingMember member) {
        // Names from 1 to 12 characters are accepted: an empty name gets its own message and one
        // of 13 characters gets the length message.
        int maxLength = 12;
        final RXAlertDialog nameDialog = new RXAlertDialog.Builder(ConfMembersActivity.this)
                .setTitle(getString(R.string.yhc_str_modify_name))
                .setHint(getString(R.string.yhc_str_input_name))
                .setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();
        nameDialog.setPositiveButton(getString(R.string.app_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = nameDialog.getText();
                if (TextUtil.isEmpty(name)) {
                    ConfToasty.error(getString(R.string.yhc_str_name_not_empty));
                    return;
                }
                if (name.length() < 1
                        || name.length() > maxLength) {
                    ConfToasty.error(getString(R.string.yhc_conf_name_lengh));
                    return;
                }
                // The dialog is dismissed only on this success path, after the rename request and
                // hiding the keyboard.
                ConferenceService.chageMemberName(member, name);
                hideSoftKeyboard();
                dialog.dismiss();
            }
        }, false);
        nameDialog.show();
    }

    /**
     * 弹出动画
     */
    private void showAnimation(View view) {
        // Plays a 300 ms fade from transparent to opaque combined with a slide up from one
        // view-height below the resting position.
        AnimationSet set = new AnimationSet(false);
        //透明度的动画效果
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);
        alphaAnimation.setDuration(300);
        //位移动画效果
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);
        set.addAnimation(alphaAnimation);
        set.addAnimation(translateAnimation);
        view.startAnimation(set);
    }

    /**
     * attempt invite member
     */
    private void showBottomPop(View view) {
        // Builds a bottom sheet for sharing or inviting. Each share target closes the popup after
        // acting, and the window behind is dimmed while it is open.
        View addView = View.inflate(getActivity(), R.layout.yhc_share_bottom_pop_layout, null);
        addView.findViewById(R.id.conf_share).setVisibility(View.VISIBLE);
        showAnimation(addView);
        String inviter;
        // The inviter is the conference creator's account when known, otherwise the current user;
        // an empty creator account also falls back to the user.
        if (ConferenceService.getInstance().getCreator() == null) {
            inviter = AppMgr.getUserId();
        } else {
            inviter = ConferenceService.getInstance().getCreator().getAccountId();
        }
        if (TextUtil.isEmpty(inviter)) {
            inviter = AppMgr.getUserId();
        }
        final YHCShareInfo shareInfo = new YHCShareInfo(AppMgr.getUserId(),
                inviter, ConferenceService.getInstance().confName,
                ConferenceService.getInstance().mMeetingNo, ConferenceService.getStartTime());
        shareInfo.setTelNums(ConferenceService.getInstance().telNums);
        shareInfo.setInviterName(AppMgr.getUserName());
        shareInfo.setCreaterName(ConferenceService.getInstance().creatorName);
        final PopupWindow mPopWindow = new PopupWindow(addView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View share_wexin = addView.findViewById(R.id.share_wexin);
        share_wexin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YHCConferenceHelper.confShareToOther(ConfMembersActivity.this, shareInfo, SHARE_CONF_TYPE.WEIXIN);
                mPopWindow.dismiss();
            }
        });
        final View share_qq = addView.findViewById(R.id.share_qq);
        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YHCConferenceHelper.confShareToOther(ConfMembersActivity.this, shareInfo, SHARE_CONF_TYPE.QQ);
                mPopWindow.dismiss();
            }
        });
        View shareContact = addView.findViewById(R.id.share_contact);
        shareContact.setOnClickListener(v -> {
            addPhoneNum(RETURN_TYPE.INSTANT_CONFERENCE);
            mPopWindow.dismiss();
        });
        // The out-call entry is shown only when the conference allows it. Tapping it without the
        // ALLOW_OUT_CALL resource flag shows an info toast and leaves the popup open.
        if (ConferenceService.getAllowOutCall()) {
            addView.findViewById(R.id.out_call).setVisibility(View.VISIBLE);
            addView.findViewById(R.id.out_call).setOnClickListener(v -> {
                if (!YHCConfConstData.ALLOW_OUT_CALL) {
                    ConfToasty.info(R.string.yhc_no_have_resource);
                    return;
                }
                addPhoneNum(RETURN_TYPE.OUTCALL_CONFERENCE);
                mPopWindow.dismiss();
            });
        }
        View copy = addView.findViewById(R.id.copy_share);
        copy.setOnClickListener(v -> {
            // The copied invitation includes the phone line only when telephone numbers exist and
            // SHOW_SHARE_TEL is on, and it ends with the share URL followed by the conference id.
            // Copying does not close the popup.
            ClipboardUtils.copyFromEdit(ConfMembersActivity.this, getString(R.string.app_rich),
                    "【" + RXConfig.APP_NAME + "】" + shareInfo.getInviterName() + getString(R.string.yhc_str_invite_join_meeting) + "\n"
                            + getString(R.string.yhc_str_conf_name) + shareInfo.getConfName() + "\n"
                            + getString(R.string.yhc_str_conf_start_time) + shareInfo.getConfStartTime() + "\n"
                            + getString(R.string.yhc_str_conf_id) + shareInfo.getConfId() + "\n"
                            + ((shareInfo.getTelNums() == null || shareInfo.getTelNums().size() <= 0 || !YHCConfConstData.SHOW_SHARE_TEL) ? "" : getString(R.string.yhc_str_conf_phone) + YHCConferenceHelper.getTelNumStringByList(shareInfo.getTelNums()) + "\n") +
                            getString(R.string.yhc_str_conf_direct_access, RXConfig.SHARE_CONFERENCE_URL + shareInfo.getConfId()));

            ConfToasty.info(R.string.app_copy_ok);

        });
        View share_sms = addView.findViewById(R.id.share_sms);
        share_sms.setOnClickListener(v -> {
            YHCConferenceHelper.confShareToOther(ConfMembersActivity.this, shareInfo, SHARE_CONF_TYPE.SMS);
            mPopWindow.dismiss();
        });
        View third_part_device = addView.findViewById(R.id.third_part_device);
        View cancel = addView.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> mPopWindow.dismiss());
        share_wexin.setVisibility(YHCConferenceHelper.isShowWeixinShare() ? View.VISIBLE : View.GONE);
        share_qq.setVisibility(YHCConferenceHelper.isShowQQShare() ? View.VISIBLE : View.GONE);
        share_sms.setVisibility(YHCConferenceHelper.isShowSMSShare() ? View.VISIBLE : View.GONE);
        third_part_device.setVisibility(YHCDynamicConfig.USER_INVITE_THIRD_DEVICE ? View.VISIBLE : View.GONE);
        // A transparent background drawable is set so outside touches can dismiss the popup.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        // On API 24 the popup is placed at an explicit y, 200 dp above the anchor's top on screen;
        // every other version anchors it to the bottom center.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            mPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] - DensityUtil.dip2px(200));

        } else {
            mPopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.update();
        // Dims the activity window to 0.7 alpha; the dismiss listener below restores 1.0 however
        // the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        mPopWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1f;
            getActivity().getWindow().setAttributes(lp1);
        });
    }

    @Override
    protected String[] getReceiverAction() {
        // These four broadcast actions are delivered to onHandleReceiver.
        return new String[]{"com.yuntongxun.action.intent.current_conf_del",
                "com.yuntongxun.action.intent.conf_kick_off_conf",
                "com.yuntongxun.laidian.intent.CASIntent.ACTION_COMMON_DIAL_CALL",
                "com.yuntongxun.action.intent.ACTION_MEET_TIP"};
    }

    @Override
    protected void onHandleReceiver(Context context, Intent intent) {
        super.onHandleReceiver(context, intent);
        if (intent == null) {
            return;
        }
        // Being kicked, the conference being deleted, or the dial-call action all close this
        // screen.
        if ("com.yuntongxun.action.intent.conf_kick_off_conf".equals(intent.getAction())
                || "com.yuntongxun.action.intent.current_conf_del".equals(intent.getAction())
                || "com.yuntongxun.laidian.intent.CASIntent.ACTION_COMMON_DIAL_CALL".equals(intent.getAction())) {
            finish();
        } else if ("com.yuntongxun.action.intent.ACTION_MEET_TIP".equals(intent.getAction())) {
            String msg = intent.getStringExtra("tip");
            NetMeetingMember mainVenueInfo = ConferenceService.getInstance().getMainVenueInfo();
            // Tips are shown only when the user is not the main venue and is not the creator. If
            // the user's account is the main venue, nothing is shown.
            if (mainVenueInfo == null || !mainVenueInfo.getAccount().equals(AppMgr.getUserId())) {
                if (ConferenceService.isCreator()) {
                    return;
                }
                ConfToasty.info(msg);
            }
        }
    }


    /**
     * 设置提示信息
     *
     * @param content      提示的内容
     * @param time         提示显示的时长.
     */
    public void setMeetingTips(String content, long time) {
        // Does nothing before initView has found the hint view.
        if (mCallHintView == null) {
            return;
        }
        mCallHintView.setText(BackwardSupportUtil.nullAsNil(content));
        mCallHintView.setVisibility(View.VISIBLE);
        mCallHintView.setShadowLayer(0, 0, 0, 0);
        mCallHintView.setBackgroundResource(R.drawable.voip_toast_bg);
        // A time of -1 leaves the tip visible with no timer.
        if (time == -1) {
            return;
        } else {
            // Otherwise the tip is hidden after time milliseconds, unless the activity is
            // finishing by then.
            ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && mCallHintView != null) {
                        mCallHintView.setVisibility(View.GONE);
                    }
                }
            }, time);
        }
    }


    /**
     * Set when the member picker opens and cleared only in onDestroy. While true, onUserLeaveHint
     * keeps this screen instead of switching to the mini window.
     */
    private boolean isInvite = false;

    @Override
    protected void onDestroy() {
        // Flags are reset before super.onDestroy, so the membership listener stops acting once the
        // screen is destroyed.
        isInvite = false;
        selfVisible = false;
        super.onDestroy();
    }
}
