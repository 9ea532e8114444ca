/*
 * A landscape panel for choosing pen colour, translucency and size, which reports choices through
 * an OnPenSettingClickListener. updateBtnState keeps the eight colour buttons acting as a single
 * group. getColorByType turns a colour type into a hex string, tints the circle preview, and adds
 * a "00" prefix while translucency is on. The size slider, the plus and minus icons and the
 * preview all lead to the slider listener, which reports the size and resizes the preview through
 * changePenSize. Every click first switches the room's pen type through FunManager.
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

/**
 * 横屏绘画设置界面
 */

public class LandPenSettingView extends RelativeLayout implements View.OnClickListener {

    private Context context;

    private RadioButton red_btn;
    private RadioButton orange_btn;
    private RadioButton yellow_btn;
    private RadioButton green_btn;
    private RadioButton blue_btn;
    private RadioButton pruplr_btn;
    private RadioButton white_btn;
    private RadioButton blank_btn;
    private ImageView translucence_icon;
    private ImageView pen_size_add_icon;
    private ImageView pen_size_reduce_icon;
    private ImageView pen_size;
    private CircleView circle_view;

    private FrameLayout pen_setting_size;
    private int penSizeHeight;
    private int penSizeWidth;
    /**
     * Six hex digits with no '#' and no alpha prefix. The translucency toggle resends this value.
     */
    private String currentColor = "FF0000";//默认是红色

    /**
     * True while translucent mode is on. getColorByType reads it to decide on the "00" prefix.
     */
    public boolean pensate;
    //控制画笔显示还是隐藏
    private boolean pensetting = true;

    private LinearLayout ll_seekBar;

    private VerticalSeekBar penSize;

    /**
     * Tracks the slider value. The plus and minus icons step it, and the slider listener
     * overwrites it.
     */
    public int penProgress = 1;

    private OnPenSettingClickListener callBack;

