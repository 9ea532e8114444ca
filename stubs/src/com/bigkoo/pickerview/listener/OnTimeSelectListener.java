// Stand-in for Android-PickerView (com.bigkoo.pickerview, not on Maven Central): a date and time picker
// built from the platform DatePicker and TimePicker, with the builder API its callers use.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
