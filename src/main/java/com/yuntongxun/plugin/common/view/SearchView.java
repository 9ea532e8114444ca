/*
 * Wraps an inflated search layout holding an EditText, a clear button, a search icon and a root
 * container. Typing shows or hides the clear button and forwards the text to an optional change
 * listener. Focus changes swap the root's background and notify an optional focus listener. IME
 * editor actions are passed to an optional action listener. Each listener is read from its field
 * when the event fires, so it can be set or replaced at any time after construction; a null
 * listener means only the view's own handling runs.
 */
package com.yuntongxun.plugin.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.plugin.live.common.R;

/**
 * Description：自定义输入ActionBar
 */
public class SearchView extends LinearLayout {
    private static final String TAG = "RongXin.SearchView";
    private EditText mEditText;
    private View mDelView;
    private View mSearchView;
    private LayoutInflater mLayoutInflater;
    private OnSearchTextChangeListener mOnSearchTextChangeListener;
    private TextView.OnEditorActionListener mOnEditorActionListener;
    private View mRootView;
    private OnSearchTextFocusChangeListener mOnSearchTextFocusChangeListener;
    /**
     * Reapplied to the root after every background swap in the focus listener, because setting a
     * background resource can replace the padding with the drawable's own padding.
     */
    private int mPadding = (int) getResources().getDimension(R.dimen.BasicPaddingSize);

    public SearchView(Context context) {
        // Delegates with null attributes, so code-created instances get the same inflation and
        // listeners.
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below can find them.
        mLayoutInflater.inflate(R.layout.ytx_search_view, this, true);
        mEditText = (EditText) findViewById(R.id.ytx_search_et);
        mDelView = findViewById(R.id.search_clear);
        mSearchView = findViewById(R.id.search_ic);
        mRootView = findViewById(R.id.root);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isEmpty is true for both null and zero length, so the clear button is shown only
                // while at least one character is present.
                handleSwitchDelView(!TextUtils.isEmpty(s));
                if (mOnSearchTextChangeListener != null) {
                    // The listener receives a String copy of the text, not the live editable
                    // buffer.
                    mOnSearchTextChangeListener.onSearchTextChange(s.toString(), start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs before the focus listener is installed, so clearing focus here never triggers the
        // background swap or the focus callback.
        mEditText.clearFocus();
        mEditText.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                if (hasFocus) {
                    mRootView.setBackgroundResource(R.drawable.input_bar_bg_active);
                } else {
                    mRootView.setBackgroundResource(R.drawable.input_bar_bg_normal);
                }
                // Without this the new background's padding could shift the contents between
                // focused and unfocused states.
                mRootView.setPadding(mPadding, mPadding, mPadding, mPadding);
                if (mOnSearchTextFocusChangeListener != null) {
                    mOnSearchTextFocusChangeListener.onSearchTextFocusChange();
                }
            }
        });
        // ARGB literal: white with alpha 0xF3, so the bar is almost opaque.
        setBackgroundColor(0xF3FFFFFF);
        // An empty click listener makes the bar clickable, so taps on its blank areas are consumed
        // instead of reaching views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns false when no listener is set, which leaves the EditText's default
                // action handling in place.
                return mOnEditorActionListener != null && mOnEditorActionListener.onEditorAction(v, actionId, event);
            }
        });
    }

    /**
     * 切换清空按钮的显示及点击事件
     */
    private void handleSwitchDelView(boolean isShow) {
        // Called on every text change; while text stays non-empty, a new click listener replaces
        // the previous one each time.
        if (isShow) {
            mDelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearText();
                }
            });
            mDelView.setVisibility(View.VISIBLE);
        } else {
            mDelView.setOnClickListener(null);
            mDelView.setVisibility(View.GONE);
        }
    }


    /**
     * 取消编辑框焦点
     */
    @Override
    public void clearFocus() {
        // Only the EditText loses focus, and super is not called; the focus listener then restores
        // the normal background.
        mEditText.clearFocus();
    }

    /**
     * 清空编辑框
     */
    public void clearText() {
        // Setting empty text triggers onTextChanged, which hides the clear button and sends an
        // empty string to the change listener.
        mEditText.setText("");
    }



    /**
     * 获取文本内容
     *
     * @return String
     */
    public String getSearchContent() {
        return mEditText.getText().toString();
    }

    /**
     * 设置搜索框提示语对应的资源ID
     *
     * @param resId 提示
     */
    public void setHintText(int resId) {
        setHintText(getResources().getString(resId));
    }

    /**
     * 设置搜索框提示语
     *
     * @param hint 提示
     */
    public void setHintText(CharSequence hint) {
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    /**
     * 设置文本改动事件
     *
     * @param listener OnSearchTextChangeListener
     */
    public void setOnSearchTextChangeListener(OnSearchTextChangeListener listener) {
        this.mOnSearchTextChangeListener = listener;
    }

    /**
     * 设置文本焦点改变事件监听
     *
     * @param listener OnSearchTextFocusChangeListener
     */
    public void setOnSearchTextFocusChangeListener(OnSearchTextFocusChangeListener listener) {
        this.mOnSearchTextFocusChangeListener = listener;
    }

    /**
     * search view或输入法上的检索事件
     *
     * @param listener OnEditorActionListener
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        this.mOnEditorActionListener = listener;
    }

    /**
     * 设置输入法选项
     *
     * @param imeOptions 常量见 EditorInfo
     */
    public void setImeOptions(int imeOptions) {
        if (mEditText != null) {
            mEditText.setImeOptions(imeOptions);
        }
    }

    /**
     * 获取Search View
     *
     * @return EditText
     */
    public EditText getSearchView() {
        return mEditText;
    }

    public interface OnSearchTextFocusChangeListener {
        void onSearchTextFocusChange();
    }

    public interface OnSearchTextChangeListener {
        /**
         * The first argument is the String made from the edited text, with start, before and count
         * passed through from the TextWatcher.
         */
        void onSearchTextChange(CharSequence charSequence, int start, int before, int count);
    }

}
