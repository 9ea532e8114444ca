/*
 * Tracks whether the soft keyboard is open by comparing a root view's full height with its visible
 * window frame on each global layout pass. The constructor registers the instance with the view
 * tree observer and reads the status bar height once. onGlobalLayout flips the opened flag and
 * calls the notify helpers, which record the last height and call each non-null listener. Static
 * helpers show or hide the keyboard via the input method service.
 */
package com.yuntongxun.plugin.live.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class KeyBoardHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;
    private int lastSoftKeyboardHeightInPx;
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private int statusBarHeight = -1;

    public KeyBoardHelper(View rootView, boolean isOpened) {
        this.activityRootView = rootView;
        this.isSoftKeyboardOpened = isOpened;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // getIdentifier returns 0 when the dimen is absent, leaving statusBarHeight at -1.
        int i = rootView.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (i > 0)
            statusBarHeight = rootView.getContext().getResources().getDimensionPixelSize(i);
    }

    public KeyBoardHelper(View rootView) {
        this(rootView, false);
    }

    /**
     * Masking with 0x400 yields 0 or 1024, so this is true only when that bit of the window flags
     * is set.
     */
    public boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & 0x400) == 1024;

    }

    /**
     * Example: a 1920 px root with a 1000 px visible frame gives m = 920, above 1920/4 = 480, so
     * the keyboard counts as opened; a non-fullscreen Activity with a 72 px status bar then
     * reports 848. It counts as closed once m drops below 480, and m of exactly 480 changes
     * nothing.
     */
    public void onGlobalLayout() {
        Rect rect = new Rect();
        this.activityRootView.getWindowVisibleDisplayFrame(rect);
        int i = this.activityRootView.getRootView().getHeight();
        int j = rect.bottom - rect.top;
        int m = i - j;
        if ((!this.isSoftKeyboardOpened) && (m > i / 4)) {
            this.isSoftKeyboardOpened = true;
            if ((this.activityRootView.getContext() instanceof Activity)
                    && !isFullScreen((Activity) this.activityRootView.getContext())) {
                notifyOnSoftKeyboardOpened(m - this.statusBarHeight);
            } else {
                notifyOnSoftKeyboardOpened(m);
            }
        } else if ((this.isSoftKeyboardOpened) && (m < i / 4)) {
            this.isSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
            return;
        }
    }

    /**
     * Sets the flag without notifying, so the next layout pass compares against this value.
     */
    public void setIsSoftKeyboardOpened(boolean isOpened) {
        this.isSoftKeyboardOpened = isOpened;
    }

    public boolean isSoftKeyboardOpened() {
        return this.isSoftKeyboardOpened;
    }

    public int getLastSoftKeyboardHeightInPx() {
        return this.lastSoftKeyboardHeightInPx;
    }

    /**
     * Duplicates are kept and notified once per copy. Adding or removing listeners from inside a
     * callback breaks the ongoing iteration with a ConcurrentModificationException.
     */
    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        this.listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Stores the height first, so getLastSoftKeyboardHeightInPx is already current inside
     * callbacks.
     */
    private void notifyOnSoftKeyboardOpened(int keyboardHeight) {
        this.lastSoftKeyboardHeightInPx = keyboardHeight;
        Iterator<SoftKeyboardStateListener> listeners = this.listeners.iterator();
        while (true) {
            if (!listeners.hasNext())
                return;
            SoftKeyboardStateListener listener = listeners.next();
            if (listener != null)
                listener.onSoftKeyboardOpened(keyboardHeight);
        }
    }

    private void notifyOnSoftKeyboardClosed() {
        Iterator<SoftKeyboardStateListener> iterator = this.listeners.iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            SoftKeyboardStateListener listener = iterator.next();
            if (listener != null)
                listener.onSoftKeyboardClosed();
        }
    }

    public static void showKeyBoard(Activity activity, View focusView){
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(focusView, 0);
        }
    }

    public static void hideKeyBoard(Activity activity, View focusView){
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null){
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    public static abstract interface SoftKeyboardStateListener {
        public abstract void onSoftKeyboardClosed();

        public abstract void onSoftKeyboardOpened(int keyboardHeight);
    }
}
