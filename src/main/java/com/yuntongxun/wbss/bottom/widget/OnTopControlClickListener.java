/*
 * Callbacks for three top-bar actions: onBack, onDismissWbss and onSwitchWbss.
 */
package com.yuntongxun.wbss.bottom.widget;

public interface OnTopControlClickListener {
    void onBack();
    void onDismissWbss();
    void onSwitchWbss();
}
