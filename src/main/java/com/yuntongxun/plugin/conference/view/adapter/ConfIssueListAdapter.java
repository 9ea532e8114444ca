/*
 * Shows a conference's issue list and lets the conference creator mark issues done, rename them or
 * delete them. Each change first edits the adapter's own list, then serializes the whole list into
 * one JSON string, wraps it in a one-element list and sends it to ConferenceService.updeIssueList
 * with the current meeting number. Toggling and deleting redraw the list and report the new size
 * to the registered listener only when the update returns status 200. The rename dialog stores its
 * edit box and counter in fields that textWatcher reads, so the watcher does nothing until
 * showDialog has run once.
 */
package com.yuntongxun.plugin.conference.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.plugin.common.adapter.recyclerview.CommonAdapter;
import com.yuntongxun.plugin.common.adapter.recyclerview.base.ViewHolder;
import com.yuntongxun.plugin.common.common.helper.RXContentMenuHelper;
import com.yuntongxun.plugin.common.common.menu.ActionMenu;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.ui.widget.ConfEditText;
import com.yuntongxun.plugin.conference.bean.IssueBean;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.OnReserResultListener;
import com.yuntongxun.plugin.conference.view.widget.ConfDialog;
import com.yuntongxun.plugin.live.R;

import java.util.ArrayList;
import java.util.List;

public class ConfIssueListAdapter extends CommonAdapter<IssueBean.TopicsBean> {

