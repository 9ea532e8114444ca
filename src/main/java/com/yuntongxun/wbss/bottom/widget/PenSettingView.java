/*
 * Builds a pen settings panel for picking one of eight colors, toggling a half-transparent mode
 * and setting the pen size, and reports each choice to an OnPenSettingClickListener. A color click
 * goes through getColorByType, which records currentColor, recolors the preview circle and returns
 * the hex string for the listener, prefixed with "00" while pensate is true. Size changes come
 * from the vertical seek bar, or from the plus and minus icons that move it in steps of 5, and
 * reach changePenSize, which resizes the preview. The fields currentColor, pensate, penProgress
 * and pensetting carry state between these paths, and the listener should be set before the user
 * interacts because several controls do nothing without it.
 */
package com.yuntongxun.wbss.bottom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.yuntongxun.wbss.R;
import com.yuntongxun.wbss.custom.CustomWbssManager;
import com.yuntongxun.wbss.global.FunManager;
import com.yuntongxun.wbss.main.callback.OnPenSettingClickListener;
import com.yuntongxun.wbss.utils.WbssCode;
import com.yuntongxun.wbss.utils.WbssManagerUtil;

public class PenSettingView extends RelativeLayout implements View.OnClickListener {
    /**
     * Receives color, size and transparency events; while null, a color click only moves the
     * checked button, without updating currentColor or the preview, and the transparency and
     * size-panel toggles do nothing.
     */
    private OnPenSettingClickListener callBack;
    private CircleView       circle_view;
    private RadioButton      blue_btn, pruplr_btn, orange_btn, white_btn, green_btn, red_btn, yellow_btn, blank_btn;
    private ImageView        translucence_icon, pen_size, pen_size_add_icon, pen_size_reduce_icon;
    /**
     * Last chosen color as six hex digits with no '#' or "00" prefix; it starts as the red that
     * initView checks.
     */
    private String           currentColor     = "FF0000";
    /**
     * True while the seek bar panel is hidden, so the next toggle opens it; setPenSizeSetting
     * flips it on every call.
     */
    private boolean          pensetting       = true;
    /**
     * Half-transparent mode flag; when true, getColorByType prefixes "00" to the color it returns,
     * and setControlSetting keeps WbssManagerUtil's halfTrans equal to it.
     */
    public  boolean          pensate;
    /**
     * Last seek bar progress, used as the base for the plus and minus steps.
     */
    public  int              penProgress      = 1;
    private VerticalSeekBar  penSize;
    private FrameLayout      pen_setting_size;
    private LinearLayout     ll_seekBar;
    private Context          context;
    private int              penSizeHeight;
    private int              penSizeWidth;

