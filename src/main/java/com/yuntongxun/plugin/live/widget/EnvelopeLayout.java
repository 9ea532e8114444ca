/*
 * A labelled text-entry row whose label, initial text, hint, required flag and allowed characters
 * come from XML attributes. Every constructor chains into the four-argument one, which reads the
 * attributes into fields before `init` inflates the layout and applies them to a title `TextView`
 * and an `EditText`. The public setters update the same fields and push the value to the views
 * when they exist. Each edit in the field is forwarded as a full string to an optional
 * `OnEnvelopeListener`.
 */
package com.yuntongxun.plugin.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;

public class EnvelopeLayout extends LinearLayout {

    public static final String TAG = "EnvelopeLayout";


    private String title;
    private String summary;
    private String hint;
    private String accepted;
    private Boolean require;

    private TextView titleView;
    private EditText summaryView;

    private OnEnvelopeListener mOnEnvelopeListener;

    public EnvelopeLayout(Context context) {
        this(context, null);
    }

    public EnvelopeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnvelopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public EnvelopeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Attributes must be read first, because `init` applies `title`, `accepted`, `summary` and
        // `hint` straight from these fields.
        loadDataFromAttrs(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    private void loadDataFromAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Envelope, defStyleAttr, defStyleRes);

        title = array.getString(R.styleable.Envelope_android_title);
        summary = array.getString(R.styleable.Envelope_android_summary);
        hint = array.getString(R.styleable.Envelope_hint);
        // An absent `require` attribute counts as false, so the title is shown without the red
        // marker.
        require = array.getBoolean(R.styleable.Envelope_require, false);
        accepted = array.getString(R.styleable.Envelope_accepted);

        array.recycle();
    }

    private void init() {
        // Inflating with this view as root adds the layout's children directly; the code then
        // looks them up by the framework ids `title` and `summary`.
        View.inflate(getContext(), R.layout.rlytx_envelope_item_layout, this);

        titleView = (TextView) findViewById(android.R.id.title);
        summaryView = (EditText) findViewById(android.R.id.summary);

        if (this.summaryView != null) {
            this.summaryView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Only `afterTextChanged` notifies, passing the whole current text. The
                    // initial `setText` in `init` runs during construction, before any listener
                    // can be registered, so it reports nothing. Later `setSummary` calls do reach
                    // a registered listener.
                    if (mOnEnvelopeListener != null) {
                        mOnEnvelopeListener.onTextChanged(editable.toString());
                    }
                }
            });

            this.summaryView.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    LogUtil.d("EnvelopeLayout", "onFocusChange hasFocus %b", hasFocus);
                }

            });
        }

        titleView.setText(buildRequiredCondition(title));

        // The plain-text input type is set before `setDigits`, because `setInputType` installs its
        // own key listener and would replace the character restriction if called after it.
        if (!BackwardSupportUtil.isNullOrNil(accepted)) {
            summaryView.setInputType(InputType.TYPE_CLASS_TEXT);
            setDigits(accepted);
        }

        summaryView.setText(summary);

        setHint(hint);
    }

    /**
     * `DigitsKeyListener` accepts only characters that appear in `digits`.
     */
    public void setDigits(String digits) {
        if (null != summaryView) {
            summaryView.setKeyListener(DigitsKeyListener.getInstance(digits)); // 设置组建只允许输入这些字符
        }
    }

    /**
     * When `require` is set, one " *" marker is appended and only the asterisk is styled. Example:
     * "Name *" becomes content "Name", so start is 5. The builder is "Name *" with length 6, so
     * the span covers just index 5. Any existing " *" is stripped first so the marker is never
     * doubled. Null text, or `require` false, returns the input unchanged.
     */
    private CharSequence buildRequiredCondition(String text) {
        if (text == null || !require) {
            return text;
        }
        String content = text.replace(" *", "");
        int start = content.length() + 1;
        SpannableStringBuilder builder = new SpannableStringBuilder(content + " *");
        int end = builder.length();
        // With exclusive-inclusive, text inserted at the end would also turn bold, while the
        // colour span does not extend.
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public void setInputLength(int length) {
        if (summaryView != null) {
            // This replaces the whole filter array, so any filters set earlier are dropped.
            summaryView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(buildRequiredCondition(title));
        }
    }

    public void setTitle(int res) {
        setTitle(getResources().getString(res));
    }

    /**
     * `setText` fires the text watcher, so a registered listener sees this value.
     */
    public void setSummary(String summary) {
        this.summary = summary;
        if (null != summaryView) {
            this.summaryView.setText(summary);
        }
    }

    public void setSummary(int res) {
        setSummary(getResources().getString(res));
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (null != summaryView) {
            this.summaryView.setHint(hint);
        }
    }

    public void setHint(int res) {
        setHint(getResources().getString(res));
    }

    /**
     * Returns null only when no summary view was found; an empty field gives "".
     */
    public String getText() {
        if (summaryView != null) {
            return summaryView.getText().toString();
        }
        return null;
    }

    /**
     * Changes made through the returned view, such as a new hint, are not copied back into this
     * class's fields.
     */
    public EditText getInputView() {
        return summaryView;
    }

    public void setOnEnvelopeListener(OnEnvelopeListener listener) {
        this.mOnEnvelopeListener = listener;
    }

    public interface OnEnvelopeListener {
        void onTextChanged(String text);
    }

}
