/*
 * Filters emoji out of typed input by restoring the text from just before the edit. The watcher
 * added by each constructor snapshots the text before every change. When an insertion of two or
 * more characters contains emoji according to RLYuntxUtils.containsEmoji, it puts the snapshot
 * back and moves the cursor to the end. The resetText flag stops the callbacks caused by that
 * restore from overwriting the snapshot or checking again. The after-change callback is passed on
 * to at most one outside watcher, set through setTextChangedListener.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.yuntongxun.plugin.live.common.RLYuntxUtils;

/**
 * 实现过滤 emoji 功能， 重 写EditText
 */
public class FilterEmojiEditText extends EditText {

    public FilterEmojiEditText(Context context) {
        super(context);
        initEditText();
    }

    public FilterEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    public FilterEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEditText();
    }

    public FilterEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initEditText();
    }

    /**
     * 是否重置了EditText的内容
     */
    private boolean resetText;

    /**
     * 上次光标位置
     */
    private int cursorPos;

    /**
     * 输入表情前的文本内容
     */
    private String inputAfterText;

    /**
     * 监听输入，输入 emoji 时恢复为输入前的内容
     */
    private void initEditText() {
        super.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
                // While resetText is true the change came from the restore below, so the insertion
                // is not checked.
                if (!resetText) {
                    if (lengthAfter >= 2) {//emoji 表情占用2个字符，因此从光标位置向后取新输入的内容
                        // The new text is taken from the start of the change. For
                        // example, start 5 and lengthAfter 2 checks characters 5 to 6.
                        CharSequence rs = s.subSequence(start, start + lengthAfter);
                        if (RLYuntxUtils.containsEmoji(rs.toString())) {
                            // The flag must be set before setText, because setText calls this
                            // watcher again in a nested call.
                            resetText = true;
                            //是表情符号的就重置EditText的内容为从前一次光标之前的内容
                            FilterEmojiEditText.this.setText(inputAfterText);
                            CharSequence text = FilterEmojiEditText.this.getText();

                            //设置完后将光标移动到最后面
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                // setText leaves the cursor at the start; this puts it after the
                                // last character of the restored text.
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    // The nested onTextChanged from the restore clears the flag, so the next user
                    // edit is checked again.
                    resetText = false;
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //避免重置EditText后不断的回调此函数
                if (!resetText) {
                    //每次输入前记录下光标的位置
                    cursorPos = FilterEmojiEditText.this.getSelectionEnd();
                    // 获取用户未输入前的字符串
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is the only callback passed on, so an outside watcher never gets the before
                // or during-change calls.
                if (mTextWatcher != null) {
                    mTextWatcher.afterTextChanged(s);
                }
            }
        });
    }



    /**
     * Holds one outside watcher; setting a new one replaces the old one.
     */
    TextWatcher mTextWatcher;

    public void setTextChangedListener(TextWatcher watcher) {
        mTextWatcher = watcher;
    }

    /**
     * Clears the outside watcher whatever argument is passed.
     */
    public void delTextChangedListener(TextWatcher watcher) {
        mTextWatcher = null;
    }



}
