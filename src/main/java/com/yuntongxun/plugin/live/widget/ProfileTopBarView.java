/*
 * Shows the header bar of a live or playback screen: broadcaster avatar, name, live id, title and
 * viewer count, plus an optional close button that lives in another layout. setProfile fills the
 * views from an RLChannel, and the isPlayback flag decides whether the count comes from
 * watch-video or viewer numbers and which string formats it, so setPlayback should be called
 * first. setCloseView must run before setOnCloseClickListener and before window focus arrives,
 * because both rely on mLiveCloseView. Size changes are forwarded as heights to an optional
 * listener.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.ui.widget.TextDrawable;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLCropCircleTransformation;
import com.yuntongxun.plugin.live.common.RLGlideHelper;
import com.yuntongxun.plugin.live.core.RLStatusBarUtil;
import com.yuntongxun.plugin.live.model.RLChannel;

public class ProfileTopBarView extends LinearLayout {

    /**
     * Avatar target for the Glide load in setProfile.
     */
    private ImageView mProfileView;

    private TextView mProfileNameView;

    private TextView mLiveOnlineView;

    private TextView mLiveIdView;

    private TextView mLiveTitleView;

    /**
     * Found inside the view passed to setCloseView, not in this bar's own layout, so it stays null
     * until that call.
     */
    private ImageView mLiveCloseView;

    private LinearLayout mProfileOnlineView ;

    private OnViewSizeChangedListener listener ;

    /**
     * Read when setProfile picks the count source and again inside the posted setViewCount task,
     * so a later change also affects pending updates.
     */
    private boolean isPlayback ;

    public void setPlayback(boolean playback) {
        isPlayback = playback;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public boolean isPlayback() {
        return isPlayback;
    }

    public ProfileTopBarView(Context context) {
        super(context);
        initView();
    }

    public ProfileTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProfileTopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ProfileTopBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.rlytx_live_top_bar, this);
        // 主播的头像
        mProfileView = (ImageView) findViewById(R.id.profile_photo);

        mProfileNameView = (TextView) findViewById(R.id.profile_name);
        mLiveOnlineView = (TextView) findViewById(R.id.ytx_live_online);

        mLiveIdView = (TextView) findViewById(R.id.ytx_live_id);
        mLiveTitleView = (TextView) findViewById(R.id.ytx_top_title);
        mProfileOnlineView = (LinearLayout) findViewById(R.id.rlytx_profile_online) ;

        // Single-line mode is left off but one line and an end ellipsis are forced, so names wider
        // than seven ems show as "abc…" instead of wrapping.
        mProfileNameView.setSingleLine(false);
        mProfileNameView.setMaxLines(1);
        mProfileNameView.setMaxEms(7);
        mProfileNameView.setEllipsize(TextUtils.TruncateAt.END);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the new and old heights are passed on; widths are dropped.
        if (listener != null) {
            listener.onSizeChanged(h,oldh);
        }
    }

    /**
     * Portrait adds the status-bar height to the current top padding, so each portrait call grows
     * it by that height again; landscape sets the top padding to 0.
     */
    public void setStatusBarPadding(Configuration newConfig) {
        int top = RLStatusBarUtil.getStatusBarHeight(getContext());
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
        } else {
            setPadding(getPaddingLeft(), getPaddingTop()+top, getPaddingRight(), getPaddingBottom());
        }
    }

    public void setCloseView(View view) {
        setCloseView(getResources().getConfiguration(),view);
    }

    /**
     * The view's layout params must be RelativeLayout.LayoutParams or the cast throws. Its top
     * margin is set to the status-bar height in portrait and to 0 in landscape, and the close
     * image inside it is kept for later use.
     */
    public void setCloseView(Configuration newConfig,View view) {
        if (view != null) {
            mLiveCloseView = (ImageView) view.findViewById(R.id.ytx_close_live);
            int top = RLStatusBarUtil.getStatusBarHeight(getContext());

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.topMargin = 0;
            } else {
                params.topMargin = top;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Runs once focus is gained, when the widths are laid out. The close image's parent
            // must be a LinearLayout, and its width becomes the title's right margin so the title
            // text does not run under the close button.
            if (mLiveCloseView != null && mLiveTitleView != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLiveTitleView.getLayoutParams();
                // 关闭按钮占的宽度
                params.rightMargin = ((LinearLayout)(mLiveCloseView.getParent())).getWidth() ;
                mLiveTitleView.setLayoutParams(params);

            }
        }
    }

    public void setProfile(RLChannel channel) {
        // A null channel leaves all views unchanged.
        if (channel == null) {
            return ;
        }
        mLiveTitleView.setText(channel.getTitle());
        mLiveIdView.setText(getResources().getString(R.string.ytx_live_id, channel.getLive_id()));
        // Falls back to the account when isNullOrNil reports the nickname as unset.
        String profileName = BackwardSupportUtil.isNullOrNil(channel.getNickname()) ? channel.getAccount() : channel.getNickname() ;
        mProfileNameView.setText(profileName);
        int viewerNum = 0 ;
        if(isPlayback){
            viewerNum = channel.getWatchVideoNum();
        } else {
            viewerNum = channel.getViewerNum() ;
        }
        setViewCount(viewerNum);

        // The same text drawable serves as placeholder and error image, so a missing or failing
        // head image still shows a letter avatar; the loaded image is cropped round at 100×100.
        TextDrawable drawable = RLGlideHelper.getDefaultDrawable(channel.getNickname(),channel.getAccount()) ;
        Glide.with(getContext())
                .load(channel.getHeadimage())
                .bitmapTransform(new RLCropCircleTransformation(getContext()))
                .override(100,100)
                .placeholder(drawable)
                .error(drawable)
                .into(mProfileView);
    }

    public void setOnLineLayoutVisibility(int visibility) {
        if (mProfileOnlineView != null) {
            mProfileOnlineView.setVisibility(visibility);
        }
    }

    /**
     * The text is set in a posted task on the view's UI queue, so it may be called from any
     * thread. The playback or online format is chosen when the task runs, not when it is queued.
     */
    public void setViewCount(final int count) {
        if (mLiveOnlineView == null) {
            return ;
        }
        post(() -> {
            if (mLiveOnlineView == null) {
                return ;
            }
            if (isPlayback) {
                mLiveOnlineView.setText(getResources().getString(R.string.ytx_live_playback_num, String.valueOf(count)));
            } else {
                mLiveOnlineView.setText(getResources().getString(R.string.ytx_live_online_num, String.valueOf(count)));
            }
        });
    }

    public interface  OnViewSizeChangedListener {
        void onSizeChanged(int h , int oldh) ;
    }

    public void setOnViewSizeChangedListener(OnViewSizeChangedListener listener) {
        this.listener = listener ;
    }

    /**
     * Does nothing if setCloseView has not yet found the close image.
     */
    public void setOnCloseClickListener(OnClickListener listener) {
        if (mLiveCloseView != null) {
            mLiveCloseView.setOnClickListener(listener);
        }
    }
}
