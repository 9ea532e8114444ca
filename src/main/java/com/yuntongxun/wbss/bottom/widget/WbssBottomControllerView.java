/*
 * Bottom whiteboard toolbar that turns button taps into drawing settings for the current room and
 * into callbacks to the host. Pen, laser and eraser taps set the pen type and line shape through
 * FunManager, but only once an OnBottomControlClickListener is set. The settings button toggles
 * the embedded PenSettingView, whose colour and width choices return through the
 * OnPenSettingClickListener methods. whichOption and pensate keep the last tool and the panel's
 * open state between taps; setPenSettingClickListener is the only method that changes pensate.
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
import com.yuntongxun.wbss.main.callback.OnBottomControlClickListener;
import com.yuntongxun.wbss.main.callback.OnPenSettingClickListener;
import com.yuntongxun.wbss.utils.WbssCode;

/**
 * 하단 제어 선
 */
public class WbssBottomControllerView extends RelativeLayout implements View.OnClickListener, OnPenSettingClickListener {


    /**
     * Tool buttons whose checked state whichOptionHighLight and setPenSettingClickListener
     * restore.
     */
    public RadioButton control_pen, control_laser_pen, control_eraser, control_setting;
    public PenSettingView penSetting;
    public RadioButton moreSet;
    private boolean isShowMore;
    private OnBottomControlClickListener callBack;
    /**
     * Pen colour as hex digits without the leading '#'; onPenColor replaces it and each settings
     * tap reapplies it.
     */
    String currentColor = "FF0000";
    /**
     * Last tool chosen: 1 pen, 2 laser pen, 3 eraser, 4 settings; a more_set tap re-checks that
     * button.
     */
    private int whichOption = 1;
    private Context mContext;

    public WbssBottomControllerView(Context context) {
        super(context);
        this.mContext = context;
        initView(this.mContext);
    }

