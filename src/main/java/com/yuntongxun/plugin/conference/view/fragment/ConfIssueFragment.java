/*
 * Shows the conference name and its topic list, with an empty state and, for the conference
 * creator, a dialog for adding a topic. Topics arrive as a JSON string, either from
 * ConferenceService.topics in isEmptyView or from topic-change events. isSueChanger parses that
 * string into the list owned by topicList, switches the list, add button and empty views, and
 * notifies the adapter. The add dialog builds JSON of the current topics plus the new one through
 * createTopics and sends it with ConferenceService.updeIssueList; the dialog code does not touch
 * the displayed list itself. At most five topics are accepted, and the dialog shows the typed
 * length against forty characters.
 */
package com.yuntongxun.plugin.conference.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.plugin.common.common.utils.ConfToasty;
import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.widget.ConfEditText;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.bean.IssueBean;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.helper.YHCConferenceHelper;
import com.yuntongxun.plugin.conference.manager.inter.OnReserResultListener;
import com.yuntongxun.plugin.conference.view.adapter.ConfIssueListAdapter;
import com.yuntongxun.plugin.conference.view.adapter.MyContentLinearLayoutManager;
import com.yuntongxun.plugin.conference.view.widget.ConfDialog;
import com.yuntongxun.plugin.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议议题界面
 */
public class ConfIssueFragment extends AbstractConferenceFragment {
    private String TAG = "YH" + "ConfIssueFragment";
    private ConfEditText conf_issue_change;
    private TextView mWordcounts;
    private TextView confThemeTv;
    private RecyclerView recyclerView;
    private LinearLayout conf_issue_empty_ll;
    private TextView conf_issue_add;
    private ConfIssueListAdapter mAdapter;
    /**
     * Used in the counter text, e.g. "12/40" after typing twelve characters.
     */
    private int limitCount = 40;//允许输入的字符数限制
    /**
     * Holds the topic list handed to the adapter's constructor. isSueChanger clears and refills
     * that list in place rather than replacing it.
     */
    private IssueBean topicList = new IssueBean();
    private RelativeLayout conf_issue_text;
    private View invisible_line;
    private TextView conf_issue_empty_tv;
    private NestedScrollView baseView;

