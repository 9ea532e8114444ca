package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.view.ConfSettingItem;
import com.yuntongxun.plugin.live.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * The whiteboard's "more" menu: clear the board, and the switch that locks it for the others.
 */
public class WbMoreMenuHelper extends BasePopupWindow {

    public interface OnWhiteboardMenuListener {
        void onWhiteboardClear();

        void onWhiteboardLock(boolean lock, ConfSettingItem confSettingItem);
    }

    private OnWhiteboardMenuListener listener;

    public WbMoreMenuHelper(Context context) {
        super(context);
    }

    public void setOnWhiteboardMenuListener(OnWhiteboardMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateContentView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView clear = new TextView(context);
        clear.setText(R.string.rlytx_whiteboard_clear);
        clear.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onWhiteboardClear();
            }
        });
        root.addView(clear);
        final ConfSettingItem lock = new ConfSettingItem(context);
        lock.setTitleText(context.getString(R.string.rlytx_whiteboard_lock));
        lock.setDoggleChangeListener((buttonView, isChecked) -> {
            if (listener != null) {
                listener.onWhiteboardLock(isChecked, lock);
            }
        });
        root.addView(lock);
        return root;
    }
}
