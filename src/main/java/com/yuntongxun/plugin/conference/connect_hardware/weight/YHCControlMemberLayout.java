/*
 * Shows one conference participant as a tile with a name, an avatar and a speaking-state icon, and
 * turns taps on the tile into single-click or double-click callbacks. setEmployee stores the
 * member and fills all three views, and it also caches the device-type label that setNickName
 * reuses later. invalidateFrame(member) refreshes only the state icon. The video-rendering hooks
 * inherited from AbstractFrame do nothing here. Click detection runs through a Handler: a first
 * tap is held back for 200 ms, and a second tap inside that window becomes a double click.
 */
package com.yuntongxun.plugin.conference.connect_hardware.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE;
import com.yuntongxun.plugin.conference.view.ui.AbstractFrame;
import com.yuntongxun.plugin.conference.view.ui.YHCParticipantView;
import com.yuntongxun.plugin.live.R;

import org.webrtc.VideoFrame;

/**
 * A participant tile that renders no video, only the member's identity and speaking state.
 */
public class YHCControlMemberLayout extends AbstractFrame {

    /**
     * Message code for a tap that is still waiting to see whether a second tap follows.
     */
    public static final int WHAT_CLICK = 1;
    private TextView mNick;
    private ImageView mAvatar;
    protected NetMeetingMember mEmployee;
    private OnFrameClickListener mOnClickListener;
    private ImageView memberState;
    private String deviceTypeName;

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that builds the
     * view. When the delayed WHAT_CLICK message arrives, no second tap came in time, so the
     * listener gets a single click for the member stored at that moment.
     */
    Handler mHandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_CLICK) {
                if (mOnClickListener != null) {
                    mOnClickListener.onFrameClick(YHCControlMemberLayout.this, mEmployee);
                }
            }
        }

    };

    public YHCControlMemberLayout(Context context) {
        super(context);
        initView();
    }

    public YHCControlMemberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public YHCControlMemberLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so the three child views exist before setEmployee or
     * setNickName reads them.
     */
    private void initView() {
        inflate(getContext(), R.layout.ld_yhc_control_hardware_member, this);
        mNick = (TextView) findViewById(R.id.yhc_control_member_nick);
        mAvatar = (ImageView) findViewById(R.id.yhc_control_member_img);
        memberState = findViewById(R.id.yhc_control_member_state_img);
    }

    /**
     * There is no GL surface or renderer view, so callers get null from both methods.
     */
    @Override
    public View getGlView() {
        return null;
    }

    @Override
    public YHCParticipantView getRendererView() {
        return null;
    }

    @Override
    public NetMeetingMember getEmployee() {
        return mEmployee;
    }

    /**
     * Works out the display name in order: the fixed marker nickname, then the member's own
     * nickname, then a helper lookup by account. The avatar is chosen by mobile, visitor, device
     * or regular member, and the state icon is refreshed last. A null member is stored, but the
     * views keep what they showed before.
     */
    @Override
    public void setEmployee(NetMeetingMember member) {
        mEmployee = member;
        if (mEmployee != null) {
            String name = null;
            // For the marker nickname, the name comes from the sharing account's own member
            // record, or from the helper if that record is missing. It is then wrapped in the
            // screen-sharing string resource.
            if ("&*PC桌面共享*&".equals(mEmployee.getNickName())) {

                NetMeetingMember employee1 = ConferenceService.getMemberUser(mEmployee.getAccount());
                if (employee1 != null && !TextUtil.isEmpty(employee1.getNickName())) {
                    name = employee1.getNickName();
                } else {
                    name = YHCConferenceHelper.getNickName(getContext(), mEmployee.getAccount(), mEmployee.getAccount(), MEMBER_TYPE.MEMBER_APP_NUM);
                }

                // An empty name is left unformatted, so the sharing template is never filled with
                // an empty value.
                if (!TextUtil.isEmpty(name)) {
                    name = getContext().getString(R.string.yhc_str_person_screen_sharing, name);
                }

            } else if (!TextUtils.isEmpty(mEmployee.getNickName())) {
                name = mEmployee.getNickName();
            } else {
                name = YHCConferenceHelper.getNickName(getContext(), mEmployee.getAccount(), mEmployee.getAccount(), MEMBER_TYPE.MEMBER_APP_NUM);
            }
            // The label is kept in deviceTypeName so that setNickName can add the same suffix
            // later. For example, name "Alice" with label "X" shows as "Alice(X)".
            if (mNick != null) {
                deviceTypeName = YHCConferenceHelper.getDeviceTypeName(mEmployee.getDeviceType());
                mNick.setText(name+"("+deviceTypeName+")");
            }

            // The branches are checked in order. A mobile member always gets the fixed icon, even
            // if the account also counts as a visitor or a device.
            if (mAvatar != null) {
                if (mEmployee.isMobile()) {
                    mAvatar.setImageResource(R.drawable.provincial_mode_default_icon);
                } else if (YHCConferenceHelper.isVistor(mEmployee.getAccount()) || AppMgr.getUserId().contains("vistor")) {
                    mAvatar.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_CONTROL_HARDWARE_MEMBER, mEmployee.getNickName(), mEmployee.getAccount()));
                } else {
                    if (ConferenceService.memberIsDevice(mEmployee)) {
                        Drawable drawable = getContext().getResources().getDrawable(R.drawable.yhc_device_default_avatar_hd);
                        mAvatar.setImageDrawable(drawable);
                    } else {
                        // A default head is set first, so something is shown before getAvatar
                        // replaces it for a regular member.
                        mAvatar.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_CONTROL_MEMBER, mEmployee.getNickName(), mEmployee.getAccount()));
                        YHCConferenceHelper.getAvatar(getContext(), mAvatar, AVATAR_TYPE.CONF_CONTROL_HARDWARE_MEMBER,
                                mEmployee.getNickName(), mEmployee.getAccount(), MEMBER_TYPE.MEMBER_APP_NUM);
                    }
                }
            }
            LogUtil.e("account is " + mEmployee.getAccount() + " nickName is  " + mEmployee.getNickName() + " is devices control " + ConferenceService.memberIsDevice(mEmployee));
            // The state icon uses the member just stored. invalidateFrame(member) can later
            // refresh it without touching the name or avatar.
            handlerStatus(memberState,mEmployee);
        }
    }

    /**
     * 根据发言权状态 更新控件显示
     *
     * @param image
     */
    private void handlerStatus(ImageView image, NetMeetingMember employee) {

        if (employee == null) {
            return;
        }
        // The icon is made visible again first because the tile is reused. A GONE left over from
        // an earlier member would otherwise hide the close-speak icon.
        image.setVisibility(VISIBLE);
        // The result depends on the member: inactive means hidden; not allowed to speak shows the
        // close-speak icon; allowed and speaking shows the speaking icon; allowed but silent is
        // hidden.
        if (!employee.active()){
            image.setVisibility(GONE);
        }else {
            if (!employee.canSpeaker()){
                image.setImageResource(R.drawable.yh_member_close_speak );
            }else {
                if (employee.isSpeaking()) {
                    image.setImageResource(R.drawable.yh_member_speaking);
                }else {
                    image.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Replaces only the shown name. It does nothing until setEmployee has stored a member, and it
     * ignores empty names. The avatar is worked out again with the same rules as in setEmployee.
     */
    public void setNickName(String name){
        if (mEmployee != null && mNick != null && !TextUtil.isEmpty(name)){
            // deviceTypeName is set only in setEmployee. If it is empty, the name is shown without
            // the "(type)" suffix.
            if (TextUtils.isEmpty(deviceTypeName)) {
                mNick.setText(name);
            } else {
                mNick.setText(name+"("+deviceTypeName+")");
            }
            if (mAvatar != null) {
                if (mEmployee.isMobile()) {
                    mAvatar.setImageResource(R.drawable.provincial_mode_default_icon);
                } else if (YHCConferenceHelper.isVistor(mEmployee.getAccount()) || AppMgr.getUserId().contains("vistor")) {
                    mAvatar.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_CONTROL_HARDWARE_MEMBER, mEmployee.getNickName(), mEmployee.getAccount()));
                } else {
                    if (ConferenceService.memberIsDevice(mEmployee)) {
                        Drawable drawable = getContext().getResources().getDrawable(R.drawable.yhc_device_default_avatar_hd);
                        mAvatar.setImageDrawable(drawable);
                    } else {
                        mAvatar.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_CONTROL_MEMBER, mEmployee.getNickName(), mEmployee.getAccount()));
                        YHCConferenceHelper.getAvatar(getContext(), mAvatar, AVATAR_TYPE.CONF_CONTROL_HARDWARE_MEMBER,
                                mEmployee.getNickName(), mEmployee.getAccount(), MEMBER_TYPE.MEMBER_APP_NUM);
                    }
                }
            }
        }

    }

    @Override
    public boolean isRender() {
        return false;
    }

    @Override
    public void invalidateFrame() {

    }

    /**
     * Updates only the state icon from the given member. mEmployee is not replaced, so later
     * clicks still report the stored member.
     */
    public void invalidateFrame(NetMeetingMember employee) {
        handlerStatus(memberState,employee);
    }

    @Override
    public void init() {

    }

    /**
     * Both render callbacks and renderCapture ignore their frames, which matches isRender
     * returning false.
     */
    @Override
    public void renderFrame(VideoFrame frame, boolean mirror) {

    }

    @Override
    public void renderCapture(byte[] data, int width, int height, int strid, int mRotation) {

    }

    @Override
    public void renderFrame(byte[] remote, int width, int height, int stride) {

    }

    /**
     * A tap while WHAT_CLICK is still pending cancels it and reports a double click instead. In
     * that case no single click is ever delivered for either tap.
     */
    @Override
    protected void dispatchOnClickListener() {
        if (mHandle.hasMessages(WHAT_CLICK)) {
            mHandle.removeMessages(WHAT_CLICK);
            if (mOnClickListener != null) {
                mOnClickListener.onFrameDoubleClick(this, mEmployee);
            }
            return;
        }
        // The first tap waits 200 ms. For example, taps at 0 ms and 150 ms give one double click,
        // while taps at 0 ms and 250 ms give two single clicks.
        mHandle.sendEmptyMessageDelayed(WHAT_CLICK, 200);
    }

    public void setOnFrameClickListener(OnFrameClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Listeners for this tile. Each callback receives the tile and the member it held when the
     * click was resolved.
     */
    public interface OnFrameClickListener{
        void onFrameClick(View view, NetMeetingMember employee);
        void onFrameDoubleClick(View view, NetMeetingMember employee);
    }


}
