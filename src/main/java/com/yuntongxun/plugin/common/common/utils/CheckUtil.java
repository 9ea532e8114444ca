package com.yuntongxun.plugin.common.common.utils;

import android.text.InputFilter;

/**
 * Input filters for text fields.
 */
public class CheckUtil {

    /** Drops emoji (characters outside the Basic Multilingual Plane and the emoji symbol blocks). */
    public static InputFilter getNoEmoFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                boolean emoji = Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF);
                if (emoji) {
                    if (sb == null) {
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    sb.append(c);
                }
            }
            return sb == null ? null : sb.toString();
        };
    }
}
