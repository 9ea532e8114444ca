/*
 * Embeds an EditText in a preference row and keeps the typed text in mContent, so it survives
 * rebinding. It also forwards text, focus and length-limit events to the caller's listeners.
 * onCreateView swaps the row's content area for the edit layout, and onBindView re-applies the
 * hint, the stored text and the enabled state on every bind. Each edit passes through
 * mTextWatcher, which stores the text and asks mRLInputFilter for a count. The filter also calls
 * back onInputCount directly. The enabled flag decides whether the watcher and focus listener are
 * attached, and every path removes them before adding them again.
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

public class EditContentPreference extends Preference implements RLInputFilter.OnInputCountListener {
    private static final String TAG = "EditContentPreference";
    public OnInputLimitListener mOnInputLimitListener;
    protected EditText mEditInputView;
    protected CharSequence mContent;
    protected CharSequence mHint;
    protected OnTextWatcherListener mOnTextWatcherListener;
    protected boolean mEnabled = true;
    /**
     * Limit length; the initial -1 means no limit, and setInputContent installs filters only when
     * this is above zero.
     */
    protected int defaultLimitCount = -1;
    protected EmojiExcludeFilter mFilter;
    protected RLInputFilter mRLInputFilter;
    public OnFocusChangeListener mOnFocusChangeListener;
    /**
     * One final instance, so removeTextChangedListener always detaches exactly the watcher that
     * addTextChangedListener attached.
     */
    protected final TextWatcher mTextWatcher = new TextWatcher() {
        // Last count reported by the filter, clamped to zero or more; the initial -1 only shows up
        // in the logs before the first edit.
        protected int filterCounts = -1;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtil.d(TAG, "beforeTextChanged filterCounts %d ", filterCounts);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtil.d(TAG, "beforeTextChanged filterCounts %d ", filterCounts);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only runs once setInputFilter has created the filter. For example, with a limit of
            // 10 and 10 characters typed, the limit listener receives the clamped count.
            if (mRLInputFilter != null) {
                filterCounts = mRLInputFilter.filterCounts(s);
                if (filterCounts < 0) {
                    filterCounts = 0;
                }

                if (s.length() >= defaultLimitCount && mOnInputLimitListener != null) {
                    mOnInputLimitListener.onInputLimit(filterCounts);
                }
            }

            // Keeping mContent current means a later onBindView restores what the user typed
            // rather than the last value passed to setText.
            mContent = s.toString();
            if (mOnTextWatcherListener != null) {
                mOnTextWatcherListener.onTextInput(mContent);
            }
        }
    };

    public EditContentPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public EditContentPreference(Context context) {
        this(context, null);
    }

    public EditContentPreference(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The summary attribute serves as the hint; a missing attribute leaves mHint null.
     */
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BasePreference, defStyleAttr, 0);
        int hintResId = typedArray.getResourceId(R.styleable.BasePreference_summary, -1);
        if (hintResId != -1) {
            mHint = context.getString(hintResId);
        }
        typedArray.recycle();
    }

    public void setHint(String hint) {
        mHint = hint;
        if (mEditInputView != null) {
            this.mEditInputView.setHint(this.mHint);
        }
    }

    /**
     * Stored first so that a call made before the view exists is still applied on the next bind.
     */
    public void setText(String content) {
        mContent = content;
        setInputContent(mContent);
    }

    /**
     * Reads the view, not mContent, so the view must already have been created.
     */
    public String getText() {
        return mEditInputView.getText().toString();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if (mEditInputView == null) {
            mEditInputView = (EditText) view.findViewById(R.id.edit);
        }

        mEditInputView.setHint(mHint);
        mEditInputView.setOnFocusChangeListener(focusChangeListener);
        // Re-applies the stored text and the filters on every bind; initFocusable then restores
        // the enabled state and listener attachment.
        setInputContent(mContent);
        initFocusable();
    }

    /**
     * Filters are installed before setText so the new value already passes through the length and
     * emoji filters.
     */
    protected void setInputContent(CharSequence value) {
        if (defaultLimitCount > 0) {
            setInputFilter(defaultLimitCount);
        }
        if (mEditInputView != null) {
            mEditInputView.setText(value);
        }
    }

    /**
     * Only records the limit; it takes effect the next time setInputContent runs, via setText or a
     * bind.
     */
    public void setFilterCounts(int limitCount) {
        this.defaultLimitCount = limitCount;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        final ViewGroup contentView = (ViewGroup) view.findViewById(R.id.content);
        contentView.removeAllViews();
        View.inflate(getContext(), R.layout.rlytx_preference_edit, contentView);
        // Cached here so onBindView normally skips the lookup.
        this.mEditInputView = (EditText) view.findViewById(R.id.edit);
        initFocusable();
        return view;
    }

    /**
     * Creates the two filters at most once and reuses them afterwards, updating only the limit on
     * each call.
     */
    public void setInputFilter(int limitCount) {
        this.defaultLimitCount = limitCount;
        if (mRLInputFilter == null) {
            mRLInputFilter = new RLInputFilter(limitCount);
            mRLInputFilter.setOnInputCountListener(this);
        }

        if (mFilter == null) {
            mFilter = new EmojiExcludeFilter();
        }

        mRLInputFilter.setLimit(limitCount);
        // setFilters replaces whatever filters the EditText had, so the limit filter runs first,
        // then the emoji filter.
        InputFilter[] filters = {mRLInputFilter, mFilter};
        try {
            mEditInputView.setFilters(filters);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    protected void addTextChangedListener() {
        if (mEditInputView != null) {
            mEditInputView.addTextChangedListener(mTextWatcher);
            mEditInputView.setOnFocusChangeListener(focusChangeListener);
        }
    }

    protected void removeTextChangedListener() {
        if (mEditInputView != null) {
            mEditInputView.removeTextChangedListener(mTextWatcher);
            mEditInputView.setOnFocusChangeListener(null);
        }
    }

    /**
     * Holds a single listener, so a new one replaces the old. The internal watcher is re-attached
     * only while the preference is enabled.
     */
    public void addTextChangedListener(OnTextWatcherListener listener) {
        mOnTextWatcherListener = listener;
        removeTextChangedListener();
        if (mEnabled) {
            addTextChangedListener();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mEnabled = enabled;
        initFocusable();
    }

    /**
     * Remove-then-add keeps exactly one watcher attached when enabled and none when disabled.
     */
    private void initFocusable() {
        if (mEditInputView == null) {
            return;
        }
        mEditInputView.setEnabled(mEnabled);
        mEditInputView.setFocusable(mEnabled);
        mEditInputView.setFocusableInTouchMode(mEnabled);
        removeTextChangedListener();
        if (mEnabled) {
            addTextChangedListener();
        }
    }

    public void setOnInputLimitListener(OnInputLimitListener listener) {
        this.mOnInputLimitListener = listener;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        mOnFocusChangeListener = listener;
    }


    /**
     * Turns the EditText's focus events into the preference-level callback, reporting this
     * preference rather than the view.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (mOnFocusChangeListener != null) {
                mOnFocusChangeListener.onFocusChange(EditContentPreference.this, hasFocus);
            }
        }
    };


    public void clearFocus(){
        if(mEditInputView != null){
            mEditInputView.clearFocus();;
        }
    }

    /**
     * Called by RLInputFilter. With a limit of 20, a count of 20 gives 0, so onInputLimit(0)
     * fires; a count of 19.5 leaves 0.5 and fires nothing.
     */
    @Override
    public void onInputCount(float count) {
        LogUtil.d(TAG, "onInputCount %f ", count);
        float result = defaultLimitCount - count;
        if (result <= 0.0f) {
            if (mOnInputLimitListener != null) {
                mOnInputLimitListener.onInputLimit(0);
            }
        }
    }

    /**
     * Receives either the watcher's clamped count or 0 from onInputCount.
     */
    public interface OnInputLimitListener {
        void onInputLimit(int count);
    }


    public interface OnFocusChangeListener {
        void onFocusChange(Preference preference, boolean hasFocus);
    }


}
