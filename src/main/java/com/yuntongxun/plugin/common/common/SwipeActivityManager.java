package com.yuntongxun.plugin.common.common;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens beneath the top one: while the top one is swiped away, the one just beneath it moves
 * along.
 */
public class SwipeActivityManager {

    /** A screen that moves along while the screen above it is swiped. */
    public interface SwipeListener {
        /** @param scrollPercent 0 (the screen above covers this one) to 1 (it is gone) */
        void onScrollParent(float scrollPercent);

        /** The swipe ended: {@code open} when the screen above closes. */
        void notifySettle(boolean open, int speed);

        boolean isEnableGesture();
    }

    private static final List<WeakReference<SwipeListener>> sStack = new ArrayList<>();

    /** A screen went under another one. */
    public static synchronized void pushCallback(SwipeListener listener) {
        remove(listener);
        sStack.add(new WeakReference<>(listener));
    }

    /** A screen is on top again. */
    public static synchronized void popCallback(SwipeListener listener) {
        remove(listener);
    }

    public static synchronized void notifySwipe(float scrollPercent) {
        SwipeListener top = top();
        if (top != null) {
            top.onScrollParent(scrollPercent);
        }
    }

    public static synchronized void notifySettle(boolean open, int speed) {
        SwipeListener top = top();
        if (top != null) {
            top.notifySettle(open, speed);
        }
    }

    private static SwipeListener top() {
        for (int i = sStack.size() - 1; i >= 0; i--) {
            SwipeListener l = sStack.get(i).get();
            if (l != null) {
                return l;
            }
            sStack.remove(i);
        }
        return null;
    }

    private static void remove(SwipeListener listener) {
        for (int i = sStack.size() - 1; i >= 0; i--) {
            SwipeListener l = sStack.get(i).get();
            if (l == null || l == listener) {
                sStack.remove(i);
            }
        }
    }
}
