/*
 * A conference video tile that binds one meeting member to a participant render view and shows
 * that member's nickname, host tag, avatar, speaking icon and a waiting tip. The bound member is
 * stored inside the render view (getRendererView().getEmployee()), so setEmployee, invalidateFrame
 * and the visibility helpers all read it back from there. With no render view, every member lookup
 * yields null. A poll layout given to setPollItemLayout makes the tile cycle through a member
 * list: a private Handler posts START_POLL after the layout's interval, and each tick advances
 * pollPos and rebinds the tile to the next member with an account. Taps reach the click listener
 * through a second Handler that delays them by 300 ms.
 */
package com.yuntongxun.plugin.conference.view.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.core.media.VideoScaleType;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.SDKCoreHelper;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.YHSettingUtils;
import com.yuntongxun.plugin.conference.bean.ItemLayout;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.helper.LDLogger;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE;
import com.yuntongxun.plugin.live.R;

import java.util.List;

import org.webrtc.VideoFrame;

public class AVDSurfaceFrameLayout extends AVDAbstractFrame {

	public static final String TAG = "LaiDian.TeleSurfaceFrameLayout";
	protected YHCParticipantView mOpenGlView;
	protected TelVideoAvatarView mTelAvatarView;
	private OnFrameClickListener mOnClickListener;
	protected FrameLayout rootView;
	protected TextView mNickView;
	protected TextView member_ssrc;
	private ImageView member_state;
	protected LinearLayout member_ll;
	protected TextView member_report;
	protected TextView waitTip;
	private TextView layoutChanger;
	protected ImageView videoSmallIcon;
	private TextView videoInfo;

	/**
	 * Current poll layout; null means the tile is not polling, and isPoll, sendPollMsg and the
	 * handler tick all check it.
	 */
	private ItemLayout pollItemLayout;
	private Handler handler;
	public final int START_POLL= 1;
	/**
	 * Index into the poll layout's user list. getNextValidMember overwrites it with the index it
	 * picks, and removeAllMessage and stopHandle reset it to 0.
	 */
	private int pollPos = 0;//轮询到的index
	private OnLayoutSwitchMemberListener switchMemberListener = null;
	/**
	 * Gate combined with isRender() when deciding whether the video view is shown; it is only read
	 * by the later visibility checks.
	 */
	protected boolean isShow = true;
	public boolean canZoom = false;

	public boolean hideStatus;

	/**
	 * Copied from ConferenceService's default screen size when the views are inflated.
	 */
	private int screenWidth;
	private int screenHeight;

	/**
	 * Every constructor registers the tile in ConferenceService.frameLayouts before inflating, so
	 * the service can reach tiles that are still being built.
	 */
	public AVDSurfaceFrameLayout(Context context) {
		super(context);
		ConferenceService.getInstance().frameLayouts.add(this);
		initView();
	}

