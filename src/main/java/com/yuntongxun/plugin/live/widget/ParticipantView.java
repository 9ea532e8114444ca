/*
 * A FrameLayout that shows one live participant: a video renderer, a placeholder with portrait and
 * nickname, and a mic icon. It listens to its ECTextureViewRenderer and is itself an
 * IVideoRenderer, passing each frame from onFrame on to the current renderer. Changing the
 * identity posts a runnable, with a delay of 1500, that shows the placeholder again and clears the
 * image. Every incoming frame cancels that runnable, so only a stalled stream brings the
 * placeholder back. The renderer's first-frame callback hides the placeholder, and setState and
 * the runnable reset that notification so a later frame hides it again. Subclasses inflate the
 * layout; this class only binds by id.
 */
package com.yuntongxun.plugin.live.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.yuntongxun.ecsdk.core.gl.IVideoRenderer;
import com.yuntongxun.ecsdk.core.media.VideoScaleType;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.video.ECTextureViewRenderer;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.ui.widget.TextDrawable;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLGlideHelper;
import com.yuntongxun.plugin.live.core.LiveService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.webrtc.VideoFrame;

public class ParticipantView extends FrameLayout implements IVideoRenderer.Listener, IVideoRenderer {

    private static final String TAG = "RLLive.ParticipantView";

    /**
     * Picks the anchor or guest wording in setIdentity. The nickname is not redrawn when this
     * changes, so set it before setIdentity.
     */
    boolean isAnchor = false;
    /**
     * When true, onFrame copies the mirror setting from LiveService on every frame.
     */
    boolean isSelfPreview = false;

    private LinearLayout nickRootView;
    /**
     * The current renderer. setRendererView can swap it, and the stored mirror and scale settings
     * are then reapplied.
     */
    private ECTextureViewRenderer mRenderer;
    private FrameLayout mRootView;
    private RelativeLayout mSelectView;
    private TextView mNickView;
    private ImageView mPortraitView;
    ImageView audioToggle;
    /**
     * Starts empty. Comparisons treat null and empty as the same identity.
     */
    String identity = "";
    /**
     * Starts as NO_VIDEO, so calling setState(NO_VIDEO) on a fresh view returns early without
     * touching visibility.
     */
    int state = State.NO_VIDEO;
    boolean mirror = false;
    /**
     * Stored as an index into VideoScaleType.values().
     */
    int scaleType = VideoScaleType.ASPECT_FIT.ordinal();
    private boolean isAllScreen = false;

    public ParticipantView(@NonNull Context context) {
        super(context);
        initLayout();
    }

