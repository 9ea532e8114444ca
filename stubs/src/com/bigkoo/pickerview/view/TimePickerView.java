// Stand-in for Android-PickerView (com.bigkoo.pickerview, not on Maven Central): a date and time picker
// built from the platform DatePicker and TimePicker, with the builder API its callers use.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * The picker, shown at the bottom of its decor view: the wheels (date and time) with a title, cancel
 * and OK; or, with a custom layout, the wheels placed in its "timepicker" container when it has one.
 */
public class TimePickerView {

    private final ViewGroup decorView;
    private final LinearLayout root;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final Calendar selected = Calendar.getInstance();
    private final OnTimeSelectListener selectListener;
    private final OnTimeSelectChangeListener changeListener;
    private final Calendar startDate;
    private final Calendar endDate;
    private boolean showing;
    private boolean setting;

    public TimePickerView(Context context, int layoutRes, CustomListener customListener, ViewGroup decorView, Calendar date,
                          Calendar startDate, Calendar endDate, String title, boolean[] type,
                          OnTimeSelectListener selectListener, OnTimeSelectChangeListener changeListener) {
        this.decorView = decorView;
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.startDate = startDate;
        this.endDate = endDate;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setClickable(true); // taps on the panel stay off the form below it
        datePicker = new DatePicker(context, null, 0, 0); // no style: the spinner mode, wheels beside the clock's
        datePicker.setCalendarViewShown(false);
        // a theme whose clock style is the spinner one with an AM/PM wheel, which the clock reads on every turn
        timePicker = new TimePicker(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light), null);
        timePicker.setIs24HourView(true);
        shareWidth(datePicker);
        shareWidth(timePicker);
        LinearLayout wheels = new LinearLayout(context); // the date's three wheels and the clock's two share the width
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        } else {
            LinearLayout bar = new LinearLayout(context);
            Button cancel = new Button(context);
            cancel.setText(android.R.string.cancel);
            cancel.setOnClickListener(v -> dismiss());
            TextView titleView = new TextView(context);
            titleView.setText(title);
            Button ok = new Button(context);
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(v -> {
                returnData(v);
                dismiss();
            });
            bar.addView(cancel);
            bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            bar.addView(ok);
            root.addView(bar);
        }
        if (type == null || type[0] || type[1] || type[2]) {
            wheels.addView(datePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3f));
        }
        if (type == null || type.length < 6 || type[3] || type[4]) {
            wheels.addView(timePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f));
        }
        root.addView(wheels);
        setDate(date);
        datePicker.init(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH),
                (view, y, m, d) -> changed());
        timePicker.setOnTimeChangedListener((view, h, min) -> changed());
        if (startDate != null) {
            datePicker.setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            datePicker.setMaxDate(endDate.getTimeInMillis());
        }
    }

    /** Lets the wheels of a picker share the width it is given, with no room above and below them. */
    private static void shareWidth(View view) {
        if (view instanceof NumberPicker) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = 0;
            params.weight = 1f;
            params.topMargin = params.bottomMargin = 0;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shareWidth(((ViewGroup) view).getChildAt(i));
        }
    }

    public void setDate(Calendar date) {
        selected.setTimeInMillis((date == null ? Calendar.getInstance() : date).getTimeInMillis());
        setting = true; // the wheels' change reports, each reading a part not yet set, wait for all three
        datePicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(selected.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(selected.get(Calendar.MINUTE));
        setting = false;
        if (changeListener != null) {
            changeListener.onTimeSelectChanged(selected.getTime());
        }
    }

    private Calendar read() {
        Calendar c = Calendar.getInstance();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getHour(), timePicker.getMinute(), 0);
        c.set(Calendar.MILLISECOND, 0);
        if (startDate != null && c.before(startDate)) {
            c.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && c.after(endDate)) {
            c.setTimeInMillis(endDate.getTimeInMillis());
        }
        return c;
    }

    private void changed() {
        if (setting) {
            return;
        }
        selected.setTimeInMillis(read().getTimeInMillis());
        if (changeListener != null) {
            changeListener.onTimeSelectChanged(selected.getTime());
        }
    }

    private void returnData(View v) {
        if (selectListener != null) {
            selectListener.onTimeSelect(read().getTime(), v);
        }
    }

    public void show() {
        show(true);
    }

    public void show(boolean withAnim) {
        if (showing || decorView == null) {
            return;
        }
        showing = true;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.BOTTOM;
        decorView.addView(root, params);
    }

    public void dismiss() {
        if (showing) {
            decorView.removeView(root);
            showing = false;
        }
    }
}
