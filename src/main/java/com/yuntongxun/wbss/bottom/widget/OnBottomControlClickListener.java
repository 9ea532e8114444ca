/*
 * Bottom-toolbar callbacks for pen, laser pen, eraser, settings (with a flag), clear and cancel.
 */
package com.yuntongxun.wbss.bottom.widget;

public interface OnBottomControlClickListener {
    void onControlPen();
    void onControlLaserPen();
    void onControlEraser();
    void onControlSetting(boolean pensate);
    void onControlClear();
    void onControlCancel();
}
