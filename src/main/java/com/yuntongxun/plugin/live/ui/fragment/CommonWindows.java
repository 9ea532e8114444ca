/*
 * Shows a message with one confirm button inside the AbsWindows frame. Message, button label and
 * text size may be set before or after the view exists: each setter stores the value and also
 * pushes it to the widget once that widget is there, while onViewCreated applies what was stored
 * earlier. The confirm tap and the window closing are both forwarded to the listener.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.live.R;

public class CommonWindows extends AbsWindows {

    private CharSequence text;

    private Button mConfirmButton;

    private CharSequence mPositiveText;

    private TextView mContentView;

    /**
     * Text size in sp; 0 or below keeps the layout's own size.
     */
    private float mSize;
    
    private OnCommonWindowsListener mOnCommonWindowsListener;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mConfirmButton = (Button) view.findViewById(R.id.rlytx_btn);
        mConfirmButton.setOnClickListener(startSignClickListener);

        // Null keeps the layout's own button label.
        if(null != mPositiveText) {
            mConfirmButton.setText(mPositiveText);
        }

        mContentView = (TextView) view.findViewById(R.id.rlytx_window_title);
        mContentView.setText(text);
        setCloseLight(true);
        if (mSize > 0) {
            // The one-argument setTextSize also uses sp, the same unit as the setter below.
            mContentView.setTextSize(mSize);
        }
    }

    public void setTextSize(float mSize){
        this.mSize = mSize;

        if(null != mContentView) {
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mSize);
        }
    }

    /**
     * Only notifies the listener; the window is not closed here.
     */
    private final View.OnClickListener startSignClickListener = v -> {
            if(null != mOnCommonWindowsListener) {
                mOnCommonWindowsListener.onPositiveClick();
            }
    };
    @Override
    public int getWidthPadding() {
        // 12 dp converted to pixels for the current screen.
        return BackwardSupportUtil.fromDPToPix(getContext(), 12);
    }

    @Override
    public int getSubLayoutId() {
        return R.layout.rlytx_common_window_layout;
    }

    @Override
    public void onWindowClose() {
        // Closing the window reports onCancel after the base close has run.
        super.onWindowClose();

        if(null != mOnCommonWindowsListener) {
            mOnCommonWindowsListener.onCancel();
        }
    }
    
    public void setMessage(CharSequence message) {
        text = message;
        if (null != mContentView) {
            mContentView.setText(message);
        }
    }
    
    public void setMessage(int resId) {
        // Without a context the resource id cannot be resolved, so the call is dropped, unlike the
        // CharSequence overload which stores the text for later.
        if (getContext() == null) {
            return;
        }
        CharSequence message = getContext().getString(resId);
        setMessage(message);
    }
    
    public void setPositiveText(int resId) {
        if (getContext() == null) {
            return;
        }
        CharSequence message = getContext().getString(resId);
        setPositiveText(message);
    }
    
    public void setPositiveText(CharSequence cs) {
        mPositiveText = cs;
        if (null != mConfirmButton) {
            mConfirmButton.setText(cs);
        }
    }
    
    public void setOnCommonWindowsListener(OnCommonWindowsListener l) {
        mOnCommonWindowsListener = l;
    }
    
    public interface OnCommonWindowsListener {
        void onPositiveClick();
        void onCancel();
    }
    
}
