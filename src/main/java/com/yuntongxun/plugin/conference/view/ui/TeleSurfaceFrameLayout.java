/*
 * Shows one conference participant's video tile: a participant renderer view, a nickname label, a
 * mute icon, a video-off icon and an avatar cover. A delayed handler message tells single taps
 * from double taps. setEmployee binds a member to the renderer, then on the UI thread works out
 * the display name and avatar, and invalidateFrame shows the renderer only while the tile is shown
 * and the member's frame is active. WebRTC frames go to the participant view, while the byte-array
 * render paths go through an OpenGL view and return early when it is null or hidden. When touch
 * handling is enabled, it tracks drag and pinch state and turns a press shorter than 300 ms into a
 * click.
 */
package com.yuntongxun.plugin.conference.view.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.ecsdk.core.media.VideoScaleType;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlRender;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.conference.bean.ConfReport;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.helper.LDLogger;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE;
import com.yuntongxun.plugin.live.R;

import org.webrtc.VideoFrame;

public class TeleSurfaceFrameLayout extends AbstractFrame {


    /**
     * Log tag used by every render-failure message below.
     */
    public static final String TAG = "LaiDian.TeleSurfaceFrameLayout";
    /**
     * Message code for the pending single tap; dispatchOnClickListener posts it as the literal 1,
     * so the two values must stay equal.
     */
    public static final int WHAT_CLICK = 1;
    /**
     * Upper bound for ZoomOut: the view stops growing at four times the default video width or
     * height.
     */
    private static final float MAX_SCALE = 4;
    private static final float MIN_SCALE = 1;

    private OnFrameClickListener mOnClickListener;

