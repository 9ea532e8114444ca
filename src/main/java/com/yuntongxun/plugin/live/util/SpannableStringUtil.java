package com.yuntongxun.plugin.live.util;

import android.text.SpannableStringBuilder;

/**
 * Text helpers of the comment editor.
 */
public class SpannableStringUtil {

    public static SpannableStringBuilder getSpannableStringBuilder() {
        return new SpannableStringBuilder();
    }

    /** The line break to put before appended text: none at the start or after a line break. */
    public static String autoAgainLines(String text) {
        return text == null || text.isEmpty() || text.endsWith("\n") ? "" : "\n";
    }
}