    public PenSettingView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public PenSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public PenSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }


    /**
     * Inflates the layout, looks up the controls and routes the color, size and transparency
     * clicks to onClick; red is checked to match the initial currentColor.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_pen_setting_land, this);
         red_btn = (RadioButton) findViewById(R.id.red_btn);
         orange_btn = (RadioButton) findViewById(R.id.orange_btn);
         yellow_btn = (RadioButton) findViewById(R.id.yellow_btn);
         green_btn = (RadioButton) findViewById(R.id.green_btn);
         blue_btn = (RadioButton) findViewById(R.id.blue_btn);
         pruplr_btn = (RadioButton) findViewById(R.id.pruplr_btn);
         white_btn = (RadioButton) findViewById(R.id.white_btn);
         blank_btn = (RadioButton) findViewById(R.id.blank_btn);
        translucence_icon = (ImageView) findViewById(R.id.translucence_icon);
        pen_size = (ImageView) findViewById(R.id.pen_size);
         circle_view = (CircleView) findViewById(R.id.circle_view);
        pen_setting_size = (FrameLayout) findViewById(R.id.rl_pen_size);
        penSizeHeight = pen_setting_size.getHeight();
        penSizeWidth  = pen_setting_size.getWidth();
        ll_seekBar = (LinearLayout) findViewById(R.id.ll_seekBar);

        penSize = (VerticalSeekBar) findViewById(R.id.verticalSeekBar);
        // verticalSeekBarChangeListener is declared further down, but instance field initializers
        // run before the constructor body that calls initView, so it is already set here.
        penSize.setOnSeekBarChangeListener(verticalSeekBarChangeListener);
        pen_size_add_icon = (ImageView) findViewById(R.id.pen_size_add_icon);
        pen_size_reduce_icon = (ImageView) findViewById(R.id.pen_size_reduce_icon);
        pen_size_add_icon.setOnClickListener(this);
        pen_size_reduce_icon.setOnClickListener(this);
        pen_size.setOnClickListener(this);

        red_btn.setOnClickListener(this);
        orange_btn.setOnClickListener(this);
        yellow_btn.setOnClickListener(this);
        green_btn.setOnClickListener(this);
        blue_btn.setOnClickListener(this);
        pruplr_btn.setOnClickListener(this);
        white_btn.setOnClickListener(this);
        blank_btn.setOnClickListener(this);
        translucence_icon.setOnClickListener(this);
        circle_view.setOnClickListener(this);
        red_btn.setChecked(true);
    }

    /**
     * Each progress change reports the seek bar's progress to the listener, resizes the preview
     * through changePenSize and then records the value in penProgress.
     */
    private SeekBar.OnSeekBarChangeListener verticalSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int process, boolean b) {
            if(callBack != null){
                callBack.onPenSize(penSize.getProgress());
            }
            changePenSize(process);
            penProgress = process;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    /**
     * Clears all eight color buttons by hand and then checks the one with bt_id, so exactly one
     * stays checked; bt_id must belong to one of these RadioButtons or the cast fails.
     */
    private void updateBtnState(int bt_id)
    {
        red_btn.setChecked(false);
        orange_btn.setChecked(false);
        yellow_btn.setChecked(false);
        green_btn.setChecked(false);
        blue_btn.setChecked(false);
        pruplr_btn.setChecked(false);
        white_btn.setChecked(false);
        blank_btn.setChecked(false);
        ((RadioButton) findViewById(bt_id)).setChecked(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every click here, including the size and transparency controls, first sets the pen type
        // to PEN for the current room.
        FunManager.setPenType(WbssCode.PenType.PEN,CustomWbssManager.getInstance().getRoomId(),1);
        if (id == R.id.red_btn) {
            if(callBack != null){
                callBack.onPenColor(getColorByType(1));
            }
            updateBtnState(R.id.red_btn);
        } else if (id == R.id.orange_btn) {
            if(callBack != null){
                callBack.onPenColor(getColorByType(2));
            }
            updateBtnState(R.id.orange_btn);

        } else if (id == R.id.yellow_btn) {
            if(callBack != null){
                callBack.onPenColor(getColorByType(3));
            }
            updateBtnState(R.id.yellow_btn);

        } else if (id == R.id.green_btn) {
            if(callBack != null){
                callBack.onPenColor(getColorByType(4));
            }
            updateBtnState(R.id.green_btn);

        } else if (id == R.id.blank_btn) {
            if(callBack != null){
               callBack.onPenColor(getColorByType(5));
            }
            updateBtnState(R.id.blank_btn);

        }   else if (id == R.id.blue_btn) {
            if(callBack != null){
                callBack.onPenColor(getColorByType(6));
            }
            updateBtnState(R.id.blue_btn);
        } else if (id == R.id.white_btn) {
            if(callBack != null){
                callBack.onPenColor(getColorByType(7));
            }
            updateBtnState(R.id.white_btn);

        } else if (id == R.id.pruplr_btn) {
            if(callBack != null){
                callBack.onPenColor(getColorByType(8));
            }
            updateBtnState(R.id.pruplr_btn);
        } else if (id == R.id.translucence_icon) {
            if(callBack != null){
                // onPenSate receives the new state, then setControlSetting is given the old
                // pensate, which flips pensate, updates halfTrans and the icon, and resends the
                // color.
                callBack.onPenSate(!pensate);
                setControlSetting(pensate);
            }

        }else if (id == R.id.pen_size) {
            if(callBack != null){
                // With pensetting true this opens the seek bar panel, otherwise it closes it; this
                // branch and the circle_view branch skip the toggle when no listener is set.
                setPenSizeSetting(pensetting);
            }

        }else if (id == R.id.pen_size_add_icon) {
                // Steps up by 5 only below 31, so the highest value reachable here is 35; for
                // example 26 becomes 31, and a further click at 31 changes nothing.
                if(penProgress<31) {
                    int progress = penProgress+5;
                    this.penProgress = progress;
                    circle_view.setCircle_radius(progress);
                    penSize.setProgress(progress);
                }
        }else if (id == R.id.pen_size_reduce_icon) {
                // Steps down by 5 while penProgress is between 1 and 35, so 20 becomes 15; unlike
                // the plus branch, the preview radius is not set here directly.
                if(penProgress>0 && penProgress <36) {
                    int progress = penProgress-5;
                    this.penProgress = progress;
                    penSize.setProgress(progress);
                }

        }else if (id == R.id.circle_view) {
            if(callBack != null){
                setPenSizeSetting(pensetting);
            }
        }

    }

    /**
     * Maps a button type to six hex digits, stores them in currentColor and paints the preview
     * circle with them. Type 5 has no case, so it keeps the default 000000. The returned string
     * gains a "00" prefix when pensate is true: type 3 gives "00FFFF00" in that mode and "FFFF00"
     * otherwise.
     */
    private String getColorByType(int type){
        String color = "000000";
        switch (type) {
            case 1:
                color = "FF0000";
                break;
            case 2:
                color = "FFA500";
                break;
            case 3:
                color = "FFFF00";
                break;
            case 4:
                color = "00FF00";
                break;
            case 6:
                color = "0000FF";
                break;
            case 7:
                color = "FFFFFF";
                break;
            case 8:
                color = "A020F0";
                break;
        }
        currentColor = color;
        circle_view.setCircle_color(Color.parseColor("#"+currentColor));
        return (pensate ? "00" : "")+color;
    }

    public void setOnPenSettingClickListener(OnPenSettingClickListener listener) {
        this.callBack = listener;
    }

    /**
     * Shows or hides the seek bar panel, swaps the size icon to match and flips pensetting so the
     * next call does the opposite.
     */
    private void setPenSizeSetting(boolean isOpen) {
        if(ll_seekBar == null){
            return;
        }
        if (isOpen) {
            ll_seekBar.setVisibility(VISIBLE);
            pen_size.setImageResource(R.drawable.pen_size_icon_on);
            pensetting = false;

        } else {
            ll_seekBar.setVisibility(GONE);
            pen_size.setImageResource(R.drawable.pen_size_icon);
            pensetting = true;
        }
    }

    /**
     * isopen is the mode being left: true turns half-transparency off and false turns it on, so
     * pensate and halfTrans both end up as !isopen. In both cases the listener receives
     * currentColor without the "00" prefix that getColorByType adds.
     */
    public void setControlSetting(boolean isopen) {
        if(translucence_icon == null){
            return;
        }
        WbssManagerUtil.getInstance().halfTrans = !isopen;
        if (isopen) {
            translucence_icon.setImageResource(R.drawable.translucence_icon_off);
            pensate = false;
            if (callBack != null) {
                callBack.onPenColor(currentColor);
            }
        } else {
            translucence_icon.setImageResource(R.drawable.translucence_icon_on);
            pensate = true;
            if (callBack != null) {
                callBack.onPenColor(currentColor);
            }

        }
    }

    /**
     * The preview size is twice the pen size, with anything under 5 held at a 10x10 box and radius
     * 5. For example, 20 gives a 40x40 box with radius 20. The parameter hides the penSize field.
     */
    private void changePenSize(int penSize){
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pen_setting_size.getLayoutParams();
        circle_view.setCircle_color(Color.parseColor("#"+currentColor));
        if(penSize<5){
            layoutParams.height = 10;
            layoutParams.width = 10;
            circle_view.setCircle_radius(5);
            pen_setting_size.setLayoutParams(layoutParams);
        } else{
            layoutParams.height = penSize*2;
            layoutParams.width = penSize*2;
            circle_view.setCircle_radius(penSize);
            pen_setting_size.setLayoutParams(layoutParams);
        }

    }
}
