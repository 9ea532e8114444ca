/*
 * Input filter that rejects a whole insertion when any inserted char is a surrogate half or falls
 * in the OTHER_SYMBOL category; otherwise the text is kept as typed.
 */
package com.yuntongxun.plugin.live.core;

import android.text.InputFilter;
import android.text.Spanned;

public class EmojiExcludeFilter implements InputFilter {
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int index = start; index < end; index++) {
            int type = Character.getType(source.charAt(index));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                return "";
            }
        }
        return null;
    }
}
