/*
 * Horizontal bottom toolbar for a whiteboard room. It inflates bottom_controller_land and turns
 * clicks on its pen, laser pen, eraser, settings and more radio buttons into FunManager calls for
 * the room id from CustomWbssManager, and into notifications to the main-package
 * OnBottomControlClickListener. The last chosen tool is kept in whichOption so that the more
 * button can re-check it. The embedded LandPenSettingView is shown only through
 * setPenSettingClickListener, which records its state in pensate and reports it to the callback.
 * Colour and size choices from the panel come back through onPenColor and onPenSize and are
 * applied to the room at once.
 */
package com.yuntongxun.wbss.bottom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.yuntongxun.wbss.R;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbss.global.FunManager;
import com.yuntongxun.wbss.main.callback.OnPenSettingClickListener;
import com.yuntongxun.wbss.utils.WbssCode;

/**
 * 横屏控件
 */
public class LandWbssBottomControllerView extends RelativeLayout implements View.OnClickListener, OnPenSettingClickListener {
    private Context mContext;
    /**
     * Last tool clicked: 1 is pen, 2 is laser pen, 3 is eraser and 4 is settings. It starts at 1,
     * and whichOptionHighLight reads it when the more button is pressed.
     */
    private int whichOption = 1;
    public RadioButton control_pen;
    public RadioButton control_laser_pen;
    public RadioButton control_eraser;
    public RadioButton control_setting;
    public RadioButton moreSet;
    public LandPenSettingView penSetting;
    private com.yuntongxun.wbss.main.callback.OnBottomControlClickListener callBack;
    /**
     * True while the pen-settings panel is shown. Only setPenSettingClickListener writes it, and
     * every caller passes it back in as isPenSetting, so the settings button toggles the panel.
     */
    boolean pensate;
    /**
     * Six hex digits without '#'. A '#' is prepended before Color.parseColor, so "FF0000" becomes
     * "#FF0000", an opaque colour. parseColor throws IllegalArgumentException if the resulting
     * string is malformed.
     */
    String currentColor = "FF0000";
    /**
     * initView runs inside the constructor while this is still false, so the more button can only
     * be revealed later through isShowMore(boolean).
     */
    private boolean isShowMore;

    /**
     * All three constructors store the context and call initView, so every child view and listener
     * exists once construction returns.
     */
    public LandWbssBottomControllerView(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public LandWbssBottomControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }


    public LandWbssBottomControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Listeners are set without null checks, so each of these ids must exist in
     * bottom_controller_land. Otherwise construction fails with a NullPointerException.
     */
    private void initView(Context context) {
        inflate(context, R.layout.bottom_controller_land, this);
        control_pen = (RadioButton) findViewById(R.id.control_pen);
        control_laser_pen = (RadioButton) findViewById(R.id.control_laser_pen);
        control_eraser = (RadioButton) findViewById(R.id.control_eraser);
        control_setting = (RadioButton) findViewById(R.id.control_setting);
        moreSet = (RadioButton) findViewById(R.id.more_set);
        penSetting = findViewById(R.id.penSetting);
        // Colour and size picked in the panel arrive back at onPenColor and onPenSize on this
        // view.
        penSetting.setOnPenSettingClickListener(this);
        if(isShowMore){
            moreSet.setVisibility(VISIBLE);
        }


        control_pen.setOnClickListener(this);
        control_laser_pen.setOnClickListener(this);
        control_eraser.setOnClickListener(this);
        control_setting.setOnClickListener(this);
        moreSet.setOnClickListener(this);
    }

    /**
     * Only ever shows the more button. Passing false stores the flag but leaves the button's
     * current visibility as it is.
     */
    public void isShowMore(boolean isShowMore){
        this.isShowMore = isShowMore;
        if(this.isShowMore){
            if(moreSet != null)
            moreSet.setVisibility(VISIBLE);
        }
    }




    /**
     * Left empty: the panel's open state is tracked by pensate here.
     */
    @Override
    public void onPenSate(boolean penSate) {

    }

    /**
     * Stores the colour so that a later settings click re-applies it. For example, "0091FF" is
     * parsed from "#0091FF" to the opaque int 0xFF0091FF.
     */
    @Override
    public void onPenColor(String color) {
        currentColor = color;
        FunManager.setLineColor(Color.parseColor("#"+currentColor), CustomWbssManager.getInstance().getRoomId());
    }

