/*
 * Provides a fixed-size popup, 240 by 26 dp, holding a progress bar and an image that subclasses
 * fill in; show places it horizontally centered near the top of the given view's window.
 */
package com.yuntongxun.plugin.live.widget.gesture.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.widget.Utils;

public class BaseGestureDialog extends PopupWindow {
    private int mDialogWidthAndHeight;
    /**
     * Package-private so that subclasses in this package, such as VolumeDialog, can set the
     * progress and the image.
     */
    ProgressBar progressBar;
    ImageView mImageView;

    public BaseGestureDialog(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View localView = inflater.inflate(R.layout.root_gesture_base_dialog, null);
        // Measures with unspecified width and height (0 specs) before the view is attached.
        localView.measure(0, 0);
        setContentView(localView);
        progressBar = (ProgressBar) localView.findViewById(R.id.gesture_progress);
        mImageView = (ImageView) localView.findViewById(R.id.gesture_image);

        setWidth(Utils.dpToPx(context, 240));
        setHeight(Utils.dpToPx(context, 26));
    }

    public void show(View view) {
        int offsetH = Utils.dpToPx(view.getContext(), 80);
        showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, offsetH);
    }
}
