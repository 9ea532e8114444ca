/*
 * Binds an editable list of issue rows (IssueItem), each with its own text field. In index-icon
 * mode the field is enabled and shown unstruck. In checklist mode a checkbox shows the done state,
 * with strike-through and colour to match. When edit is on, complete items show a delete icon.
 * Incomplete ones get focus and a confirm icon and become the tracked field in mIssueEt and
 * confirmIcon. One shared TextWatcher, attached only to the tracked field, enforces a 40-character
 * limit, swaps the confirm icon and notifies OnEditTextChangeListener. setEdit does not refresh
 * rows; setShowIndexIcon does.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.yuntongxun.plugin.common.RongXinApplicationContext;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.recycler.BaseViewHolder;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.conference.bean.IssueItem;
import com.yuntongxun.plugin.live.R;

import java.util.List;

public class ConfIssueEditRvListAdapter extends ConfBaseQuickAdapter<IssueItem, BaseViewHolder> {

    /**
     * Whether rows are bound in editing mode; changing it takes effect on the next bind.
     */
    private boolean edit = false;
    /**
     * The field the shared watcher acts on; each bind of an incomplete item in edit mode
     * overwrites it, so the last such row bound wins.
     */
    private EditText mIssueEt;
    private ImageView confirmIcon;
    private TextWatcher textWatcher = new TextWatcher() {
        // Holds the sequence passed before each change, whose length is tested against the limit.
        private CharSequence beforeTemp = "";
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeTemp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // No tracked field means the last edited view was rebound, so the change is ignored.
            if(mIssueEt == null) {
                return;
            }
            selectionStart = mIssueEt.getSelectionStart();
            selectionEnd = mIssueEt.getSelectionEnd();
            if (beforeTemp.length() > 40) {
                ConfToasty.info(R.string.yhc_issue_et_byte_limit_tips);
                // Removes from one before the cursor to the selection end. For example, with the
                // cursor at 41 and no selection, the character at index 40 is dropped.
                s.delete(selectionStart - 1, selectionEnd);
                mIssueEt.setText(s);
                mIssueEt.setSelection(beforeTemp.length());
            }

            // Non-empty text picks the same icon as at bind time; confirmIcon is always set and
            // cleared together with mIssueEt, so it is non-null here.
            confirmIcon.setImageResource(s.length() > 0 ? R.drawable.confirm_issue_disable_icon : R.drawable.confirm_issue_nodisable_icon);
            if (listener != null)
                listener.onEditTextChange();
        }
    };

    private OnEditTextChangeListener listener;

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isEdit() {
        return edit;
    }

    /**
     * Starts in index-icon mode.
     */
    private boolean isShowIndexIcon = true;

    public ConfIssueEditRvListAdapter(List<IssueItem> data) {
        super(R.layout.layout_conf_issue_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IssueItem item) {
        EditText confIssueEt = helper.getView(R.id.confIssueEt);
        ImageView indexTv = helper.getView(R.id.indexTv);
        CheckBox lineView = helper.getView(R.id.issuer_ischeck);
        ImageView deleteIssueIcon = helper.getView(R.id.deleteIssueIcon);
        ImageView confirmIssueIcon = helper.getView(R.id.confirmIssueIcon);

        String content = item.getContent();
        confIssueEt.setText(content);
        // Cleared when this view held the edited field, so the watcher ignores it unless it is
        // still the one being edited.
        if (mIssueEt == confIssueEt) {
            mIssueEt = null;
            confirmIcon = null;
        }
        // The tag holds the watcher only while it is attached; detaching here keeps a recycled
        // field from carrying the watcher to another item.
        if(confIssueEt.getTag() instanceof TextWatcher) {
            confIssueEt.removeTextChangedListener(textWatcher);
            confIssueEt.setTag(item);
        }
        // Resetting enabled state and the strike flag undoes checklist styling left on a recycled
        // view.
        if (isShowIndexIcon) {
            indexTv.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
            confIssueEt.setEnabled(true);
            confIssueEt.setPaintFlags(confIssueEt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            indexTv.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);

            helper.setBackgroundColor(R.id.conf_issue_item_line, Color.parseColor("#e1e1e1"));
            indexTv.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
            confIssueEt.setEnabled(false);
            // The done state drives three things: the checkbox icon, strike-through and text
            // colour.
            lineView.setBackgroundResource(item.isHaveDone() ? R.drawable.choose_icon_on : R.drawable.choose_icon);
            confIssueEt.getPaint().setFlags(item.isHaveDone() ? Paint.STRIKE_THRU_TEXT_FLAG : 0);
            confIssueEt.setTextColor(RongXinApplicationContext.getContext().getResources().getColor(item.isHaveDone() ? R.color.yhc_conf_issue_check_et_color : R.color.yhc_conf_issue_not_check_et_color));
        }

        // Incomplete items need non-null content, since setSelection uses content.length().
        if (edit) {
            lineView.setEnabled(true);
            lineView.setClickable(true);
            deleteIssueIcon.setVisibility(item.isComplete() ? View.VISIBLE : View.GONE);
            confirmIssueIcon.setVisibility(item.isComplete() ? View.GONE : View.VISIBLE);
            indexTv.setVisibility(View.GONE);
            if(item.isComplete()) {
                confIssueEt.setFocusable(false);
                confIssueEt.clearFocus();
            } else {
                confIssueEt.setFocusable(true);
                confIssueEt.setFocusableInTouchMode(true);
                confIssueEt.setSelection(content.length());
                confIssueEt.requestFocus();
                confirmIssueIcon.setImageResource(TextUtil.isEmpty(content) ? R.drawable.confirm_issue_nodisable_icon : R.drawable.confirm_issue_disable_icon);
                mIssueEt = confIssueEt;
                confirmIcon = confirmIssueIcon;
                // The tag marks the watcher as attached, so the next bind of this view detaches it
                // first.
                confIssueEt.addTextChangedListener(textWatcher);
                confIssueEt.setTag(textWatcher);
            }
        } else {
            // Outside edit mode no field takes focus and both action icons are hidden.
            confIssueEt.setFocusable(false);
            lineView.setEnabled(false);
            lineView.setClickable(false);
            confIssueEt.clearFocus();
            deleteIssueIcon.setVisibility(View.GONE);
            confirmIssueIcon.setVisibility(View.GONE);
        }

        // Registered as child click targets, so the host handles check, delete, confirm and field
        // taps.
        helper.addOnClickListener(R.id.issuer_ischeck)
                .addOnClickListener(R.id.deleteIssueIcon)
                .addOnClickListener(R.id.confirmIssueIcon)
                .addOnClickListener(R.id.confIssueEt);
    }

    /**
     * Refreshes all rows, since the mode changes every row's layout.
     */
    public void setShowIndexIcon(boolean show) {
        this.isShowIndexIcon = show;
        notifyDataSetChanged();
    }

    public void setOnEditTextChangeListener(OnEditTextChangeListener listener) {
        this.listener = listener;
    }

    public interface OnEditTextChangeListener {

        void onEditTextChange();
    }
}
