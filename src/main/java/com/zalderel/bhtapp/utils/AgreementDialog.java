/*
 * Shows a user-agreement notice whose opening sentence embeds four document titles, each drawn in
 * the alipay color as a clickable span that calls the matching Listen.privacy method with the
 * current time string. The accept button stays disabled and gray during a countdown whose length
 * comes from settime, then turns black and reports yes() to the listener; the reject button
 * reports no(). onCreate reads the titles, the countdown length and the listener, so setCom
 * through setCom4, settime and setmListener must be called before the dialog is first shown.
 */
package com.zalderel.bhtapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderel.bhtapp.R;
import com.zalderel.bhtapp.inter.CustomAdapt;

/**
 * @Description: 用户协议同意对话框
 */

public class AgreementDialog extends Dialog implements CustomAdapt {
    Context mContext;
    private TextView mTv;
    private TextView no_tv;
    private TextView yes_tv;
    private Listen mListener;
    private LinearLayout mLlHint;
    private TextView text_wart;
    private TextView tv_start;
    /**
     * Starts as the string given to settime, then each countdown tick overwrites it with the
     * remaining whole seconds, which the privacy callbacks receive.
     */
    private String time;
    /**
     * Titles placed, in order, into the opening sentence; each becomes one clickable span.
     */
    private String com_2;
    private String com2;
    private String com3;
    private String com4;
    private CountDownTimer cdTimer;
    /**
     * Countdown length in milliseconds; stays 0 if settime is never called.
     */
    private long countdownMillis;

    public AgreementDialog(Context context) {
        super(context, R.style.custom_dialog2);
        this.mContext = context;
    }

    public void setCom(String com_2){
        this.com_2 = com_2;
    }

    public void setCom2(String com2){
        this.com2 = com2;
    }

    public void setCom3(String com3){
        this.com3 = com3;
    }

    public void setCom4(String com4){
        this.com4 = com4;
    }

    /**
     * "null" or empty gives the 16000 ms default; otherwise the seconds string gets "000"
     * appended, e.g. "10" becomes 10000 ms. time must not be null, and non-digit text throws
     * NumberFormatException.
     */
    public void settime(String time){
        this.time = time;
        if (time.equals("null")||time.equals("")){
            countdownMillis = 16000;
        }else {
            countdownMillis = Long.valueOf(time+"000");
        }

        Log.e("timeStr2",""+countdownMillis);
    }

