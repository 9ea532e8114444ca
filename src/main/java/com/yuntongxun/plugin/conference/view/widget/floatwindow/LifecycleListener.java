/*
 * Package-private callback with three no-argument methods, for desktop, show and hide events.
 */
package com.yuntongxun.plugin.conference.view.widget.floatwindow;

interface LifecycleListener {

    void onBackToDesktop();

    void onShow();

    void onHide();
}
