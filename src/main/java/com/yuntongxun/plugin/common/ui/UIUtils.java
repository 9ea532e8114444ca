/*
 * Static window and layout helpers: finding a window's content root, making the status bar
 * transparent, detecting the navigation bar and its height, turning root margins into content
 * padding when window insets arrive, and scrolling a RecyclerView to its last item. The content
 * root comes from reflection on Android 5.0+ and otherwise from walking the view tree.
 * applyWindowInsets writes the root's margins into the single static sRect through set, and
 * getRect hands out that same mutable instance, so readers see the margins from the most recent
 * insets dispatch.
 */
package com.yuntongxun.plugin.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.common.utils.LogUtil;

import java.lang.reflect.Method;

public class UIUtils {

    private static final String TAG = "RongXin.UIUtils";

    /**
     * Returns null for a null window and tries the reflected mContentRoot first. Otherwise it
     * walks v's ancestors: vp ends as the decor view when that is reached after at least one step,
     * and stays null when v has no parent or v's parent is the decor view itself.
     */
    public static ViewGroup getWindowRootView(Window window, View v) {
        if (window == null) {
            return null;
        }
        ViewGroup root = getContentRoot(window);
        if (root != null) {
            return root;
        }
        ViewParent vp = null;
        if (v != null) {
            ViewParent current = v.getParent();
            while (current != window.getDecorView() && (current != null)) {
                vp = current.getParent();
                current = vp;
            }
        }
        // even if the ParentView is null , we should returns the window content layout
        if (vp == null) {
            // When the decor's first child is not a ViewGroup, API 21+ clears the
            // system-bar-background flag, and null is returned.
            root = (ViewGroup) window.getDecorView();
            View content = root.getChildAt(0);
            if (content instanceof ViewGroup) {
                return (ViewGroup) content;
            } else if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
        return (ViewGroup) vp;
    }

    public static void setTransparent(Window window) {
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect while this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * One instance shared by every caller; all zeros until the first insets dispatch, then the
     * root margins from the latest one.
     */
    private static Rect sRect = new Rect(0, 0, 0, 0);

    public static Rect getRect() {
        return sRect;
    }

    /**
     * Returns null below API 21, when the window has no mContentRoot field, or when reading it
     * fails, in which case the error is logged.
     */
    private static ViewGroup getContentRoot(Window window) {
        if (Build.VERSION.SDK_INT >= 21) {
            //Android-5.0+: 尝试获取 DecorView 中 mContentRoot 域所赋值的 ViewGroup ，这个 ViewGroup 是在 ACTION_BAR 覆盖的空间内
            RXReflect reflect = new RXReflect(window, "mContentRoot", null);
            if (reflect.hasField()) {
                try {
                    return (ViewGroup) reflect.get();
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        }

        return null;
    }

    /**
     * 适用于对 StatusBar 和 NavigationBar 的适配，使用此方法后需要自行处理所需要避让的边距
     *
     * @param contentView 第一子层
     */
    public static boolean applyWindowInsets(View root, final View contentView) {
        // Below API 21 this reports success without installing any listener.
        if (Build.VERSION.SDK_INT < 21) {
            return true;
        }
        boolean isSupper = false;
        // The listener is installed, and true returned, only when root is a ViewGroup whose layout
        // params are MarginLayoutParams and contentView is non-null.
        if(root != null  && (root instanceof ViewGroup) && contentView != null ) {

            if(root.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                final View finalRoot = root;
                root.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) finalRoot.getLayoutParams();
                        UIUtils.set(
                                params.leftMargin,
                                params.topMargin,
                                params.rightMargin,
                                params.bottomMargin);

                        // Left and top padding are kept, and right and bottom padding take the
                        // root's right and bottom margins. For example, margins (0,48,0,96) give
                        // content padding right 0, bottom 96, and sRect (0,48,0,96). The insets
                        // then go to the root's own default handling.
                        contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(),
                                params.rightMargin, params.bottomMargin);
                        return finalRoot.onApplyWindowInsets(insets);
                    }
                });
                isSupper =  true;
            }
        }

        return isSupper;
    }

    /**
     * Returns 0 when no bar is detected or the system dimen "navigation_bar_height" cannot be
     * found.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (hasNavigationBar(context)) {
            int id = Resources.getSystem().getIdentifier("navigation_bar_height", "dimen", "android");
            if (id > 0) {
                result = Resources.getSystem().getDimensionPixelSize(id);
            }
        }
        return result;
    }

    /**
     * Compares the longer side of the app-visible display size with the longer side of the full
     * real size; a larger real size means a bar takes the difference. For example, 2160 against
     * 2280 gives true. When getRawHeight returns (0,0), the result is false.
     */
    public static boolean hasNavigationBar(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay();

        Point realDisplaySize = new Point();
        d.getSize(realDisplaySize);

        Point displaySize = getRawHeight(context);

        int displayHeight = Math.max(realDisplaySize.y, realDisplaySize.x);
        int displayWidth = Math.max(displaySize.y, displaySize.x);

        if (displayWidth > displayHeight) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns both dimensions of the full screen size: getRealSize on API 17+, and the hidden
     * getRawWidth/getRawHeight through reflection on API 14–16. A reflection failure or an older
     * API leaves (0,0).
     */
    public static Point getRawHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight", int.class);
                Method mGetRawW = Display.class.getMethod("getRawWidth", int.class);
                size.x = (Integer) mGetRawW.invoke(display, 0);
                size.y = (Integer) mGetRawH.invoke(display, 0);
            } catch (Exception e) {

            }
        }
        return size;
    }

    public static void set(int left, int top, int right, int bottom) {
        sRect.set(left, top, right, bottom);
    }

    public static void smoothScrollToLast(RecyclerView layoutView) {

        LogUtil.d(TAG, "smoothScrollToLast");
        // A null RecyclerView, a missing adapter or an empty list returns without scrolling.
        if (layoutView == null || (layoutView.getAdapter() == null)) {
            return;
        }

        int itemCount = layoutView.getAdapter().getItemCount();
        if (itemCount < 1) {
            return;
        }

        // The last index is count − 1; for example, 5 items scroll to position 4.
        int itemPosition = layoutView.getAdapter().getItemCount() - 1;
        layoutView.smoothScrollToPosition(itemPosition);
    }

}
