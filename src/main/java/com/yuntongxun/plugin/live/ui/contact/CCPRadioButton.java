/*
 * A tab button that implements Checkable itself. setChecked is the only way its state changes,
 * since toggle does nothing; a change also sets the selected flag, refreshes the drawable state
 * and swaps the text color. The setViewText methods set the text and then apply a fixed size,
 * color and centered gravity.
 */
package com.yuntongxun.plugin.live.ui.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatButton;

import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.live.R;

/**
 * 导航栏 Tab 按钮
 */
public class CCPRadioButton extends androidx.appcompat.widget.AppCompatButton implements Checkable {
    private boolean isChecked;
    /**
     * Set to true only by the three-argument constructor, so a button made with the one-argument
     * constructor reports false.
     */
    private boolean isCheckable;
    private CCPRadioButton.OnCCPRadioButtonListener mRadioButtonListener;

    public CCPRadioButton(Context context) {
        super(context);
    }

    public CCPRadioButton(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute to the three-argument constructor.
        this(context, attrs, -1);
    }

    public CCPRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isCheckable = true;
    }

    public final void setOnCCPRadioButtonListener(CCPRadioButton.OnCCPRadioButtonListener listener) {
        mRadioButtonListener = listener;
    }

    @Override
    public void toggle() {
    }

    @Override
    public void setChecked(boolean checked) {
        // Acts only on an actual change, so repeated calls with the same value cost nothing.
        if (isChecked != checked) {
            isChecked = checked;
            setSelected(checked);
            refreshDrawableState();
            // Unchecked buttons get ytx_tab_select_color and checked ones get rlytx_item_color_66.
            if (!isChecked) {
                setTextColor(getResources().getColor(R.color.ytx_tab_select_color));
            } else {
                setTextColor(getResources().getColor(R.color.rlytx_item_color_66));
            }
        }
    }

    public final boolean isCheckable() {
        return isCheckable;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    public final void setCheckable(boolean checkable) {
        isCheckable = checkable;
    }

    public final void setViewText(CharSequence rid) {
        setText(rid);
        setTextColorSize();
    }

    private void setTextColorSize() {
        DensityUtil.dip2px(getContext(), 2.0F);
        // The dimension is already in pixels, so the size is set in pixel units to avoid scaling
        // it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.BigTextSize));
        setTextColor(getResources().getColor(R.color.rlytx_item_color_66));
        setGravity(Gravity.CENTER);
    }

    public final void setViewText(int rid) {
        setText(rid);
        setTextColorSize();
    }

    /**
     * Tab 选中状态回调
     */
    public interface OnCCPRadioButtonListener {
        void onCheckChanged(CCPRadioButton radioButton);

        void onToggle(CCPRadioButton radioButton);
    }

}
