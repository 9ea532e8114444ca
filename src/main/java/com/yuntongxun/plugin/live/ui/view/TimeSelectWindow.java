/*
 * Shows a popup for picking a start and an end time with one embedded picker, switching between
 * the two through a pair of tabs. Every picker change is written into the start or end field, as
 * chosen by isCheckStart, and into that tab's label. The confirm button calls checkTime, which
 * checks that the end is not before the start and the span is within one year, then reports both
 * values to OnCheckListener and dismisses the popup. Dismissing, by any route, calls the
 * listener's onDismissListener.
 */
package com.yuntongxun.plugin.live.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.DateUtil;
import com.yuntongxun.plugin.common.common.utils.DeviceUtils;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public class TimeSelectWindow {

    /**
     * Epoch milliseconds for the two tabs, seeded by the constructor and overwritten by every
     * picker change.
     */
    private long currentStartTime;
    private long currentEndTime;

    private Calendar startDate, endDate;

    private TextView tv_start_title;
    private TextView tv_start_time;
    private TextView tv_end_title;
    private TextView tv_end_time;
    private View line_start;
    private View line_end;
    private RelativeLayout reStart, reEnd;
    /**
     * True while the start tab is active; the tab handlers set it and setLiveStartDateTime reads
     * it to decide which field and label a picker value goes to.
     */
    private AtomicBoolean isCheckStart = new AtomicBoolean(true);

    Context context;
    private int deviceWidth;
    PopupWindow popupWindow;
    OnCheckListener onCheckListener;
    OnShowListener onShowListener;

    public void setOnCheckListener(OnCheckListener onConfirmListenner) {
        this.onCheckListener = onConfirmListenner;
    }

    private final TimePickerView timePickerView;

    /**
     * The popup is built first, with full device width and wrap-content height, and the picker is
     * then attached to the time_content container inside its layout.
     */
    public TimeSelectWindow(final Context context, int nickType, long currentStartTime, long currentEndTime) {

        this.context = context;
        this.currentStartTime = currentStartTime;
        this.currentEndTime = currentEndTime;

        this.deviceWidth = DeviceUtils.getDeviceWidth(context);

        View view = LayoutInflater.from(context).inflate(R.layout.time_select_window, null);

        initView(view);

        // Passing false as the focusable flag, together with outside touch being enabled, leaves
        // touches outside the popup free to reach it.
        popupWindow = new PopupWindow(view, deviceWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onCheckListener != null) {
                    onCheckListener.onDismissListener();
                }
            }
        });

        // This local shadows the field and sets the picker's lower bound to 1 January 2025
        // (Calendar months start at 0); the null upper bound leaves the range open at the end.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2025, 0, 1);

        this.startDate = Calendar.getInstance();
        this.startDate.set(DateUtil.getYear(new Date(currentStartTime)), DateUtil.getMonth(new Date(currentStartTime)), DateUtil.getDay(new Date(currentStartTime)), 0, 0, 0);
        this.currentStartTime = currentStartTime;

        //time picker view
        Calendar currentTime = Calendar.getInstance();
        // The picker opens on the start day at 00:00:00, not at the stored start time of day; the
        // start tab handler later restores hours, minutes and seconds.
        currentTime.set(DateUtil.getYear(new Date(currentStartTime)), DateUtil.getMonth(new Date(currentStartTime)), DateUtil.getDay(new Date(currentStartTime)), 0, 0, 0);
        endDate = Calendar.getInstance();
        // Both the select callback and the change listener below route through
        // setLiveStartDateTime, so each scroll of a wheel updates the active field at once.
        timePickerView = new TimePickerBuilder(context, (date, v) -> {
            setLiveStartDateTime(date.getTime());
        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                ((LinearLayout) v.findViewById(R.id.rv_topbar)).setOnClickListener(null);
                // The custom confirm button calls checkTime instead of the builder's default
                // submit path.
                Button btn_ok = (Button) v.findViewById(R.id.btn_ok);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkTime();
                    }
                });
            }
        }).setTitleSize(20)
                .setContentTextSize(16)
                .setTitleColor(ContextCompat.getColor(context, R.color.ccp_button_text))
                .setCancelColor(ContextCompat.getColor(context, R.color.ccp_button_text))
                .setSubmitColor(ContextCompat.getColor(context, R.color.ccp_button_text))
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTitleText(context.getString(R.string.rlytx_title_select_live_time))
                .setDecorView((ViewGroup) view.findViewById(R.id.time_content))
                .setDate(currentTime)
                .setRangDate(startDate, null)
                .isDialog(false)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        setLiveStartDateTime(date.getTime());
                    }
                }).build();
        // The picker is shown inside its decor view while the window is built, and the date is set
        // again afterwards, so it is visible with the start day selected as soon as the popup
        // appears.
        timePickerView.show(false);
        timePickerView.setDate(currentTime);
        // Fills both labels from the constructor's times so each tab shows a value before the
        // picker changes anything.
        initData();

    }

    /**
     * The start tab is selected at first, in line with isCheckStart starting true.
     */
    private void initView(View contentView) {
        reStart = contentView.findViewById(R.id.re_start);
        tv_start_title = contentView.findViewById(R.id.tv_start_title);
        tv_start_time = contentView.findViewById(R.id.tv_start_time);
        line_start = contentView.findViewById(R.id.line_start);
        tv_start_time.setSelected(true);
        tv_start_title.setSelected(true);
        line_start.setVisibility(View.VISIBLE);
        isCheckStart.set(true);
        // This handler also touches the end views, which are looked up further down; that is safe
        // because a click can only arrive after initView has returned.
        reStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckStart.set(true);
                tv_start_time.setSelected(true);
                tv_start_title.setSelected(true);
                line_start.setVisibility(View.VISIBLE);
                tv_end_time.setSelected(false);
                tv_end_title.setSelected(false);
                line_end.setVisibility(View.GONE);
                Calendar currentTime = Calendar.getInstance();
                // Builds a Calendar from the stored start time, down to the second, so that
                // returning to this tab shows its own value instead of the last one picked on the
                // other tab.
                currentTime.set(DateUtil.getYear(new Date(currentStartTime)), DateUtil.getMonth(new Date(currentStartTime)),
                        DateUtil.getDay(new Date(currentStartTime)), DateUtil.getHour(new Date(currentStartTime)), DateUtil.getMinute(new Date(currentStartTime)),
                        DateUtil.getSecond(new Date(currentStartTime)));
                timePickerView.setDate(currentTime);
            }
        });
        reEnd = contentView.findViewById(R.id.re_end);
        tv_end_title = contentView.findViewById(R.id.tv_end_title);
        tv_end_time = contentView.findViewById(R.id.tv_end_time);
        line_end = contentView.findViewById(R.id.line_end);
        reEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckStart.set(false);
                tv_start_time.setSelected(false);
                tv_start_title.setSelected(false);
                line_start.setVisibility(View.GONE);
                tv_end_time.setSelected(true);
                tv_end_title.setSelected(true);
                line_end.setVisibility(View.VISIBLE);
                Calendar currentTime = Calendar.getInstance();
                // Does the same for the end time, giving each tab its own value in the shared
                // picker.
                currentTime.set(DateUtil.getYear(new Date(currentEndTime)), DateUtil.getMonth(new Date(currentEndTime)),
                        DateUtil.getDay(new Date(currentEndTime)), DateUtil.getHour(new Date(currentEndTime)), DateUtil.getMinute(new Date(currentEndTime)),
                        DateUtil.getSecond(new Date(currentEndTime)));

                timePickerView.setDate(currentTime);
            }
        });
    }

    private void initData() {
        Date currentTime = new Date();
        currentTime.setTime(BackwardSupportUtil.getLong("" + currentStartTime, System.currentTimeMillis()));
        String placeHolder = RLYuntxUtils.formatStartDate(currentTime);
        tv_start_time.setText(placeHolder);
        Date currentEndTime = new Date();
        currentEndTime.setTime(BackwardSupportUtil.getLong("" + this.currentEndTime, System.currentTimeMillis()));
        String endtime = RLYuntxUtils.formatStartDate(currentEndTime);
        tv_end_time.setText(endtime);
    }

    /**
     * The picker sends its selected Date here as milliseconds; isCheckStart decides whether the
     * start or end field and label take the value.
     */
    private void setLiveStartDateTime(long time) {
        if (isCheckStart.get()) {
            currentStartTime = time;
        } else {
            currentEndTime = time;
        }
        Date currentTime = new Date();
        currentTime.setTime(BackwardSupportUtil.getLong("" + time, System.currentTimeMillis()));
        String placeHolder = RLYuntxUtils.formatStartDate(currentTime);
        if (isCheckStart.get()) {
            tv_start_time.setText(placeHolder);
        } else {
            tv_end_time.setText(placeHolder);
        }
        LogUtil.d("===currentStartTime===" + currentStartTime + "====currentEndTime==" + currentEndTime);
    }

    private void checkTime() {
        // Equal start and end pass, since a difference of 0 satisfies the check; a negative span
        // shows the prompt to choose the times.
        if (currentEndTime - currentStartTime >= 0) {
            // The limit is 365 * 24 * 3600 = 31,536,000 in int, and multiplying by 1000L makes it
            // the long 31,536,000,000 ms. A span of 366 days, 31,622,400,000 ms, is over the limit
            // and gets the toast.
            if (currentEndTime - currentStartTime <= 365 * 24 * 3600 * 1000L) {
                // Times are reported and the popup dismissed only when a listener is set; with
                // none, confirming does nothing.
                if (onCheckListener != null) {
                    onCheckListener.onTime(currentStartTime, currentEndTime);
                    dismiss();
                }
            } else {
                ToastUtil.show("最长可查找时间跨度一年的数据");
            }
        } else {
            ToastUtil.show("请选择起止时间");
        }
    }

    /**
     * onShowListener runs after the popup is placed; the shown code has no setter for it, so it is
     * only called if assigned from within the package.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
            if (onShowListener != null) {
                onShowListener.onShow();
            }
        }
    }

    public void setAnimationStyle(int style) {
        if (popupWindow != null) {
            popupWindow.setAnimationStyle(style);
        }
    }

    public void update() {
        if (popupWindow != null) {
            popupWindow.update();
        }

    }

    /**
     * Dismissal also fires the OnDismissListener set in the constructor, so a confirmed choice is
     * followed by onDismissListener.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface OnCheckListener {
        void onTime(long timeStart, long timeEnd);

        void onDismissListener();
    }

    public interface OnShowListener {
        void onShow();
    }
}
