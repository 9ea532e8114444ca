package com.yuntongxun.plugin.common.common.utils;

/**
 * String helpers: emptiness, splitting and Chinese-character tests.
 */
public class TextUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** Splits at the literal separator; null or empty gives an empty array. */
    public static String[] split(String str, String separator) {
        if (isEmpty(str)) {
            return new String[0];
        }
        return str.split(java.util.regex.Pattern.quote(separator));
    }

    /** True for characters of the CJK scripts and their punctuation. */
    public static boolean isCJK(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    /** True for a Chinese ideograph (U+4E00 to U+9FA5). */
    public static boolean characterChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }
}
