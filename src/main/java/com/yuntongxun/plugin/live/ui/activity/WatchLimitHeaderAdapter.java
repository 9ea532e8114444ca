/*
 * Wraps an inner RecyclerView adapter with one header row per watch-restriction option and one
 * footer row. The constructor builds the rows from resource ids and from a string array matched by
 * position. setItemChecked and setDefaultValue feed notifyChanged, which syncs the check boxes and
 * shows a password field or a ticket summary for the selected row. A shared TextWatcher reports
 * password edits, and clicking a row reports its LimitType to the click listener. The footer row
 * is counted only while showFooterView is true.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yuntongxun.plugin.common.common.BackwardSupportUtil;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.net.model.LimitType;
import com.yuntongxun.plugin.live.ui.adapter.WatchLimitAdapter;

import java.util.ArrayList;
import java.util.List;

public class WatchLimitHeaderAdapter extends HeaderAndFooterWrapper<String> {

    private static final String TAG = "WatchLimitHeaderAdapter";


    private Context mContext;
    /**
     * One holder per header row, in the order of checkedTypes.
     */
    private List<LimitHolder> mHolder;
    /**
     * Null until setItemChecked is called, so no row is checked before then.
     */
    private LimitType selectType;
    OnLimitItemClickListener mClickListener;
    WatchLimitAdapter.OnPasswordInputListener mOnPasswordInputListener;
    /**
     * Text shown in the password field or the ticket summary. The setter maps null to an empty
     * string, so it is never null.
     */
    private String defaultValue = "";
    private boolean showFooterView = false;

    private View footerView;

    public void setOnPasswordInputListener(WatchLimitAdapter.OnPasswordInputListener onPasswordInputListener) {
        this.mOnPasswordInputListener = onPasswordInputListener;
    }

    /**
     * checkedTypes holds string resource ids. Titles come from the string array at the same index,
     * so checkedTypes must not be longer than that array.
     */
    public WatchLimitHeaderAdapter(Context context, RecyclerView.Adapter mInnerAdapter, int[] checkedTypes, View headerDivider) {
        super(mInnerAdapter);
        this.mContext = context;
        mHolder = new ArrayList<>();
        String[] checkTitles = mContext.getResources().getStringArray(R.array.rlytx_watch_limit);
        for (int i = 0; i < checkedTypes.length; i++) {
            LimitType limitType = getLimitType(checkedTypes[i]);
            LimitHolder limitHolder = buildLimitHolder(limitType, checkTitles[i]);
            mHolder.add(limitHolder);
            addHeaderView(limitHolder.contentView);
        }
        setHeaderDivider(headerDivider);
        // Runs before the footer exists, so it only syncs the header rows.
        notifyChanged();

        // The footer is always added; getItemCount decides whether it is shown.
        footerView = View.inflate(mContext, R.layout.rlytx_see_all_department_layout, null);
        addFootView(footerView);

    }


    private LimitType getLimitType(int checkedType) {
        // Maps a string resource id to its LimitType. Unknown ids fall back to NORMAL, so two rows
        // can end up with the same type.
        if (checkedType == R.string.rlytx_watch_free) {
            return LimitType.NORMAL;
        } else if (checkedType == R.string.rlytx_watch_limit_pwd) {
            return LimitType.PASSWORD;
        } else if (checkedType == R.string.rlytx_watch_tickets) {
            return LimitType.TICKET;
        } else if (checkedType == R.string.rlytx_watch_white_list) {
            return LimitType.WHITELIST;
        } else if (checkedType == R.string.rlytx_watch_group) {
            return LimitType.GROUP;
        }
        return LimitType.NORMAL;
    }

    @Override
    public int getItemCount() {

        // Drops the last row when the footer is hidden. For example, 3 headers + 4 inner items + 1
        // footer gives 8, which is reported as 7. This only works because the footer is the final
        // position.
        if (!showFooterView) {
            return super.getItemCount() - 1;
        }
        return super.getItemCount();
    }

    /**
     * Always includes the footer, whatever showFooterView is.
     */
    public int getCount() {

        return super.getItemCount();
    }

    /**
     * One watcher is shared by all rows. notifyChanged detaches it before calling setText, so the
     * default value is not reported as user input.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mOnPasswordInputListener != null) {
                mOnPasswordInputListener.onInputPassword(s.toString());
            }
        }
    };

    private LimitHolder buildLimitHolder(final LimitType type, final String title) {
        LimitHolder holder = new LimitHolder(type);
        holder.contentView = View.inflate(mContext, R.layout.rlytx_watch_limit_item, null);
        holder.titleView = holder.contentView.findViewById(android.R.id.title);
        holder.inputView = holder.contentView.findViewById(R.id.edit);
        holder.checkBox = holder.contentView.findViewById(R.id.rlytx_cb);
        holder.summaryView = holder.contentView.findViewById(android.R.id.summary);
        holder.gotoView = holder.contentView.findViewById(R.id.rlytx_goto);
        holder.titleView.setText(title);
        // During construction selectType is still null, so every row starts unchecked.
        holder.checkBox.setChecked(selectType == type);
        holder.contentView.setTag(type);
        // The row's tag carries its type. A click only reports that type and does not change the
        // selection; the listener has to call setItemChecked.
        holder.contentView.setOnClickListener((View v) -> {
            if (mClickListener != null) {
                mClickListener.onLimitItemClick((LimitType) v.getTag());
            }
        });
        // The arrow is shown by comparing the title text with the white-list and group strings,
        // not by comparing the row's type.
        holder.gotoView.setVisibility(title.equals(mContext.getString(R.string.rlytx_watch_white_list)) || title.equals(mContext.getString(R.string.rlytx_watch_group)) ? View.VISIBLE : View.GONE);
        return holder;
    }

    public void setDefaultValue(String value) {
        this.defaultValue = BackwardSupportUtil.nullAsNil(value);
    }

    public void setItemChecked(LimitType type) {
        this.selectType = type;
        notifyChanged();
    }

    public void setOnLimitItemClickListener(OnLimitItemClickListener listener) {
        this.mClickListener = listener;
    }

    public void notifyChanged() {

        for (int i = 0; i < mHolder.size(); i++) {
            LimitHolder holder = mHolder.get(i);
            holder.checkBox.setChecked(selectType == holder.type);
            // The selected password row shows the input prefilled with defaultValue, with the
            // cursor placed at its end, and the watcher is reattached afterwards.
            if (selectType == LimitType.PASSWORD && holder.checkBox.isChecked()) {
                holder.inputView.setVisibility(View.VISIBLE);
                holder.inputView.removeTextChangedListener(textWatcher);
                holder.inputView.setText(defaultValue);
                holder.inputView.setSelection(defaultValue.length());
                holder.inputView.setHint(R.string.rlytx_pass_error_input_hint);
                holder.inputView.addTextChangedListener(textWatcher);
                holder.summaryView.setText("");
            } else if (selectType == LimitType.TICKET && holder.checkBox.isChecked()) {
                holder.inputView.setVisibility(View.GONE);
                holder.summaryView.setText(defaultValue);
                holder.summaryView.setVisibility(View.VISIBLE);
            } else {
                holder.inputView.setVisibility(View.GONE);
                holder.summaryView.setText("");
            }
        }

        // Refreshes the whole wrapped list, headers and inner items alike.
        notifyDataSetChanged();
    }

    public void showFooterView(boolean isVisible) {
        // Only stores the flag; a notify call is needed before the changed count is seen.
        this.showFooterView = isVisible;
    }


    public boolean isShowFooterView() {
        return showFooterView;
    }

    public interface OnLimitItemClickListener {
        void onLimitItemClick(LimitType type);
    }

    public interface OnPasswordInputListener {
        void onInputPassword(String password);
    }


    /**
     * The views of one header row together with the restriction type that row stands for.
     */
    public static class LimitHolder {
        LimitType type;
        CheckBox checkBox;
        TextView titleView;
        TextView summaryView;
        View contentView;
        EditText inputView;
        ImageView gotoView;

        public LimitHolder(LimitType limitType) {
            this.type = limitType;
        }

    }

}
