/*
 * Shows a whiteboard bitmap in a dialog with send, save and cancel buttons. The constructor sets
 * the layout, sizes the window to wrap its content, binds the views and displays the bitmap.
 * onClick acts only on cancel, by dismissing.
 */
package com.yuntongxun.wbss.bottom.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuntongxun.wbss.R;

/**
 * 화이트보드 공유 미리보기 창
 */

public class ShareWbssViewDialog extends Dialog implements View.OnClickListener {

    Context context;
    private ImageView iv_share;
    private TextView tv_cancle;
    private TextView tv_save;
    private TextView tv_send;
    private PriorityListener listener;

    public ShareWbssViewDialog(Context context, int theme, PriorityListener listener, Bitmap bitmap) {
        super(context, theme);
        // The content view is set before findView, which looks up the image and buttons inside it.
        setContentView(R.layout.dialog_share_wbssview);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.context = context;
        // A touch outside the window does not close it, so the cancel button or back key is
        // needed.
        this.setCanceledOnTouchOutside(false);
        this.listener = listener;
        findView();
        viewSetting(bitmap);
    }

    protected void findView() {
        iv_share = findViewById(R.id.iv_share);

        findViewById(R.id.tv_send).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
    }

    protected void viewSetting(Bitmap bitmap) {
        iv_share.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_cancle) {
            dismiss();
        }
    }

    /**
     * Callback type passed to the constructor and kept in listener.
     */
    public interface PriorityListener {
        public void refreshPriorityUI(int priority);
    }
}
