/*
 * Keeps one static stack of names shared by all callers: put pushes, remove pops the top or the
 * last matching entry, and isDoubleTap reports whether a name equals the top, so it returns true
 * only after put with that name.
 */
package com.yuntongxun.plugin.common.ui.tools;

import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.util.LinkedList;

public class DoubleTapFilter {

    private static final String TAG = "RongXin.DoubleTapFilter";
    private static LinkedList<String> clazzName = new LinkedList<String>();

    /**
     * Example: after put("A"), isDoubleTap("A") is true and isDoubleTap("B") is false; an empty
     * stack or a name rejected by isNullOrNil also gives false.
     */
    public static boolean isDoubleTap(String name) {

        if (BackwardSupportUtil.isNullOrNil(name)) {
            return false;
        }

        if (clazzName.isEmpty()) {
            LogUtil.d(TAG, "ignoreDoubleClick empty");
            return false;
        } else if (!clazzName.getLast().equals(name)) {
            LogUtil.d(TAG, "ignoreDoubleClick " + name);
            return false;
        }

        LogUtil.d(TAG, "isDoubleTap true");
        return true;
    }

    public static void put(String name) {

        if (BackwardSupportUtil.isNullOrNil(name)) {
            return;
        }

        clazzName.addLast(name);
    }

    public static void remove(String name) {

        if (BackwardSupportUtil.isNullOrNil(name)) {
            return;
        }

        if (clazzName.isEmpty()) {
            LogUtil.d(TAG, "clazzName empty");
            return;
        }

        if (clazzName.getLast().equals(name)) {
            LogUtil.d(TAG, "remove last " + clazzName.removeLast());
            return;
        }

        // The name is not on top, so the rightmost match is dropped, e.g. [A, B, A] minus B leaves
        // [A, A]; a name not in the list leaves it unchanged.
        LogUtil.d(TAG, "remove last occurrence " + name + " | " + clazzName.removeLastOccurrence(name));
        LogUtil.d(TAG, "clazzName size " + clazzName.size());
    }

    public static void clear() {
        if (clazzName != null) {
            clazzName.clear();
        }
    }
}
