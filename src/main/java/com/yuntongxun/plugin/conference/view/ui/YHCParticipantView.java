/*
 * Shows one conference member's video in a texture renderer that stays hidden until its first
 * frame arrives, with a frame animation played over it while waiting. setEmployee binds a member
 * and registers this view with the V3Media engine: as the local renderer for the current user, or
 * as a remote renderer keyed by account and device number. Registration also follows window attach
 * and detach. requestFrame asks ConferenceService for the member's stream, flags the member and
 * reposts itself every 500 ms until a finishing result, cancelFrame or release. Engine frames
 * reach the renderer only while the member's frame is activated, and render callbacks are posted
 * to the UI thread before reaching the outside listener.
 */
package com.yuntongxun.plugin.conference.view.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.V3Media;
import com.yuntongxun.ecsdk.core.gl.IVideoRenderer;
import com.yuntongxun.ecsdk.core.media.VideoScaleType;
import com.yuntongxun.ecsdk.core.media.VideoSourceType;
import com.yuntongxun.ecsdk.video.ECTextureViewRenderer;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.conference.bean.NetMeetingMember;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.live.R;

import org.webrtc.VideoFrame;

/**
 * Serves as the engine-side renderer through onFrame and as the inner renderer's listener for
 * first-frame and resolution events, which it forwards to mListener.
 */
public class YHCParticipantView extends FrameLayout implements IVideoRenderer.Listener, IVideoRenderer {

    private static final String TAG = "RongShi.YHCParticipantView";
    private ECTextureViewRenderer mRenderer;
    private ImageView imageView;
    private AnimationDrawable mAnimationDrawable;
    /**
     * Optional outside listener; it gets first-frame and resolution events on the UI thread, and
     * resolution events reach it only while it is set.
     */
    IVideoRenderer.Listener mListener;
    protected NetMeetingMember mEmployee;
    /**
     * Set to true by release; once true, requestFrame posts no further retries.
     */
    boolean mCancel ;

    public YHCParticipantView(Context context) {
        super(context);
        iniView();
    }

