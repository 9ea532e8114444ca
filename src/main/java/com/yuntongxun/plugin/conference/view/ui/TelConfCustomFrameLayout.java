/*
 * A video tile for one conference participant. It holds a YHCParticipantView renderer for the
 * member passed to setEmployee, plus a cover layer with an avatar icon and status text that shows
 * whenever video is not drawn. invalidateFrame posts to the UI thread, notifies the listener,
 * refreshes the status text, and then chooses renderer or cover in setPreviewMute from isRender,
 * isShow and the service's provincialMode flag. init attaches the renderer on its first call and
 * afterwards only re-runs that choice. A Handler with a 300 ms delay splits taps into single and
 * double clicks, and the provincial-mode label detects short taps on its own.
 */
package com.yuntongxun.plugin.conference.view.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlRender;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.helper.LDLogger;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.AVATAR_TYPE;
import com.yuntongxun.plugin.conference.manager.inter.MEMBER_TYPE;
import com.yuntongxun.plugin.live.R;

import org.webrtc.VideoFrame;

public class TelConfCustomFrameLayout extends AbstractFrame {

    public static final String TAG = "LaiDian.TelConfCustomFrameLayout";

    @Deprecated
    private ECOpenGlView mOpenGlView;
    /**
     * Set on the UI thread once the renderer has been added as a child; it stops a second add and
     * sends later init calls to setPreviewMute.
     */
    private boolean mInitGl = false;

    private RelativeLayout mWindowCoverLayout;
    private ImageView mSurfaceState;
    private TextView mSurfaceText;
    private TextView mProvincialMode;
    private YHCParticipantView mSurfaceViewRenderer;
    private OnViewTapClickListener mOnClickListener;


