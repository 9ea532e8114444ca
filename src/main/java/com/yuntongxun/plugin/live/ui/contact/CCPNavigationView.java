/*
 * Tracks which CCPRadioButton child is checked and tells a listener about it. A hierarchy listener
 * gives each added button a non-negative id when it has none and hands it the shared button
 * listener. addView records a child that arrives already checked and unchecks the one recorded
 * before it, and onFinishInflate re-applies the recorded selection once inflation is done. The
 * recorded value is the checked button's view id, which getCheckedRadioButtonId returns and
 * resetRadioButton looks up. Size changes are forwarded as the new width.
 */
package com.yuntongxun.plugin.live.ui.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 由 CCPRadioButton 组成的单选导航栏
 */

public class CCPNavigationView extends LinearLayout {

    private Context mContext;

    private CCPRadioButton mLastRadioButton;

    /**
     * Holds the view id of the checked button, not its position; -1 means nothing is checked yet.
     */
    private int mCheckIndex = -1;

    private CCPRadioButton.OnCCPRadioButtonListener mRadioButtonListener;

    private OnCCPNavigationViewLinstener mNavigationViewLinstener;

    private OnCCPNavigationViewSizeChangeLinstener mNavigationViewSizeChangeLinstener;

    /**
     * Only direct CCPRadioButton children are handled; other views added or removed here are
     * ignored.
     */
    private ViewGroup.OnHierarchyChangeListener mOnHierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            if (parent == CCPNavigationView.this && child instanceof CCPRadioButton) {
                int id = child.getId();
                // A button without an id gets one derived from its hash code, so that findViewById
                // can locate it later.
                if (id == View.NO_ID) {
                    id = child.hashCode();
                    if (id < 0) {
                        // Clearing the sign bit keeps the id non-negative, so it never equals
                        // View.NO_ID or the -1 sentinel; for example a hash of -5 (0xFFFFFFFB)
                        // becomes 0x7FFFFFFB.
                        id &= 0x7fffffff;
                    }
                    child.setId(id);
                }
                ((CCPRadioButton) child).setOnCCPRadioButtonListener(mRadioButtonListener);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Detaching the listener from a removed button stops it from calling back into this
            // view.
            if (parent == CCPNavigationView.this && child instanceof CCPRadioButton) {
                ((CCPRadioButton) child).setOnCCPRadioButtonListener(null);
            }
        }
    };

    public CCPNavigationView(Context context) {
        this(context, null);
    }

    public CCPNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CCPNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        mContext = context;
        mCheckIndex = -1;
        // Uses the super method to register the internal listener; because a ViewGroup keeps one
        // hierarchy listener, a later setOnHierarchyChangeListener call on this view would replace
        // it.
        super.setOnHierarchyChangeListener(mOnHierarchyChangeListener);
    }

    public final void setOnCCPRadioButtonListener(CCPRadioButton.OnCCPRadioButtonListener listener) {
        mRadioButtonListener = listener;
    }

    public final void setOnCCPNavigationViewLinstener(OnCCPNavigationViewLinstener listener) {
        mNavigationViewLinstener = listener;
    }

    public final void setOnCCPNavigationViewSizeChangeLinstener(OnCCPNavigationViewSizeChangeLinstener listener) {
        mNavigationViewSizeChangeLinstener = listener;
    }

    /**
     * Records the id first, so it is updated even when no listener is set.
     */
    private void onChildViewSelect(int index) {
        mCheckIndex = index;
        if (mNavigationViewLinstener == null) {
            return;
        }
        mNavigationViewLinstener.onChildViewChecked(this, index);
    }

    private void resetRadioButton(int index, boolean checked) {
        // The argument is a view id and is resolved through findViewById; nothing happens if no
        // matching CCPRadioButton exists.
        View view = findViewById(index);
        if (view != null && view instanceof CCPRadioButton) {
            ((CCPRadioButton) view).setChecked(checked);
        }
    }

    public final CCPRadioButton getLastRadioButton() {
        return mLastRadioButton;
    }

    public final int getCheckedRadioButtonId() {
        return mCheckIndex;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The checked state is read before super.addView, so the button must already be checked
        // when it is added.
        if (child instanceof CCPRadioButton && ((CCPRadioButton) child).isChecked()) {
            CCPRadioButton button = (CCPRadioButton) child;
            // Unchecks the previously recorded button before taking the new id, so the old one no
            // longer shows as selected.
            if (mCheckIndex != -1) {
                resetRadioButton(mCheckIndex, false);
            }
            onChildViewSelect(button.getId());
            mLastRadioButton = button;
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Without a recorded id from inflation there is nothing to restore.
        if (mCheckIndex == -1) {
            return;
        }
        resetRadioButton(mCheckIndex, true);
        onChildViewSelect(mCheckIndex);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skipped only when both sides are zero or negative; for example w=0 and h=50 still
        // notifies with width 0.
        if (w <= 0 && h <= 0) {
            return;
        }
        if (mNavigationViewSizeChangeLinstener != null) {
            mNavigationViewSizeChangeLinstener.onNavigationViewSizeChanged(w);
        }
    }

    public interface OnCCPNavigationViewLinstener {
        void onChildViewChecked(CCPNavigationView radioGroup, int index);
    }

    public interface OnCCPNavigationViewSizeChangeLinstener {
        void onNavigationViewSizeChanged(int parentWidth);
    }
}
