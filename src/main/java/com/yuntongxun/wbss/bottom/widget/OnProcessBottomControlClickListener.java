/*
 * Callbacks for the actions of a bottom toolbar, from pen, style and font to save, switching and
 * undo. The more and settings callbacks also receive the clicked View.
 */
package com.yuntongxun.wbss.bottom.widget;

import android.view.View;

public interface OnProcessBottomControlClickListener {
    void onControlPen();
    void onControlStyle();
    void onControlFont();
    void onControlLaserPen();
    void onControlEraser();
    void onControlMoreSet(View v);
    void onControlSetting(boolean pensate, View v);
    void onControlClear();
    void onControlSave();
    void onControlSwitchWbss();
    void onControlUnDo();
}
