/*
 * Inflates the popup's layout when the popup library asks for content and wires its two controls
 * to one listener the owner sets. Clear closes the popup before reporting; the lock switch reports
 * each change and leaves the popup open.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.view.View;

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
        View root = createPopupById(R.layout.rlytx_wb_more_menu_layout);
        root.findViewById(R.id.rlytx_wb_clear).setOnClickListener(v -> {
            // Dismiss runs first, so the popup closes whether or not a listener is set.
            dismiss();
            if (listener != null) {
                listener.onWhiteboardClear();
            }
        });
        final ConfSettingItem lock = root.findViewById(R.id.rlytx_wb_lock);
        lock.setDoggleChangeListener((buttonView, isChecked) -> {
            if (listener != null) {
                // The item goes along with the new value; with no listener the change is dropped
                // but the switch keeps its new state.
                listener.onWhiteboardLock(isChecked, lock);
            }
        });
        return root;
    }
}
