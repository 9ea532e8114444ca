package com.yuntongxun.plugin.conference.view.widget.floatwindow;

/**
 * State changes of a float window: moved, shown, hidden, destroyed, edge animation, app left for
 * the desktop.
 */
public interface ViewStateListener {
    void onPositionUpdate(int x, int y);

    void onShow();

    void onHide();

    void onDismiss();

    void onMoveAnimStart();

    void onMoveAnimEnd();

    void onBackToDesktop();
}
