/*
 * Provides a settings row that inflates item_conf_setting into itself, holding a title, subtitle,
 * divider and one trailing control: a switch, an arrow or a check box. Only the attribute-taking
 * constructor inflates the layout, looks up the child views and applies the XML attributes of the
 * conf_setting_info styleable. The public setters then adjust the same child views, and the
 * accessors read or change the state of the switch or the check box.
 */
package com.yuntongxun.plugin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.view.switchbtn.SwitchButton;
import com.yuntongxun.plugin.live.common.R;

public class ConfSettingItem extends RelativeLayout {
    private TextView textView;
    private TextView subTextView;
    private SwitchButton switchButton;
    private CheckBox mCheckBox;
    private String titleText;
    private String subTitleText;
    private View divider;
    private RelativeLayout rootView;
    private LinearLayout info_view;
    private ImageView conf_setting_arrow;

    public interface OnCheckBoxChangeListener {
        void onCheckChange(boolean checked);
    }

    private OnCheckBoxChangeListener checkChangeListener;

    /**
     * Inflates nothing and leaves every view field null, so only the methods that check for null
     * do nothing safely on an instance made this way.
     */
    public ConfSettingItem(Context context) {
        super(context);
    }

    public ConfSettingItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The third argument attaches the inflated children directly to this RelativeLayout, which
        // is why the findViewById calls below can search this view.
        inflater.inflate(R.layout.item_conf_setting, this, true);

        info_view = (LinearLayout) findViewById(R.id.info_view);
        textView = (TextView) findViewById(R.id.conf_setting_text);
        subTextView = (TextView) findViewById(R.id.conf_setting_sub_text);
        switchButton = (SwitchButton) findViewById(R.id.conf_setting_switch);
        divider = findViewById(R.id.conf_item_divider);
        rootView = (RelativeLayout) findViewById(R.id.conf_setting_rootview);
        conf_setting_arrow = (ImageView) findViewById(R.id.conf_setting_arrow);
        mCheckBox = (CheckBox) findViewById(R.id.conf_item_checkbox);

