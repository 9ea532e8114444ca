/*
 * Shows a sign-up window on top of AbsWindows. Its button opens the live service's web view, and
 * closing the window calls onCancel on a listener if one is set.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;

public class SignUpWindow extends AbsWindows {

    private OnSignUpListener mOnSignUpListener;

    private Button mStartSign;

    @Override
    public int getSubLayoutId() {
        return R.layout.rlytx_sign_up_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStartSign = (Button) view.findViewById(R.id.rlytx_btn);
        mStartSign.setOnClickListener(startSignClickListener);
        setCloseLight(true);
    }

    /**
     * A click only calls LiveService.startWebView with the host activity; it neither closes the
     * window nor calls the listener.
     */
    private View.OnClickListener startSignClickListener = (v) -> LiveService.getInstance().startWebView(getActivity());

    @Override
    public int getWidthPadding() {
        // 12 dp converted to pixels for the display density, for example 36 px at density 3.
        return BackwardSupportUtil.fromDPToPix(getContext(), 12);
    }

    @Override
    public void onWindowClose() {
        super.onWindowClose();
        // The listener is optional; with none set, closing runs only the base close logic.
        if(mOnSignUpListener != null) {
            mOnSignUpListener.onCancel();

        }
    }


    public interface OnSignUpListener {
        void onCancel();
    }

    public void setOnSignUpListener(OnSignUpListener onSignUpListener) {
        this.mOnSignUpListener = onSignUpListener;
    }
}