    public YHCParticipantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniView();
    }

    public YHCParticipantView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iniView();
    }

    /**
     * The renderer starts invisible, mirrored and in ASPECT_FILL, so nothing shows until
     * onFirstFrameRendered makes it visible; the animation is the drawable of the layout's image
     * view.
     */
    private void iniView() {
        LayoutInflater.from(getContext()).inflate(R.layout.yhc_surface_view, this, true);
        mRenderer = (ECTextureViewRenderer) findViewById(R.id.yhc_gl_view);
        mRenderer.setVideoScalingType(VideoScaleType.ASPECT_FILL);
        mRenderer.setVisibility(View.INVISIBLE);
        setMirror(true);
        mRenderer.setListener(this);
        imageView = (ImageView) findViewById(R.id.yhc_anim);
        mAnimationDrawable = (AnimationDrawable) imageView.getDrawable();
        mCancel = false;
    }

    public void setOnFrameListener(IVideoRenderer.Listener listener) {
        mListener = listener;
    }

    public void setVideoScalingType(VideoScaleType type) {
        if (mRenderer != null) {
            mRenderer.setVideoScalingType(type);
        }
    }

    public void setPatchOnZoomEnabled(boolean patchOn) {
        mRenderer.setPatchOnZoomEnabled(patchOn);
    }

    /**
     * Returns early for a null member, an empty account or the current user; otherwise shows the
     * animation and resets the first-frame notice, so the next rendered frame hides the animation
     * again.
     */
    public void startLoadAnim() {
        if (checkEmployee()) {
            return;
        }
        setVisibility(VISIBLE);
        if (mAnimationDrawable != null) {
            imageView.setVisibility(VISIBLE);
            mRenderer.setListener(this);
            mAnimationDrawable.start();
        }
        mRenderer.resetNotifyFirstFrameRendered();
    }

    /**
     * True when there is no remote member to ask video for: the member is null, has an empty
     * account, or equals the current user.
     */
    private boolean checkEmployee() {
        return mEmployee == null || BackwardSupportUtil.isNullOrNil(mEmployee.getAccount())
                || mEmployee.equals(ConferenceService.self());
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void stopLoadAnim() {
        if (mAnimationDrawable != null) {
            imageView.setVisibility(GONE);
            mAnimationDrawable.stop();
        }
    }

    /**
     * The loading state is read from the image's visibility, because stopLoadAnim sets that image
     * to GONE.
     */
    public boolean isFrameAnimLoading() {
        return imageView.getVisibility() == View.VISIBLE;
    }

    public void renderFrame(VideoFrame frame) {
        mRenderer.onFrame(frame);
    }

    public View getGlView() {
        return mRenderer;
    }

    @Override
    public void onFirstFrameRendered() {
        LogUtil.d(TAG, "onFirstFrameRendered %s \n %s", mEmployee != null ?
                mEmployee.getNickName() : "UN_KNOW", this);
        // The view changes are posted to the view's queue, so they run on the UI thread whatever
        // thread called back; the renderer becomes visible only after the animation has stopped.
        post(() -> {

            stopLoadAnim();
            if (mListener != null) {
                mListener.onFirstFrameRendered();
            }

            if (mRenderer.getVisibility() != View.VISIBLE) {
                mRenderer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        LogUtil.d(TAG, "onFrameResolutionChanged videoWidth %d , " +
                "videoHeight %d , rotation %d  %s ", videoWidth, videoHeight, rotation,
                mEmployee != null ? mEmployee.getNickName() : "UN_KNOW");
        post(() -> {
            if (mListener != null) {
                // Only the current user's own view follows the engine's front-camera state for
                // mirroring; every other member is set unmirrored.
                if (TextUtils.equals(ConferenceService.self().getAccount(), mEmployee.getAccount())) {
                    setMirror(ECDevice.getECVoIPSetupManager().getV3RtcEngine().isFrontCamera());
                } else {
                    setMirror(false);
                }
                mListener.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Engine registration follows the window: the view is registered on attach and removed on
        // detach, so a detached view is fed no frames.
        attachRenderer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachRenderer();
    }

    /**
     * Detaches while mEmployee still holds the old member, because detach builds its key from that
     * field; resetting the first-frame notice lets the new member's first frame reach the listener
     * again.
     */
    public void setEmployee(NetMeetingMember employee) {

        detachRenderer();
        this.mEmployee = employee;

        if (mRenderer != null) {
            mRenderer.resetNotifyFirstFrameRendered();
            mRenderer.setListener(this);
        }

        attachRenderer();
    }

    private void attachRenderer() {
        V3Media engine = ECDevice.getECVoIPSetupManager().getV3RtcEngine();
        // With no engine, or no member account, there is nothing to register and the call does
        // nothing.
        if (engine == null) {
            return;
        }

        if (mEmployee == null || BackwardSupportUtil
                .isNullOrNil(mEmployee.getAccount())) {
            return;
        }

        if (mEmployee.equals(ConferenceService.self())) {
            engine.addLocalRenderer(this);

        } else {
            String memberId = buildMemberId();
            // A member whose nickname equals this fixed marker string is registered as a screen
            // source, and any other member as a camera source.
            int sourceType = "&*PC\u684c\u9762\u5171\u4eab*&"
                    .equals(mEmployee.getNickName()
                    ) ? VideoSourceType.SCREEN.getIndex() :
                    VideoSourceType.CAMERA.getIndex();
            engine.addRemoteRenderer(memberId, sourceType, this);
            // Remote video is always shown unmirrored, whatever setMirror was given before.
            mRenderer.setMirror(false);
            LogUtil.d(TAG, "attachRenderer %s sourceType:%d", mEmployee.getAccount(), sourceType);
        }
    }

    private void detachRenderer() {
        V3Media engine = ECDevice.getECVoIPSetupManager().getV3RtcEngine();
        if (engine == null) {
            return;
        }

        if (mEmployee == null || BackwardSupportUtil
                .isNullOrNil(mEmployee.getAccount())) {
            return;
        }

        if (mEmployee.equals(ConferenceService.self())) {
            engine.removeLocalRenderer(this);
        } else {
            // Removal uses the same buildMemberId key as attachRenderer; the source kind is passed
            // as 2 for the marker nickname and 1 otherwise.
            engine.removeRemoteRenderer(buildMemberId(),
                    "&*PC\u684c\u9762\u5171\u4eab*&"
                            .equals(mEmployee.getNickName()
                            ) ? 2 : 1, this);

            LogUtil.d(TAG, "detachRenderer %s ", mEmployee.getAccount());
        }
    }

    public void setMirror(boolean mirror) {
        if (mRenderer != null) {
            mRenderer.setMirror(mirror);
        }
    }

    public NetMeetingMember getEmployee() {
        return mEmployee;
    }

    public boolean isRender() {
        return mEmployee != null && mEmployee.isFrameActivated();
    }


    /**
     * screenShare picks ASPECT_FIT or ASPECT_FILL, the flag (2 or 4) and which on-state is
     * checked; changeState is only passed on to ConferenceService.
     */
    public void requestFrame(boolean changeState, boolean screenShare) {

        if (checkEmployee()) {
            return;
        }

        if (mEmployee.exit()) {
            LogUtil.d(TAG, "requestFrame fail , member exit %s",
                    mEmployee.getNickName());
            return;
        }

        mRenderer.setVideoScalingType(screenShare ? VideoScaleType.ASPECT_FIT :
                VideoScaleType.ASPECT_FILL);

        // Skips a request for a stream that is already on. For example, screenShare true with
        // isScreenOn true returns before any request.
        if ((screenShare && mEmployee.isScreenOn()) || (!screenShare && mEmployee.isVideoOn())) {
            LogUtil.e(TAG, "requestFrame repeat , request screenShare %b , isScreenOn %b ," +
                            " isVideoOn %b ",
                    screenShare, mEmployee.isScreenOn(), mEmployee.isVideoOn());
            return;
        }

        LogUtil.d(TAG, "requestFrame changeState %b ,  screenShare %b ,%s",
                changeState, screenShare, mEmployee.getNickName());

        startLoadAnim();
        int state = ConferenceService.startRequestFrameOnMain(mEmployee,
                getGlView(), changeState, screenShare);

        // Results 0 and 171557 mark the member with flag 2 for screen share or 4 for camera.
        if (state == 0 || state == 171557) {
            mEmployee.setFlags(screenShare ? 2 : 4);
        }

        attachRenderer();

        // any other result is retried after a short delay
        boolean finished = state == -1 || state == 0
                || state == 171557 || state == 171558;
        // Results -1, 0, 171557 and 171558 stop the loop; any other value, for example 5, reposts
        // this same call. The Runnable is kept in task so cancelFrame can remove it, and mCancel
        // from release stops further reposts.
        if (!finished && !mCancel) {
            postDelayed(task = () ->
                            requestFrame(changeState, screenShare),
                    500);
        }
    }

    /**
     * Holds only the most recently posted retry, which is the one cancelFrame removes.
     */
    Runnable task = null;

    /**
     * Drops the pending retry even when the member is invalid. It then stops the animation, and 20
     * ms later cancels the request and clears flag 2 or 4 on whichever member is bound at that
     * moment.
     */
    public void cancelFrame(boolean changeState, boolean screenShare) {

        if (task != null) {
            removeCallbacks(task);
        }

        task = null;

        if (checkEmployee()) {
            LogUtil.e(TAG, "cancelFrame fail ");
            return;
        }

        LogUtil.d(TAG, "cancelFrame changeState %b ,  screenShare %b ,%s",
                changeState, screenShare, mEmployee.getNickName());
        stopLoadAnim();
        postDelayed(() -> {
            ConferenceService.cancelRequestFrameOnMain(mEmployee, changeState, screenShare);
            if (mEmployee != null) {
                mEmployee.remove(screenShare ? 2 : 4);
            }
        }, 20);
    }

    /**
     * Only a null member stops this. For the current user, startLoadAnim returns early, but the
     * SSRC reset is still sent.
     */
    public void resetFrame() {
        if (mEmployee == null) {
            LogUtil.e(TAG, "resetFrame fail ");
            return;
        }
        LogUtil.d(TAG, "resetFrame %s", mEmployee.getAccount());
        startLoadAnim();
        ConferenceService.resetMemberVideoSSRC(mEmployee,
                getGlView(), false);
    }

    public boolean enableFrame() {
        return mEmployee != null && mEmployee.enableFrame();
    }

    /**
     * mCancel is set first, so a retry that is already posted still runs once but posts no more.
     */
    public void release() {
        mCancel = true;
        if (mRenderer != null) {
            mRenderer.release();
        }
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (mEmployee != null && mEmployee.isFrameActivated()) {
            renderFrame(frame);
        } else {
            LogUtil.e(TAG, "Drop frame , isFrameActivated:" + (mEmployee != null && mEmployee.isFrameActivated()));
        }
    }

    /**
     * Gives an empty string with no member, and the bare account when the device type is null or
     * UN_KNOW. Otherwise it gives account@number, for example IPHONE gives "acct@2".
     */
    public String buildMemberId() {

        if (mEmployee == null) {
            return "";
        }

        if (mEmployee.getDeviceType() == null
                || mEmployee.getDeviceType() == ECDeviceType.UN_KNOW) {
            return mEmployee.getAccount();
        }

        return mEmployee.getAccount() + "@" + getDeviceTypeNum(mEmployee.getDeviceType());
    }

    /**
     * Any type not listed maps to 0, so such a member is keyed as "acct@0".
     */
    private static int getDeviceTypeNum(ECDeviceType type) {
        int num = 0;
        switch (type) {
            case ANDROID_PHONE:
                num = 1;
                break;
            case IPHONE:
                num = 2;
                break;
            case IPAD:
                num = 10;
                break;
            case ANDROID_PAD:
                num = 11;
                break;
            case PC:
                num = 20;
                break;
            case WEB:
                num = 21;
                break;
            case MAC:
                num = 22;
                break;
            case ANDROID_LANDLINE:
                num = 30;
                break;
            case ANDROID_TV:
                num = 31;
                break;
            case ANDROID_BOX:
                num = 32;
                break;
            case WE_CHAT:
                num = 51;
                break;
            default:
                break;
        }
        return num;
    }

}
