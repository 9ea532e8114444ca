package com.yuntongxun.plugin.live.widget;

import android.text.SpannableStringBuilder;

/**
 * Expandable text: the hook that turns its text into styled text (links, highlights) before it
 * is measured and shown (ExpandedTextView takes one).
 */
public class ExpandAppendTextView {

    public interface CharSequenceToSpannableHandler {
        SpannableStringBuilder charSequenceToSpannable(CharSequence charSequence);
    }
}
