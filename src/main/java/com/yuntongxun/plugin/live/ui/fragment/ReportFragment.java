/*
 * Shows a bottom-sheet form for reporting the current live channel: the user toggles one or more
 * report reasons, shown as tags, may type text, and submits. initView builds one tag per entry of
 * a string-array resource and restores the selection, default text, hint and length limit from the
 * fragment arguments. mSelector holds the selected labels and is shared by the tag click handlers,
 * the background repaint, the submit-button state and the request itself. Typed text goes through
 * an RLInputFilter, and the text watcher refreshes the remaining-count label after each change.
 * getArgumentBundle snapshots the text and selection, and onWindowClose wipes both.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ResourceHelper;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.LiveService;
import com.yuntongxun.plugin.live.core.RLInputFilter;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.widget.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportFragment extends RLSheetDialogFragment {
    private static final String TAG = "RLLive.ReportFragment";

    public static final String EDIT_DEFAULT_TEXT = "com.yuntongxun.live.EDIT_DEFAULT_TEXT";
    public static final String EDIT_HINT = "com.yuntongxun.live.EDIT_HINT";
    public static final String EXTRA_SELECT_REPORT = "com.yuntongxun.live.EXTRA_SELECT_REPORT";
    public static final String LIMIT_COUNT = "com.yuntongxun.live.LIMIT_COUNT";
    /**
     * Maximum text length. It starts at 50, is replaced in initView by the LIMIT_COUNT argument,
     * and is the base from which the remaining count is computed.
     */
    private int defaultLimitCount = 50;
    private FlexboxLayout flexboxLayout;
    private EditText contentView;
    private Button appSubmitView;
    /**
     * Labels of the selected reasons. Each tag's text is also its key, so the labels must be
     * unique. initView may swap this list for the one stored in the arguments.
     */
    private List<String> mSelector = new ArrayList<>();
    private RLInputFilter mInputFilter;
    private TextView mWordCounts;

    /**
     * Passes the remaining count and the limit to the format string. For example, a limit of 50
     * with 12 units used gives (38, 50). Calls made before initView has found the label are
     * ignored.
     */
    private void setWordCount(int count) {
        if (mWordCounts == null) {
            return;
        }
        mWordCounts.setText(getString(R.string.rlytx_limit_count, count, defaultLimitCount));
    }

    private View.OnClickListener submitOnClickListener = view -> {
        // The submit button is already disabled when nothing is selected, so this toast is a
        // fallback.
        if (mSelector.size() <= 0) {
            ToastUtil.show(R.string.rlytx_select_report_type);
            return;
        }
        String content = null;
        // Free text is sent only when the "other" reason is among the selections; in every other
        // case the content sent is null.
        if (mSelector.contains(getString(R.string.rlytx_report_other))) {
            content = contentView.getText().toString();
        }
        startReportLive(content);
    };

    /**
     * Does nothing when there is no current channel. Otherwise the selections are joined with ","
     * into one string, for example ["A", "B"] becomes "A,B", and sent with the channel's live id
     * and uid.
     */
    private void startReportLive(String content) {
        RLChannel channel = LiveService.getInstance().getChannel();
        if (channel == null) {
            return;
        }
        String listStr = BackwardSupportUtil.listToString(mSelector, ",");
        RLLiveHelper.getInstance().reportLive(channel.getLive_id(), channel.getUid(), listStr,
                content, new RLLiveHelper.OnResponseListener<String>() {
                    @Override
                    public void onRequestResult(String data) {
                        // On success the text is cleared and a toast is shown. The dialog is then
                        // dismissed with state loss allowed, so the dismiss does not throw if the
                        // result arrives after the host's state has been saved.
                        if (contentView != null) {
                            contentView.setText("");
                        }
                        ToastUtil.show(R.string.rlytx_live_report_suc);
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public boolean onRequestFailure(int code, String data) {
                        // On failure nothing is reset here; the text and the selection stay as
                        // they were.
                        return false;
                    }
                });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog m = super.onCreateDialog(savedInstanceState);
        // The keyboard stays hidden when the dialog opens, and the window is neither resized nor
        // panned when the keyboard appears.
        m.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return m;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_report_layout;
    }

    @Override
    protected int getPeekHeight() {
        int height = getResources().getDisplayMetrics().heightPixels;
        // The peek height is a fixed 798 + 280 = 1078 pixels, whatever the screen size.
        int currentHeight = 798 + 280;
        LogUtil.d(TAG, "getPeekHeight %d ", currentHeight);
        return currentHeight;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once the tags exist. Each tag gets a bottom margin of the NormallyPadding
        // dimension. The cast holds because the children were added to the FlexboxLayout, which
        // gives them its own layout params.
        if (flexboxLayout != null) {
            for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
                View childView = flexboxLayout.getChildAt(i);
                FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) childView.getLayoutParams();
                layoutParams.bottomMargin = ResourceHelper.getDimensionPixelSize(getContext(), R.dimen.NormallyPadding);
                childView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        // Starts from an empty selection; the arguments below may then restore an earlier one.
        mSelector.clear();
        setTitle(R.string.rlytx_app_title_report);
        flexboxLayout = contentView.findViewById(R.id.rlytx_flex_box_Layout);
        appSubmitView = contentView.findViewById(R.id.rlytx_app_submit);
        appSubmitView.setOnClickListener(submitOnClickListener);
        // The contentView field shares its name with the parameter, so "this." is needed to reach
        // the EditText field and not the root view.
        this.contentView = contentView.findViewById(R.id.content);
        this.contentView.setText("");
        mWordCounts = contentView.findViewById(R.id.wordcount);

        Bundle arguments = getArguments();
        // Restores a selection, for example one saved by getArgumentBundle. The list object from
        // the bundle becomes mSelector itself.
        if (arguments != null && arguments.containsKey(EXTRA_SELECT_REPORT)) {
            mSelector = arguments.getStringArrayList(EXTRA_SELECT_REPORT);
        }

        // The limit falls back to 50 both when there are no arguments and when LIMIT_COUNT is
        // absent.
        int limit = 50;
        if (arguments != null) {
            limit = arguments.getInt(LIMIT_COUNT, 50);
        }
        defaultLimitCount = limit;
        mInputFilter = new RLInputFilter(limit);
        // Shows a toast once the counted input reaches the limit. For example, with a limit of 50,
        // a count of 50 gives 0 and triggers the toast.
        mInputFilter.setOnInputCountListener((float count) -> {
            if (defaultLimitCount - count <= 0) {
                ToastUtil.show(R.string.rlytx_report_lenght_limit);
            }
        });
        // Replaces any filters declared in the layout, so the limit filter is the only one on this
        // field.
        this.contentView.setFilters(new InputFilter[]{mInputFilter});
        if (arguments != null) {
            String defaultText = arguments.getString(EDIT_DEFAULT_TEXT);
            String hint = arguments.getString(EDIT_HINT);
            this.contentView.setHint(hint);
            // The default text is set after the filter is installed, so TextView.setText runs it
            // through the same limit. The cursor is then moved to the end of the text.
            if (!BackwardSupportUtil.isNullOrNil(defaultText)) {
                this.contentView.setText(defaultText);
                this.contentView.setSelection(this.contentView.getText().length());
            }
        }

        // Seeds the watcher's filterCounts with the limit; the first text change overwrites it
        // with a real count.
        textWatcher.setLimit(defaultLimitCount);
        this.contentView.addTextChangedListener(textWatcher);
        // Posted to the view's queue, so focus is cleared after initView returns and the field
        // does not start focused.
        this.contentView.post(() -> {
            this.contentView.clearFocus();
        });
        // Inserts each tag at index i, which puts the tags ahead of any children the layout
        // already holds, in the order of the array.
        List<String> reportStrings = Arrays.asList(getResources().getStringArray(R.array.rlytx_report));
        for (int i = 0; i < reportStrings.size(); i++) {
            View flexTextView = buildFlexTextView(reportStrings.get(i));
            flexboxLayout.addView(flexTextView, i);
        }
        // Paints any restored selection and sets the submit button's state before the user acts.
        ensureTextViewSelector();
        ensureButton();
        EditText content = this.contentView;
        // The initial remaining count reflects any default text already in the field.
        int count = mInputFilter.filterCounts(content.getEditableText());
        setWordCount(defaultLimitCount - count);
    }

    private View buildFlexTextView(String content) {
        View flexView = View.inflate(getContext(), R.layout.rlytx_report_item, null);
        TextView textView = flexView.findViewById(android.R.id.title);
        // A tap hides the keyboard, toggles the tag's label in mSelector (adding it if absent,
        // removing it if present), then repaints the tags and updates the button.
        textView.setOnClickListener((View v) -> {
            Utils.hideInputMethod(contentView);
            String event = (String) v.getTag();
            if (mSelector.contains(event)) {
                mSelector.remove(event);
            } else {
                mSelector.add(event);
            }
            ensureTextViewSelector();
        });
        textView.setTag(content);
        textView.setText(content);
        return flexView;
    }

    /**
     * Matches each TextView child's text against mSelector. Selected tags get the red rounded
     * background, all others the plain one.
     */
    private void ensureTextViewSelector() {
        if (flexboxLayout == null || flexboxLayout.getChildCount() <= 0) {
            return;
        }
        int childCount = flexboxLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = flexboxLayout.getChildAt(i);
            if (childView instanceof TextView) {
                TextView textView = (TextView) childView;
                String content = textView.getText().toString();
                if (mSelector.contains(content)) {
                    childView.setBackgroundResource(R.drawable.rlytx_text_corner_red_bg);
                } else {
                    childView.setBackgroundResource(R.drawable.rlytx_text_corner_bg);
                }
            }
        }
        ensureButton();
    }

    private void ensureButton() {
        // Submit is enabled only while at least one reason is selected.
        appSubmitView.setEnabled(mSelector != null && mSelector.size() > 0);
    }

    @Override
    public Bundle getArgumentBundle() {
        // Uses the same keys initView reads, so passing this bundle back as arguments restores the
        // text and the selection. The cast holds for the field's initial ArrayList and for lists
        // read with getStringArrayList.
        Bundle bundle = new Bundle();
        bundle.putString(EDIT_DEFAULT_TEXT, contentView.getText().toString());
        bundle.putStringArrayList(EXTRA_SELECT_REPORT, (ArrayList<String>) mSelector);
        return bundle;
    }

    @Override
    public void onWindowClose() {
        // Clears the text and the arguments, so the next initView finds no selection, default text
        // or limit and falls back to its defaults, including the limit of 50.
        if (contentView != null) {
            contentView.setText("");
        }
        if (getArguments() != null) {
            getArguments().clear();
        }
        super.onWindowClose();
    }


    /**
     * Watcher on the text field. onTextChanged re-checks the submit button, and afterTextChanged
     * recounts the text through the input filter.
     */
    protected final LimitTextWatcher textWatcher = new LimitTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ensureButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Logs the previous count, before it is recomputed.
            LogUtil.d(LogUtil.getLogUtilsTag(textWatcher.getClass()), "filterCounts=" + filterCounts);
            filterCounts = mInputFilter.filterCounts(s);
            // Negative counts are clamped to 0, so the shown remaining count never exceeds the
            // limit.
            if (filterCounts < 0){
                filterCounts = 0;
            }
            setWordCount(defaultLimitCount - filterCounts);
        }
    };

    /**
     * A TextWatcher with empty callbacks. Its only state is a public count field that subclasses
     * update.
     */
    private static class LimitTextWatcher implements TextWatcher {

        /**
         * Holds 30 until setLimit or afterTextChanged replaces it.
         */
        public int filterCounts = 30;

        public void setLimit(int limit) {
            filterCounts = limit;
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
