/*
 * Draws a single-choice list of viewing-restriction options. Only the row at the chosen position
 * is checked. If that row is index 1, it reveals a password field prefilled with the stored
 * password, and typed text goes through one shared TextWatcher to OnPasswordInputListener. The
 * stored amount appears as a summary under the checked row. setItemChecked redraws the list, while
 * setPassword and setAmount only store values.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.live.R;

import java.util.List;

public class WatchLimitAdapter extends CommonAdapter<String> {

    private static final String TAG = "WatchLimitAdapter";

    private String defaultPass;
    private String defaultAmount;
    OnPasswordInputListener mOnPasswordInputListener;
    /**
     * Index of the checked row. It defaults to 0, so the first option is checked until
     * setItemChecked is called.
     */
    private int position;

    /**
     * A single watcher instance is kept so that the same object can be added to and removed from
     * the edit field as rows rebind.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (mOnPasswordInputListener != null) {
                mOnPasswordInputListener.onInputPassword(editable.toString());
            }
        }
    };


    public WatchLimitAdapter(Context mContext, int layoutResId, List<String> data) {
        super(mContext, layoutResId, data, true);
        this.mContext = mContext;
    }

    public void setOnPasswordInputListener(OnPasswordInputListener onPasswordInputListener) {
        this.mOnPasswordInputListener = onPasswordInputListener;
    }

    @Override
    protected void convert(ViewHolder holder, String data, final int position) {
        TextView title = holder.getView(android.R.id.title);
        EditText editText = holder.getView(R.id.edit);
        CheckBox checkBox = holder.getView(R.id.rlytx_cb);
        TextView summary = holder.getView(android.R.id.summary);
        ImageView goTo = holder.getView(R.id.rlytx_goto);
        title.setText(data);
        checkBox.setChecked(this.position == position);
        if (position == 1 && checkBox.isChecked()) {
            editText.setVisibility(View.VISIBLE);
            // setPassword must have been called first, because defaultPass has no initial value
            // and length() is read on it here. The cursor is placed after the prefilled text.
            editText.setText(defaultPass);
            editText.setSelection(defaultPass.length());
            editText.setHint(R.string.rlytx_pass_error_input_hint);
            editText.addTextChangedListener(textWatcher);
        } else {
            editText.setVisibility(View.GONE);
            // Removing the watcher in this branch stops hidden or unchecked rows from forwarding
            // text to the listener.
            editText.removeTextChangedListener(textWatcher);
        }

        // The summary appears only on the checked row, and only when
        // BackwardSupportUtil.isNullOrNil returns false for the amount. Otherwise it is emptied
        // and hidden.
        if (checkBox.isChecked() && !BackwardSupportUtil.isNullOrNil(defaultAmount)) {
            summary.setText(defaultAmount);
            summary.setVisibility(View.VISIBLE);
        } else {
            summary.setText("");
            summary.setVisibility(View.GONE);
        }

    }


    public void setPassword(String password) {
        // The value is stored through nullAsNil without a redraw, so it shows up the next time the
        // checked row is bound.
        this.defaultPass = BackwardSupportUtil.nullAsNil(password);
    }

    /**
     * Replaces the checked index and rebinds every row, which moves the check box, the password
     * field and the summary together.
     */
    public void setItemChecked(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    public void setAmount(String amount) {
        this.defaultAmount = BackwardSupportUtil.nullAsNil(amount);
    }

    public interface OnPasswordInputListener {

        void onInputPassword(String pass);
    }
}
