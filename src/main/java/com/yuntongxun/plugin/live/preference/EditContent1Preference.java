/*
 * Wraps an EditText in a preference row, with an optional length limit and emoji filtering.
 * onCreateView inflates the edit layout into the row's content container, and onBindView applies
 * the hint, the content and the enabled state. initFocusable() keeps at most one TextWatcher and
 * focus listener attached, and only while the preference is enabled. Typed text flows through
 * RLInputFilter and EmojiExcludeFilter and then into mTextWatcher. The watcher mirrors the text
 * into mContent and raises limit and text callbacks. defaultLimitCount is shared by the filter
 * setup and both limit checks.
 */
package com.yuntongxun.plugin.live.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.EmojiExcludeFilter;
import com.yuntongxun.plugin.live.core.RLInputFilter;

public class EditContent1Preference extends Preference implements RLInputFilter.OnInputCountListener {

    private Context context;
    private static final String TAG = "EditContent1Preference";

    protected EditText mEditInputView;
    protected EmojiExcludeFilter mFilter;
    protected RLInputFilter mRLInputFilter;
    protected CharSequence mContent;
    protected CharSequence mHint;
    protected boolean mEnabled = true;

    /**
     * A value of -1 or any non-positive value means no limit. In that case setInputContent
     * installs no filters and the watcher skips its limit check.
     */
    protected int defaultLimitCount = -1;


    public EditContent1Preference(Context context) {
        this(context, null);
        // The context is assigned again after chaining, but init() has already stored the same
        // value.
        this.context = context;
    }

    public EditContent1Preference(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
        this.context = context;
    }