    /**
     * Forwards the size unchanged to the current room.
     */
    @Override
    public void onPenSize(int size) {
        FunManager.setLineWidth(size, CustomWbssManager.getInstance().getRoomId());
    }
    /**
     * Pen, laser pen, eraser and more do nothing here unless a callback is set; the settings
     * button acts even without one. Pen, laser and eraser always hide the panel, because they pass
     * isClickSetting as false.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.control_pen) {
            if (callBack != null) {
                whichOption = 1;
                callBack.onControl_pen();
                // isPen is true only for the pen, so the hide branch re-checks control_pen.
                setPenSettingClickListener(pensate,true,false);
                // Pen and laser pen both use PenType.PEN and differ only in the line shape sent: 1
                // here and 12 for the laser. The two calls run in opposite order in the two
                // branches.
                FunManager.setLineShape(1, CustomWbssManager.getInstance().getRoomId());
                FunManager.setPenType(WbssCode.PenType.PEN, CustomWbssManager.getInstance().getRoomId(), 0);
            }
        } else if (id == R.id.control_laser_pen) {
            if (callBack != null) {
                whichOption = 2;
                callBack.onControl_laser_pen();
                setPenSettingClickListener(pensate,false,false);
                FunManager.setPenType(WbssCode.PenType.PEN, CustomWbssManager.getInstance().getRoomId(), 0);
                FunManager.setLineShape(12, CustomWbssManager.getInstance().getRoomId());
            }
        } else if (id == R.id.control_eraser) {
            if (callBack != null) {
                whichOption = 3;
                callBack.onControl_eraser();
                setPenSettingClickListener(pensate,false,false);
                // Switches to PenType.ERASER and leaves the line shape as it was.
                FunManager.setPenType(WbssCode.PenType.ERASER, CustomWbssManager.getInstance().getRoomId(), 0);
            }
        } else if (id == R.id.control_setting) {
            whichOption = 4;
            // The stored colour is pushed again before the panel toggles. On the first click
            // pensate is false, so the panel shows and pensate becomes true. A second click hides
            // it, re-checks the pen and resets pensate.
            FunManager.setLineColor(Color.parseColor("#" + currentColor), CustomWbssManager.getInstance().getRoomId());
            setPenSettingClickListener(pensate,true,true);
        } else if (id == R.id.more_set) {
            if (callBack != null) {
                // Re-checks the button of the last tool before notifying. After a settings click,
                // whichOption is 4, so control_setting is re-checked.
                whichOptionHighLight(whichOption);
                callBack.onControlMoreSet();
                setPenSettingClickListener(pensate,false,false);
            }
        }
    }


    /**
     * Hides the panel but leaves pensate unchanged and does not notify the callback. If pensate
     * was true, the next settings click therefore takes the hide branch.
     */
    public void setControlSetting(){
        if (penSetting != null) {
            penSetting.setVisibility(GONE);
        }
    }


    /**
     * Must be set before pen, laser pen, eraser or more clicks have any effect.
     */
    public void setOnBottomControlClickListener(com.yuntongxun.wbss.main.callback.OnBottomControlClickListener callBack) {
        this.callBack = callBack;
    }

    /**
     * true selects pen_setting_icon and false selects pen_setting_icon_on. The call is skipped if
     * the view is not yet inflated.
     */
    public void setControlSetting(boolean pensate) {
        if (control_setting == null) return;
        if (pensate) {
            control_setting.setBackgroundResource(R.drawable.pen_setting_icon);
        } else {
            control_setting.setBackgroundResource(R.drawable.pen_setting_icon_on);
        }
    }

    /**
     * Shows the panel only when isClickSetting is true and isPenSetting is false; every other
     * combination hides it. isPen matters only in the hide branch. The resulting pensate is always
     * reported to the callback. penSetting is used without a null check.
     */
    public void setPenSettingClickListener(boolean isPenSetting, boolean isPen, boolean isClickSetting) {
        if (isClickSetting && !isPenSetting) {
            penSetting.setVisibility(VISIBLE);
            pensate = true;
        } else {
            penSetting.setVisibility(GONE);
            if(isPen){
                control_pen.setChecked(true);
            }
            pensate = false;
        }
        if (callBack != null) {
            callBack.onControl_setting(pensate);
        }
    }

    /**
     * Any value outside 1 to 4 falls back to checking the pen button.
     */
    private void whichOptionHighLight(int whichOption) {
        switch (whichOption) {
            case 1:
                if (control_pen != null) control_pen.setChecked(true);
                break;
            case 2:
                if (control_laser_pen != null) control_laser_pen.setChecked(true);
                break;
            case 3:
                if (control_eraser != null) control_eraser.setChecked(true);
                break;
            case 4:
                if (control_setting != null) control_setting.setChecked(true);
                break;
            default:
                if (control_pen != null) control_pen.setChecked(true);
                break;
        }
    }
}
