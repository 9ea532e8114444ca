package com.yuntongxun.plugin.common.ui.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup shown next to an anchor view, set up by chained calls: the content, its size and
 * animation, whether touching outside closes it, and a dimmed background behind it. The settings
 * take effect in {@link #apply()}, which the show calls run too.
 */
public class EasyPopup {

    /** Below the anchor (1) or above it (0). */
    public static final int BELOW = 1;
    public static final int ABOVE = 0;

    private final Context mContext;
    private final PopupWindow mPopupWindow = new PopupWindow();
    private View mContentView;
    private View mAnchorView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mAnimationStyle;
    private int mYGravity = BELOW;
    private boolean mFocusAndOutsideEnable = true;
    private boolean mNeedReMeasureWH;
    private boolean mBackgroundDimEnable;
    private float mDimValue = 0.7f;

    public EasyPopup(Context context) {
        mContext = context;
    }

    public static EasyPopup create(Context context) {
        return new EasyPopup(context);
    }

    public EasyPopup setContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EasyPopup setContentView(View contentView, int width, int height) {
        mContentView = contentView;
        mWidth = width;
        mHeight = height;
        return this;
    }

    public EasyPopup setWidth(int width) {
        mWidth = width;
        return this;
    }

    public EasyPopup setAnchorView(View anchorView) {
        mAnchorView = anchorView;
        return this;
    }

    public EasyPopup setYGravity(int yGravity) {
        mYGravity = yGravity;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return this;
    }

    /** Measure the content again before showing, so its size is known for placing it. */
    public EasyPopup setNeedReMeasureWH(boolean need) {
        mNeedReMeasureWH = need;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        mBackgroundDimEnable = enable;
        return this;
    }

    /** How dark the dimmed background is, 0 to 1. */
    public EasyPopup setDimValue(float dimValue) {
        mDimValue = dimValue;
        return this;
    }

    /** Puts the settings into the popup window. */
    public EasyPopup apply() {
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(mHeight);
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOnDismissListener(() -> dim(1f));
        if (mNeedReMeasureWH && mContentView != null) {
            mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        return this;
    }

    public void showAtAnchorView() {
        showAtAnchorView(mAnchorView, mYGravity, 0);
    }

    /**
     * Shows the popup below (yGravity 1) or above (0) the anchor, at its left edge (xGravity 0) or
     * its right edge (other values).
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity) {
        if (anchor == null) {
            return;
        }
        apply();
        int w = mContentView == null ? 0 : mContentView.getMeasuredWidth();
        int h = mHeight > 0 ? mHeight : (mContentView == null ? 0 : mContentView.getMeasuredHeight());
        int x = xGravity == 0 ? 0 : anchor.getWidth() - (mWidth > 0 ? mWidth : w);
        int y = yGravity == ABOVE ? -(anchor.getHeight() + h) : 0;
        mPopupWindow.showAsDropDown(anchor, x, y, Gravity.START);
        if (mBackgroundDimEnable) {
            dim(1f - mDimValue);
        }
    }

    private void dim(float alpha) {
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }
}
