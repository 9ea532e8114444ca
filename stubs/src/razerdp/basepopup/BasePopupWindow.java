// Stand-in for BasePopup 2.x (razerdp.basepopup, only 3.x is on Maven Central): a platform PopupWindow whose
// content the subclass makes in onCreateContentView, shown beside an anchor with gravity and offsets.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int gravity = Gravity.NO_GRAVITY;
    private int offsetX;
    private int offsetY;

    public BasePopupWindow(Context context) {
        this.context = context;
    }

    public abstract View onCreateContentView();

    public Context getContext() {
        return context;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public View getContentView() {
        return contentView;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BasePopupWindow setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public BasePopupWindow setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public void showPopupWindow(View anchor) {
        if (popupWindow == null) {
            contentView = onCreateContentView();
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
        }
        // Only TOP puts the popup above the anchor (anchor 100 tall, content 50, offsetY 0 gives
        // yoff -150). CENTER_VERTICAL and BOTTOM both drop it below, while BasePopup centres it on
        // the anchor for CENTER_VERTICAL.
        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupWindow.showAsDropDown(anchor, offsetX, offsetY - anchor.getHeight() - contentView.getMeasuredHeight(),
                    gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        } else {
            popupWindow.showAsDropDown(anchor, offsetX, offsetY, gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }
}