        // Each change swaps the box's background between the on and off drawables, then forwards
        // the new state to the listener if one is set. Because CompoundButton reports only real
        // changes, setCheckBoxCheck with the current value fires nothing.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setBackgroundResource(R.drawable.rlytx_check_on);
                } else {
                    buttonView.setBackgroundResource(R.drawable.rlytx_check_off);
                }
                if (checkChangeListener != null) {
                    checkChangeListener.onCheckChange(isChecked);
                }
            }
        });

        // The attributes are applied in this order, and the array must be recycled once they are
        // read. A -1 default marks a color as unset, so the color setters leave the layout's own
        // color in place.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.conf_setting_info);
        setTitleText(typedArray.getString(R.styleable.conf_setting_info_item_titleText_conf));
        setSubTitleText(typedArray.getString(R.styleable.conf_setting_info_item_sub_titleText_conf));
        isShowDivider(typedArray.getBoolean(R.styleable.conf_setting_info_item_show_divider_conf, true));
        setThumbDrawable(typedArray.getDrawable(R.styleable.conf_setting_info_item_thumb_drawable));
        setTintColor(typedArray.getColor(R.styleable.conf_setting_info_item_tint_color, -1));
        setBackColor(typedArray.getColor(R.styleable.conf_setting_info_item_back_color, -1));
        setTextColor(typedArray.getColor(R.styleable.conf_setting_info_item_titleTextColor_conf, 0xff000000));

        setItemPadding(typedArray.getBoolean(R.styleable.conf_setting_info_item_no_padding, false));
        setSwitchBtnPadding(typedArray.getBoolean(R.styleable.conf_setting_info_item_no_switchbtn_padding, false));
        setRootBackground(typedArray.getDrawable(R.styleable.conf_setting_info_item_root_background));
        setItemShowType(typedArray.getInteger(R.styleable.conf_setting_info_item_show_type, 0));
        setDividerColor(typedArray.getColor(R.styleable.conf_setting_info_item_divider_color, -1));
        typedArray.recycle();
    }

    // 1 shows the arrow, 2 the check box; any other value shows the switch
    private void setItemShowType(int type){
        // Only types 1 and 2 show a trailing control other than the switch, but any negative value
        // also hides the switch. For example, type -1 gives switch GONE, arrow GONE and check box
        // GONE.
        switchButton.setVisibility((type != 0 && type <= 2) ? GONE : VISIBLE);
        conf_setting_arrow.setVisibility(type == 1 ? VISIBLE : GONE);
        mCheckBox.setVisibility(type == 2 ? VISIBLE : GONE);
    }

    /**
     * Acts only when the flag is true. False keeps the padding that the layout defines.
     */
    private void setSwitchBtnPadding(boolean flag){
        if(!flag){
            return;
        }
        if(switchButton != null){
            switchButton.setPadding(0,0,0,0);
        }
    }

    public void setOnCheckBoxChangeListener(OnCheckBoxChangeListener listener) {
        this.checkChangeListener = listener;
    }

    /**
     * Removes the left inset of the info block and the divider, and the padding of the switch.
     * Mutated layout params are reassigned so a new layout pass is requested, and the cast
     * requires both parents to be RelativeLayouts.
     */
    private void setItemPadding(boolean flag){
        if(!flag){
            return;
        }
        if(info_view != null){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)info_view.getLayoutParams();
            params.leftMargin = 0;
            info_view.setLayoutParams(params);
            info_view.setPadding(0,0,0,0);
        }
        if(divider != null){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)divider.getLayoutParams();
            params.leftMargin = 0;
            divider.setLayoutParams(params);
        }
        if(switchButton != null){
            switchButton.setPadding(0,0,0,0);
        }
    }

    /**
     * -1 means unset. Because -1 is the same int as opaque white (0xFFFFFFFF), passing white also
     * leaves the divider unchanged.
     */
    public void setDividerColor(int color) {
        if (color == -1) {
            return;
        }
        if (divider != null) {
            divider.setBackgroundColor(color);
        }
    }

    public void setRootBackground(Drawable background) {
        if (background == null) {
            return;
        }
        if (rootView != null) {
            rootView.setBackground(background);
        }
    }

    /**
     * The same -1 rule as setDividerColor applies, so opaque white is ignored here as well.
     */
    public void setBackColor(int color) {
        if (color == -1) {
            return;
        }
        if (rootView != null) {
            rootView.setBackgroundColor(color);
        }
    }

    private void setTintColor(int color) {
        if (color == -1) {
            return;
        }
        switchButton.setTintColor(color);
    }

    private void setThumbDrawable(Drawable thumbDrawable) {
        if (null == thumbDrawable) {
            return;
        }
        switchButton.setThumbDrawable(thumbDrawable);
    }

    /**
     * Only hides the divider. Passing true does not make a hidden divider visible again.
     */
    private void isShowDivider(boolean isShowDivider) {
        if (!isShowDivider) {
            divider.setVisibility(GONE);
        }
    }

    /**
     * Swaps the switch for the arrow when isHide is true. Passing false restores nothing.
     */
    public void isHideCheckBut(boolean isHide) {
        if (isHide) {
            switchButton.setVisibility(GONE);
            conf_setting_arrow.setVisibility(VISIBLE);
        }
    }

    /**
     * Chooses the arrow image: yh_common_chose when true, yh_common_enter when false.
     */
    public void isCheckMore(boolean isCheckMore) {
        if (conf_setting_arrow == null) {
            return;
        }
        conf_setting_arrow.setImageResource(isCheckMore ? R.drawable.yh_common_chose : R.drawable.yh_common_enter);
    }

    /**
     * A null title clears the text rather than keeping the old one.
     */
    public void setTitleText(String title) {
        this.titleText = title;
        if (title == null) {
            textView.setText("");
        } else {
            textView.setText(title);
        }
    }

    public void setCheckBoxCheck(boolean check) {
        if (mCheckBox != null) {
            mCheckBox.setChecked(check);
        }
    }

    public boolean isCheckBoxIsCheck() {
        if (mCheckBox != null) {
            return mCheckBox.isChecked();
        } else {
            return false;
        }
    }

    /**
     * A non-null subtitle forces the view visible. A null subtitle only blanks the text and leaves
     * the visibility as it was.
     */
    private void setSubTitleText(String subTitle) {
        this.subTitleText = subTitle;
        if (subTitle == null) {
            subTextView.setText("");
        } else {
            subTextView.setVisibility(VISIBLE);
            subTextView.setText(this.subTitleText);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * Unlike setBackColor, this applies any value, including -1, and does no null check on the
     * root view.
     */
    public void setSettingBackground(int colorId) {
        this.rootView.setBackgroundColor(colorId);
    }

    /**
     * Opaque black 0xff000000 is the attribute default and is skipped, so the layout's text color
     * stays unless another color is given.
     */
    public void setTextColor(int color) {
        if (textView != null && color != 0xff000000) {
            textView.setTextColor(color);
        }
    }

    /**
     * Replaces any listener already on the switch, because a CompoundButton keeps only one
     * listener.
     */
    public void setDoggleChangeListener(CompoundButton.OnCheckedChangeListener doggleChangeListener) {
        switchButton.setOnCheckedChangeListener(doggleChangeListener);
    }

    /**
     * Reports the switch state only. The check box is read through isCheckBoxIsCheck.
     */
    public boolean isChecked() {
        if (switchButton == null) {
            return false;
        }
        return switchButton.isChecked();
    }

    public void setCheck(boolean check) {
        if (switchButton == null) {
            return;
        }
        switchButton.setChecked(check);
    }

    public SwitchButton getSwitchButton() {
        return switchButton;
    }

    public void toggle() {
        if (switchButton == null) {
            return;
        }
        switchButton.toggle();
    }
}
