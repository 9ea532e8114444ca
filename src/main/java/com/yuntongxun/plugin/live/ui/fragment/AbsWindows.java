/*
 * Base for frameless dialogs that have a title, a close button and a content frame into which
 * subclasses inflate getSubLayoutId. A title set before the views exist is kept in `title` and
 * applied in onViewCreated and again in onStart. The dialog cannot be cancelled by an outside
 * touch, and it consumes the back and menu keys, so it closes only through the close button or a
 * dismiss call from code.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.yuntongxun.plugin.live.R;

/**
 * 弹窗基类
 */
public abstract class AbsWindows extends DialogFragment {

    protected CharSequence title;
    protected TextView titleView;
    private FrameLayout contentView;
    private ViewGroup mRootView;
    private boolean mCancel = true;
    private View mCloseView;

    /**
     * onWindowClose runs before the dismissal, while the fragment is still attached, so subclasses
     * can record state.
     */
    private View.OnClickListener closeClickListener = (v) -> {
        onWindowClose();
        dismissAllowingStateLoss();
    };

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setStyle(DialogFragment.STYLE_NO_FRAME, R.style.RLYuntx_DialogFragment);
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Does nothing when no fragment manager is attached, for example before the dialog is
        // shown or after it has been removed.
        if (getFragmentManager() == null) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    /**
     * 设置关闭按钮样式
     * @param isDark 关闭按钮是深色还是浅色
     */
    public void setCloseLight(boolean isDark) {
        if (mCloseView != null) {
            if (!isDark) {
                // 设置白色
                mCloseView.setBackgroundResource(R.mipmap.rlytx_close_white);
            } else {
                mCloseView.setBackgroundResource(R.mipmap.rlytx_close_black);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Both return paths give true for back and menu whatever mCancel holds, so those keys are
        // always consumed; other keys return false and pass on.
        dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            if ((i == KeyEvent.KEYCODE_BACK || i == KeyEvent.KEYCODE_MENU) && mCancel) {
                return true;
            }
            return i == KeyEvent.KEYCODE_BACK || i == KeyEvent.KEYCODE_MENU;
        });
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        contentView = (FrameLayout) view.findViewById(R.id.rlytx_content_fl);
        mRootView = view.findViewById(R.id.rlytx_alert_parent);

        // -1 means there is no sub-layout to inflate into the content frame.
        int layout = getSubLayoutId();
        if (layout != -1) {
            LayoutInflater.from(getContext()).inflate(layout, contentView);
        }

        titleView = (TextView) view.findViewById(R.id.rlytx_title);
        setTitle(title);
        mCloseView = view.findViewById(R.id.rlytx_close);
        if (mCloseView != null) {
            mCloseView.setOnClickListener(closeClickListener);
        }

        // -1 keeps the layout's own margins; any other value is set in pixels as equal left and
        // right margins, which requires the root's params to be FrameLayout.LayoutParams.
        int widthPadding = getWidthPadding();
        if (widthPadding != -1) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
            layoutParams.leftMargin = widthPadding;
            layoutParams.rightMargin = widthPadding;
        }
        // The close icon starts in the light (white) style.
        setCloseLight(false);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the title again in case setTitle stored one before the views existed.
        if (title != null) {
            setTitle(title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rlytx_windows_layout_base_drak, container, false);
    }

    public abstract int getSubLayoutId();

    /**
     * 距离左右边的距离
     */
    public int getWidthPadding(){
        return -1;
    }

    public void onWindowClose() {
    }

    public void setCloseViewVisibility(int visibility) {
        if (mCloseView != null) {
            mCloseView.setVisibility(visibility);
        }
    }

    public ViewGroup getWindowParentRoot() {
        return mRootView;
    }

    /**
     * Can be called before onViewCreated; the stored value is applied once titleView exists.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitle(int title) {
        setTitle(getString(title));
    }

    public interface OnWindowsListener {
        void onWindowClose(String uri);
    }
}