    /**
     * Time of the last ACTION_DOWN on the provincial-mode label in milliseconds; zero until the
     * first press.
     */
    private long mTime;
    public static final int WHAT_CLICK = 1;
    /**
     * WHAT_CLICK is delivered 300 ms after a first tap unless dispatchOnClickListener removes it
     * on a second tap, so a lone tap becomes onViewClick.
     */
    Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_CLICK && mOnClickListener != null) {
                mOnClickListener.onViewClick();
            }
        }
    };

    /**
     * Last value passed to isShowOpenGlView; setPreviewMute shows the renderer only while it is
     * true.
     */
    private boolean isShow = true;

    /**
     * Every constructor calls this; it binds the cover and status views that later methods use
     * without null checks.
     */
    private void initView() {

        inflate(getContext(), R.layout.ld_tel_conf_custom_fl, this);
        mWindowCoverLayout = findViewById(R.id.video_conf_windows_cover);
        mSurfaceState = findViewById(R.id.video_main_surface_status_icon);
        mSurfaceText = findViewById(R.id.video_main_surface_status_txt);
        mProvincialMode = findViewById(R.id.provincial_mode_default_text);
        mProvincialMode.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    long time = System.currentTimeMillis();
                    // A press counts only if released less than 300 ms after the down event: down
                    // at 1000 and up at 1250 gives 250 and fires onProvincialModeClick, while up
                    // at 1400 gives 400 and is ignored; the non-negative check rejects a clock
                    // that went backwards.
                    if (mTime != 0 && time - mTime < 300 && time - mTime >= 0) {
                        if (null != mOnClickListener) {
                            mOnClickListener.onProvincialModeClick();
                        }
                    }
                    break;
                default:
                    // Returning false leaves other actions such as MOVE and CANCEL unconsumed.
                    return false;
            }
            return true;
        });
    }

    @Override
    protected void dispatchOnClickListener() {
        // A pending WHAT_CLICK means a first tap came within the last 300 ms, so this is a double
        // tap: the single click is cancelled and onViewDoubleClick fires instead.
        if (mHandle.hasMessages(WHAT_CLICK)) {
            mHandle.removeMessages(WHAT_CLICK);
            if (mOnClickListener != null) {
                mOnClickListener.onViewDoubleClick();
            }
        } else {
            // First tap: the single click is scheduled and fires only if no second tap arrives
            // within 300 ms.
            mHandle.sendEmptyMessageDelayed(WHAT_CLICK, 300);
        }
    }

    @Override
    public NetMeetingMember getEmployee() {
        return getRendererView() == null ? null : getRendererView().getEmployee();
    }

    @Override
    public void setEmployee(NetMeetingMember employee) {
        // The renderer is created lazily so a member can be stored before init; initPreviewGl then
        // reuses this instance.
        if (getRendererView() == null) {
            mSurfaceViewRenderer = new YHCParticipantView(getContext());
        }
        getRendererView().setEmployee(employee);
        // The listener and avatar update run only for a non-null member with a listener already
        // set; invalidateFrame below runs in every case.
        if (employee != null && mOnClickListener != null) {
            post(() -> {
                if (null != mOnClickListener) {
                    mOnClickListener.onEmployeeChanged(employee);
                }
                // 手机成员显示省流图片
                if (employee.isMobile()) {
                    // Mobile members get the fixed provincial-mode icon instead of an avatar.
                    mSurfaceState.setImageResource(R.drawable.provincial_mode_default_icon);
                } else {
                    // If either account string contains "vistor", only the generated default head
                    // is set; otherwise the same default goes in first as a placeholder, and
                    // getAvatar is then asked to load the member's avatar into the same ImageView.
                    if (employee.getAccount().contains("vistor") || AppMgr.getUserId().contains("vistor")) {
                        // 游客模式下显示默认头像
                        mSurfaceState.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_RUNNING_MEMBER, employee.getNickName(), employee.getAccount()));
                    } else {
                        mSurfaceState.setImageDrawable(YHCConferenceHelper.getDefaultHeadByType(AVATAR_TYPE.CONF_RUNNING_MEMBER, employee.getNickName(), employee.getAccount()));
                        // 加载头像
                        YHCConferenceHelper.getAvatar(getContext(), mSurfaceState, AVATAR_TYPE.CONF_RUNNING_MEMBER, employee.getNickName(), employee.getAccount(), MEMBER_TYPE.MEMBER_APP_NUM);
                    }
                }
            });
        }
        invalidateFrame();
    }

    @Override
    public boolean isRender() {
        // False while no member has been set, because the renderer exists only after setEmployee
        // or initPreviewGl.
        return getRendererView() != null && getRendererView().isRender();
    }

    @Override
    public void setMirror(boolean mirror) {
        super.setMirror(mirror);
        if (mSurfaceViewRenderer != null) {
            mSurfaceViewRenderer.setMirror(mirror);
        }
    }

    @Override
    public void init() {

        // mInitGl is set inside a posted runnable, so two calls made before it runs both reach
        // initPreviewGl, whose runnable checks the flag again.
        if (!mInitGl) {
            initPreviewGl();
        } else {
            post(this::setPreviewMute);
        }
    }


    @Override
    public void renderFrame(byte[] data, int width, int height, int degree) {
        // Frames are dropped silently while the tile is hidden, and with an error log when the
        // member is not rendering or no GL view or renderer is available.
        if (!isVisible) {
            return;
        }
        if (!isRender()) {
            LDLogger.e(TAG, "renderFrame fail , mRender false  or mPreviewMute true");
            return;
        }
        if (mOpenGlView == null) {
            LDLogger.e(TAG, "renderFrame fail , mOpenGlView null");
            return;
        }
        handleGLViewAspectMode(width, height);
        ECOpenGlRender mOpenGlRender = mOpenGlView.getRenderer();
        if (mOpenGlRender == null) {
            LDLogger.e(TAG, "renderFrame fail , OpenGlRender null");
            return;
        }
        mOpenGlRender.renderFrame(data, width, height, degree);
    }

    /**
     * The runnable runs on the UI thread and checks mInitGl again, so the renderer is added at
     * most once even if several posts are queued; the cover is shown first, and setPreviewMute
     * later hides it when video should appear.
     */
    synchronized void initPreviewGl() {
        post(() -> {
            if (mInitGl) {
                return;
            }
            mWindowCoverLayout.setVisibility(View.VISIBLE);
            if (mSurfaceViewRenderer == null) {
                mSurfaceViewRenderer = new YHCParticipantView(getContext());
            }
            // The renderer fills the tile and, being the last child added, draws above the
            // inflated layout.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            addView(mSurfaceViewRenderer, lp);
            mInitGl = true;
        });
    }


    /**
     * With no rendering, or with provincialMode equal to 1, the renderer is hidden and the cover
     * shown; otherwise, if the renderer exists and isShow is true, the renderer is shown and the
     * cover hidden, and if isShow is false nothing changes.
     */
    private synchronized void setPreviewMute() {
        View glView = mSurfaceViewRenderer;
        if (!isRender()) {
            if (glView != null) {
                LogUtil.e(TAG, "setPreviewMute close Glview");
                glView.setVisibility(View.GONE);
            }
            mWindowCoverLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (ConferenceService.getInstance().provincialMode == 1) {
            if (glView != null) {
                glView.setVisibility(View.GONE);
            }
            mWindowCoverLayout.setVisibility(View.VISIBLE);
        } else if (glView != null && isShow) {
            glView.setVisibility(View.VISIBLE);
            mWindowCoverLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns callbacks off.
     */
    public void setOnViewTapClickListener(OnViewTapClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    public YHCParticipantView getGlView() {
        // Returns the same instance as getRendererView.
        return getRendererView();
    }

    @Override
    public YHCParticipantView getRendererView() {
        return mSurfaceViewRenderer;
    }

    @Override
    public void renderCapture(byte[] data, int width, int height, int degree, int capture) {
        // Same checks as the byte-array renderFrame; the extra capture argument is passed on to
        // renderCapture.
        if (!isVisible) {
            return;
        }
        if (!isRender()) {
            LDLogger.e(TAG, "renderFrame fail , mRender false");
            return;
        }
        if (mOpenGlView == null) {
            LDLogger.e(TAG, "renderFrame fail , mOpenGlView null");
            return;
        }
        handleGLViewAspectMode(width, height);
        ECOpenGlRender mOpenGlRender = mOpenGlView.getRenderer();
        if (mOpenGlRender == null) {
            LDLogger.e(TAG, "renderFrame fail , OpenGlRender null");
            return;
        }
        mOpenGlRender.renderCapture(data, width, height, degree, capture);
    }

    @Override
    public void renderFrame(VideoFrame frame, boolean isNight) {
        if (!isVisible) {
            return;
        }
        if (!isRender()) {
            LDLogger.e(TAG, "renderFrame fail , mRender false");
            return;
        }
        // Draws through the participant view directly, so this path needs no GL renderer; the
        // field is read once into a local for the whole call.
        YHCParticipantView render = mSurfaceViewRenderer;
        if (render == null) {
            LDLogger.e(TAG, "renderFrame fail , mOpenGlView null");
            return;
        }
        render.renderFrame(frame);
    }


    private void handleGLViewAspectMode(int width, int height) {
    }


    /**
     * onViewClick and onViewDoubleClick come from dispatchOnClickListener, onEmployeeChanged from
     * setEmployee and invalidateFrame, and onProvincialModeClick from a short tap on the
     * provincial-mode label.
     */
    public interface OnViewTapClickListener {
        void onViewClick();

        void onViewDoubleClick();

        void onEmployeeChanged(NetMeetingMember employee);

        void onProvincialModeClick();
    }

    @Override
    public void invalidateFrame() {
        // Posted to the UI thread so it can be called from any thread; the listener is told first,
        // then the text and the cover are updated.
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                if (null != mOnClickListener) {
                    // Unlike setEmployee, this can pass null when no member is set.
                    mOnClickListener.onEmployeeChanged(getEmployee());
                }
                handleSurfaceText();
                setPreviewMute();
            }
        });
    }

    /**
     * Without a member nothing changes. Otherwise the label is reset, then: provincialMode 1 shows
     * nickname, icon and provincial-mode label; an exited member shows the quit string without the
     * icon; any other member shows only the icon.
     */
    private void handleSurfaceText() {
        NetMeetingMember participant = getEmployee();
        if (participant == null) {
            return;
        }
        mProvincialMode.setVisibility(GONE);
        mSurfaceText.setVisibility(VISIBLE);
        // 省流模式下显示昵称和省流提示
        if (ConferenceService.getInstance().provincialMode == 1) {
            mSurfaceText.setText(participant.getNickName());
            mSurfaceState.setVisibility(VISIBLE);
            mProvincialMode.setVisibility(VISIBLE);
        } else if (participant.exit()) {
            mSurfaceText.setText(RongXinApplicationContext.getContext().getString(R.string.yhc_str_quit));
            mSurfaceState.setVisibility(GONE);
        } else {
            mSurfaceState.setVisibility(VISIBLE);
            mSurfaceText.setVisibility(GONE);
        }


    }

    public TelConfCustomFrameLayout(Context context) {
        super(context);
        initView();
    }

    public TelConfCustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TelConfCustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The flag is stored even with no renderer, so setPreviewMute respects it later; the renderer
     * shows only when the flag is true, a member is set and its frame is activated, so true with
     * an inactive frame still hides it.
     */
    public void isShowOpenGlView(boolean isShow) {
        NetMeetingMember employee = getEmployee();
        this.isShow = isShow;
        if (mSurfaceViewRenderer == null) {
            return;
        }
        if (isShow && employee != null && employee.isFrameActivated()) {
            mSurfaceViewRenderer.setVisibility(VISIBLE);
        } else {
            mSurfaceViewRenderer.setVisibility(GONE);

        }
    }
}
