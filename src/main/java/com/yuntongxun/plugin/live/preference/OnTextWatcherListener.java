/*
 * Callback interface that hands the current input text to a listener.
 */
package com.yuntongxun.plugin.live.preference;

/**
 * 文字输入监听回调.
 */
public interface OnTextWatcherListener {
    void onTextInput(CharSequence input);
}