    public void setmListener(Listen mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_hint_wart, null);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = 60;
        Window window = getWindow();
        if (window != null) {
            // Transparent background so only the inflated layout's own shape is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The views must be in place before the findViewById calls below, which search the
        // dialog's content.
        setContentView(view);

        mTv = (TextView) findViewById(R.id.tv);
        no_tv = (TextView) findViewById(R.id.no_tv);
        yes_tv = (TextView) findViewById(R.id.yes_tv);
        mLlHint = (LinearLayout) findViewById(R.id.ll_hint);
        text_wart = (TextView) findViewById(R.id.text_wart);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_start.setText("尊敬的保互通用户:感谢您一直以来的信任和关注!我们依据最新的监管要求更新了"+com_2+"及"+com2+"，新增"+com3+"、"+com4+"，就此版本特向您说明如下:");
        String com_1 = tv_start.getText().toString();
        String com_3 = this.com_2;
        String com_4 = this.com2;
        String com_5 = this.com3;
        String com_6 = this.com4;
        SpannableStringBuilder substance = new SpannableStringBuilder(com_1);
        // Each title was inserted into the sentence above, so indexOf finds it; if two titles are
        // equal, or one also occurs earlier in the sentence, the span lands on the first match.
        int start_com_3 = com_1.indexOf(com_3);//com_3开始位置
        int start_com_4 = com_1.indexOf(com_4);//com_4开始位置
        int start_com_5 = com_1.indexOf(com_5);//com_5开始位置
        int start_com_6 = com_1.indexOf(com_6);//com_6开始位置
        // End is exclusive: a title starting at 30 with length 6 covers indexes 30 to 35.
        int end_com_3 = start_com_3 + com_3.length();  //com_3的结束位置
        int end_com_4 = start_com_4 + com_4.length();  //com_4的结束位置
        int end_com_5 = start_com_5 + com_5.length();  //com_5的结束位置
        int end_com_6 = start_com_6 + com_6.length();  //com_6的结束位置
        substance.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.alipay)), start_com_3, end_com_3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置高亮颜色
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the span.
        substance.setSpan(new TextClick(), start_com_3, end_com_3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //给文字设置点击事件
        substance.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.alipay)), start_com_4, end_com_4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        substance.setSpan(new TextClick2(), start_com_4, end_com_4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        substance.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.alipay)), start_com_5, end_com_5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        substance.setSpan(new TextClick3(), start_com_5, end_com_5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        substance.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.alipay)), start_com_6, end_com_6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        substance.setSpan(new TextClick4(), start_com_6, end_com_6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans never receive taps.
        tv_start.setMovementMethod(LinkMovementMethod.getInstance());             //开始响应点击事件
        tv_start.setText(substance);

        // Ticks once a second; each tick shows the remaining seconds on the accept button and
        // keeps it disabled, so with the 16000 ms default it counts down from about 16 and is
        // enabled only in onFinish.
        cdTimer = new CountDownTimer(countdownMillis, 1000) {

            public void onTick(long millisUntilFinished) {
                Log.e("timeStr",""+countdownMillis);
                time = millisUntilFinished / 1000+"";
                yes_tv.setText("同意 (" + (millisUntilFinished / 1000) + "s) ");
                yes_tv.setEnabled(false);
                yes_tv.setTextColor(Color.GRAY);
            }

            public void onFinish() {
                yes_tv.setText("同意");
                yes_tv.setEnabled(true);
                yes_tv.setTextColor(Color.BLACK);
            }
        }.start();

        yes_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cdTimer.cancel();
            }
        });

        no_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setmListener must have been called, since mListener is used without a null
                // check.
                mListener.no();
            }
        });
        // A view holds one click listener, so this one is what runs when the enabled accept button
        // is tapped.
        yes_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.yes();
            }
        });
    }

    /**
     * Reports 896 as the size in dp to CustomAdapt, paired with isBaseOnWidth returning false
     * below.
     */
    @Override
    public float getSizeInDp() {
        return 896;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * Callbacks for the dialog; the privacy methods get the time field, which is the settime value
     * before the first tick and the remaining seconds after.
     */
    public interface Listen {
        void privacy(String time);

        void privacy2(String time);

        void privacy3(String time);

        void privacy4(String time);

        void no();

        void yes();
    }

    /**
     * Span over the first title; updateDrawState sets only the color without calling super, so the
     * link is not underlined.
     */
    private class TextClick extends ClickableSpan // 继承ClickableSpan类完成对部分文字的点击事件
    {
        @Override
        public void onClick(View widget){ // 点击事件 , View为当前TextView
            mListener.privacy(time);
        }

        @Override
        public void updateDrawState(TextPaint ds){
            ds.setColor(mContext.getResources().getColor(R.color.alipay));	// 设置文本颜色
        }
    }

    /**
     * Span over the second title, reporting to privacy2.
     */
    private class TextClick2 extends ClickableSpan // 继承ClickableSpan类完成对部分文字的点击事件
    {
        @Override
        public void onClick(View widget){ // 点击事件 , View为当前TextView
            mListener.privacy2(time);
        }

        @Override
        public void updateDrawState(TextPaint ds){
            ds.setColor(mContext.getResources().getColor(R.color.alipay));	// 设置文本颜色
        }
    }

    /**
     * Span over the third title, reporting to privacy3.
     */
    private class TextClick3 extends ClickableSpan // 继承ClickableSpan类完成对部分文字的点击事件
    {
        @Override
        public void onClick(View widget){ // 点击事件 , View为当前TextView
            mListener.privacy3(time);
        }

        @Override
        public void updateDrawState(TextPaint ds){
            ds.setColor(mContext.getResources().getColor(R.color.alipay));	// 设置文本颜色
        }
    }

    /**
     * Span over the fourth title, reporting to privacy4.
     */
    private class TextClick4 extends ClickableSpan // 继承ClickableSpan类完成对部分文字的点击事件
    {
        @Override
        public void onClick(View widget){ // 点击事件 , View为当前TextView
            mListener.privacy4(time);
        }

        @Override
        public void updateDrawState(TextPaint ds){
            ds.setColor(mContext.getResources().getColor(R.color.alipay));	// 设置文本颜色
        }
    }

}
