/*
 * Shows one live button and a text line filled with a fixed address, and passes taps on the button
 * to an optional OnChooseListener. The views are bound in onActivityCreated, and taps do nothing
 * while no listener is set.
 */
package com.yuntongxun.plugin.live.widget.type;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.CCPFragment;
import com.yuntongxun.plugin.live.R;

public class PcTypeFragment extends CCPFragment implements View.OnClickListener{

    Button btnLive;
    private TextView tvContent;
    OnChooseListener onChooseListener;

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_pc_type_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btnLive = (Button)findViewById(R.id.btn_live);
        btnLive.setOnClickListener(this);
        tvContent = (TextView)findViewById(R.id.tv_pc_link_content);
        // The constant is set on every activity creation and overwrites any text the layout
        // declares for this view.
        tvContent.setText("https://portal.example");
    }

    @Override
    public void onClick(View v) {
        // The live button is the only view given this click listener, so this is the only branch.
        if (v.getId() == R.id.btn_live) {
            // 直播
            if (onChooseListener != null) {
                onChooseListener.onLiveClick();
            }
        }
    }

    /**
     * Replaces any earlier listener; null disables the callback.
     */
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * This interface is separate from CreateTypeFragment's interface of the same name and has only
     * the live callback.
     */
    public interface OnChooseListener {
        void onLiveClick();
    }
}
