/*
 * Estimates how many lines a string takes in a TextView, through one lazily created shared
 * instance. getPaintLines divides the text's paint width by the screen width minus 60 dp and takes
 * the smaller of that and the view's own line count. getContentLines wraps the view's text with a
 * StaticLayout that copies the view's settings, then caps the count at the view's max lines.
 * getTextView supplies a measuring view of the same screen-minus-60-dp width, cached per activity.
 */
package com.yuntongxun.plugin.live.widget;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.util.TypedValue;
import android.widget.TextView;

import com.yuntongxun.plugin.live.common.RLYuntxUtils;

public class ExpandTextViewUtils {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ExpandTextViewUtils instance = null;

    /**
     * Cache for getTextView; replaced whenever a different activity asks.
     */
    private TextView textView = null;

    public static ExpandTextViewUtils getInstance() {

        if (instance == null) {
            instance = new ExpandTextViewUtils();
        }
        return instance;
    }

    private ExpandTextViewUtils() {

    }

    public int getPaintLines(Activity activity, TextView initTextView, String content) {
        // Returned unchanged when no view is given.
        int lines = 3;
        if (initTextView != null) {
            TextView textView = initTextView;
            textView.setText(content);
            try {
                // Blocks the calling thread for 200 ms after setting the text; an interrupt is
                // only printed and the method carries on.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Paint textPaint = textView.getPaint();
            int width = RLYuntxUtils.getScreenWidth(activity) - RLYuntxUtils.dip2px(activity, 60);
            // Rounded up: 2500 px of text over a 1020 px width gives 3, so a partial last
            // line is counted.
            int canLines = (int) Math.ceil(textPaint.measureText(content) / width);
            // The smaller count wins; getLineCount gives 0 while the view has no layout, which
            // then makes the result 0.
            lines = Math.min(canLines, initTextView.getLineCount());
        }
        return lines;
    }

    /**
     * Built once and cached, with a width of screen width minus 60 dp. Later calls with the same
     * activity return the same view.
     */
    public TextView getTextView(Activity activity) {
        if (textView == null || textView.getContext() != activity) {
            textView = new TextView(activity);
            textView.setWidth(RLYuntxUtils.getScreenWidth(activity) - RLYuntxUtils.dip2px(activity, 60));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RLYuntxUtils.sp2px(activity, 14));
        }
        return textView;
    }


    public int getContentLines(TextView initTextView, String content) {
        initTextView.setText(content);
        // Both branches wrap at the view's current width, which is 0 before its first layout.
        StaticLayout  staticLayout = Build.VERSION.SDK_INT>=Build.VERSION_CODES.M?
                getStaticLayout(initTextView,initTextView.getWidth()): getStaticLayout23(initTextView,initTextView.getWidth());
        int wrapSize= staticLayout.getLineCount();
        // getMaxLines gives -1 when no line limit is set. That value is treated as no cap here.
        int maxSize=initTextView.getMaxLines();
        if(maxSize==-1||maxSize>wrapSize)
            return wrapSize;
        return maxSize;
    }

    private  StaticLayout getStaticLayout(TextView textView,int width){
        // Copies the view's alignment, spacing, font padding, break strategy and hyphenation so
        // wrapping follows the view's own settings; a max lines of -1 becomes Integer.MAX_VALUE.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(textView.getText(), 0, textView.getText().length(), textView.getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.getLineSpacingExtra(),textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(textView.getMaxLines()==-1?Integer.MAX_VALUE:textView.getMaxLines());
        // setJustificationMode exists only from API 26.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            builder.setJustificationMode(textView.getJustificationMode());
        }
        // Ellipsizing is copied only for views with no key listener, that is, ones not set up for
        // text input.
        if(null!=textView.getEllipsize()&&textView.getKeyListener()==null){
            builder.setEllipsize(textView.getEllipsize())
                    .setEllipsizedWidth(width);
        }
        return builder.build();
    }

    private StaticLayout getStaticLayout23(TextView textView,int width){
        // The older constructor takes only spacing, font padding and ellipsize from the view;
        // break strategy, hyphenation and max lines are not applied.
        StaticLayout staticLayout = new StaticLayout(textView.getText(), 0, textView.getText().length(), textView.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(),
                textView.getIncludeFontPadding(),textView.getEllipsize(),width);
        return staticLayout;
    }

}
