/*
 * Builds and immediately shows two full-screen, translucent, non-cancelable dialogs from the
 * Context given at construction. One is a consent prompt whose body text carries two tappable
 * links; the other is a one-button notice with a caller-supplied title and message. Button taps
 * are forwarded to caller listeners, and neither dialog dismisses itself, so the caller closes it
 * through the returned Dialog or the one passed to onCancelClick. The two inner ClickableSpan
 * classes use the same Context to start PolicyActivity or ServiceItemActivity when their span is
 * tapped.
 */
package com.zalderel.bhtapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalderel.bhtapp.R;
import com.zalderel.bhtapp.activity.PolicyActivity;
import com.zalderel.bhtapp.activity.ServiceItemActivity;

public class DialogUtil {
    /**
     * Used both to create dialogs and to launch activities from link taps, so it needs to be a
     * Context that can host a dialog window, such as an Activity.
     */
    private Context mContext;

    public DialogUtil( Context context) {
        mContext=context;
    }

    /**
     * Callbacks for the consent dialog receive no Dialog argument, so to dismiss it the caller
     * must keep the value returned by oneMessageTwoButtonDialog.
     */
    public interface TwoButtonListener{
        void onLeftClick();

        void onRightClick();
    }

    public interface OneButtonClickListener{
        void onCancelClick(Dialog dialog);
    }

    public Dialog oneMessageTwoButtonDialog(TwoButtonListener twoButtonListener){
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Window feature requests must come before setContentView or the framework throws, and the
        // order here keeps to that.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.dialog_xiaomi);
        // Back key and outside taps cannot close the dialog, so the user has to press one of the
        // two buttons.
        dialog.setCancelable(false);
        TextView title=(TextView)dialog.findViewById(R.id.tv_policy);
        Button leftBtn = (Button) dialog.findViewById(R.id.btn_disagree);
        Button rightBtn = (Button) dialog.findViewById(R.id.btn_agree);
        SpannableStringBuilder builder = new SpannableStringBuilder("为了更好的保障您的个人权益，在您使用我们的产品前，请务必审核阅读《保互通隐私政策》与《保互通App用户服务协议》，以帮助您了解我们对您的个人信息的处理情况以及您享有的相关权利。");
        // Offsets index the literal above: characters 32 to 40 are the first bracketed title and
        // 42 to 55 the second, with end offsets 41 and 56 exclusive. Rewording the text means
        // recomputing both ranges.
        builder.setSpan(new TextClick(), 32, 41, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new TextClick1(), 41+1, 56, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView does not route touches to ClickableSpans, so the
        // two links would not respond.
        title.setMovementMethod(LinkMovementMethod.getInstance());
        title.setText(builder);
        leftBtn.setOnClickListener(view -> twoButtonListener.onLeftClick());
        rightBtn.setOnClickListener(view -> twoButtonListener.onRightClick());


        dialog.show();

        return dialog;

    }

    public Dialog oneMessageOneButtonDialog(String title1, String message, OneButtonClickListener oneButtonClickListener){
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount =0.4f;
        dialog.getWindow().setAttributes(lp);

        // Not cancelable, so only the button callback can close it, using the Dialog it receives.
        dialog.setCancelable( false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);



        dialog.setContentView(R.layout.dialog_jpush);

        Button okBtn = (Button) dialog.findViewById(R.id.btn_know);
        TextView title=(TextView)dialog.findViewById(R.id.tv_title);
        TextView messageTv = (TextView) dialog.findViewById(R.id.tv_content);

        title.setText(title1);
        messageTv.setText(message);
        // Hands over this dialog so the listener can dismiss it itself.
        okBtn.setOnClickListener(view -> oneButtonClickListener.onCancelClick(dialog));
        dialog.show();
        return dialog;
    }


    /**
     * Span over the first bracketed title; tapping it starts PolicyActivity from mContext.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View view) {//view是当前点击控件
            Intent intent = new Intent(mContext, PolicyActivity.class);

            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the default link paint, then switches to a fixed blue and drops the underline;
            // TextClick1 repeats this so both links look alike.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#00a5ff"));
            ds.setUnderlineText(false);//取消超链接的下划线
        }
    }
    /**
     * Span over the second bracketed title; tapping it starts ServiceItemActivity and styles the
     * text like TextClick.
     */
    private class TextClick1 extends ClickableSpan {
        @Override
        public void onClick(View view) {//view是当前点击控件
            Intent intent = new Intent(mContext, ServiceItemActivity.class);

            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#00a5ff"));
            ds.setUnderlineText(false);//取消超链接的下划线
        }
    }
}
