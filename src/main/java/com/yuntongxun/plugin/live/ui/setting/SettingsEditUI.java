/*
 * Lets the user edit text whose title, hint, initial text and length limit come from the starting
 * Intent, and returns the trimmed text to the caller under RESULT_CONTENT with RESULT_OK. An
 * RLInputFilter enforces the limit and also supplies the number shown in the counter view, which
 * the text watcher refreshes after each change. The OK action starts disabled, and the first edit
 * enables it. Pressing back finishes the page without setting a result.
 */
package com.yuntongxun.plugin.live.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLInputFilter;

/**
 * 设置编辑页面
 */
public class SettingsEditUI extends RongXinCompatActivity {

    /**
     * These are Intent extra keys shared with callers. When LIMIT_COUNT is absent, the limit
     * defaults to 30.
     */
    public static final String EDIT_HINT = "com.yuntongxun.live.EDIT_HINT";
    public static final String ACTION_TITLE = "com.yuntongxun.live.ACTION_TITLE";
    public static final String RESULT_CONTENT = "com.yuntongxun.live.RESULT_CONTENT";
    public static final String LIMIT_COUNT = "com.yuntongxun.live.LIMIT_COUNT";
    public static final String EDIT_DEFAULT_TEXT = "com.yuntongxun.live.EDIT_DEFAULT_TEXT";

    private EditText mContent;
    private TextView mWordCounts;
    private RLInputFilter mInputFilter;

    /**
     * Its filterCounts starts at the limit given to setLimit, and after each edit it is replaced
     * by the filter's count.
     */
    protected final LimitTextWatcher textWatcher = new LimitTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

            // The logged value is the one left by the previous edit, or the limit from setLimit,
            // because the recount happens on the next line.
            LogUtil.d(LogUtil.getLogUtilsTag(textWatcher.getClass()), "filterCounts=" + filterCounts);

            filterCounts = mInputFilter.filterCounts(s);

            // A negative count is shown as 0.
            if (filterCounts < 0) {
                filterCounts = 0;
            }
            if (null == mWordCounts) {
                return;
            }
            mWordCounts.setText(String.valueOf(filterCounts));
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any change enables the OK action, including one that restores the original text.
            setAllActionBarMenuItemEnabled(true);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initUI();
        showSoftKeyboard();
    }

    private void initUI() {

        // With no ACTION_TITLE extra, the title is set from null.
        setActionBarTitle(getIntent().getStringExtra(ACTION_TITLE));

        mContent = (EditText) findViewById(R.id.content);
        mWordCounts = (TextView) findViewById(R.id.wordcount);
        int limit = getIntent().getIntExtra(LIMIT_COUNT, 30);
        String defaultText = getIntent().getStringExtra(EDIT_DEFAULT_TEXT);
        String editHint = getIntent().getStringExtra(EDIT_HINT);
        mContent.setHint(editHint);

        // 最大输入数
        mInputFilter = new RLInputFilter(limit);
        mContent.setFilters(new InputFilter[]{mInputFilter});

        // The default text is set before the watcher is attached below, so it neither enables OK
        // nor runs afterTextChanged. That is why the counter is filled in here by hand, and why
        // the cursor is moved to the end.
        if(!BackwardSupportUtil.isNullOrNil(defaultText)) {

            mContent.setText(defaultText);
            mContent.setSelection(mContent.getText().length());

            mWordCounts.setText(String.valueOf(mInputFilter.filterCounts(mContent.getEditableText())));
        }
        // This seeds the watcher's count with the limit. The first edit then overwrites it with
        // the filter's count.
        textWatcher.setLimit(limit);
        mContent.addTextChangedListener(textWatcher);

        // The content is trimmed on confirm, so leading and trailing spaces are dropped, and an
        // all-blank entry comes back as an empty string.
        setActionMenuItem(Menu.NONE, getString(R.string.app_ok), item -> {
            String content = mContent.getText().toString().trim();
            hideSoftKeyboard();
            Intent result = new Intent();
            result.putExtra(RESULT_CONTENT, content);
            setResult(RESULT_OK, result);
            finish();
            return true;
        });

        // The OK item is disabled after it is added, so it stays greyed out until onTextChanged
        // fires for a user edit.
        setAllActionBarMenuItemEnabled(false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // No setResult is called before finishing, so the caller receives RESULT_CANCELED with no
        // data.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_setting_edit_layout;
    }

    /**
     * This is a TextWatcher with empty callbacks that holds a mutable count, so the anonymous
     * subclass above overrides only the callbacks it uses.
     */
    private static class LimitTextWatcher implements TextWatcher {


        public int filterCounts = 30;

        public void setLimit(int limit) {
            this.filterCounts = limit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