    public ParticipantView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ParticipantView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ParticipantView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout();
    }

    /**
     * Every constructor calls this, before any subclass constructor body runs. The layout must
     * contain participant_video as an ECTextureViewRenderer, because this view registers itself as
     * its listener.
     */
    public void initLayout() {
        mRootView = findViewById(R.id.participant_background);
        mRenderer = findViewById(R.id.participant_video);
        mRenderer.setListener(this);
        mPortraitView = findViewById(R.id.participant_stub_image);
        mSelectView = findViewById(R.id.participant_selected_layout);
        mNickView = findViewById(R.id.rlytx_nick_name);
        audioToggle = findViewById(R.id.rlytx_participant_no_audio);
        nickRootView = findViewById(R.id.rlytx_select_layout);
    }

    public void setAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    public void setSelf(boolean isSelf) {
        this.isSelfPreview = isSelf;
    }

    public void setAllScreen(boolean enable) {
        isAllScreen = enable;
    }

    public void setIdentity(String identity) {
        this.setIdentity(identity, false);
    }

    /**
     * Values are pixels. The cast needs nickRootView to sit directly in a FrameLayout.
     */
    public void setNickLayoutMargin(int left, int bottom) {
        if(nickRootView != null) {
            LayoutParams layoutParams = (LayoutParams) nickRootView.getLayoutParams();
            layoutParams.leftMargin = left;
            layoutParams.bottomMargin = bottom;
            nickRootView.setLayoutParams(layoutParams);
        }
    }

    public void setIdentity(String identity, boolean isOpenScreen) {

        // Glide rejects a destroyed Activity, so nothing is updated once the host is gone.
        if ((getContext() instanceof Activity) && ((Activity) getContext()).isDestroyed()) {
            return;
        }
        // Schedules the placeholder only when the identity really changes. "a" to "a" and "" to
        // null post nothing, while "a" to "b" posts the runnable.
        if (!BackwardSupportUtil.nullAsNil(ParticipantView.this.identity).equals(BackwardSupportUtil.nullAsNil(identity))) {
            ECHandlerHelper.postDelayedRunnOnUI(mPortraitVisibility, 1500);
        }
        this.identity = identity;
        if(mNickView != null) {
            // Order of precedence: the shared-screen string first, then the all-screen role
            // strings, then the measured name with a role suffix.
            if(isOpenScreen) {
                mNickView.setText(getResources().getString(R.string.rlytx_share_nick, identity));
            } else if(isAllScreen) {
                if(isAnchor) {
                    mNickView.setText(getResources().getString(R.string.rlytx_thumb_role_anchor, identity));
                } else {
                    mNickView.setText(getResources().getString(R.string.rlytx_thumb_role_guest, identity));
                }
            } else {
                String finalNickName;
                if (isAnchor) {
                    finalNickName = AppMgr.getNameMeasure(identity,"(主播)");
                } else {
                    finalNickName = AppMgr.getNameMeasure(identity, "(嘉宾)");
                }
                mNickView.setText(finalNickName);
            }
        }
        // Hides the mic icon for shared-screen content.
        if(isOpenScreen && audioToggle != null) {
            audioToggle.setVisibility(View.GONE);
        }

        // The identity serves both as the Glide source and as the key for the blurred fallback. An
        // empty identity skips loading and leaves the previous portrait shown.
        if(mPortraitView != null && !BackwardSupportUtil.isNullOrNil(identity)) {

            LogUtil.d(TAG, "setIdentity %s ", identity);

            TextDrawable background = RLGlideHelper.getBlurBackground(identity, identity);
            Glide.with(getContext()).load(identity)
                    .placeholder(background)
                    .error(background)
                    .into(mPortraitView);
        }
    }

    /**
     * Detaches the given view from any parent and removes the current renderer from the root. It
     * then adopts the view only if it is an ECTextureViewRenderer, so for any other view type
     * nothing is added in its place. The adopted renderer gets the stored mirror and scale, is
     * re-registered as a listener, and goes in at index 0, behind the overlays.
     */
    public void setRendererView(@Nullable View myVideoView) {

        LogUtil.e(TAG, "setRendererView start");

        if(myVideoView == null) {
            return;
        }

        ViewParent parent = myVideoView.getParent();
        if(parent != null) {
            ViewGroup vg = (ViewGroup) parent;
            vg.removeView(myVideoView);
        }

        if(mRenderer != null) {
            mRootView.removeView(mRenderer);
        }

        if(! (myVideoView instanceof IVideoRenderer)) {
            LogUtil.e(TAG, "setRendererView fail ,view not IVideoRenderer ");
            return;
        }

        if(myVideoView instanceof ECTextureViewRenderer) {
            mRenderer = (ECTextureViewRenderer) myVideoView;
            mRenderer.setMirror(mirror);
            mRenderer.setVideoScalingType(VideoScaleType.values()[scaleType]);
            mRenderer.setListener(this);
            mRootView.addView(mRenderer, 0);
        }
    }

    /**
     * Takes a VideoScaleType ordinal. The image is cleared only when the type differs. With no
     * renderer, nothing is stored or applied.
     */
    public void setScaleType(int scaleType) {
        if(mRenderer != null) {
            if (this.scaleType != scaleType) {
                mRenderer.clearImage();
            }
            this.scaleType = scaleType;
            VideoScaleType videoScaleType = VideoScaleType.values()[this.scaleType];
            mRenderer.setVideoScalingType(videoScaleType);
            LogUtil.d(TAG, "setScaleType %s", videoScaleType);
        }
    }

    /**
     * Makes the mic icon visible on every call and chooses its image from muted.
     */
    public void setMuted(boolean muted) {
        if(audioToggle == null) {
            return;
        }
        audioToggle.setVisibility(View.VISIBLE);
        audioToggle.setImageResource(!muted ? R.mipmap.rlytx_audio_mic_close : R.mipmap.rlytx_audio_mic_open);
    }

    public void setMirror(boolean mirror) {
        // Returns early when unchanged, so the per-frame calls from onFrame cost little. The value
        // is kept even without a renderer and is applied by setRendererView.
        if(this.mirror == mirror) {
            return;
        }
        this.mirror = mirror;
        if(mRenderer == null) {
            return;
        }
        mRenderer.setMirror(mirror);
        LogUtil.d(TAG, "setMirror before %b - after %b ", mirror, this.mirror);
    }

    /**
     * A repeated state returns early. VIDEO shows the renderer and leaves the placeholder for the
     * first frame to hide. SELECTED and NO_VIDEO hide the renderer and show the placeholder. The
     * reset at the end makes the renderer report its first frame again.
     */
    public void setState(@State int state) {

        if(this.state == state) {
            return;
        }

        this.state = state;
        switch (state) {
            case State.VIDEO:
                mRenderer.setVisibility(View.VISIBLE);
                break;
            case State.SELECTED:
            case State.NO_VIDEO:
                mRenderer.setVisibility(View.GONE);
                mSelectView.setVisibility(View.VISIBLE);
                break;
        }
        if(mRenderer != null) {
            mRenderer.resetNotifyFirstFrameRendered();
        }
    }

    @Override
    public void onFirstFrameRendered() {
        LogUtil.d(TAG, "onFirstFrameRendered");

        // Posting keeps the visibility change on the UI thread, whatever thread the renderer calls
        // from.
        post(() -> {
            if(mSelectView != null) {
                mSelectView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        LogUtil.d(TAG, "onFrameResolutionChanged videoWidth %d , videoHeight %d , rotation %d  ", videoWidth, videoHeight, rotation);
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {

        if(isSelfPreview) {
            setMirror(LiveService.getInstance().isMirror());
        }

        // A live frame cancels any pending placeholder runnable from a recent identity change.
        ECHandlerHelper.removeCallbacksRunnOnUI(mPortraitVisibility);
        if(mRenderer != null) {
            mRenderer.onFrame(videoFrame);
        }
    }

    @IntDef(value = {State.VIDEO, State.NO_VIDEO, State.SELECTED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        int VIDEO = 0x00;
        int NO_VIDEO = 0x01;
        int SELECTED = 0x02;
    }

    /**
     * Shows the placeholder, clears the last drawn image and resets the first-frame notification,
     * so the next frame to arrive hides the placeholder again.
     */
    private Runnable mPortraitVisibility = new Runnable() {
        @Override
        public void run() {
            if(mSelectView == null) {
                return;
            }
            mSelectView.setVisibility(View.VISIBLE);
            mRenderer.clearImage();
            mRenderer.resetNotifyFirstFrameRendered();
        }
    };
}
