/*
 * Shows a full-width, content-high PopupWindow that fades and slides into place, dims the host
 * activity window to 0.7 alpha while it is open and restores alpha 1 when it closes. The layout-id
 * overloads inflate the layout and the shorter ones fill in defaults before handing off to the
 * View overload that takes x and y; the last overload is a separate bottom-anchored variant. In
 * both implementations, each id listed in consumerView that exists in the content gets a click
 * handler that forwards to the one shared listener and then may dismiss the popup. On API 24 only,
 * the vertical position is worked out from the parent's on-screen top minus statusHeight.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public class PopWinUtils {

    /**
     * Inflates the layout with no parent and passes offsets 0, 0, which on any API level but 24
     * centres the popup.
     */
    public static View showBottomPop(View parentView, Activity activity, int contentView,
                                     int statusHeight, boolean isDissmissAfterClick,
                                     View.OnClickListener listener, int... consumerView) {
        return showBottomPop(parentView, activity, View.inflate(activity, contentView, null),
                statusHeight, isDissmissAfterClick, listener, consumerView);
    }

    public static View showBottomPop(View parentView, Activity activity, View contentView,
                                     int statusHeight, boolean isDissmissAfterClick,
                                     View.OnClickListener listener, int... consumerView) {
        return showBottomPop(parentView, activity, contentView, statusHeight, isDissmissAfterClick, 0, 0, listener, consumerView);
    }

    /**
     * Always dismisses after a consumer click; x and y are used as offsets from the centre.
     */
    public static View showBottomPop(View parentView, Activity activity, int contentView,
                                     int statusHeight, int x, int y,
                                     View.OnClickListener listener, int... consumerView) {
        return showBottomPop(parentView, activity, View.inflate(activity, contentView, null),
                statusHeight, true, x, y, listener, consumerView);
    }

    public static View showBottomPop(View parentView, Activity activity, View contentView,
                                     int statusHeight, boolean isDissmissAfterClick,
                                     int x, int y,
                                     View.OnClickListener listener, int... consumerView) {

        // Starts the enter animation on the content view before the window exists, so it plays as
        // the popup is first drawn.
        showAnimation(contentView);

        final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The varargs array is null only when a caller passes null explicitly; an empty array
        // simply wires no clicks.
        if (consumerView != null) {
            for (int view : consumerView) {

                // Ids that are not found in the content view are skipped without error.
                final View viewItem = contentView.findViewById(view);
                if (viewItem != null) {
                    viewItem.setOnClickListener(v -> {

                        // The listener runs before any dismiss, and it must be non-null whenever
                        // at least one consumer id is found.
                        listener.onClick(v);

                        // A view whose content description TextUtil does not report as empty
                        // always closes the popup, even when isDissmissAfterClick is false.
                        if (!TextUtil.isEmpty(viewItem.getContentDescription())) {
                            mPopWindow.dismiss();
                        } else if (isDissmissAfterClick) {
                            mPopWindow.dismiss();
                        }
                    });
                }
            }
        }
        // A fully transparent background.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));

        // Matches API 24 exactly, not 24 and above.
        if (Build.VERSION.SDK_INT == 24) {
            int location[] = new int[2];
            parentView.getLocationOnScreen(location);
            // A positive y wins; otherwise the offset comes from the parent, e.g. parent top 1200,
            // statusHeight 60, y 0 gives 1140.
            mPopWindow.showAtLocation(parentView, Gravity.CENTER, x, y > 0 ? y : location[1] - statusHeight);
        } else {
            mPopWindow.showAtLocation(parentView, Gravity.CENTER, x, y);
        }

        // These settings are applied after showing, so update() is needed for them to take effect
        // on the open window.
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setFocusable(true);
        mPopWindow.update();

        // The dim affects the whole activity window; dismissing sets alpha to 1, not to whatever
        // it was before.
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });

        // The content view is returned so callers can look up and fill its children.
        return contentView;
    }

    /**
     * Unlike the overloads above, every consumer click dismisses, outside touches close it, and
     * there are no x/y offsets.
     */
    public static View showBottomPop(View parentView, Activity activity, int contentView,
                                     int statusHeight, View.OnClickListener listener, int... consumerView) {
        View view = View.inflate(activity, contentView, null);
        showAnimation(view);
        final PopupWindow mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (consumerView != null) {
            for (int v : consumerView) {
                final View consumView = view.findViewById(v);
                if (consumView != null) {
                    consumView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClick(v);
                            mPopWindow.dismiss();
                        }
                    });
                }
            }
        }

        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));

        if (Build.VERSION.SDK_INT == 24) {
            int location[] = new int[2];
            parentView.getLocationOnScreen(location);
            // NO_GRAVITY measures from the window's top-left, so the popup's top sits at the
            // parent's top minus statusHeight.
            mPopWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, location[1] - statusHeight);
        } else {
            // Anchors the popup to the bottom edge, centred horizontally.
            mPopWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.update();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
        return view;
    }

    /**
     * Builds a 300 ms fade from 0 to 1 together with a slide from one full view height below to
     * the view's resting place; false lets each animation keep its own interpolator.
     */
    private static void showAnimation(View view) {
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);

        view.startAnimation(animationSet);
    }

}
