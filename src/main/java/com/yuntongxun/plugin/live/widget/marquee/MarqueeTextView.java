/*
 * Runs TextView's built-in marquee on demand: startScroll switches to marquee ellipsis and selects
 * the view, and stopScroll falls back to an end ellipsis.
 */
package com.yuntongxun.plugin.live.widget.marquee;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls sideways while started (the prize winners ticker).
 */
public class MarqueeTextView extends AppCompatTextView {

    private boolean scrolling;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // A limit of -1 repeats the scroll without end.
        setMarqueeRepeatLimit(-1);
    }

    public void startScroll() {
        scrolling = true;
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSelected(true);
    }

    public void stopScroll() {
        scrolling = false;
        setEllipsize(TextUtils.TruncateAt.END);
        setSelected(false);
    }

    @Override
    public boolean isFocused() {
        // TextView animates a marquee only while the view is focused or selected, so reporting
        // focus during scrolling keeps the text moving after focus goes elsewhere.
        return scrolling || super.isFocused();
    }
}