    private YHCParticipantView mSurfaceViewRenderer;
    @Deprecated
    private ECOpenGlView mOpenGlView;

    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * creates the view. A WHAT_CLICK message that outlives its 300 ms delay without a second tap
     * removing it becomes a single-tap call with the current member.
     */
    Handler mHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_CLICK) {
                if (mOnClickListener != null) {
                    mOnClickListener.onFrameClick(TeleSurfaceFrameLayout.this, getEmployee());
                }
            }
        }
    };

    private ImageView member_state;
    private TextView mNickView;
    private LinearLayout member_ll;
    private TextView member_ssrc;
    private TextView member_report;

    private FrameLayout frame;
    /**
     * Private preferences file; setEmployee writes the resolved name of a screen-sharing member
     * into it under the key "namea".
     */
    private SharedPreferences pc_name;
    protected ImageView member_video_state;

    protected TelVideoAvatarView mTelAvatarView;
    /**
     * Gate for the renderer: invalidateFrame and isShowOpenGlView show it only when this flag and
     * the member's frame-active flag are both true.
     */
    protected boolean isShow = true;
    /**
     * When true, a double tap calls setDefaultScale instead of the listener, and a second finger
     * may enter ZOOM mode.
     */
    public boolean canZoom = false;
    /**
     * When true, handlerStatus hides the mute icon whatever the member's state.
     */
    public boolean hideStatus;
    /**
     * Time of the last ACTION_DOWN in milliseconds; ACTION_UP measures the press length from it.
     */
    protected long mTime;

    public TeleSurfaceFrameLayout(Context context) {
        super(context);
        initView();
    }

    public TeleSurfaceFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeleSurfaceFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 第二次点击在延迟的单击消息发出前到达时按双击处理
     */
    @Override
    protected void dispatchOnClickListener() {
        // A pending message means a first tap arrived less than 300 ms ago, so this call is the
        // second tap. Example: taps at 0 ms and 200 ms: the first queues the message for 300 ms,
        // the second finds and removes it, and the delayed single-tap callback does not fire.
        if (mHandle.hasMessages(WHAT_CLICK)) {
            mHandle.removeMessages(WHAT_CLICK);
            // With zoom on, a double tap resets the scale. With zoom off, the listener is called
            // at once, so a double tap still gives exactly one callback.
            if (canZoom) {
                setDefaultScale();
            } else if (mOnClickListener != null) {
                mOnClickListener.onFrameClick(this, getEmployee());
            }
        } else {
            // First tap: the click is deferred by 300 ms so that a second tap can cancel it; 1
            // here is WHAT_CLICK.
            mHandle.sendEmptyMessageDelayed(1, 300L);
        }
    }

    public void setVideoScalingType(VideoScaleType scalingType) {
        if (mSurfaceViewRenderer != null) {
            mSurfaceViewRenderer.setVideoScalingType(scalingType);
        }
    }

    public void setPatchOnZoomEnabled(boolean enable) {
        // Unlike setVideoScalingType there is no null check, so this must run after initView has
        // found the renderer.
        mSurfaceViewRenderer.setPatchOnZoomEnabled(enable);
    }

    /**
     * 初始化方法
     */
    private void initView() {
        // Inflates into this layout itself with attach set to true, so the findViewById calls
        // below search the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.ld_tele_sub_member_layout, this, true);
        mNickView = (TextView) findViewById(R.id.video_sub_surface_view_nick);
        member_ll = (LinearLayout) findViewById(R.id.conf_name_ll);

        member_ssrc = (TextView) findViewById(R.id.conf_memeber_ssrc_tv);
        // The SSRC label starts hidden; setEmployee fills it only while it is visible.
        member_ssrc.setVisibility(GONE);

        frame = this;
        member_report = (TextView) findViewById(R.id.conf_member_sub_report_tv);
        member_state = (ImageView) findViewById(R.id.conf_running_member_state);
        member_video_state = (ImageView) findViewById(R.id.conf_running_member_video);
        mTelAvatarView = (TelVideoAvatarView) findViewById(R.id.video_sub_surface_view_2_cover);
        mSurfaceViewRenderer = (YHCParticipantView) findViewById(R.id.yhc_gl_view_fl);
        // The renderer stays hidden until invalidateFrame or isShowOpenGlView sees an active
        // frame.
        mSurfaceViewRenderer.setVisibility(GONE);
        // Screen and default video sizes come from the conference service; they set the bounds for
        // the drag and zoom arithmetic below.
        screenWidth = ConferenceService.getInstance().defaultScreenWidth;
        screenHeight = ConferenceService.getInstance().defaultScreenHeight;
        videoWidth = screenWidth;
        videoHeight = screenHeight;
        pc_name = getContext().getSharedPreferences("Pc_name", Context.MODE_PRIVATE);
    }

    @Override
    public NetMeetingMember getEmployee() {
        // The bound member is stored on the renderer view, so there is none before the renderer
        // exists or before setEmployee is called.
        return getRendererView() == null ? null : getRendererView().getEmployee();
    }

    @Override
    public void setEmployee(final NetMeetingMember employee) {
        // Without a renderer there is nowhere to store the member, so the label and icons are left
        // untouched too.
        if (getRendererView() == null) {
            return;
        }
        getRendererView().setEmployee(employee);
        if (employee != null) {
            // The name and avatar work is posted to the view's queue and runs on the UI thread
            // after this method returns. invalidateFrame below queues its own work separately, so
            // the order of the two updates is not fixed.
            post(() -> {
                String nick;
                // This nickname marks a desktop-sharing stream. The sharer's real name is looked
                // up by account and device type, and falls back to a name resolved from the
                // account.
                if ("&*PC桌面共享*&".equals(employee.getNickName())) {
                    NetMeetingMember member = ConferenceService.getMemberUser(employee.getAccount(), employee.getDeviceType());
                    if (member == null || TextUtil.isEmpty(member.getNickName())) {
                        nick = YHCConferenceHelper.getNickName(getContext(), employee.getAccount(),
                                employee.getAccount(), MEMBER_TYPE.MEMBER_APP_NUM);
                    } else {
                        nick = member.getNickName();
                    }

                    // The plain name is saved before it is wrapped in the screen-sharing string
                    // resource. commit writes synchronously.
                    if (!TextUtil.isEmpty(nick)) {
                        SharedPreferences.Editor editor = pc_name.edit();
                        editor.putString("namea", nick);
                        //提交修改
                        editor.commit();

                        nick = String.format(RongXinApplicationContext.getContext().getString(R.string.yhc_str_person_screen_sharing), nick);
                    }
                } else {
                    nick = !TextUtils.isEmpty(employee.getNickName()) ? employee.getNickName()
                            : YHCConferenceHelper.getNickName(getContext(), employee.getAccount(),
                            employee.getAccount(), MEMBER_TYPE.MEMBER_APP_NUM);
                }
                if (mNickView != null) {
                    // Names longer than five characters are cut to five plus an ellipsis, so
                    // "Alexandra" becomes "Alexa..."; the host suffix is appended after the cut.
                    if (!TextUtils.isEmpty(nick) && nick.length() > 5) {
                        nick = nick.substring(0, 5) + "...";
                    }
                    if (ConferenceService.memberIsCreator(employee)) {
                        mNickView.setText(nick + "(主持人)");
                    } else {
                        mNickView.setText(nick);
                    }

                }
                if (member_ssrc.getVisibility() != GONE) {
                    member_ssrc.setText(employee.getVideoSsrc());
                }
                if (mTelAvatarView != null) {
                    if (mTelAvatarView.mUserPhoto != null) {
                        // Phone members get the phone icon. Visitor accounts, or every member when
                        // the local user id contains "vistor", get the default control-member
                        // head. Everyone else gets the default running-member head first, and
                        // getAvatar may then replace it.
                        if (employee.isMobile()) {
                            mTelAvatarView.mUserPhoto.setImageResource(R.drawable.phone_call_default_icon);
                        } else if (YHCConferenceHelper.isVistor(employee.getAccount()) ||
                                AppMgr.getUserId().contains("vistor") ) {
                            mTelAvatarView.mUserPhoto.setImageDrawable(
                                    YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_CONTROL_MEMBER,
                                            employee.getNickName(),
                                            employee.getAccount()));
                        } else {
                            mTelAvatarView.mUserPhoto.setImageDrawable(
                                    YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_RUNNING_MEMBER,
                                            employee.getNickName(),
                                            employee.getAccount()));
                            YHCConferenceHelper.getAvatar(getContext(), mTelAvatarView.mUserPhoto, AVATAR_TYPE.CONF_RUNNING_MEMBER, employee.getNickName(),
                                    employee.getAccount(), MEMBER_TYPE.MEMBER_APP_NUM);
                        }

                    }
                    setVisibilityMode();
                }
                handlerStatus(member_state, employee);
            });
        }
        invalidateFrame();
    }

    /**
     * The mute icon is hidden when hideStatus is set, when the member is paused, or when the
     * member may speak. The closed-microphone image shows only for an active member who cannot
     * speak. The video-off icon shows whenever the member's frame is inactive.
     */
    protected void handlerStatus(ImageView member_state, NetMeetingMember employee) {
        if (employee == null) {
            return;
        }
        if (hideStatus) {
            member_state.setVisibility(GONE);
        } else {

            member_state.setVisibility(VISIBLE);

            // 如果此成员被暂停，则不要显示其它状态
            if (!employee.active()) {
                member_state.setVisibility(GONE);
            } else if (!employee.canSpeaker()) {
                member_state.setImageResource(R.drawable.yh_member_close_speak);
            } else {
                member_state.setVisibility(GONE);
            }
        }
        member_video_state.setVisibility(employee.isFrameActivated() || employee.isFrameActivated() ? GONE : VISIBLE);
    }

    /**
     * Writes resolution, codec, bitrate, frame rate, loss and round-trip time into the debug
     * label, one per line; report must not be null.
     */
    public void setMemberReport(ConfReport report) {
        if (member_report != null) {
            member_report.setText("width : " + report.getWidth()
                    + "\nheight : " + report.getHeight()
                    + "\ncodecName : " + report.getCodecName()
                    + "\ntransmit : " + report.getTransmitBitraate()
                    + "\nframeRate : " + report.getFrameRate()
                    + "\nlossPercent : " + report.getLossPercent()
                    + "\nrttMs : " + report.getRttMs());
        }
    }

    @Override
    public boolean isRender() {
        // False when no renderer exists; otherwise the renderer's own render flag decides.
        return getRendererView() != null && getRendererView().isRender();
    }

    @Override
    public void setMirror(boolean mirror) {
        // The base class keeps the mirror flag, and the participant view gets the same value.
        super.setMirror(mirror);
        if (mSurfaceViewRenderer != null) {
            mSurfaceViewRenderer.setMirror(mirror);
        }
    }

    @Override
    public void init() {
        // Posted so the visibility check runs on the UI thread after pending work.
        post(() -> {
            setVisibilityMode();
        });
    }

    /**
     * Hides the name row and makes the renderer's background transparent, leaving only the video.
     */
    public void goneNickName() {
        if (member_ll != null) {
            member_ll.setVisibility(GONE);
        }
        if (mSurfaceViewRenderer != null) {
            mSurfaceViewRenderer.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    public void setDefaultScale() {
    }

    public interface OnFrameClickListener {
        void onFrameClick(View frame, NetMeetingMember employee);
    }

    /**
     * The OpenGL view is shown only when provincialMode is not 1, the renderer is rendering and
     * isShow is true. With no OpenGL view there is nothing to change.
     */
    private void setVisibilityMode() {
        if (mOpenGlView == null) {
            return;
        }
        if (ConferenceService.getInstance().provincialMode == 1) {
            mOpenGlView.setVisibility(View.GONE);
        } else {
            if (isRender() && isShow) {

                        mOpenGlView.setVisibility(View.VISIBLE);
            } else {

                        mOpenGlView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Uses the same five-character cut as setEmployee, but the suffix is the member's device type
     * name instead of the host marker. Does nothing when there is no bound member or the name is
     * empty.
     */
    public void setNickName(String nickName) {
        NetMeetingMember employee = getEmployee();
        if (employee != null && mNickView != null && !TextUtil.isEmpty(nickName)) {

            if (nickName.length() > 5) {
                nickName = nickName.substring(0, 5) + "...";
            }
            String deviceName = YHCConferenceHelper.getDeviceTypeName(employee.getDeviceType());
            if (TextUtils.isEmpty(deviceName)) {
                mNickView.setText(nickName);
            } else {
                mNickView.setText(nickName + "(" + deviceName + ")");
            }

        }
    }

    @Override
    public final void renderFrame(byte[] data, int width, int height, int format) {
        // Byte frames without a rotation are rendered with rotation 0.
        renderFrame(data, width, height, format, 0);
    }

    /**
     * The checks run in order: render flag, then an OpenGL view that exists and is visible, then
     * its renderer. Each failure logs and drops the frame.
     */
    public final void renderFrame(byte[] data, int width, int height, int format, int rotate) {
        if (!isRender()) {
            LDLogger.e(TAG, "renderFrame fail , mRender false");
            return;
        }
        if (mOpenGlView == null || mOpenGlView.getVisibility() != View.VISIBLE) {
            LDLogger.e(TAG, "renderFrame fail , mOpenGlView null");
            return;
        }
        handleGLViewAspectMode(width, height);
        ECOpenGlRender render = mOpenGlView.getRenderer();
        if (render == null) {
            LDLogger.e(TAG, "renderFrame fail , OpenGlRender null");
            return;
        }

        render.renderFrame(data, width, height, format, rotate);
    }

    public void setOnFrameClickListener(OnFrameClickListener onFrameClickListener) {
        mOnClickListener = onFrameClickListener;
    }


    @Override
    public YHCParticipantView getGlView() {
        // Returns the same participant view as getRendererView.
        return getRendererView();
    }

    @Override
    public YHCParticipantView getRendererView() {
        return mSurfaceViewRenderer;
    }


    @Override
    public void renderCapture(byte[] data, int width, int height, int format, int rotation) {
        // isVisible comes from the base class; a hidden tile drops captured frames before any
        // other check.
        if (!isVisible) {
            return;
        }
        if (!isRender()) {
            LDLogger.e(TAG, "renderFrame fail , mRender false");
            return;
        }

        if (mOpenGlView == null || mOpenGlView.getVisibility() != View.VISIBLE) {
            LDLogger.e(TAG, "renderFrame fail , mOpenGlView null");
            return;
        }
        handleGLViewAspectMode(width, height);
        ECOpenGlRender render = mOpenGlView.getRenderer();
        if (render == null) {
            LDLogger.e(TAG, "renderFrame fail , OpenGlRender null");
            return;
        }
        render.renderCapture(data, width, height, format, rotation);
    }

    @Override
    public void renderFrame(VideoFrame frame, boolean isLandlayout) {
        if (!isRender()) {
            LDLogger.e(TAG, "renderFrame fail , mRender false");
            return;
        }

        // isRender already returned false when the view is null, so this test only catches a
        // hidden view. Frames for the local user's own account still pass through while hidden.
        // getEmployee must be non-null here, or the account lookup throws.
        if (mSurfaceViewRenderer == null
                || mSurfaceViewRenderer.getVisibility() != View.VISIBLE) {
            // 自己的画面即使不可见也继续渲染
            if (!getEmployee().getAccount().equals(AppMgr.getUserId())) {
                LDLogger.e(TAG, "renderFrame fail , mOpenGlView null");
                return;
            }
        }
        mSurfaceViewRenderer.renderFrame(frame);
    }

    @Override
    public void invalidateFrame() {
        // With no member, the renderer visibility is left unchanged.
        final NetMeetingMember employee = getEmployee();
        if (employee == null) {
            return;
        }

        // The visibility and status updates are posted to run on the UI thread.
        ECHandlerHelper.postRunnOnUI(() -> {
            if (mSurfaceViewRenderer != null) {
                mSurfaceViewRenderer.setVisibility(isShow && employee.isFrameActivated() ? View.VISIBLE : View.GONE);
            }
            handlerStatus(member_state, employee);
        });
    }

    /**
     * Only stores the flag; the renderer picks it up on the next invalidateFrame, whereas
     * isShowOpenGlView applies it at once.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void canZoomDrag(boolean canZoom) {
        this.canZoom = canZoom;
    }

    /**
     * Stores isShow and applies it immediately; a null member keeps the renderer hidden.
     */
    public void isShowOpenGlView(boolean isShow) {
        final NetMeetingMember employee = getEmployee();
        this.isShow = isShow;
        if (mSurfaceViewRenderer == null) {
            return;
        }
        mSurfaceViewRenderer.setVisibility(isShow && employee != null && employee.isFrameActivated() ? View.VISIBLE : View.GONE);
    }


    public void setCoverGone() {
    }

    public void setWidtAndHeight(int width, int height) {
    }

    /**
     * Touch modes: NONE after a lift or when zoom is off, DRAG after the first finger, and ZOOM
     * after a second finger lands more than 5 px from the first.
     */
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;

    int mode = NONE;
    private float scale = 1.0f;//当前缩放比例
    private int screenWidth, screenHeight;
    private int videoWidth;//默认视频宽度
    private int videoHeight;//默认视频高度
    private PointF mid = new PointF();
    private float beforeLenght;//两触点距离
    private float afterLenght;//两触点距离
    private int lastX;//上次触点坐标
    private int lastY;
    private int cenX;//视图开始缩放的中心点坐标
    private int cenY;
    int canScroll = 1;
    /**
     * Zoom step: each edge moves 5% of its distance from the pinch centre per step.
     */
    private static final float sfRation = 0.05f;//缩放比例
    private boolean mEnableTouchEvent = false;


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With touch handling off, the base class receives the event unchanged.
        if (!mEnableTouchEvent) {

            return super.onTouchEvent(event);
        }

        // Masking removes the pointer index, so second-finger down and up events match the POINTER
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //手指按下
                mode = DRAG;

                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();

                if (event.getPointerCount() == 2) {
                    beforeLenght = spacing(event);
                }


                // Start time for the tap check at ACTION_UP.
                mTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                //第二个手指按下
                //先判断是否可以缩放
                if (!canZoom) {
                    mode = NONE;
                    break; //直接退出
                }

                //计算两指距离
                float lenght = spacing(event);

                // Fingers 5 px apart or closer do not start a zoom, so the mode stays DRAG from
                // ACTION_DOWN.
                if (lenght > 5.0f) {
                    mode = ZOOM;
                    mid = getMid(event);//获取两点的中心点
                    this.cenX = (int) mid.x;//当前中心点
                    this.cenY = (int) mid.y;
                    beforeLenght = spacing(event);//获取两点的距离
                }

                break;

            case MotionEvent.ACTION_MOVE:

                //先判断是否可以缩放
                if (!canZoom) {
                    mode = NONE;
                    break;
                }
                if (mode == ZOOM) {
                    //缩放
                    if (spacing(event) > 10f) {
                        //计算两指距离
                        afterLenght = spacing(event);
                        // A pinch step counts only once the fingers are more than 10 px apart and
                        // their distance has changed by more than 5 px since the last counted
                        // step. beforeLenght then moves to the new distance. Example: going from
                        // 100 px to 104 px is ignored; going on to 107 px counts and sets the new
                        // baseline to 107.
                        float gapLenght = afterLenght - beforeLenght;

                        if (gapLenght == 0) {
                            break;
                        }
                        if (Math.abs(gapLenght) > 5f) {

                            if (gapLenght > 0) {
                                getGlView();
                            } else {
                                getGlView();
                            }

                            beforeLenght = afterLenght;
                        }
                    }
                } else if (mode == DRAG) {
                    getGlView();

                    // The last raw position is refreshed on each drag move, so the next delta is
                    // measured from here.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                }


                break;

            case MotionEvent.ACTION_UP:
                mode = NONE;
                long stopTime = System.currentTimeMillis();
                // A tap is a press released within 300 ms. A zero mTime means no press was
                // recorded, and the non-negative test rejects a clock that went backwards.
                // Example: down at 1000 and up at 1250 gives 250, which counts as a tap.
                if (mTime != 0 && stopTime - mTime < 300 && stopTime - mTime >= 0) {
                    dispatchOnClickListener();
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends the current gesture mode.
                mode = NONE;

                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Tells an enclosing pager whether it may take horizontal swipes, based on where the zoomed
     * view's left edge sits.
     */
    public OnViewPagerLeftSlip onViewPagerLeftSlip;

    /**
     * 移动
     */
    private void drag(MotionEvent event, SurfaceView mSurfaceView, int lastX, int lastY) {
        //如果不在原来未放大前的位置
        if (mSurfaceView.getWidth() != videoWidth || mSurfaceView.getHeight() != videoHeight) {

            // Only a view whose size differs from the default video size is moved, by the raw
            // finger movement since lastX and lastY. The edges are then clamped so no gap shows:
            // left and top at most 0, right and bottom at least the screen size. Example: width
            // 2000, screen 1080, left -100 and dx +150 give l=50, which is clamped to l=0 and
            // r=2000.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            int dx = x - lastX;
            int dy = y - lastY;
            //横向移动时左右边界不能过
            int l = mSurfaceView.getLeft() + dx;
            int t = mSurfaceView.getTop() + dy;
            int r = mSurfaceView.getRight() + dx;
            int b = mSurfaceView.getBottom() + dy;

            LogUtil.e(TAG, "left is " + l + " right is " + r + " canScroll " + (l <= 0 && r <= screenWidth));

            // viewpage 是否可以滑动
            if (onViewPagerLeftSlip != null) {

                // The pager may swipe when the right edge is inside the screen and the left edge
                // is within 2 px of zero or less, or when the right edge overflows and the left
                // edge is past 2 px.
                if (r <= screenWidth) {

                    onViewPagerLeftSlip.onViewPagerLeftSlip( l > 2 ? false : true);
                } else {

                    onViewPagerLeftSlip.onViewPagerLeftSlip( l <= 2 ? false : true);
                }
            }


            if (l > 0) {

                l = 0;
                r = 0 + mSurfaceView.getWidth();
            }

            if (r < screenWidth) {
                r = screenWidth;
                l = r - mSurfaceView.getWidth();
            }
            if (t > 0) {
                t = 0;
                b = 0 + mSurfaceView.getHeight();
            }
            if (b < screenHeight) {
                b = screenHeight;
                t = b - mSurfaceView.getHeight();
            }

            mSurfaceView.layout(l, t, r, b);

        }


    }

    private void handleGLViewAspectMode(int width, int height) {
    }

    /**
     * Grows the view around (cenX, cenY): each edge moves outward by 5% of its distance to the
     * centre. Example: left 0 and centre x 500 give a new left of -25.
     */
    private void ZoomOut(SurfaceView mSurfaceView, int cenX, int cenY) {
        //最大扩展到原始视频大小的MAX_SCALE倍
        if (mSurfaceView.getWidth() >= videoWidth * MAX_SCALE || mSurfaceView.getHeight() >= videoHeight * MAX_SCALE) {
            return;
        }
        //每次按0.05比例，计算中心点到left top bottom right 的扩展距离
        int l = mSurfaceView.getLeft() - (int) ((cenX - mSurfaceView.getLeft()) * sfRation);
        int t = mSurfaceView.getTop() - (int) ((cenY - mSurfaceView.getTop()) * sfRation);
        int r = mSurfaceView.getRight() + (int) ((mSurfaceView.getRight() - cenX) * sfRation);
        int b = mSurfaceView.getBottom() + (int) ((mSurfaceView.getBottom() - cenY) * sfRation);

        setGlSurfaceView(mSurfaceView, l, t, r, b);
    }

    /**
     * Shrinks toward (x, y) by 5% of each edge's distance. At or below the default size, it
     * re-centres the view at the default size inside this frame and lets the pager swipe again.
     */
    private void ZoomIn(SurfaceView mSurfaceView, int x, int y) {
        //已是原始大小时不再收缩
        if (mSurfaceView.getWidth() <= videoWidth * 1.0f || mSurfaceView.getHeight() <= videoHeight * 1.0f) {

            //重置位置在中间
            int l = (frame.getWidth() - videoWidth) / 2;
            // Example: a frame 1200 wide with a 1080-wide video gives l=60 and r=1140.
            int t = (frame.getHeight() - videoHeight) / 2;
            int r = l + videoWidth;
            int b = t + videoHeight;
            setGlSurfaceView(mSurfaceView, l, t, r, b);
            if (onViewPagerLeftSlip != null) {

                onViewPagerLeftSlip.onViewPagerLeftSlip(true);
            }
            return;
        }
        // Before shrinking, the edges are pulled back so the view covers the whole frame.
        if (mSurfaceView.getLeft() > 0) mSurfaceView.setLeft(0);
        if (mSurfaceView.getTop() > 0) mSurfaceView.setTop(0);
        if (mSurfaceView.getRight() < frame.getWidth())
            mSurfaceView.setRight(frame.getWidth());
        if (mSurfaceView.getBottom() < frame.getHeight())
            mSurfaceView.setBottom(frame.getHeight());

        int l = mSurfaceView.getLeft() + (int) ((x - mSurfaceView.getLeft()) * sfRation);
        int t = mSurfaceView.getTop() + (int) ((y - mSurfaceView.getTop()) * sfRation);
        int r = mSurfaceView.getRight() - (int) ((mSurfaceView.getRight() - x) * sfRation);
        int b = mSurfaceView.getBottom() - (int) ((mSurfaceView.getBottom() - y) * sfRation);

        setGlSurfaceView(mSurfaceView, l, t, r, b);
    }

    private void setGlSurfaceView(SurfaceView mSurfaceView, int l, int t, int r, int b) {

        // Moves the four edges directly instead of calling layout().
        mSurfaceView.setLeft(l);
        mSurfaceView.setTop(t);
        mSurfaceView.setRight(r);
        mSurfaceView.setBottom(b);
    }

    /**
     * 两点间距离
     */
    private float spacing(MotionEvent event) {
        // With a single finger the distance is 0, which is below both the 5 px and 10 px
        // thresholds used above.
        if (event.getPointerCount() > 1) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
        return 0;
    }

    /**
     * 两点间中点坐标
     *
     * @param event
     * @return
     */
    private PointF getMid(MotionEvent event) {
        // Reads pointers 0 and 1, so the event must carry at least two pointers, as
        // ACTION_POINTER_DOWN does.
        float x = (event.getX(1) + event.getX(0)) / 2;
        float y = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(x, y);
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getWidth(Context context) {
        // Reads the default display's pixel metrics; getHeight below does the same for the height.
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕的高度
     */
    public static int getHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }


    public void setOnViewPagerLeftSlip(OnViewPagerLeftSlip onViewPagerLeftSlip) {
        this.onViewPagerLeftSlip = onViewPagerLeftSlip;
    }

    /**
     * Receives true when horizontal paging should be allowed and false when the zoomed view should
     * keep the swipe.
     */
    public interface OnViewPagerLeftSlip {
        void onViewPagerLeftSlip(boolean isLeftSlip);
    }
}