    public WbssBottomControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(this.mContext);
    }

    public WbssBottomControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(this.mContext);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 보기 초기화
     */
    private void initView(Context context) {
        // Inflates the layout into this view, so the lookups below search the toolbar's own
        // children.
        inflate(context, R.layout.bottom_controller, this);
        control_pen = findViewById(R.id.control_pen);
        control_laser_pen = findViewById(R.id.control_laser_pen);
        control_eraser = findViewById(R.id.control_eraser);
        control_setting = findViewById(R.id.control_setting);
        moreSet = findViewById(R.id.more_set);

        penSetting = findViewById(R.id.penSetting);
        penSetting.setOnPenSettingClickListener(this);

        // isShowMore is still false while a constructor runs, so the more button is shown later by
        // isShowMore(true).
        if (isShowMore) {
            moreSet.setVisibility(VISIBLE);
        }

        control_pen.setOnClickListener(this);
        control_laser_pen.setOnClickListener(this);
        control_eraser.setOnClickListener(this);
        control_setting.setOnClickListener(this);
        moreSet.setOnClickListener(this);
    }

    /**
     * Only ever reveals the more button; passing false records the flag but leaves the visibility
     * as it is.
     */
    public void isShowMore(boolean isShowMore) {
        this.isShowMore = isShowMore;
        if (isShowMore) {
            if (moreSet != null) {
                moreSet.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 펜 색상 업데이트
     *
     * @param color 펜 색상
     */
    @Override
    public void onPenColor(String color) {
        this.currentColor = color;
        // Adds the '#' that Color.parseColor needs, so 'FF0000' becomes '#FF0000'; a string it
        // cannot parse throws IllegalArgumentException.
        FunManager.setLineColor(Color.parseColor("#" + color), CustomWbssManager.getInstance().getRoomId());
    }
    /**
     * True while the pen settings panel is shown; each tap passes it back into
     * setPenSettingClickListener, which is how the settings button toggles.
     */
    boolean pensate;
    /**
     * 펜 상태변화 모니터링
     *
     * @param state 펜 상판 펼쳐지는 여부
     */
    @Override
    public void onPenSate(boolean state) {

    }
    /**
     * 펜 두께 설정
     *
     * @param penSize 펜 두께
     */
    @Override
    public void onPenSize(int penSize) {
        FunManager.setLineWidth(penSize, CustomWbssManager.getInstance().getRoomId());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Tool taps do nothing, not even update whichOption, until a callback has been set.
        if (viewId == R.id.control_pen) {
            if (callBack != null) {
                whichOption = 1;
                callBack.onControl_pen();
                setPenSettingClickListener(pensate,true,false);
                // Each FunManager call targets the room id currently held by CustomWbssManager.
                FunManager.setLineShape(1, CustomWbssManager.getInstance().getRoomId());
                FunManager.setPenType(WbssCode.PenType.PEN, CustomWbssManager.getInstance().getRoomId(), 0);
            }
        } else if (viewId == R.id.control_laser_pen) {
            if (callBack != null) {
                whichOption = 2;
                callBack.onControl_laser_pen();
                setPenSettingClickListener(pensate,false,false);
                FunManager.setPenType(WbssCode.PenType.PEN, CustomWbssManager.getInstance().getRoomId(), 0);
                // The laser pen keeps the PEN type and uses line shape 12, and a pen tap sets
                // shape 1 again.
                FunManager.setLineShape(12, CustomWbssManager.getInstance().getRoomId());
            }
        } else if (viewId == R.id.control_eraser) {
            if (callBack != null) {
                whichOption = 3;
                callBack.onControl_eraser();
                setPenSettingClickListener(pensate,false,false);
                // The eraser changes only the pen type, leaving the line shape from the previous
                // tool.
                FunManager.setPenType(WbssCode.PenType.ERASER, CustomWbssManager.getInstance().getRoomId(), 0);
            }
        } else if (viewId == R.id.control_setting) {
            whichOption = 4;
            // The settings tap works without a callback and reapplies the stored colour before
            // toggling the panel.
            FunManager.setLineColor(Color.parseColor("#" + currentColor), CustomWbssManager.getInstance().getRoomId());
            setPenSettingClickListener(pensate,true,true);
        } else if (viewId == R.id.more_set) {
            if (callBack != null) {
                // Re-checks the last tool button before the callback runs, so the chosen tool
                // shows as checked again after the tap.
                whichOptionHighLight(whichOption);
                callBack.onControlMoreSet();
                setPenSettingClickListener(pensate,false,false);
            }
        }
    }

    /**
     * 펜 설정 창 숨기기
     */
    public void setControlSetting() {
        // Hides the panel only; pensate and the callback are left as they are.
        if (penSetting != null) {
            penSetting.setVisibility(GONE);
        }
    }

    /**
     * 하단 제어판 리스너 설정
     *
     * @param callBack 콜백
     */
    public void setOnBottomControlClickListener(OnBottomControlClickListener callBack) {
        this.callBack = callBack;
    }

    /**
     * 설정
     */
    public void setControlSetting(boolean pensateState) {
        // Only swaps the settings button background: false gives the '_on' drawable, true the
        // plain one.
        if (control_setting == null) {
            return;
        }
        if (!pensateState) {
            control_setting.setBackgroundResource(R.drawable.pen_setting_icon_on);
        } else {
            control_setting.setBackgroundResource(R.drawable.pen_setting_icon);
        }
    }

    /**
     * 펜 설정 화면 열기 : true 열다. 꺼짐
     *
     * @param pensateState     펜 설정 창 상태
     * @param isHighLight      하이라이트 촉발
     * @param isOpenPenSetting 펜 설정 창 열기 여부
     */
    public void setPenSettingClickListener(boolean pensateState, boolean isHighLight,boolean isOpenPenSetting) {
        // Opens the panel only when asked and it is closed; any other call closes it. Example: the
        // first settings tap (pensate false, open true) shows it and sets pensate true. The second
        // tap closes it, re-checks the pen button because isHighLight is true, and sets pensate
        // false. The host is told the new state either way.
        if (isOpenPenSetting && !pensateState) {
            penSetting.setVisibility(VISIBLE);
            pensate = true;
        } else {
            penSetting.setVisibility(GONE);
            if (isHighLight) {
                control_pen.setChecked(true);
            }
            pensate = false;
        }
        if (callBack != null) {
            callBack.onControl_setting(pensate);
        }
    }

    /**
     * 빛나기 상태 복원
     *
     * @param whichOption 선택 유형
     */
    private void whichOptionHighLight(int whichOption) {
        // Any value outside 1 to 4 falls back to checking the pen button.
        switch (whichOption) {
            case 1:
                if (control_pen != null) {
                    control_pen.setChecked(true);
                }
                break;
            case 2:
                if (control_laser_pen != null) {
                    control_laser_pen.setChecked(true);
                }
                break;
            case 3:
                if (control_eraser != null) {
                    control_eraser.setChecked(true);
                }
                break;
            case 4:
                if (control_setting != null) {
                    control_setting.setChecked(true);
                }
                break;
            default:
                if (control_pen != null) {
                    control_pen.setChecked(true);
                }
                break;

        }
    }
}
