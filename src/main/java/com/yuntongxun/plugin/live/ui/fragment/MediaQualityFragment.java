/*
 * Shows a bottom sheet with two radio buttons for choosing video quality, and keeps the choice in
 * the shared `LiveService` singleton's `mediaQuality` field. The normal button maps to 0 and the
 * high button maps to 1. `onViewStateRestored` and `refreshMediaQualityFragment` copy the stored
 * value into the buttons. A click copies the checked button back into the singleton, reports the
 * new level to the listener and closes the sheet. `onCreateDialog` applies the style before the
 * dialog is built, and `onActivityCreated` then stretches the window to full width at the bottom
 * of the screen.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;

public class MediaQualityFragment extends RLSheetDialogFragment implements View.OnClickListener {

    /**
     * Optional callback. When it is null, a click still updates `LiveService`, but the sheet stays
     * open.
     */
    OnMediaQualityChangeListener listener;

    RadioButton highDefinition;
    RadioButton normalDefinition;

    public MediaQualityFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_quality;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        highDefinition = (RadioButton) view.findViewById(R.id.high_definition);
        normalDefinition = (RadioButton) view.findViewById(R.id.normal_definition);
        normalDefinition.setOnClickListener(this);
        highDefinition.setOnClickListener(this);
        
        setTitle("视频质量");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // `setStyle` must run before `super.onCreateDialog` builds the dialog; otherwise the
        // no-title flag and the bottom theme would not apply to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected int getPeekHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The window exists only after the dialog is created. Its attributes are set here to full
        // width, content height and bottom-centre gravity. Zeroing the decor padding lets the
        // sheet reach the screen edges.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);

        // `setOnClickListener` replaces the listener set in `initView`, so each click still
        // reaches `onClick` once.
        highDefinition.setOnClickListener(this);
        normalDefinition.setOnClickListener(this);
    }

    public void setOnMediaQualityChangeListener(OnMediaQualityChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A stored value other than 0 or 1 leaves both buttons as the layout created them.
        if (LiveService.getInstance().mediaQuality == 0) {
            normalDefinition.setChecked(true);
        } else if (LiveService.getInstance().mediaQuality == 1) {
            highDefinition.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // A `RadioButton` toggles its checked state before its click listener runs. The button
        // that is now checked therefore decides the level: high stores 1 and normal stores 0. If
        // neither is checked, the stored value is kept.
        if (v.getId() == R.id.high_definition || v.getId() == R.id.normal_definition) {
            if (highDefinition.isChecked()) {
                LiveService.getInstance().mediaQuality = 1;
            } else if (normalDefinition.isChecked()) {
                LiveService.getInstance().mediaQuality = 0;
            }

            // The sheet is closed only after a listener has been told. `dismissAllowingStateLoss`
            // still closes it when the host has already saved its state.
            if (listener != null) {
                listener.onChangeMediaQuality(LiveService.getInstance().mediaQuality);
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Same mapping as `onViewStateRestored`, for callers that change the shared value while the
     * sheet is open. It needs `initView` to have assigned both buttons.
     */
    public void refreshMediaQualityFragment() {
        switch (LiveService.getInstance().mediaQuality) {
            case 0:
                normalDefinition.setChecked(true);
                break;
            case 1:
                highDefinition.setChecked(true);
                break;
        }
    }

    /**
     * `level` carries the stored value: 1 for high and 0 for normal.
     */
    public interface OnMediaQualityChangeListener {

        void onChangeMediaQuality(int level);
    }
}