  /**
   * Only used as the denominator of the counter text; for example 12 typed characters show as
   * "12/40".
   */
  private int limitCount = 40;
  private TextView mWordcounts;
  private EditText conf_issue_change;
  private Context context;
  public OnIssueCountChangerListener issueCountChangerListener;
  private RXContentMenuHelper mMenuHelper;
  /**
   * After every edit in the rename box, recounts the characters, keeps the cursor at the end and
   * refreshes the "n/limit" counter.
   */
  private final TextWatcher textWatcher = new TextWatcher() {

    private int filterCounts = 0;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
        int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Until showDialog has set the edit box there is nothing to count.
      if (conf_issue_change == null) {
        return;
      }
      filterCounts = conf_issue_change.length();

      if (filterCounts < 0){
        filterCounts = 0;
      }

      int selectionEnd = conf_issue_change.getText().toString().length();
      conf_issue_change.setSelection(selectionEnd);
      mWordcounts.setText(filterCounts + "/" + limitCount);
    }
  };

  public ConfIssueListAdapter(Context context, int layoutId, List<IssueBean.TopicsBean> datas) {
    super(context, layoutId, datas);
    this.context = context;
  }

  @Override
  protected void convert(ViewHolder holder, final IssueBean.TopicsBean topicsBean, final int position) {
    TextView view = holder.getView(R.id.conf_issue_text);
    final String content = topicsBean.getTopic();
    view.setText(content);
    // Only the creator gets the modify/delete menu; returning false leaves the long press
    // unconsumed.
    holder.getView(R.id.conf_issue_item).setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (ConferenceService.isCreator()) {
          displayDialog(content, position);
        }
        return false;
      }
    });
    final CheckBox checkBox = holder.getView(R.id.issuer_ischeck);
    // Only the exact string "1" counts as done; null, "0" or anything else leaves the box
    // unchecked.
    checkBox.setChecked("1".equals(topicsBean.getHaveDone()));
    // The divider under a row is hidden only for the last row.
    holder.setVisible(R.id.issue_line, holder.getAdapterPosition() != getItemCount() - 1);
    boolean confBuilder = ConferenceService.getInstance().isConfBuilder();
    // Conference builders see the checkbox; everyone else sees the index text in its place.
    holder.setVisible(R.id.indexTv, !confBuilder).setVisible(R.id.issuer_ischeck, confBuilder);
    if (ConferenceService.isCreator()) {
      // The click fires after the box has toggled, so isChecked() is the new state, and the whole
      // list is sent again.
      checkBox.setOnClickListener((v) -> {
      List<String> strings = changerIssue(((CheckBox) v).isChecked(), position);
      upDateIssue(strings);
      });
    }
    // Done rows are greyed and struck through, then the method returns so the resets below do not
    // undo that styling.
    if (!TextUtil.isEmpty(topicsBean.getHaveDone())) {
      if (topicsBean.getHaveDone().equals("1")) {
        checkBox.setBackgroundResource(R.drawable.yhc_conf_issue_select);
        view.setTextColor(Color.parseColor("#aaaaaa"));
        view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        return;
      }
    }
    // Paint flags are reset to 0 here because a recycled row may still carry the strike-through
    // from a done item.
    if (ConferenceService.getInstance().isConfBuilder()) {
      checkBox.setBackgroundResource(R.drawable.yhc_conf_issue_unselect);
      view.getPaint().setFlags(0);
      view.setTextColor(Color.parseColor("#21253f"));
    } else {
      checkBox.setBackgroundResource(R.drawable.yhc_conf_issue_select);
      view.setTextColor(Color.parseColor("#21253f"));
      view.getPaint().setFlags(0);
    }

  }

  /**
   * The menu helper is created once and reused, but both listeners are replaced on every call so
   * the menu acts on the row that was just long-pressed. Item 1 opens the rename dialog; item 2
   * deletes the row and sends the shortened list.
   */
  private void displayDialog(final String content, final int positions) {
    if (mMenuHelper == null) {
      mMenuHelper = new RXContentMenuHelper(context);
    }
    mMenuHelper.setOnCreateActionMenuListener(new ActionMenu.OnCreateActionMenuListener() {
      @Override
      public void OnCreateActionMenu(ActionMenu menu) {
        menu.add(1, mContext.getResources().getString(R.string.yhc_modify_text));
        menu.add(2, mContext.getResources().getString(R.string.yhc_delete_text));
      }
    });
    mMenuHelper.setOnActionMenuItemSelectedListener(new ActionMenu.OnActionMenuItemSelectedListener() {
      @Override
      public void OnActionMenuSelected(MenuItem item, int whichItem) {
        switch (item.getItemId()) {
          case 1:
            showDialog(positions, content);
            break;
          case 2:
            List<String> strings = deleteIssue(positions);
            upDateIssue(strings);
            break;
          default:
            break;
        }
      }
    });
    mMenuHelper.show();


  }

  /**
   * Sets haveDone to "1" or "0" on the row at position, then serializes the full list. An
   * out-of-range position changes nothing, but the unchanged list is still serialized and sent.
   * For example, with position 2 and isCheck true, topic 2 becomes "1" and the three topics go out
   * as one JSON string.
   */
  public List<String> changerIssue(boolean isCheck, int position) {
    IssueBean issueBean = new IssueBean(Parcel.obtain());
    if (getDatas() != null && position > -1 && position < getDatas()
        .size()) {
      getDatas().get(position)
          .setHaveDone(isCheck ? "1" : "0");
    }

    issueBean.setTopics(getDatas());
    List<String> smsContent = new ArrayList<>();

    String s = YHCConferenceHelper.toJson(issueBean);
    smsContent.add(s);

    return smsContent;
  }

  /**
   * On status 200 the listener gets the current list size and the list is redrawn. Other statuses
   * leave the already-edited local list undrawn.
   */
  private void upDateIssue(List<String> list) {
    ConferenceService.updeIssueList(ConferenceService.getInstance().mMeetingNo, list,
        (status, conferenceInfo) -> {
          if(status == 200){
            issueCountChangerListener.onIssueCountChangerListener(getDatas().size());
            notifyDataSetChanged();
          }
        });
  }

  public void setIssueCountChangerListener(
      OnIssueCountChangerListener issueCountChangerListener) {
    this.issueCountChangerListener = issueCountChangerListener;
  }

  /**
   * Receives the number of issues after a successful update.
   */
  public interface OnIssueCountChangerListener {

    void onIssueCountChangerListener(int countChanger);
  }

  /**
   * Removes the row from the adapter's list before anything is sent, so the local list is already
   * shorter whatever the server replies. The remaining rows are copied into a new list for the
   * JSON. For example, with three topics, deleting position 1 sends topics 0 and 2, and on success
   * the listener gets 2.
   */
  private List<String> deleteIssue(int position) {
    IssueBean issuerBean = new IssueBean(Parcel.obtain());
    List<IssueBean.TopicsBean> topics = new ArrayList<>();
    getDatas().remove(position);
    for (IssueBean.TopicsBean item : getDatas()) {
      topics.add(item);
    }
    issuerBean.setTopics(topics);
    List<String> smsContent = new ArrayList<>();
    String s = YHCConferenceHelper.toJson(issuerBean);
    smsContent.add(s);
    return smsContent;
  }


  /**
   * Replaces the row with a new topic that keeps only the new text and the old haveDone value;
   * other fields of the old topic are not carried over.
   */
  private List<String> changerIssue(int position, String content) {
    IssueBean issuerBean = new IssueBean(Parcel.obtain());
    IssueBean.TopicsBean item = new IssueBean.TopicsBean();
    item.setTopic(content);
    item.setHaveDone(getDatas().get(position).getHaveDone());
    getDatas().set(position, item);
    issuerBean.setTopics(getDatas());
    List<String> smsContent = new ArrayList<>();
    String s = YHCConferenceHelper.toJson(issuerBean);
    smsContent.add(s);
    return smsContent;
  }

  /**
   * Opens the rename dialog for the row at positions, and only for the creator. The dialog is
   * pre-filled with the current text, shows the keyboard and is sized to 260×215 dp.
   */
  private void showDialog(final int positions, String content) {
    if (!ConferenceService.isCreator()) {
      return;
    }
    WindowManager wm = (WindowManager) context
        .getSystemService(Context.WINDOW_SERVICE);

    wm.getDefaultDisplay();

    final View view = LayoutInflater.from(context).inflate(R.layout.show_change_issue, null);
    RelativeLayout relayout = (RelativeLayout) view.findViewById(R.id.relayout);
    conf_issue_change = (ConfEditText) view.findViewById(R.id.conf_issue_change);
    if (content != null) {
      conf_issue_change.setText(content);
    }
    // The watcher is attached after the pre-fill, so the initial setText does not trigger it; the
    // cursor and counter are set by hand just below.
    conf_issue_change.addTextChangedListener(textWatcher);
    mWordcounts = (TextView) view.findViewById(R.id.wordCountTv);

    int selectionEnd = conf_issue_change.getText().toString().length();
    conf_issue_change.setSelection(selectionEnd);
    mWordcounts.setText(conf_issue_change.length() + "/" + limitCount);
    final ConfDialog dialog = new ConfDialog(context, R.style.AlertDialogStyle);
    dialog.setContentView(view);
    dialog.getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    view.findViewById(R.id.pop_sure).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Empty text shows an error and closes the dialog without sending anything.
        if (TextUtil.isEmpty(conf_issue_change.getText())) {
          ConfToasty.error(context.getString(R.string.yhc_str_issue_no_empty));
          dialog.dismiss();
          return;
        }
        // The result callback is empty, so this path does not report a count; the list is redrawn
        // right after the request is sent.
        ConferenceService
            .updeIssueList(ConferenceService.getInstance().mMeetingNo, changerIssue(positions, conf_issue_change.getText().toString()),
                new OnReserResultListener() {
                  @Override
                  public void onCreateResult(int status, ECConferenceInfo conferenceInfo) {

                  }
                });
        notifyDataSetChanged();

        dialog.dismiss();
      }
    });

    view.findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    // Fixes the dialog content to 260×215 dp, converted to pixels for the current screen density.
    relayout.setLayoutParams(new FrameLayout.LayoutParams(
        DensityUtil.dip2px(260), DensityUtil.dip2px(215)));
    dialog.show();
  }

}