    public EditContent1Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        try {
            this.context = context;
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BasePreference, defStyleAttr, 0);
            try {
                // Any failure while reading the hint is caught and printed, including a summary
                // attribute that is not set (getString(-1) throws). mHint then stays null.
                mHint = context.getString(a.getResourceId(R.styleable.BasePreference_summary, -1));
            } finally {
                a.recycle();
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置Hint
     *
     * @param text
     */
    public void setHint(String text) {
        mHint = text;
        if (null != mEditInputView) {
            mEditInputView.setHint(text);
        }
    }

    /**
     * 设置输入内容
     *
     * @param text
     */
    public void setText(String text) {
        mContent = text;
        // Stores the text so that a later onBindView shows it again. It also pushes the text into
        // the field now if the field exists.
        setInputContent(mContent);
    }

    /**
     * 获取输入框中的内容
     *
     * @return
     */
    public String getText() {
        // Needs the view to exist first, because mEditInputView is only assigned in onCreateView
        // or onBindView.
        return mEditInputView.getText().toString();
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        // The row's default content is cleared, and the edit layout takes its place inside the
        // same container.
        ViewGroup contentViewGroup = (ViewGroup) view.findViewById(R.id.content);
        contentViewGroup.removeAllViews();

        View.inflate(getContext(), R.layout.rlytx_preference_edit, contentViewGroup);

        mEditInputView = (EditText) view.findViewById(R.id.edit);
        // At this point the enabled state and the watchers are applied to the new EditText, before
        // any bind.
        initFocusable();
        return view;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Falls back to looking up the field when onCreateView did not run for this preference.
        if(mEditInputView == null) {
            mEditInputView = (EditText) view.findViewById(R.id.edit);
        }
        mEditInputView.setHint(mHint);
        mEditInputView.setOnFocusChangeListener(focusChangeListener);
        // If the watcher was already attached in onCreateView, setting the text here fires
        // afterTextChanged. That call updates mContent and the text callback.
        setInputContent(mContent);
        initFocusable();
    }

    /**
     * Passes focus changes on to the preference-level listener, with this preference as the source
     * instead of the EditText.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(mOnFocusChangeListener != null) {
                mOnFocusChangeListener.onFocusChange(EditContent1Preference.this, hasFocus);
            }
        }
    };

    /**
     * 设置首次输入框中的值
     *
     * @param createView
     */
    protected void setInputContent(CharSequence createView) {
        // 添加输入监听
        if (defaultLimitCount > 0) {
            // The filters are installed before setText, so the restored text also passes through
            // the length and emoji filters.
            setInputFilter(defaultLimitCount);
        }

        if (null != mEditInputView) {
            mEditInputView.setText(createView);
        }
    }

    /**
     * 设置文本限制长度
     *
     * @param count
     */
    public void setFilterCounts(int count) {
        // Only stores the limit. The limit takes effect at the next setText or bind, through
        // setInputContent.
        this.defaultLimitCount = count;
    }

    /**
     * 设置文本输入限制,默认注册Emoji表情过滤器
     */
    public void setInputFilter(int limit) {
        defaultLimitCount = limit;
        // The filter objects are created once and reused. Later calls only update the limit
        // through setLimit.
        if (mRLInputFilter == null) {
            mRLInputFilter = new RLInputFilter(limit);
            mRLInputFilter.setOnInputCountListener(this);
        }

        if (null == mFilter) {
            mFilter = new EmojiExcludeFilter();
        }

        mRLInputFilter.setLimit(limit);
        // Filters run in array order, so the length filter sees input before the emoji filter.
        InputFilter[] filters = new InputFilter[]{mRLInputFilter, mFilter};
        try {
            // If the field has not been created yet, this throws, and the error is only logged.
            // The next setInputContent installs the filters again.
            mEditInputView.setFilters(filters);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


    protected void addTextChangedListener() {
        // Reattaches the focus listener along with the watcher, because removeTextChangedListener
        // clears both.
        if (null != mEditInputView) {
            mEditInputView.addTextChangedListener(mTextWatcher);
            mEditInputView.setOnFocusChangeListener(focusChangeListener);
        }
    }


    protected void removeTextChangedListener() {
        if (null != mEditInputView) {
            mEditInputView.removeTextChangedListener(mTextWatcher);
            mEditInputView.setOnFocusChangeListener(null);
        }
    }


    protected OnTextWatcherListener mOnTextWatcherListener;


    /**
     * Shared by add and remove. Using one final instance is what lets removeTextChangedListener
     * detach exactly what was added.
     */
    protected final TextWatcher mTextWatcher = new TextWatcher() {

        protected int filterCounts = -1;


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtil.d(TAG, "beforeTextChanged filterCounts %d ", s.length());

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtil.d(TAG, "beforeTextChanged filterCounts %d ", s.length());
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.d(TAG, "afterTextChanged filterCounts %d ", s.length());

            if (mRLInputFilter != null) {
                // The remaining count comes from the filter and is clamped at 0 before it is
                // reported.
                filterCounts = mRLInputFilter.filterCounts(s);
                if (filterCounts < 0) {
                    filterCounts = 0;
                }

                // For example, with a limit of 20, typing the 20th character reaches the limit and
                // onInputLimit receives the clamped count.
                if (s.length() >= defaultLimitCount) {
                    if (mOnInputLimitListener != null) {
                        mOnInputLimitListener.onInputLimit(filterCounts);
                    }
                }
            }
            // mContent tracks the live text, so a rebind restores what the user typed rather than
            // the last setText value.
            mContent = s.toString();

            if (null != mOnTextWatcherListener) {
                mOnTextWatcherListener.onTextInput(mContent);
            }
        }
    };


    public void addTextChangedListener(OnTextWatcherListener textWatcherListener) {
        this.mOnTextWatcherListener = textWatcherListener;
        // Removing first means repeated calls leave the watcher registered only once.
        removeTextChangedListener();
        addTextChangedListener();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mEnabled = enabled;
        initFocusable();
    }

    private void initFocusable() {

        if(mEditInputView == null) {
            return;
        }
        mEditInputView.setEnabled(mEnabled);

        mEditInputView.setFocusable(mEnabled);
        mEditInputView.setFocusableInTouchMode(mEnabled);

        // The watcher is always removed first and re-added only when enabled. A disabled field
        // therefore has neither the watcher nor the focus listener.
        removeTextChangedListener();

        if (mEnabled) {
            addTextChangedListener();
        }
    }


    public interface OnInputLimitListener {

        void onInputLimit(int remaining);
    }

    public void setOnInputLimitListener(OnInputLimitListener onInputLimitListener) {
        this.mOnInputLimitListener = onInputLimitListener;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        this.mOnFocusChangeListener = listener;
    }

    public interface OnFocusChangeListener {
        void onFocusChange(Preference preference, boolean isFocused);
    }

    public void clearFocus() {
        if(mEditInputView != null) {
            mEditInputView.clearFocus();
        }
    }

    public OnInputLimitListener mOnInputLimitListener;
    public OnFocusChangeListener mOnFocusChangeListener;


    @Override
    public void onInputCount(float count) {
        LogUtil.d(TAG, "onInputCount %f ", count);
        // The count is a float. With a limit of 10, a count of 10 gives 10 - 10 = 0, so the
        // listener receives 0.
        if (defaultLimitCount - count <= 0) {
            if (null != mOnInputLimitListener) {
                mOnInputLimitListener.onInputLimit(0);
            }
        }
    }
}
