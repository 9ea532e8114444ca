/*
 * EditText subclass that converts its spanned text to and from HTML and edits paragraph formatting
 * in place. Both list commands first widen the selection to whole paragraphs with paragraphs(),
 * then change the Editable directly, so each change passes through the TextWatcher that
 * setOnTextChangeListener adds and the listener receives fresh HTML.
 */
package com.yuntongxun.plugin.conference.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BulletSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The meeting-summary editor: text kept as HTML (bulleted paragraphs become a list), with
 * bulleted and numbered paragraphs toggled on the lines under the cursor. Listeners get the HTML
 * after every change.
 */
public class YHCRichEditor extends AppCompatEditText {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public YHCRichEditor(Context context) {
        super(context);
    }

    public YHCRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getHtml() {
        Editable text = getText();
        if (text == null || text.length() == 0) {
            return "";
        }
        // Each line becomes its own paragraph element, so single line breaks survive the round
        // trip through setHtml.
        return Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
    }

    public void setHtml(String html) {
        setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
    }

    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    public void setEditorHeight(int dp) {
        setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public void setEditorFontSize(int sp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setEditorFontColor(int color) {
        setTextColor(color);
    }

    public void setInputEnabled(boolean enabled) {
        setFocusable(enabled);
        setFocusableInTouchMode(enabled);
        setEnabled(enabled);
    }

    public void setOnTextChangeListener(final OnTextChangeListener listener) {
        // Each call adds another watcher and earlier ones stay registered; setHtml and every
        // insert or delete made by setNumbers also fire it.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onTextChange(getHtml());
                }
            }
        });
    }

    /** Puts a bullet on the paragraphs under the cursor, or takes it off when they have one. */
    public void setBullets() {
        Editable text = getText();
        if (text == null) {
            return;
        }
        int[] range = paragraphs(text);
        BulletSpan[] bullets = text.getSpans(range[0], range[1], BulletSpan.class);
        // Any bullet overlapping the range turns the command into removal, including spans that
        // reach beyond the selected paragraphs.
        if (bullets.length > 0) {
            for (BulletSpan span : bullets) {
                text.removeSpan(span);
            }
        } else {
            // A paragraph span must start and end at paragraph boundaries, so the end is moved
            // past the closing newline unless it is the end of the text; otherwise setSpan throws.
            text.setSpan(new BulletSpan(), range[0], range[1] < text.length() ? range[1] + 1 : range[1], Spanned.SPAN_PARAGRAPH);
        }
    }

    /** Numbers the paragraphs under the cursor ("1. ", "2. " ...), or takes the numbers off. */
    public void setNumbers() {
        Editable text = getText();
        if (text == null) {
            return;
        }
        int[] range = paragraphs(text);
        // Whether to add or strip numbers is decided by the first paragraph alone: if it begins
        // with digits, a dot and a space, every paragraph in range is stripped.
        boolean numbered = text.toString().substring(range[0]).matches("(?s)\\d+\\. .*");
        int number = 1;
        int start = range[0];
        // Each pass handles one line, then shifts range[1] by the inserted or deleted length so
        // the end stays on the same paragraph. Example: "a\nb" becomes "1. a\n2. b".
        while (start <= range[1] && start <= text.length()) {
            int end = text.toString().indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            if (numbered) {
                String line = text.subSequence(start, end).toString();
                // Lines without a number get a prefix of 0 and are left as they are.
                int prefix = line.matches("\\d+\\. .*") ? line.indexOf(". ") + 2 : 0;
                text.delete(start, start + prefix);
                end -= prefix;
                range[1] -= prefix;
            } else {
                String prefix = (number++) + ". ";
                text.insert(start, prefix);
                end += prefix.length();
                range[1] += prefix.length();
            }
            start = end + 1;
        }
    }

    public void clearFocusEditor() {
        clearFocus();
    }

    /** Start and end of the whole paragraphs that the selection touches. */
    private int[] paragraphs(Editable text) {
        String s = text.toString();
        int selStart = Math.max(0, getSelectionStart());
        int selEnd = Math.max(selStart, getSelectionEnd());
        // Searching from selStart - 1 keeps a cursor sitting right after a newline on its own
        // line. Example: in "ab\ncd" a cursor at 3 or 4 gives start 3, and end is the text length
        // 5.
        int start = s.lastIndexOf('\n', Math.max(0, selStart - 1));
        start = selStart == 0 || start < 0 ? 0 : start + 1;
        int end = s.indexOf('\n', selEnd);
        return new int[]{start, end < 0 ? s.length() : end};
    }
}
