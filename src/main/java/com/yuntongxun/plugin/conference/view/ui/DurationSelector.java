/*
 * Bottom-anchored dialog that cannot be cancelled, for choosing a duration as an hour plus a
 * quarter-hour minute in two PickerView columns. The constructors build the dialog and wire its
 * listeners. show() fills the hour column from 0 to maxHour and rebuilds the minute column through
 * changeMinute, which the hour listener also calls. selectHour and selectMinute track the current
 * picks and reach OnConfirmResultListener only when the select button is pressed.
 */
package com.yuntongxun.plugin.conference.view.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.conference.helper.TimePickerUtil;
import com.yuntongxun.plugin.live.R;

import java.util.ArrayList;
import java.util.List;

public class DurationSelector {
    private TextView cancelTv;
    private TextView selectTv;
    private TextView titleTv;
    private PickerView hourPv;
    private PickerView minutePv;

    private Dialog selectorDialog;
    private Context context;
    private String title;

    private OnConfirmResultListener confirmResultListener;
    private List<String> hourList = new ArrayList<>();
    private List<String> minuteList = new ArrayList<>();
    private int selectHour;
    private int selectMinute;
    /**
     * A value of -1 in this field and in initHour means no preset duration; the shorter
     * constructor sets both.
     */
    private int initMinute;
    private int initHour;
    private int maxHour;

    /**
     * selectMinute is not set here. show() fills it from the initial minute when the list for the
     * current hour offers it, else from the first minute entry.
     */
    public DurationSelector(Context context, String title, int hour, int minute, int maxHour, OnConfirmResultListener l) {
        this.context = context;
        this.title = title;
        this.maxHour = maxHour;
        this.initHour = hour;
        this.selectHour = hour;
        this.initMinute = minute;
        this.confirmResultListener = l;
        initDialog();
        initView();
    }

    /**
     * Without a preset, hour 0 is selected and changeMinute offers 15, 30 and 45, so the first
     * minute shown is 15.
     */
    public DurationSelector(Context context, String title, int maxHour, OnConfirmResultListener l) {
        this.context = context;
        this.title = title;
        this.maxHour = maxHour;
        this.confirmResultListener = l;
        this.selectHour = 0;
        this.initHour = -1;
        this.initMinute = -1;
        initDialog();
        initView();
    }

    public void show() {
        initParameter();
        // Runs after initParameter, so the minute column starts on the first entry of the list
        // for selectHour, then moves to the initial minute when that list offers it.
        changeMinute();
        // Example with maxHour 2, hour 1, minute 30: hours 0 to 2 are listed with 1 selected, the
        // minute list for hour 1 is 0, 15, 30, 45, and 30 is selected at index 2.
        if (minuteList.contains(initMinute + "")) {
            minutePv.setSelected(minuteList.indexOf(initMinute + ""));
            selectMinute = initMinute;
        }
        selectorDialog.show();
    }

    /**
     * Builds the dialog once per instance, at the bottom of the window and at full screen width.
     * Back presses and outside taps do not close it.
     */
    private void initDialog() {
        if (selectorDialog == null) {
            selectorDialog = new Dialog(this.context, R.style.time_dialog);
            selectorDialog.setCancelable(false);
            selectorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            selectorDialog.setContentView(R.layout.plugin_duration_selector_dialog);

            Window dialogWindow = selectorDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = TimePickerUtil.getInstance(this.context).getScreenWidth();
            dialogWindow.setAttributes(lp);
        }
    }

    private void initView() {

        cancelTv = (TextView) selectorDialog.findViewById(R.id.tv_cancel);
        selectTv = (TextView) selectorDialog.findViewById(R.id.tv_select);
        titleTv = (TextView) selectorDialog.findViewById(R.id.tv_title);
        hourPv = (PickerView) selectorDialog.findViewById(R.id.hourPv);
        minutePv = (PickerView) selectorDialog.findViewById(R.id.minutePv);

        // Changing the hour rebuilds the minute list, which also resets the minute to that list's
        // first entry.
        hourPv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectHour = Integer.parseInt(text);
                changeMinute();
            }
        });

        minutePv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectMinute = Integer.parseInt(text);
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectorDialog.dismiss();
            }
        });

        // Reports the last picked values before dismissing, or the defaults set by show and
        // changeMinute if nothing was moved. Cancel dismisses without a report.
        selectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmResultListener != null) {
                    confirmResultListener.onConfirmResult(selectHour, selectMinute);
                }
                selectorDialog.dismiss();
            }
        });
        if (!TextUtil.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    /**
     * Hour 0 never offers minute 0, so a zero duration cannot be picked. When maxHour is above 0,
     * hour maxHour offers only 0, so the total never exceeds maxHour hours. Hour 0 offers 15, 30
     * and 45 when there is no preset, or when maxHour is positive and the preset is a multiple of
     * 15. With maxHour 0 and preset 30 it offers 15 and 30, and a preset such as 20 is offered
     * alone. Hours in between offer 0, 15, 30 and 45.
     */
    private void changeMinute() {
        minuteList.clear();
        if (selectHour == 0) {
            if (initMinute == -1 || (initMinute % 15 == 0 && maxHour > 0)) {
                minuteList.add("15");
                minuteList.add("30");
                minuteList.add("45");
            } else if (initMinute % 15 == 0) {
                for (int i = 1; i <= initMinute / 15; i++) {
                    minuteList.add((i * 15) + "");
                }
            } else {
                minuteList.add(initMinute + "");
            }
        } else if (selectHour == maxHour) {
            minuteList.add("0");
        } else {
            minuteList.add("0");
            minuteList.add("15");
            minuteList.add("30");
            minuteList.add("45");
        }
        // The first entry becomes the selection both on screen and in selectMinute, then the
        // column pulses for 200 ms.
        minutePv.setData(minuteList);
        minutePv.setSelected(0);
        selectMinute = Integer.parseInt(minuteList.get(0));
        excuteAnimator(200, minutePv);
    }

    /**
     * hourList runs from 0 to maxHour, so each hour's index equals its value, which the hour
     * selection relies on. The minute entries appended here are cleared and replaced by
     * changeMinute in show.
     */
    private void initParameter() {
        hourList = new ArrayList<>();
        for (int i = 0; i <= maxHour; i++) {
            hourList.add(i + "");
        }
        if (initHour > 0) {
            minuteList.add("0");
        }
        if (initMinute % 15 == 0 && maxHour > 0) {
            minuteList.add("15");
            minuteList.add("30");
            minuteList.add("45");
        } else if (initMinute % 15 == 0) {
            for (int i = 1; i <= initMinute / 15; i++) {
                minuteList.add((i * 15) + "");
            }
        } else {
            minuteList.add(initMinute + "");
        }
        hourPv.setData(hourList);
        minutePv.setData(minuteList);
        hourPv.setSelected(initHour==-1?0:initHour);
        minutePv.setSelected(initMinute==-1?1:(((initMinute/15)-1)<0?0:initMinute/15));
    }

    public interface OnConfirmResultListener {
        void onConfirmResult(int hour, int minute);
    }

    /**
     * Fades the view out and back in while scaling it to 1.3 and back, all over the given duration
     * in ms.
     */
    private void excuteAnimator(long duration, View animatorDuration) {
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f, 1.0f);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.3f, 1.0f);
        PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.3f, 1.0f);
        PropertyValuesHolder[] pvs = new PropertyValuesHolder[]{p1, p2, p3};
        ObjectAnimator.ofPropertyValuesHolder(animatorDuration, pvs).setDuration(duration).start();
    }
}
