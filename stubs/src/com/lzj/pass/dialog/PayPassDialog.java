// Stand-in for com.lzj.pass.dialog.PayPassDialog (AlipayPassDialog, served only on JitPack): a dialog holding the
// password keypad PayPassView. It shows itself when made; the chained setters size, place and animate its window.
package com.lzj.pass.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class PayPassDialog extends Dialog {

    private final PayPassView payViewPass;

    public PayPassDialog(Context context, int themeResId) {
        super(context, themeResId);
        payViewPass = new PayPassView(context);
        setContentView(payViewPass);
        show();
    }

    /** true: the keypad floats over other apps (an overlay window); false: an ordinary dialog. */
    public PayPassDialog setAlertDialog(boolean alert) {
        if (alert && Build.VERSION.SDK_INT >= 26) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        return this;
    }

    public PayPassDialog setWindowSize(int width, int height, float dimAmount) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.dimAmount = dimAmount;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this;
    }

    /** Whether a touch outside the keypad closes it. */
    public PayPassDialog setOutColse(boolean close) {
        setCanceledOnTouchOutside(close);
        setCancelable(close);
        return this;
    }

    public PayPassDialog setGravity(int animStyle, int gravity) {
        getWindow().setWindowAnimations(animStyle);
        getWindow().setGravity(gravity);
        return this;
    }

    public PayPassView getPayViewPass() {
        return payViewPass;
    }
}
