/*
 * A LinearLayout that shows a conference's agenda topics in a RecyclerView, lets the user edit
 * them and saves them to the server. Each row is an IssueItem held in the adapter's data list: a
 * complete item shows stored text, and an incomplete one is still being typed. The add paths stop
 * adding rows at three. Typed text is copied from the row EditTexts into the items, and getTopic
 * turns every non-empty row into one JSON string that updateIssue sends for the conference given
 * to setConference, which must be set before any save or done toggle. needNetSave tracks unsaved
 * edits, and the host shows dialogs and the keyboard through OnEditIssueListener.
 */
package com.yuntongxun.plugin.conference.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.recycler.ConfBaseQuickAdapter;
import com.yuntongxun.plugin.conference.bean.IssueBean;
import com.yuntongxun.plugin.conference.bean.IssueItem;
import com.yuntongxun.plugin.conference.bean.NetConference;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.OnActionResultCallBack;
import com.yuntongxun.plugin.conference.manager.inter.OnReserResultListener;
import com.yuntongxun.plugin.conference.view.adapter.ConfIssueEditRvListAdapter;
import com.yuntongxun.plugin.conference.view.adapter.MyContentLinearLayoutManager;
import com.yuntongxun.plugin.live.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class YHCIssuesEditorView extends LinearLayout {
    /**
     * 通用的 非编辑状态
     */
    private static final int MODE_DEFAULT = 1;
    /**
     * 编辑模式
     */
    private static final int MODE_EDIT = 2;
    /**
     * 显示模式
     */
    private static final int MODE_SHOW_CHECK = 3;

    /*
     *填写回显
     */
    private static final int MODE_FILL_DATA = 4;

    /**
     * 二次编辑模式
     */
    private static final int MODE_RE_EDIT = 5;

    /**
     * Host hooks for the posting dialog and the soft keyboard; both calls are dropped while no
     * listener is set.
     */
    public interface OnEditIssueListener {
        void onShowPostingDialog(boolean show);

        void onShowSoftKeyboard(boolean show);
    }

    private TextView addMoreIssueIcon; //更多议题icon
    private LinearLayout edit_conf_issue_ll, startEditIcon;
    private View conf_issue_line; //编辑器
    private TextView editChange; //修改按钮
    private TextView topViewTitle; //顶部的编辑标题
    private NetConference netConference;
    private Context mContext;

    private ConfIssueEditRvListAdapter mAdapter; //编辑器的适配器
    private OnEditIssueListener editIssueListener;
    /**
     * The same list object is handed to the adapter in init and refilled in initData; the rest of
     * the class reads rows through mAdapter.getData().
     */
    private List<IssueItem> issueItemList;
    /**
     * Set true by typing while in edit mode, by confirming a row and by deleting a row; cleared
     * only in handlerLocalSaveState.
     */
    private boolean needNetSave; //当前是否是需要保存到网络

    public YHCIssuesEditorView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public YHCIssuesEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public YHCIssuesEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        //初始化
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_conf_edit_issue, this, true);
        startEditIcon = view.findViewById(R.id.start_edit_conf_issue_icon);
        editChange = view.findViewById(R.id.start_edit_conf_issue);
        topViewTitle = view.findViewById(R.id.show_edit_conf);
        addMoreIssueIcon = view.findViewById(R.id.addMoreIssueIcon);
        edit_conf_issue_ll = view.findViewById(R.id.edit_conf_issue_ll);
        conf_issue_line = view.findViewById(R.id.conf_issue_line);
        RecyclerView recyclerView = view.findViewById(R.id.ytx_list);
        MyContentLinearLayoutManager layoutManager = new MyContentLinearLayoutManager(getContext());
        // Vertical scrolling is turned off on the layout manager, so the rows do not scroll inside
        // the list.
        layoutManager.setCanScrollVertical(false);
        recyclerView.setLayoutManager(layoutManager);
        if (issueItemList == null) {
            issueItemList = new ArrayList<>();
        }
        mAdapter = new ConfIssueEditRvListAdapter(issueItemList);
        mAdapter.bindToRecyclerView(recyclerView);
        initAdapterEvent();
        // Enters edit mode: the header switches to the Finish label, the adapter becomes editable,
        // a blank row is appended if there are fewer than three, and the keyboard is requested.
        startEditIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(MODE_EDIT); //编辑模式 自动添加一条空的Item
                conf_issue_line.setVisibility(View.VISIBLE);
            }
        });
        // Hides the add button first, then commits any typed text, and appends a blank row only
        // while fewer than three exist; with three rows the button simply disappears.
        addMoreIssueIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreIssueIcon.setVisibility(View.GONE);
                saveEditIssueringItem();
                //最多只允许添加三条议题
                if (null != issueItemList && issueItemList.size() < 3) {
                    toggleKeyboard();
                    mAdapter.getData().add(new IssueItem());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // The button's meaning is read from its current label: when it shows the app_finish text
        // the edits are saved, otherwise re-edit mode starts. The label must therefore come from
        // the same string resource.
        editChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getString(R.string.app_finish).equals(editChange.getText().toString())) {
                    if (needNetSave) {
                        saveIssueToNet(null);
                    } else {
                        handlerLocalSaveState();
                    }
                    // In the network branch this runs before the reply arrives, so it counts rows
                    // that have not yet had their blanks removed.
                    conf_issue_line.setVisibility(mAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    //说明其他地方点击了完成按钮之后 这里就会重置为编辑的文字
                    setMode(MODE_RE_EDIT);
                }
            }
        });
        setMode(MODE_DEFAULT);
    }

    /**
     * 显示更新议题dialog
     */
    public void saveIssueToNet(final OnActionResultCallBack callBack) {
        showPostingDialog(true);
        updateIssue(true, new OnReserResultListener() {
            @Override
            public void onCreateResult(int errorCode, ECConferenceInfo ecConferenceInfo) {
                showPostingDialog(false);
                if (errorCode == 200) {
                    handlerLocalSaveState();
                } else {
                    ConfToasty.error(getString(R.string.ytx_save_file_failed) + " " + errorCode);
                }
                if (callBack != null) {
                    callBack.onActionResult(errorCode);
                }
            }
        });
    }

    /**
     * 本地保存和数据显示
     */
    private void handlerLocalSaveState() {
        // Order matters: blank rows are dropped before the row count picks the header state, so an
        // emptied list returns to DEFAULT and a list with rows shows FILL_DATA with its Edit
        // label.
        needNetSave = false;
        clearEmptyItem();
        mAdapter.setEdit(false);
        mAdapter.notifyDataSetChanged();
        switchTopViewMode(mAdapter.getData().size() == 0 ? MODE_DEFAULT : MODE_FILL_DATA);
        conf_issue_line.setVisibility(mAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        addMoreIssueIcon.setVisibility(View.GONE);
        showSoftKeyboard(false);
    }

    /**
     * 清除空的item，其余标记为完成
     */
    private void clearEmptyItem() {
        if (mAdapter == null) {
            return;
        }
        // Removing through the iterator avoids a ConcurrentModificationException while the list is
        // walked.
        Iterator<IssueItem> iterator = mAdapter.getData().iterator();
        while (iterator.hasNext()) {
            IssueItem item = iterator.next();
            if (item != null && !TextUtil.isEmpty(item.getContent())) {
                item.setComplete(true);
            } else {
                iterator.remove();
            }
        }
    }

    private void initAdapterEvent() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setOnEditTextChangeListener(new ConfIssueEditRvListAdapter.OnEditTextChangeListener() {
            @Override
            public void onEditTextChange() {
                // Text changes mark the data unsaved only while the adapter is in edit mode.
                if (mAdapter.isEdit()) {
                    needNetSave = true;
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new ConfBaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(ConfBaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                IssueItem item = mAdapter.getData().get(position);
                if (item == null) return;

                //完成/撤回 按钮 -- 网络访问
                if (id == R.id.issuer_ischeck) {
                    handleUpdateIssues(item);
                } else if (id == R.id.confirmIssueIcon) {
                    handleClickConfirmIssueIcon(position, item);
                } else if (id == R.id.deleteIssueIcon) {
                    // Open rows are committed while view positions still match data indices,
                    // before remove shifts them; the add button returns once no row is still being
                    // typed.
                    needNetSave = true;
                    saveEditIssueringItem();
                    clearItemFocus();
                    mAdapter.remove(position);
                    if (!isEditIssuering()) {
                        addMoreIssueIcon.setVisibility(View.VISIBLE);
                    }
                } else if (id == R.id.confIssueEt) {
                    // In edit mode, tapping a completed row's text reopens it. Other open rows are
                    // committed and blanks are dropped first. The item reference stays valid even
                    // if rows before it are removed.
                    if (!mAdapter.isEdit()) return;
                    if (!item.isComplete()) return;
                    saveEditIssueringItem();
                    clearEmptyItem();
                    toggleKeyboard();
                    item.setComplete(false);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    //保存正在编辑的item -----确认按钮隐藏的情况下 需要保存
    private void saveEditIssueringItem() {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            IssueItem item = mAdapter.getData().get(i);
            if (item == null) continue;
            EditText editText = (EditText) mAdapter.getViewByPosition(i, R.id.confIssueEt);
            String itemString = editText.getText().toString();
            if (item.isComplete()) continue;
            if (!TextUtil.isEmpty(itemString)) {
                item.setContent(itemString);
                item.setComplete(true);   //这里需要把完成状态改成结束
            } else {
                item.setContent("");
            }
        }
    }

    //清除item中的焦点
    private void clearItemFocus() {
        if (mAdapter == null) return;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            IssueItem issueItem = mAdapter.getData().get(i);
            if (!issueItem.isComplete()) continue;
            EditText editText = (EditText) mAdapter.getViewByPosition(i, R.id.confIssueEt);
            if (editText.hasFocus()) {
                editText.setFocusable(false);
                editText.clearFocus();
                showSoftKeyboard(false);
            }
        }
    }

    //是否需要网络保存
    public boolean isNeedNetSave() {
        return needNetSave;
    }

    /**
     * The text is trimmed and then checked, so "  Q3 plan  " is stored as "Q3 plan". Empty text or
     * text over 40 characters shows a toast and changes nothing.
     */
    private void handleClickConfirmIssueIcon(int position, IssueItem item) {
        EditText editText = (EditText) mAdapter.getViewByPosition(position, R.id.confIssueEt);
        String str = editText.getText().toString().trim();
        if (TextUtil.isEmpty(str)) {
            ConfToasty.error(getString(R.string.yhc_str_content_cannot_empty));
            return;
        }
        if (str.length() > 40) {
            ConfToasty.info(R.string.yhc_issue_et_byte_limit_tips);
            return;
        }
        needNetSave = true;
        editText.setFocusable(false);
        item.setContent(str);
        item.setComplete(true);
        // The confirm and delete icons are swapped directly on the bound row views.
        mAdapter.getViewByPosition(position, R.id.confirmIssueIcon).setVisibility(View.GONE);
        mAdapter.getViewByPosition(position, R.id.deleteIssueIcon).setVisibility(View.VISIBLE);
        // A new blank row follows a confirm only when the add button is hidden; adapterAddData
        // still caps the list at three.
        if (addMoreIssueIcon.getVisibility() != View.VISIBLE) {
            adapterAddData();
        }
    }

    // 是否有正在编辑的议题
    private boolean isEditIssuering() {
        if (mAdapter == null) return false;
        for (IssueItem item : mAdapter.getData()) {
            //item完成状态表示 是非编辑中的 item是有确认按钮的
            if (!item.isComplete()) return true;
        }
        return false;
    }

    //adapter增加item
    private void adapterAddData() {
        if (mAdapter.getData().size() < 3) {
            mAdapter.addData(new IssueItem());
        } else {
            showSoftKeyboard(false);
        }
    }

    //修改某个议题的状态  只有创建者才能操作  更新成功返回200状态
    private void handleUpdateIssues(final IssueItem item) {
        // Only the conference creator may toggle a row's done flag. The flag is flipped locally
        // before the request and restored if the request does not succeed.
        if (!AppMgr.getUserId().equals(netConference.getCreatorId())) return;
        item.setHaveDone(item.isHaveDone() ? "0" : "1");
        showPostingDialog(true);
        // Detail type 1 uses the network-conference endpoint and any other type uses the history
        // endpoint. The full topic list, including unsaved text, is sent.
        updateIssue(netConference.getDetailType() == 1, new OnReserResultListener() {
            @Override
            public void onCreateResult(int errorCode, ECConferenceInfo ecConferenceInfo) {
                showPostingDialog(false);
                if (errorCode != 200) {
                    item.setHaveDone(item.isHaveDone() ? "0" : "1");
                    mAdapter.notifyDataSetChanged();
                }
                if (errorCode == 200) {
                    mAdapter.notifyDataSetChanged();
                } else if (errorCode == 814005) {
                    ConfToasty.error(getString(R.string.yhc_not_permissions));
                } else {
                    ConfToasty.error(getString(R.string.yhc_str_update_meeting_issues_failed) + " " + errorCode);
                }
            }
        });
    }

    //获取议题的topic数据，转为json放入列表
    public List<String> getTopic() {
        List<IssueBean.TopicsBean> topics = new ArrayList<>();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            IssueItem issueItem = mAdapter.getData().get(i);
            if (issueItem == null) continue;
            EditText editText = (EditText) mAdapter.getViewByPosition(i, R.id.confIssueEt);
            String itemString = editText.getText().toString();
            issueItem.setContent(itemString);
            if (!TextUtil.isEmpty(itemString)) {
                issueItem.setComplete(true);
                IssueBean.TopicsBean bean = new IssueBean.TopicsBean();
                bean.setTopic(itemString);
                bean.setHaveDone(issueItem.isHaveDone() ? "1" : "0");
                topics.add(bean);
            }
        }
        IssueBean mIssueBean = new IssueBean(Parcel.obtain());
        mIssueBean.setTopics(topics);
        List<String> issue = new ArrayList<>();
        issue.add(YHCConferenceHelper.toJson(mIssueBean));
        return issue;
    }

    //更新议题
    public void updateIssue(boolean isNetConference, OnReserResultListener listener) {
        if (isNetConference) {
            ConferenceService.updeIssueList(netConference.getConferenceId(), getTopic(), listener);
        } else {
            ConferenceService.updateHistoryConference(netConference.getConferenceId(), getTopic(), listener);
        }
    }

    private void showPostingDialog(boolean show) {
        if (editIssueListener != null)
            editIssueListener.onShowPostingDialog(show);
    }

    private void showSoftKeyboard(boolean show) {
        if (editIssueListener != null)
            editIssueListener.onShowSoftKeyboard(show);

    }

    /**
     * 改变编辑div的背景色
     *
     * @param useNew 是否使用新的背景色  默认不使用
     */
    public void changerBackground(boolean useNew) {
        edit_conf_issue_ll.setBackgroundResource(!useNew ? R.drawable.conf_detail_summary_bg : R.drawable.add_issue_list_bg);
        conf_issue_line.setBackgroundColor(!useNew ? Color.parseColor("#e1e1e1") : Color.WHITE);
    }


    /**
     * Unknown modes do nothing.
     */
    private void setMode(int mode) {
        switch (mode) {
            case MODE_DEFAULT:
                switchTopViewMode(MODE_DEFAULT);
                addMoreIssueIcon.setVisibility(View.GONE);
                break;
            case MODE_EDIT:
                switchTopViewMode(MODE_EDIT);
                toggleKeyboard();
                mAdapter.setEdit(true);
                adapterAddData();
                break;

            case MODE_RE_EDIT:
                // Only the label is set here, not switchTopViewMode, so the title and header
                // visibility stay as they were.
                editChange.setText(R.string.app_finish);
                mAdapter.setEdit(true);
                mAdapter.notifyDataSetChanged();
                if (mAdapter.getData().size() < 3)
                    addMoreIssueIcon.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * 设置编辑model
     */
    public void setEditMode(boolean editMode) {
        if (mAdapter != null) {
            mAdapter.setEdit(editMode);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only ever asks for the keyboard to show, 100 ms later on the UI thread.
     */
    private void toggleKeyboard() {
        ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard(true);
            }
        }, 100);
    }

    /**
     * @param editable true 说明是数据回显是编辑模式
     */
    public void initData(List<String> issue, boolean editable) {
        boolean isEmptyIssue = issue == null || issue.size() <= 0 || YHCConferenceHelper.toObject(issue.get(0)).size() <= 0;
        if (isEmptyIssue && !editable) {
            setVisibility(GONE);
        } else if (!isEmptyIssue) {
            setVisibility(View.VISIBLE);
            if (issueItemList == null) {
                issueItemList = new ArrayList<>();
            }
            issueItemList.clear();
            for (IssueBean.TopicsBean topic : YHCConferenceHelper.toObject(issue.get(0))) {
                IssueItem item = new IssueItem(Parcel.obtain());
                item.setContent(topic.getTopic());
                item.setComplete(true);
                item.setHaveDone(topic.getHaveDone());
                issueItemList.add(item);
            }
            if (issueItemList.size() > 0) {
                switchTopViewMode(editable ? MODE_FILL_DATA : MODE_SHOW_CHECK);
                mAdapter.setNewData(issueItemList);
                conf_issue_line.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setConference(NetConference meeting) {
        this.netConference = meeting;
    }

    /**
     * 是否展示序号图标
     */
    public void setShowIndexIcon(boolean showIndexIcon) {
        if (mAdapter != null) {
            mAdapter.setShowIndexIcon(showIndexIcon);
        }
    }

    /**
     * DEFAULT shows the start icon and hides the edit button. EDIT shows the Finish label,
     * FILL_DATA shows the Edit label, and SHOW_CHECK hides the button. Any other value, such as
     * RE_EDIT, changes nothing.
     */
    private void switchTopViewMode(int mode) {
        if (mode == MODE_DEFAULT) {
            topViewTitle.setText(R.string.yhc_conf_issue_edit_tips_five);
            topViewTitle.setTextColor(Color.parseColor("#333333"));
            startEditIcon.setVisibility(View.VISIBLE);
            editChange.setVisibility(View.GONE);
        } else if (mode == MODE_EDIT || mode == MODE_SHOW_CHECK || mode == MODE_FILL_DATA) {
            topViewTitle.setText(R.string.yhc_conf_issue_title);
            topViewTitle.setTextColor(Color.parseColor("#333333"));
            startEditIcon.setVisibility(View.GONE);
            editChange.setVisibility((mode == MODE_EDIT || mode == MODE_FILL_DATA) ? View.VISIBLE : View.GONE);
            editChange.setText(mode == MODE_EDIT ? R.string.app_finish : R.string.yhc_conf_edit);
            conf_issue_line.setVisibility(View.VISIBLE);
        }
    }

    public void setEditIssueListener(OnEditIssueListener editIssueListener) {
        this.editIssueListener = editIssueListener;
    }

    /**
     * Resolves the string through the view's own Resources, since a View has no getString.
     */
    private String getString(int resId) {
        return getResources().getString(resId);
    }
}
