/*
 * An overlay for the screen shown before a live broadcast starts. It inflates a layout that holds
 * a start button, the meiyan panel, a camera-switch icon and a close icon. Each click is forwarded
 * to a listener that the host sets later through the setters. The close icon's container gets a
 * top margin equal to the status bar height in portrait and zero in landscape. A flag lets the
 * overlay swallow every touch that reaches it.
 */
package com.yuntongxun.plugin.live.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLStatusBarUtil;

public class LiveInterceptView extends RelativeLayout {

    private static final String TAG = "LiveInterceptView";
    /**
     * Start button. showLiveStart and setText guard against null and do nothing before it is
     * bound.
     */
    private Button mButton;

    public LiveInterceptView(Context context) {
        super(context);
        initView();
    }

    public LiveInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LiveInterceptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LiveInterceptView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private ImageView cameraView;

    /**
     * When true, onTouchEvent returns true without calling super, so touches that no child handles
     * stop here instead of reaching views below.
     */
    private boolean isInterceptTouchEvent = false;
    private LinearLayout meiyan;
    private LinearLayout containerStart;

    /**
     * Every constructor calls this, so all children are bound before any setter runs. Inflating
     * with attachToRoot true adds the layout directly under this view.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.rlytx_intercept_layout, this, true);
        containerStart = findViewById(R.id.rlytx_zhibo_start);
        meiyan = findViewById(R.id.rlytx_zhibo_meiyan);
        // Each lambda reads its listener field at click time, so a listener set or replaced after
        // construction still takes effect. A null listener turns the click into a no-op.
        meiyan.setOnClickListener(v -> {
            if (meiyanOnClickListener != null) {
                meiyanOnClickListener.onClick(v);
            }
        });
        mButton = findViewById(R.id.rlytx_start_live);
        mButton.setOnClickListener(v -> {
            if (startOnClickListener != null) {
                startOnClickListener.onClick(v);
            }
        });
        cameraView = findViewById(R.id.rlytx_switch_camera_pre);
        cameraView.setOnClickListener(v -> {
            if (switchCameraClickListener != null) {
                switchCameraClickListener.onClick(v);
            }
        });
        View closeView = findViewById(R.id.rlytx_close_live);
        closeView.setOnClickListener(v -> {
            if (closeOnClickListener != null) {
                closeOnClickListener.onClick(v);
            }
        });

        // Applies the status-bar margin once at construction. Later changes come from
        // onConfigurationChanged and setSwitchCameraMargin.
        setCloseTopMargin();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientation can change without the view being rebuilt, so the margin is recomputed here.
        setCloseTopMargin();
    }

    /**
     * Edits the LayoutParams of the close icon's parent in place and never calls setLayoutParams.
     * The new margin therefore shows on the next layout pass. The cast needs that parent to sit in
     * a RelativeLayout. Example: in portrait with a 72 px status bar the margin becomes 72; in
     * landscape it is 0.
     */
    private void setCloseTopMargin() {
        ImageView closeLive = findViewById(R.id.rlytx_close_live);
        View parentView = (View) closeLive.getParent();

        int statusBarHeight = RLStatusBarUtil.getStatusBarHeight(getContext());
        int top;
        LayoutParams lp = (LayoutParams) parentView.getLayoutParams();

        int orientation = getResources().getConfiguration().orientation;
        // 横屏
        boolean horizontal = orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (horizontal) {
            top = 0;
        } else {
            top = statusBarHeight;
        }
        lp.topMargin = top;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Keeps the default RelativeLayout decision and only logs it.
        boolean on = super.onInterceptTouchEvent(ev);
        LogUtil.d(TAG, "onInterceptTouchEvent %b ", on);
        return on;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(isInterceptTouchEvent) {
            return true;
        }
        boolean onTouchEvent = super.onTouchEvent(event);
        LogUtil.d(TAG, "onTouchEvent %b ", onTouchEvent);
        return onTouchEvent;
    }

    public void setInterceptTouchEvent(boolean enable) {
        isInterceptTouchEvent = enable;
    }

    private OnClickListener meiyanOnClickListener;
    private OnClickListener startOnClickListener;
    public void setOnMagicClickListener(OnClickListener onClickListener) {
        this.meiyanOnClickListener = onClickListener;
    }
    public void setOnStartClickListener(OnClickListener onClickListener) {
        this.startOnClickListener = onClickListener;
    }
    private OnClickListener closeOnClickListener;
    public void setOnCloseOnClickListener(OnClickListener onCloseOnClickListener) {
        this.closeOnClickListener = onCloseOnClickListener;
    }

    private OnClickListener switchCameraClickListener;
    public void setOnSwitchCameraClickListener(OnClickListener onClickListener) {
        switchCameraClickListener = onClickListener;
    }

    /**
     * Values are pixels, and the icon's parent must be a RelativeLayout. The margin change is
     * posted, so the close margin below is recomputed first and the camera margin follows on a
     * later UI-thread pass.
     */
    public void setSwitchCameraMargin(final int left, final int top) {
        if(cameraView == null) {
            return;
        }
        cameraView.post(() -> {
            // Guards again because the runnable runs later than the check above.
            if(cameraView == null) {
                return;
            }
            LayoutParams layoutParams = (LayoutParams) cameraView.getLayoutParams();
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;

            LogUtil.d(TAG, "setSwitchCameraMargin top %d ", top);

            cameraView.setLayoutParams(layoutParams);
        });
        setCloseTopMargin();
    }


    /**
     * Always makes the overlay visible. The button's enabled state, its background and the camera
     * icon's visibility all follow show.
     */
    public void showLiveStart(boolean show) {
        if(mButton != null) {
            mButton.setEnabled(show);
            setVisibility(VISIBLE);
            if (show) {
                mButton.setBackgroundResource(R.drawable.btn_style_grey);
            } else {
                mButton.setBackgroundResource(R.drawable.ytx_color_disable_dark_grey);
            }
            cameraView.setVisibility(show ? VISIBLE : GONE);
        }
    }


    /**
     * Resolves the string resource and hands it to setText(String).
     */
    public void setText(@StringRes final int textId) {
        String text = getResources().getString(textId);
        setText(text);
    }

    public void setText(String text) {
        if(mButton != null) {
            mButton.setText(text);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setMagicView(int visibility) {
        if(meiyan != null) {
            meiyan.setVisibility(visibility);
        }
    }
}
