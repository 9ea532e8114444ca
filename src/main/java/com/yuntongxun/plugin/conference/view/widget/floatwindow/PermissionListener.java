/*
 * Callback with two no-argument methods, one for success and one for failure.
 */
package com.yuntongxun.plugin.conference.view.widget.floatwindow;

public interface PermissionListener {

    void onSuccess();

    void onFail();
}