	public AVDSurfaceFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ConferenceService.getInstance().frameLayouts.add(this);
		initView();
	}

    public AVDSurfaceFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ConferenceService.getInstance().frameLayouts.add(this);
        initView();
    }

	/**
	 * Message 1 delivers a delayed tap to the click listener with whichever member is bound when
	 * it fires.
	 */
	Handler mHandle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				if (mOnClickListener != null) {
					mOnClickListener.onFrameClick(AVDSurfaceFrameLayout.this, getEmployee());
				}
			}
		}
	};

    /**
     * A tap with no pending message only schedules the callback 300 ms later. A tap while one is
     * pending fires it at once and schedules a new one. For example, taps at 0 ms and 200 ms fire
     * at 200 ms and again at 500 ms.
     */
    @Override
	protected void dispatchOnClickListener() {
		if (mHandle.hasMessages(1)) {
			mHandle.removeMessages(1);
			if (mOnClickListener != null) {
				mOnClickListener.onFrameClick(AVDSurfaceFrameLayout.this, getEmployee());
			}
		}
		mHandle.sendEmptyMessageDelayed(1, 300);
	}
	
	/**
	 * Binds the child views of the inflated layout. The video view starts hidden and is revealed
	 * later by onFirstFrameRendered, requestFrame(boolean) or the visibility helpers.
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.ld_avd_sub_member_layout, this, true);
		LogUtil.e("eeeeeeee,创建view ");
		mNickView =  (TextView) findViewById(R.id.video_sub_surface_view_nick);
		member_ll = (LinearLayout) findViewById(R.id.conf_name_ll);
		member_ssrc = (TextView) findViewById(R.id.conf_memeber_ssrc_tv);
		// The SSRC label is kept only when the SSRC setting is on.
		if(!YHSettingUtils.getConfSsrc()) {
			member_ssrc.setVisibility(GONE);
		}
		layoutChanger = (TextView)findViewById(R.id.layoutChanger);

		this.member_report = (TextView) findViewById(R.id.conf_member_sub_report_tv);
		member_state = (ImageView) findViewById(R.id.conf_running_member_state);
		rootView = (FrameLayout) findViewById(R.id.video_layout_frame_root);
		mTelAvatarView = (TelVideoAvatarView) findViewById(R.id.video_sub_surface_view_2_cover);
		waitTip = (TextView) findViewById(R.id.conf_member_wait_tip);
		mOpenGlView = findViewById(R.id.yhc_gl_view_fl);
		//会中 屏蔽视频显示图标
		mOpenGlView.setVisibility(GONE);
		videoSmallIcon = (ImageView)findViewById(R.id.yhc_video_small_icon);
		videoInfo = (TextView)findViewById(R.id.yhc_tv_video_info);
		screenWidth = ConferenceService.getInstance().defaultScreenWidth;
		screenHeight = ConferenceService.getInstance().defaultScreenHeight;

	}

	/**
	 * A re-attached tile whose member already has an active frame hides the avatar cover so the
	 * video is not hidden behind it.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		NetMeetingMember meetingMember = getEmployee();
		if(meetingMember != null && meetingMember.getAccount() != null) {
			if(meetingMember.isFrameActivated() && mTelAvatarView != null) {
				mTelAvatarView.setVisibility(GONE);
			}
		}
	}

	@Override
	public NetMeetingMember getEmployee() {
		return getRendererView() == null ? null : getRendererView().getEmployee();
	}

	// 设置拉伸类型
	public void setVideoScalingType(VideoScaleType type) {
		if (null != mOpenGlView) {
			mOpenGlView.setVideoScalingType(type);
		}
	}

	/**
	 * Does nothing without a render view or when the member equals the one already bound. The
	 * member is stored in the render view first, because isVideoSmallState, isVaildUser and
	 * invalidateFrame all read it back from there.
	 */
	@Override
	public void setEmployee(final NetMeetingMember member) {
		if(getRendererView() == null) return ;
		NetMeetingMember src = getEmployee();
		if(src != null && src.equals(member)) {
			return ;
		}

        getRendererView().setEmployee(member);
		// In small-video state only the binding changes; labels, avatar and the frame refresh are
		// skipped.
		if (isVideoSmallState()) {
			return;
		}
		if (isVaildUser()) {
			// The label and avatar work is posted to the view's queue, so it runs after the
			// synchronous invalidateFrame at the end of this method.
			post(() -> {
				if(member == null ){
					return ;
				}
				// Binding the local user clears mFrameActivate.
				if(member.equals(ConferenceService.self())) {
					mFrameActivate = false;
				}
				//昵称
				String nickName;
				// For the desktop-share nickname marker, the owner's name is looked up by account,
				// falling back to the helper's lookup, and then wrapped in the screen-sharing
				// string. Other members use their own nickname or the same helper lookup.
				if ("&*PC桌面共享*&".equals(member.getNickName())) {
					NetMeetingMember memberUser = ConferenceService.getMemberUser(member.getAccount());
					if(memberUser != null && !TextUtil.isEmpty(memberUser.getNickName())){
						nickName = memberUser.getNickName();
					}else{
						nickName = YHCConferenceHelper.getNickName(getContext(), member.getAccount(), member.getAccount(), MEMBER_TYPE.MEMBER_APP_NUM);
					}
					if (!TextUtil.isEmpty(nickName)) {
						nickName = getContext().getString(R.string.yhc_str_person_screen_sharing, nickName);
					}
				} else if(!TextUtils.isEmpty(member.getNickName())){
					nickName = member.getNickName();
				}else{
					nickName = YHCConferenceHelper.getNickName(getContext(), member.getAccount(), member.getAccount(), MEMBER_TYPE.MEMBER_APP_NUM);
				}
				if(mNickView != null){
					if (ConferenceService.memberIsCreator(member)) {
						mNickView.setText(AppMgr.getNameMeasure(nickName,"(主持人)"));
					} else {
						mNickView.setText(AppMgr.getNameMeasure(nickName));
					}
				}
				//头像图标
				mTelAvatarView.setVisibility("&*PC桌面共享*&".equals(member.getNickName()) ? GONE : VISIBLE);
				if (mTelAvatarView != null && !"&*PC桌面共享*&".equals(member.getNickName())) {
					if(mTelAvatarView.mUserPhoto != null){
						if(!TextUtil.isEmpty(member.getAccount())) {

							// Mobile members get the fixed mobile icon, and visitors get a
							// generated default head. All other members get the default head
							// first, then getAvatar is asked for their own picture.
							if(member.isMobile()){
								mTelAvatarView.mUserPhoto.setImageResource(R.drawable.provincial_mode_default_icon);
							}else if(YHCConferenceHelper.isVistor(member.getAccount()) || AppMgr.getUserId().contains("vistor")){
								mTelAvatarView.mUserPhoto.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_CONTROL_MEMBER, member.getNickName(), member.getAccount()));
							}else{
								mTelAvatarView.mUserPhoto.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_RUNNING_MEMBER, member.getNickName(), member.getAccount()));
								YHCConferenceHelper.getAvatar(getContext(), mTelAvatarView.mUserPhoto, AVATAR_TYPE.CONF_RUNNING_MEMBER, member.getNickName(), member.getAccount(), MEMBER_TYPE.MEMBER_APP_NUM);
							}
						} else {
							mTelAvatarView.mUserPhoto.setImageResource(R.drawable.yhc_default_avatar);
						}
					}
					setVisibilityMode();
				}
				handlerStatus(member_state, member);

			});
			if(member != null) {
				LogUtil.d(TAG, "setEmployee %s , invalidateFrame.", member.getNickName());
			}
		}

		invalidateFrame();

	}

	/**
	 * 设置是否镜像显示
	 *
	 * @param isMirror
	 */
	public void setMirror(boolean isMirror) {
		if (null != mOpenGlView) {
			mOpenGlView.setMirror(isMirror);
		}
	}

	public ItemLayout getPollItemLayout() {
		return pollItemLayout;
	}
	/**
	 * Giving the same layout again (by equals) keeps the schedule and only re-picks a member if
	 * the bound one has no account. A null layout stops polling and clears the label, and it
	 * unbinds the member unless the tile shows desktop sharing.
	 */
	public void setPollItemLayout(ItemLayout pollItemLayout) {
		LogUtil.e(TAG," [setPollItemLayout]  pollItemLayout is " +pollItemLayout+" old itemLayout is "+this.pollItemLayout);
		if (this.pollItemLayout != null && this.pollItemLayout.equals(pollItemLayout) ){
			if(!isVaildUser()){
				switchVaildPollMember();
			}
			return;
		}
		this.pollItemLayout = pollItemLayout;
		if(this.pollItemLayout == null){
			removeAllMessage();
			if(isScreenLayout()){
				return;
			}
			setEmployee(null);
			return;
		}
		// The debug label lists each member's nickname and device type name, followed by the
		// interval.
		setLayoutChanger(this.pollItemLayout.getUserList(),this.pollItemLayout.getInterval());
		// A desktop-share tile keeps its member and never polls, even with a layout set.
		if (isScreenLayout()) {
			removeAllMessage();
			return;
		}

		if(handler == null){
			initHander();
		}
		// A new layout always starts from index 0, so the first member with an account is shown
		// first.
		pollPos = 0;
		//切换有效成员
		switchVaildPollMember();
		// A list of one member gets no timer, because there is nothing to cycle to.
		if(this.pollItemLayout.getUserList().size() >1){
			sendPollMsg(true);
		}
	}

	public boolean isPoll(){
		return pollItemLayout != null && pollItemLayout.getUserList() != null;
	}
	/**
	 * Each tick advances pollPos by one before picking. getNextValidMember wraps indexes past the
	 * end to 0: with 3 users and pollPos 2, the tick moves to 3 and the scan restarts at index 0.
	 * An empty or missing list stops the timer.
	 */
	private void initHander() {
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == START_POLL){
					LogUtil.e(" aaaa   handle pollPos "+pollPos);
					if(pollItemLayout  == null || pollItemLayout.getUserList() == null || pollItemLayout.getUserList().isEmpty() ){
						stopHandle();
						return;
					}
					pollPos ++;
					//切换有效成员
					switchVaildPollMember();
					if(switchMemberListener != null){
						switchMemberListener.onLayoutSwitchMember();
					}
				}
				super.handleMessage(msg);
			}
		};
	}


	private void setLayoutChanger(List<NetMeetingMember> list, int interval) {
		StringBuilder stringBuilder = new StringBuilder();
		for (NetMeetingMember m : list) {
			stringBuilder.append(m.getNickName() + YHCConferenceHelper.getDeviceTypeName(m.getDeviceType()) + " ");
		}
		stringBuilder.append(interval + "   ");
		layoutChanger.setText(stringBuilder.toString());
	}

	public void removeAllMessage() {
		LogUtil.d(TAG, "[removeAllMessage] self id is " + getId());
		if (handler != null) {
			handler.removeMessages(START_POLL);
		}

		pollPos = 0;
		layoutChanger.setText("");
	}

	/**
	 * The interval is used as a delay in milliseconds, and a negative interval disables the timer.
	 * With isReset false, a pending tick keeps its countdown; with true, the countdown restarts
	 * from now.
	 */
	public void sendPollMsg(boolean isReset) {
		if (pollItemLayout == null || pollItemLayout.getUserList() == null) {
			return;
		}
		long time = pollItemLayout.getInterval();
		if(time < 0){
			return;
		}

		LogUtil.d(TAG,"[startSwitchMsg] to start,time is "+time);
		if (handler != null) {
			if (!handler.hasMessages(START_POLL)) {
				handler.sendEmptyMessageDelayed(START_POLL, time);
			}else if(handler.hasMessages(START_POLL) && isReset){
				handler.removeMessages(START_POLL);
				handler.sendEmptyMessageDelayed(START_POLL, time);
			}
		}
	}

	public void stopHandle(){
		LogUtil.d(TAG,"[stopHandle] to stop");
		pollPos = 0;
		if(handler != null){
			handler.removeMessages(START_POLL);
		}

	}

	/**
	 * 切换下一个合法成员
	 */
	public void switchVaildPollMember(){
		if (isScreenLayout()) {
			return;
		}
		NetMeetingMember currentEmployee = getEmployee();
		if(currentEmployee == null){
			return;
		}
		NetMeetingMember nextMember = getNextValidMember(pollPos);
		if(nextMember != null && !nextMember.equals(currentEmployee)){
			// The old member's frame is cancelled before the switch. The new frame is requested
			// only when the member's frame is activated.
			cancelFrame();
			setEmployee(nextMember);
			if(nextMember.isFrameActivated()){
				requestFrame();
			}
		}else if(nextMember == null){
			setEmployee(new NetMeetingMember());
			removeAllMessage();
		}

		if(pollItemLayout.getUserList().size() > 1){
			sendPollMsg(true);
		}

	}

	/**
	 * 获取下一个合法的成员
	 * @param startPos
	 * @return
	 */
	private NetMeetingMember getNextValidMember(int startPos){
		LogUtil.e(" aaaa   getNextValidMember pollPos "+pollPos);
		List<NetMeetingMember> list = pollItemLayout.getUserList();
		if(startPos < 0 || startPos >= list.size()){
			startPos = 0;
		}
		NetMeetingMember validMember = null;
		LogUtil.d(TAG,"[getNextValidMember] showMember size " +list.size());
		for(int i = startPos ; i < list.size() ; i++){
			LogUtil.d(TAG,"[getNextValidMember] get next 111 is "+i);
			NetMeetingMember meetingMember = list.get(i);
			if(meetingMember != null && !TextUtils.isEmpty(meetingMember.getAccount())  ){
				validMember = meetingMember;
				pollPos = i;
				break;
			}
		}
		if(validMember == null){
			for(int i = 0 ; i < startPos; i++){
				LogUtil.d(TAG,"[getNextValidMember] get next 222 is "+i);
				NetMeetingMember meetingMember = list.get(i);
				if(meetingMember != null && !TextUtils.isEmpty(meetingMember.getAccount()) ){
					validMember = meetingMember;
					pollPos = i;
					break;
				}
			}
		}
		LogUtil.d(TAG,"[getNextValidMember] pollPos is " +pollPos+" nextMember is "+validMember);
		return validMember;
	}

	public void setOnLayoutSwitchMemberListener(OnLayoutSwitchMemberListener listener){
		this.switchMemberListener = listener;
	}

	/**
	 * 获取是否在说话图标
	 *
	 * @return
	 */
	public ImageView getMemberSpeaking() {
		if (member_state != null) {
			member_state.setImageResource(R.drawable.yh_member_speaking);
		}
		return member_state;
	}

	public interface OnLayoutSwitchMemberListener{
		void onLayoutSwitchMember();
	}

	public interface OnFrameClickListener {
		void onFrameClick(View view, NetMeetingMember member);
	}

	/**
	 * The video view stays hidden until the first frame arrives, which avoids showing an empty
	 * surface.
	 */
	@Override
	public void onFirstFrameRendered() {
		super.onFirstFrameRendered();
		if (null != mOpenGlView) {
			mOpenGlView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Frames are requested only for a bound member whose frame is activated.
	 */
	@Override
	public void requestFrame() {
		if (getEmployee() != null && getEmployee().isFrameActivated()) {
			super.requestFrame();
		}
	}

	@Override
	public void requestFrame(boolean skip) {
		if (getEmployee() == null) {
			return;
		}
		mOpenGlView.setVisibility(View.VISIBLE);
		super.requestFrame(skip);
	}

	/**
	 * Shows the speaking image when the member is speaking or canSpeaker() is true, and the muted
	 * image otherwise.
	 */
	private void handlerStatus(ImageView view, NetMeetingMember member){
		view.setVisibility(View.VISIBLE);
		if(member.isSpeaking() || member.canSpeaker()) {
			view.setImageResource(R.drawable.yh_member_speaking);
		}else {
			view.setImageResource(R.drawable.yh_member_close_speak);
		}
	}

	@Override
	public final void renderFrame(byte[] i420, int width, int height, int rotation) {
		renderFrame(i420, width, height, rotation, 0);
	}

	@Override
	public void renderCapture(byte[] i420, int width, int height, int stride, int rotation) {}


	public final void renderFrame(byte[] i420, int width, int height, int stride, int rotation) {
	}

	/**
	 * Drops the frame when no member is bound or the render view is not rendering. Otherwise the
	 * frame goes straight to the participant view.
	 */
	@Override
	public void renderFrame(VideoFrame i420, boolean is) {
		if (getEmployee() == null) {
			return;
		}
		if (!isRender()) {
			LDLogger.e(TAG, "renderFrame fail , mRender false");
			return;
		}
		if (mOpenGlView == null && !(getEmployee().getAccount() != null && getEmployee().getAccount().equals(AppMgr.getUserId()))) {
			LDLogger.e(TAG, "renderFrame fail , mOpenGlView null");
			return;
		}
        mOpenGlView.renderFrame(i420);
	}

	public void setOnFrameClickListener(OnFrameClickListener listener) {
		this.mOnClickListener = listener;
	}

	/**
	 * The same view both draws video and holds the bound member.
	 */
	@Override
	public YHCParticipantView getRendererView() {
		return mOpenGlView;
	}

	public void setPatchOnZoomEnabled(boolean patchOnZoomEnabled){
		mOpenGlView.setPatchOnZoomEnabled(patchOnZoomEnabled);
	}

	/**
	 * Skipped without a member or in small-video state. A member without an account gets the
	 * waiting tip, with poll-specific text while polling, and the video, name bar and avatar are
	 * hidden. Otherwise the video stays hidden after a failed SDK connection, is always shown for
	 * desktop sharing, and in all other cases follows isShow && isRender().
	 */
	@Override
	public void invalidateFrame() {
		NetMeetingMember mEmployee = getEmployee();
		if (mEmployee == null) {
			return;
		}

		if (isVideoSmallState()) {
			return;
		}
		if(!isVaildUser()){
			mFrameActivate = false;
			if(waitTip != null){
				waitTip.setVisibility(View.VISIBLE);
			}
			if(isPoll()){
				waitTip.setText(getResources().getString(R.string.yhc_polling_butthe_poller_is_not_in_the_meeting));
			}
			if(null != mOpenGlView){
				mOpenGlView.setVisibility(View.GONE);
			}
			member_ll.setVisibility(View.GONE);
			if(mTelAvatarView != null){
				mTelAvatarView.setVisibility(View.GONE);
			}
			return;
		}
		waitTip.setVisibility(View.GONE);
		//视频画面断开占位图切换
		if(mOpenGlView != null){
			if (SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_FAILED) {
				mOpenGlView.setVisibility(View.GONE);
			}else if("&*PC桌面共享*&".equals(mEmployee.getNickName())){
				mOpenGlView.setVisibility(View.VISIBLE);
			}else{
				mOpenGlView.setVisibility(isShow && isRender() ? View.VISIBLE : View.GONE);
			}
		}
		handlerStatus(member_state, mEmployee);

	}

	public TelVideoAvatarView getTelAvatarView(){
		return mTelAvatarView;
	}

	/**
	 * Same refresh, but the speaking icon follows the passed member unless the bound member is the
	 * desktop-share marker or the argument is null. In those cases the bound member is used.
	 */
	public void invalidateFrame(NetMeetingMember member) {
		NetMeetingMember mEmployee = getEmployee();
		if (mEmployee == null) {
			return;
		}
		if (isVideoSmallState()) {
			return;
		}
		NetMeetingMember  meetingMember;
		if(member != null && !mEmployee.getNickName().equals("&*PC桌面共享*&")){
			meetingMember = member;
		}else{
			meetingMember = mEmployee;
		}
		if(!isVaildUser()){
			mFrameActivate = false;
			waitTip.setVisibility(View.VISIBLE);
			mOpenGlView.setVisibility(View.GONE);
			member_ll.setVisibility(View.GONE);
			mTelAvatarView.setVisibility(View.GONE);
			return;
		}
		waitTip.setVisibility(View.GONE);
		if(mOpenGlView != null){
			mOpenGlView.setVisibility(isShow && isRender() ? View.VISIBLE: View.GONE);
		}
		handlerStatus(member_state, meetingMember);

	}

	/**
	 * Valid means a bound member with a non-empty account; the empty placeholder bound during
	 * polling fails this.
	 */
	public boolean isVaildUser() {
		NetMeetingMember meetingMember = getEmployee();
		if(meetingMember != null){
			return !TextUtil.isEmpty(meetingMember.getAccount());
		}
		return false;
	}

	/**
	 * 设置是否可显示
	 * @param isShow
	 */
	public void setShow(boolean isShow){
		this.isShow = isShow;
	}

	public void updateVideoInfo(String info){
		if(videoInfo != null){
			videoInfo.setText(info);
		}
	}

	/**
	 * 是否可以拖动
	 * @param canZoom
	 */
	public void canZoomDrag(boolean canZoom){
		this.canZoom = canZoom;
	}
	/**
	 * The argument is the text to display, while the bound member's own nickname is what is passed
	 * as the id to getMemberUserByT3Id and getAvatar. Unlike setEmployee, the host suffix is
	 * appended here without getNameMeasure.
	 */
	public  void setNickName(String nickName){
		NetMeetingMember meetingMember = getEmployee();
		if(meetingMember == null) {
			return;
		}
		if(mNickView == null || TextUtil.isEmpty(nickName)){
			return;
		}
		if (ConferenceService.memberIsCreator(meetingMember)) {
			mNickView.setText(nickName + "(主持人)");
		} else {
			mNickView.setText(nickName);
		}
		// Desktop-share tiles keep their avatar cover as it is.
		if (mTelAvatarView == null || "&*PC桌面共享*&".equals(meetingMember.getNickName())) {
			return ;
		}
		LogUtil.d(TAG,"setVisible nickName mEmplyee is "+meetingMember);
		mTelAvatarView.setVisibility(View.VISIBLE);
		if(mTelAvatarView.mUserPhoto != null){
			if(!TextUtil.isEmpty(meetingMember.getNickName())) {

				if (ConferenceService.memberIsDevice(ConferenceService.getMemberUserByT3Id(meetingMember.getNickName()))) {
					YHCConferenceHelper.getAvatar(getContext(), mTelAvatarView.mUserPhoto, AVATAR_TYPE.CONF_HARDWARE_MEMBER, nickName, meetingMember.getNickName(), MEMBER_TYPE.MEMBER_APP_NUM);
				} else {
					YHCConferenceHelper.getAvatar(getContext(), mTelAvatarView.mUserPhoto, AVATAR_TYPE.CONF_RUNNING_MEMBER, nickName, meetingMember.getNickName(), MEMBER_TYPE.MEMBER_APP_NUM);
				}
			} else {
				mTelAvatarView.mUserPhoto.setImageResource(R.drawable.yhc_default_avatar);
			}
		}
	}

	public void goneNickName(){
		if(member_ll != null ){
			member_ll.setVisibility(GONE);
		}
	}

	public void visibleNickName(){
		if(member_ll != null ){
			member_ll.setVisibility(VISIBLE);
		}
	}

	@Override
	public boolean isRender(){
		return  getRendererView() != null && getRendererView().isRender();
	}

	/**
	 * Provincial mode 1 always hides the video. Otherwise desktop sharing is always shown, and
	 * other members are shown only when rendering and isShow are both true.
	 */
	private void setVisibilityMode(){
		if(mOpenGlView == null) return;
		NetMeetingMember mEmployee = getEmployee();
		if(mEmployee == null){
			return ;
		}
		if(ConferenceService.getInstance().provincialMode ==  1){
			mOpenGlView.setVisibility(View.GONE);
		}else if("&*PC桌面共享*&".equals(getEmployee().getNickName())){
			mOpenGlView.setVisibility(View.VISIBLE);
		}else if(isRender() && isShow) {
			mOpenGlView.setVisibility(View.VISIBLE);
		}else{
			mOpenGlView.setVisibility(View.GONE);
		}
	}

	/**
	 * A tile with no member is never treated as a desktop-share tile.
	 */
	private boolean isScreenLayout(){
		NetMeetingMember meetingMember = getEmployee();
		if(meetingMember == null){
			return false;
		}
		return "&*PC桌面共享*&".equals(meetingMember.getNickName()) ;
	}

	/**
	 * Posted so the visibility check runs after the current message, once the view is ready.
	 */
	@Override
	public void init() {
		post(this::setVisibilityMode);
	}

	/**
	 * 是否显示视频画面
	 * @param isShow
	 */
	public void isShowOpenGlView(boolean isShow){
		this.isShow = isShow;
		if(mOpenGlView == null) return;
		mOpenGlView.setVisibility( isShow && getEmployee()!= null && isRender() ? View.VISIBLE : View.GONE);
	}

	/**
	 * The small-video state is read from the visibility of the small icon itself; setEmployee and
	 * both invalidateFrame methods skip their view updates while it is visible.
	 */
	public boolean isVideoSmallState() {
		return videoSmallIcon != null && videoSmallIcon.getVisibility() == View.VISIBLE;
	}
}