    public LandPenSettingView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public LandPenSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public LandPenSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context){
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
        circle_view = (CircleView)findViewById(R.id.circle_view);
        pen_setting_size = (FrameLayout)findViewById(R.id.rl_pen_size);
        penSizeHeight = pen_setting_size.getHeight();
        penSizeWidth = pen_setting_size.getWidth();
        ll_seekBar = (LinearLayout) findViewById(R.id.ll_seekBar);
        penSize = (VerticalSeekBar) findViewById(R.id.verticalSeekBar);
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
        // Red is checked at start to match the default currentColor.
        red_btn.setChecked(true);
    }

    /**
     * Clears all eight buttons and then checks the one with the given id, so the id must be one of
     * these RadioButtons.
     */
    private void updateBtnState(int id) {
        red_btn.setChecked(false);
        orange_btn.setChecked(false);
        yellow_btn.setChecked(false);
        green_btn.setChecked(false);
        blue_btn.setChecked(false);
        pruplr_btn.setChecked(false);
        white_btn.setChecked(false);
        blank_btn.setChecked(false);
        ((RadioButton)findViewById(id)).setChecked(true);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();

        // Runs for every click, including the size and translucency controls, before the specific
        // branch.
        FunManager.setPenType(WbssCode.PenType.PEN, CustomWbssManager.getInstance().getRoomId(), 1);

        if (i == R.id.red_btn) {//红色
            if (null != callBack) {
                // getColorByType also updates currentColor and the preview, so without a callback
                // only the checked button changes.
                callBack.onPenColor(getColorByType(1));
            }
            updateBtnState(R.id.red_btn);
        } else if (i == R.id.orange_btn) {//橙色
            if (null != callBack) {
                callBack.onPenColor(getColorByType(2));
            }
            updateBtnState(R.id.orange_btn);
        } else if (i == R.id.yellow_btn) {//黄色
            if (null != callBack) {
                callBack.onPenColor(getColorByType(3));
            }
            updateBtnState(R.id.yellow_btn);
        } else if (i == R.id.green_btn) {//绿色
            if (null != callBack) {
                callBack.onPenColor(getColorByType(4));
            }
            updateBtnState(R.id.green_btn);
        } else if (i == R.id.blank_btn) {// 黑色
            if (null != callBack) {
                callBack.onPenColor(getColorByType(5));
            }
            updateBtnState(R.id.blank_btn);
        } else if (i == R.id.blue_btn) {//蓝色
            if (null != callBack) {
                callBack.onPenColor(getColorByType(6));
            }
            updateBtnState(R.id.blue_btn);
        } else if (i == R.id.white_btn) {// 白色
            if (null != callBack) {
                callBack.onPenColor(getColorByType(7));
            }
            updateBtnState(R.id.white_btn);
        } else if (i == R.id.pruplr_btn) {// 紫色
            if (null != callBack) {
                callBack.onPenColor(getColorByType(8));
            }
            updateBtnState(R.id.pruplr_btn);
        } else if (i == R.id.translucence_icon) {// 控制画笔透明度
            if (null != callBack) {
                // The callback gets the new state, and setControlSetting gets the old one, which
                // it flips. With pensate false, onPenSate(true) runs, then
                // setControlSetting(false) sets pensate true and halfTrans true.
                callBack.onPenSate(!pensate);
                setControlSetting(pensate);
            }
        } else if (i == R.id.pen_size) {// 设置画笔大小
            if (null != callBack) {
                // Passing pensetting makes each click toggle the slider panel, because
                // setPenSizeSetting inverts the flag.
                setPenSizeSetting(pensetting);
            }
        } else if (i == R.id.pen_size_add_icon) {// 增加画笔大小
            // Steps by 5 while below 31. From 1 the values run 6, 11, 16, 21, 26, 31. setProgress
            // then calls the slider listener, which resizes the preview.
            if (penProgress < 31) {
                penProgress += 5;
                circle_view.setCircle_radius(penProgress);
                penSize.setProgress(penProgress);
            }
        } else if (i == R.id.pen_size_reduce_icon) {// 减小画笔大小
            // Steps down by 5 when the value is 1..35. This branch leaves the preview radius to
            // the slider listener.
            if (penProgress > 0 && penProgress < 36) {
                penProgress -= 5;
                penSize.setProgress(penProgress);
            }
        } else if (i == R.id.circle_view) {
            if (null != callBack) {
                setPenSizeSetting(pensetting);
            }
        }
    }

    /**
     * 设置画笔颜色
     *
     * @param color 类型  1-红色，2-橙色，3-黄色，4-绿色，5-黑色，6-蓝色，7-白色，8-紫色
     * @return 颜色编码
     */
    private String getColorByType(int color) {
        // Type 5 and any unlisted type keep this default.
        String colorcode = "000000";
        switch (color) {
            case 1: //红色
                colorcode = "FF0000";
                break;
            case 2://橙色
                colorcode = "FFA500";
                break;
            case 3://黄色
                colorcode = "FFFF00";
                break;
            case 4://绿色
                colorcode = "00FF00";
                break;
            case 6://蓝色
                colorcode = "0000FF";
                break;
            case 7://白色
                colorcode = "FFFFFF";
                break;
            case 8://紫色
                colorcode = "A020F0";
                break;
        }
        // Stored without the prefix, so the translucency toggle and the preview use the plain
        // colour.
        currentColor = colorcode;
        circle_view.setCircle_color(Color.parseColor("#" + currentColor));
        // With pensate true, type 1 returns "00FF0000". With pensate false it returns "FF0000".
        return (pensate ? "00" : "") + colorcode;
    }

    public void setOnPenSettingClickListener(OnPenSettingClickListener callback) {
        this.callBack = callback;
    }

    /**
     * 设置画笔大小picker
     *
     * @param isBooleanSetting true 显示 false 隐藏
     */
    private void setPenSizeSetting(boolean isBooleanSetting) {
        if (ll_seekBar == null) {
            return;
        }
        // Showing sets the flag to false and hiding sets it to true, so consecutive calls
        // alternate.
        if (isBooleanSetting) {
            ll_seekBar.setVisibility(View.VISIBLE);
            pen_size.setImageResource(R.drawable.pen_size_icon_on);
            pensetting = false;
        } else {
            ll_seekBar.setVisibility(View.GONE);
            pen_size.setImageResource(R.drawable.pen_size_icon);
            pensetting = true;
        }
    }

    /**
     * 半透明功能
     * @param isBoolen
     */
    public void setControlSetting(boolean isBoolen) {
        if (translucence_icon == null) {
            return;
        }
        // The argument is the state being left. True turns translucency off, and false turns it
        // on.
        WbssManagerUtil.getInstance().halfTrans = !isBoolen;
        if (isBoolen) {
            translucence_icon.setImageResource(R.drawable.translucence_icon_off);
            pensate = false;
            if (null != callBack) {
                // Both branches send currentColor as stored, without the "00" prefix.
                callBack.onPenColor(currentColor);
            }
        } else {
            translucence_icon.setImageResource(R.drawable.translucence_icon_on);
            pensate = true;
            if (null != callBack) {
                callBack.onPenColor(currentColor);
            }
        }
    }

    /**
     * Called for user drags and also for setProgress calls from the plus and minus icons.
     */
    private SeekBar.OnSeekBarChangeListener verticalSeekBarChangeListener
            = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The listener is read before the preview is resized. Until callBack is set, only the
            // preview is updated, including on moves from the plus and minus icons.
            if (null != callBack) {
                // Reports the slider's own progress, which equals the progress argument here.
                callBack.onPenSize(penSize.getProgress());
            }
            changePenSize(progress);
            // Set after resizing so the plus and minus icons step from the slider's actual value.
            penProgress = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Sizes the preview from the slider value. Below 5 it is fixed at 10×10 with radius 5.
     * Otherwise the side is 2×penSize and the radius is penSize: 20 gives 40×40 with radius 20.
     */
    private void changePenSize(int penSize) {
        // The cast requires the preview container to sit inside a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pen_setting_size.getLayoutParams();
        // The colour is applied again here, so a resize also picks up a colour change that was
        // made without a callback.
        circle_view.setCircle_color(Color.parseColor("#" + currentColor));
        //画笔大小范围最小为10
        if (penSize < 5) {
            params.height = 10;
            params.width = 10;
            circle_view.setCircle_radius(5);
            pen_setting_size.setLayoutParams(params);
        } else {
            params.height = 2 * penSize;
            params.width = 2 * penSize;
            circle_view.setCircle_radius(penSize);
            pen_setting_size.setLayoutParams(params);
        }
    }
}
