/*
 * A public holder whose fields stay writable; only code in this package can construct one.
 */
package com.yuntongxun.plugin.live.preference;

/**
 * 摘要文本及其对应的 id
 */
public class SummaryBuilder {
    public int id;
    public CharSequence text;

    SummaryBuilder(int id, CharSequence text) {
        this.id = id;
        this.text = text;
    }
}