    public ConfIssueFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conf_issue;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because isEmptyView returns early while its views are still
        // null.
        initView();
        isEmptyView();
    }

    private void initView() {
        baseView = (NestedScrollView) findViewById(R.id.yh_conf_issue);
        conf_issue_empty_ll = (LinearLayout) findViewById(R.id.conf_issue_ll);
        conf_issue_text = (RelativeLayout) findViewById(R.id.conf_issue_text);
        confThemeTv = (TextView) findViewById(R.id.conf_theme);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        MyContentLinearLayoutManager mPicLayoutManager = new MyContentLinearLayoutManager(getContext());
        // The list itself does not scroll vertically.
        mPicLayoutManager.setCanScrollVertical(false);//禁止竖直方向滑动
        recyclerView.setLayoutManager(mPicLayoutManager);
        mAdapter = new ConfIssueListAdapter(getActivity(), R.layout.conf_issue_item, topicList.getTopics());
        recyclerView.setAdapter(mAdapter);
        invisible_line = findViewById(R.id.invisible_line);
        conf_issue_empty_tv = (TextView) findViewById(R.id.conf_issue_empty_tv);
        conf_issue_add = (TextView) findViewById(R.id.conf_issue_add);
        // The add button is shown only for the creator. showDialog also returns at once for anyone
        // else, so tapping the empty area does nothing for them.
        if (ConferenceService.isCreator()) {
            conf_issue_add.setVisibility(View.VISIBLE);
        }
        conf_issue_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

        conf_issue_empty_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        // Reacts to counts reported by the adapter: 5 or more hides the add button, 0 shows the
        // empty area, and 1 to 4 shows the button again.
        mAdapter.setIssueCountChangerListener(new ConfIssueListAdapter.OnIssueCountChangerListener() {
            @Override
            public void onIssueCountChangerListener(int counts) {
                if(counts >= 5) {
                    conf_issue_add.setVisibility(View.GONE);
                } else if(counts == 0) {
                    conf_issue_empty_ll.setVisibility(View.VISIBLE);
                } else {
                    conf_issue_add.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onFragmentVisibility(boolean visTag) {
        // Refreshes from ConferenceService each time the page becomes visible, picking up topics
        // stored while it was hidden.
        if(visTag) {
            isEmptyView();
        }
    }

    /**
     * 接收 sdk 回调消息
     * @param eventType  事件类型
     * @param extMsg 回调信息
     * @param account 回调的账号列表
     */
    @Override
    public void onConferenceEvent(int eventType, String extMsg, ECAccountInfo... account) {
        // A topic change carries the new JSON. A role change only re-evaluates, from the stored
        // topics, who sees the add and empty views.
        if (eventType == ConferenceEvent.VAR_ISSUE_CHANGER) {
            isSueChanger(extMsg);
        } else if(eventType == ConferenceEvent.VAR_SET_ROLE) {
            isEmptyView();
        }
    }

    /**
     * 管理空白页
     */
    private void isEmptyView() {
        if(confThemeTv == null || recyclerView == null || conf_issue_empty_ll == null) {
            return;
        }
        // With no stored topics, the creator sees the tappable empty area and others see a plain
        // text notice. When topics exist, parsing and the remaining view switching are left to
        // isSueChanger.
        confThemeTv.setText(ConferenceService.getInstance().confName);
        String topics = ConferenceService.getInstance().topics;
        if (TextUtil.isEmpty(topics)) {
            if(ConferenceService.isCreator()) {
                conf_issue_empty_tv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                conf_issue_empty_ll.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                conf_issue_empty_ll.setVisibility(View.GONE);
                conf_issue_empty_tv.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            conf_issue_empty_ll.setVisibility(View.GONE);
            isSueChanger(topics);
        }
    }

    /**
     * 监听是否有议题变化
     * @param msg
     */
    private void isSueChanger(String msg){
        LogUtil.d(TAG, "isSueChanger topics:%s", msg);
        // Returns before initView has run and on an empty string, so in this method an empty
        // message never clears a list already shown.
        if (conf_issue_add == null || mAdapter == null) {
            return;
        }
        if (TextUtil.isEmpty(msg)){
            return;
        }
        // Refilled in place: after a JSON of three topics the list holds exactly those three,
        // whatever it held before.
        List<IssueBean.TopicsBean> datas = topicList.getTopics();
        if(datas == null) {
            datas = new ArrayList<>();
        } else {
            datas.clear();
        }
        datas.addAll(YHCConferenceHelper.toObject(msg));
        if(ConferenceService.isCreator()) {
            conf_issue_add.setVisibility(View.VISIBLE);
        }
        recyclerView.setVisibility(View.VISIBLE);
        // Five or more topics hide the add button. One to four hide both empty views. Zero hides
        // the list and shows the creator's empty area or the others' notice.
        if (datas.size() >= 5) {
            conf_issue_add.setVisibility(View.GONE);
        } else {
            if(datas.size() > 0) {
                conf_issue_empty_tv.setVisibility(View.GONE);
                conf_issue_empty_ll.setVisibility(View.GONE);
            } else {
                if(ConferenceService.isCreator()) {
                    conf_issue_empty_ll.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    conf_issue_empty_ll.setVisibility(View.GONE);
                    conf_issue_empty_tv.setVisibility(View.VISIBLE);
                }
            }
        }
        // Checked on the adapter's data after the refill, so the text notice is hidden whenever
        // the adapter holds any topic.
        if (mAdapter.getDatas().size() > 0) {
            conf_issue_empty_tv.setVisibility(View.GONE);
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 配置当前的议题, 必须是 json 类型的数据
     * @param msg
     * @return
     */
    public List<String>  createTopics(String msg) {
        LogUtil.d(TAG, "createTopics one topic:%s", msg);
        // The IssueBean is built from a freshly obtained Parcel, which is recycled right after
        // construction.
        Parcel parcel = Parcel.obtain();
        IssueBean issueBean = new IssueBean(parcel);
        parcel.recycle();
        // Copies the adapter's current topics and appends the new one with haveDone "0", so the
        // request carries the full list; with four topics shown, it sends five.
        List<IssueBean.TopicsBean> datas = new ArrayList<>(mAdapter.getDatas());
        IssueBean.TopicsBean bean = new IssueBean.TopicsBean();
        bean.setTopic(msg);
        bean.setHaveDone("0");
        datas.add(bean);
        issueBean.setTopics(datas);
        List<String> list = new ArrayList<>();
        // The whole list is serialized into one JSON string and returned as a single-element list.
        list.add(YHCConferenceHelper.toJson(issueBean));
        return list;
    }

    private void showDialog() {
        // Only the creator can add topics.
        if(!ConferenceService.isCreator()) {
            return;
        }
        WindowManager systemService = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = systemService.getDefaultDisplay();
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.show_change_issue, null);
        RelativeLayout dialogLayout = (RelativeLayout) inflate.findViewById(R.id.relayout);
        conf_issue_change = (ConfEditText) inflate.findViewById(R.id.conf_issue_change);
        // Each time the dialog opens, the shared watcher is attached to the new edit field, and
        // the field is stored so the watcher and button handlers act on the latest dialog.
        conf_issue_change.addTextChangedListener(textWatcher);
        mWordcounts = (TextView) inflate.findViewById(R.id.wordCountTv);
        mWordcounts.setText("0/" + limitCount);
        final ConfDialog dialog = new ConfDialog(getActivity(), R.style.AlertDialogStyle);
        dialog.setContentView(inflate);
        //设置输入法弹出
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        //1、添加按钮
        inflate.findViewById(R.id.pop_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtil.isEmpty(conf_issue_change.getText())) {
                    ConfToasty.error(getString(R.string.yhc_str_issue_no_empty));
                } else {
                    // Rejects a sixth topic before any request is sent; the adapter's count
                    // decides this, not the stored JSON.
                    if (mAdapter.getDatas().size() == 5) {//当议题数量等于5触发
                        ConfToasty.error(getString(R.string.yhc_str_only_three_topics_added_five));
                        dialog.dismiss();
                    } else {
                        // The result only raises a toast on failure, with the result code appended
                        // to the message; a 200 result does nothing here.
                        ConferenceService.updeIssueList(ConferenceService.getInstance().mMeetingNo, createTopics(conf_issue_change.getText().toString()), new OnReserResultListener() {
                            @Override
                            public void onCreateResult(int reason, ECConferenceInfo conf) {
                                if(reason != 200) {
                                    ConfToasty.error(getString(R.string.yhc_str_edit_fail) + reason);
                                }
                            }
                        });
                        // Closes the dialog right after the request is sent, without waiting for
                        // its result.
                        dialog.dismiss();
                    }
                }

            }
        });
        //2、取消按钮
        inflate.findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Any touch on the dialog content focuses the edit field, moves the cursor to the end and
        // asks for the keyboard. Returning false leaves the touch unconsumed.
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               if(conf_issue_change != null) {
                   conf_issue_change.setFocusable(true);
                   conf_issue_change.setFocusableInTouchMode(true);
                   conf_issue_change.requestFocus();
                   //移动光标到末尾
                   conf_issue_change.setSelection(conf_issue_change.getText().length());
                   InputMethodManager imm = (InputMethodManager) conf_issue_change.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                   imm.showSoftInput(conf_issue_change, 0);
               }
                return false;
            }
        });
        //设置宽度
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.dip2px(260), DensityUtil.dip2px(215));
        // Fixes the dialog content at 260 by 215 dp.
        dialogLayout.setLayoutParams(lp);
        dialog.show();
    }

    /**
     * 输入框监听规则
     */
    private final int MAX_COUNT = 5;
    /**
     * A single watcher instance serves every dialog opened. After each edit it moves the cursor to
     * the end and rewrites the counter, e.g. "7/40" after seven characters.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        private int filterCounts = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable mEditable) {
            // Editable length counts UTF-16 units, so a character outside the basic plane, such as
            // most emoji, adds two.
            filterCounts = mEditable.length(); // 计算实际输入的字符数
            if (filterCounts < 0)
                filterCounts = 0;
            conf_issue_change.setSelection(conf_issue_change.getText().toString().length());//光标始终保持在textView的最后
            if(conf_issue_change == null) {
                return;
            }

            mWordcounts.setText(filterCounts + "/" + limitCount);
        }
    };

    @Override
    public void onFragmentScrolled(boolean isScrolled) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(baseView == null) {
            return;
        }
        // Only the title area's top padding changes with orientation, 30 dp in landscape and 42 dp
        // in portrait; the scroll view's padding is zero either way.
        if(ConferenceService.getInstance().orientation_landscape) {
            baseView.setPadding(0, 0, 0, 0);
            conf_issue_text.setPadding(0, DensityUtil.dip2px(30), 0, 0);
        } else {
            baseView.setPadding(0, 0, 0, 0);
            conf_issue_text.setPadding(0, DensityUtil.dip2px(42), 0, 0);
        }
        baseView.requestLayout();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
