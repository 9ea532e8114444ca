/*
 * Shows a paged list of study-project records filtered by second-level and third-level
 * organizations, a state value and a date range, and opens a detail screen when a row is tapped.
 * The filter popups write into shared fields: the two selected-organization lists, `status`,
 * `startTime` and `endTime`. `loadChannelList` reads those fields into an `RLLiveListBean` for
 * every request, whether it comes from the OK button, reset, pull-to-refresh or `onResume`.
 * Results pass through `onLoadData` into `setListData`. The swipe layout's refreshing flag marks a
 * page-1 reload that replaces the list, while load-more appends to it. The organization tree is
 * fetched once in `onCreate`, and `setDefaultChecked` preselects from it.
 */
package com.yuntongxun.plugin.live.ui.activity.picc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yuntongxun.plugin.common.adapter.recyclerview.MultiItemTypeAdapter;
import com.yuntongxun.plugin.common.common.utils.DateUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.core.RLLiveSXHelper;
import com.yuntongxun.plugin.live.model.LiveType;
import com.yuntongxun.plugin.live.model.OrgItem;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.RLPermission;
import com.yuntongxun.plugin.live.net.model.RLLiveListBean;
import com.yuntongxun.plugin.live.ui.adapter.LiveDataLoadMoreAdapter;
import com.yuntongxun.plugin.live.ui.adapter.LiveHeadAdapter;
import com.yuntongxun.plugin.live.ui.adapter.StudyProjectSXDataListAdapter;
import com.yuntongxun.plugin.live.ui.fragment.AbsPiccListZoneFragment;
import com.yuntongxun.plugin.live.ui.live.PiccStartStudyProjectUI;
import com.yuntongxun.plugin.live.ui.view.OrganizationSelectWindow;
import com.yuntongxun.plugin.live.ui.view.StateSelectWindow;
import com.yuntongxun.plugin.live.ui.view.TimeSelectWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 学习项目评论列表
 */
public class PiccStudyProjectDataActivity extends RongXinCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "PiccStudyProjectDataActivity";
    /**
     * Action name of the broadcast handled by `receiver`; `onReceive` matches any action that ends
     * with this string.
     */
    public static final String ERROR_CODE_999 = "ACTION_ERROR_CODE_999";
    /**
     * Passed to the row adapter at construction and only cleared or appended in place, so the
     * reference never changes.
     */
    protected List<RLChannel> mDataList = new ArrayList<>();

    protected SwipeRefreshLayout mSwipeLayout;
    RecyclerView mRecyclerView;
    protected View loadingView;

    protected View mEmptyLayout;
    protected ImageView mEmptyImg;
    protected TextView mTvEmptyHint;
    protected TextView mTvEmptySummaryHint;
    protected AbsPiccListZoneFragment.OnLiveFragmentListener mOnLiveFragmentListener;
    private StudyProjectSXDataListAdapter baseAdapter;

    protected LiveDataLoadMoreAdapter mAdapter;
    protected LiveHeadAdapter mHeadAdapter;
    private OrganizationSelectWindow organizationSelectWindow;
    private OrganizationSelectWindow organizationThirdSelectWindow;
    private TimeSelectWindow timeSelectWindow;
    private StateSelectWindow filterWindow;
    private LinearLayout ll_second_state;
    private TextView tv_second;
    private LinearLayout ll_third_state;
    private TextView tv_third;
    private LinearLayout ll_state;
    private TextView tv_state;
    private LinearLayout ll_time_state;
    private LinearLayout ll_state_time_type;
    private TextView tv_time;
    private LinearLayout ll_state_type;
    private TextView tvReset;
    private Button btnOk;

    /**
     * Full second-level organization tree from `getOrgList`; each item carries its third-level
     * children in `getOrgItemList()`.
     */
    private List<OrgItem> mListOrgan = new ArrayList<>();
    /**
     * Second-level organizations currently chosen; their ids go into the request's org parameter.
     */
    private List<OrgItem> mListOrganSelected = new ArrayList<>();
    /**
     * Candidate third-level organizations, rebuilt each time the third-level popup opens from the
     * children of the selected second-level items.
     */
    private List<OrgItem> mListOrganThird = new ArrayList<>();
    /**
     * Third-level organizations currently chosen; `reSetSecondSelectedData` drops any whose parent
     * is no longer selected.
     */
    private List<OrgItem> mListOrganThirdSelected = new ArrayList<>();

    /**
     * 频道类型
     */
    protected int mType = 0;
    /**
     * Last page requested; a refresh resets it to 0 before it is incremented, so a reload always
     * asks for page 1.
     */
    protected int pageNo = 0;
    /**
     * State filter sent as-is to the server; "-2" is both the initial value and the value reset
     * restores, labelled by `LiveType.getName(-2)`.
     */
    private String status = "-2";
    /**
     * Replaced in `initView` by `DateUtil` day bounds; these are the values the query and the time
     * popup use.
     */
    private long startTime = System.currentTimeMillis();
    private long endTime = System.currentTimeMillis();
    private RLPermission permission;
    private View viewGray;
    private LinearLayout viewEmptyClick;
    private LinearLayout viewEmptyClick2;
    /**
     * Set by `setDefaultChecked` when the server tree has a checked third-level organization;
     * while true, both organization popups refuse to open.
     */
    private boolean isThirdOrgId=false;
    /**
     * Reported by the organization popups; when true, `loadChannelList` sends the selected
     * second-level ids together with any third-level ids.
     */
    private boolean isCheckSecondOrg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_picc_study_project;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.title_study_project);
        // Views are bound before `getOrgList` is issued because its result writes the organization
        // labels in `setDefaultChecked`.
        initView();
        initBroadcast();
        getOrgList();
    }

    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ERROR_CODE_999);
        // The three-argument overload with `RECEIVER_NOT_EXPORTED` exists from API 33 and limits
        // delivery to broadcasts sent from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    //跳转至学习项目详情
    private void gotoStudyProjectDetail(RLChannel item, boolean showLiveCourseAssist, boolean showCommentAssist) {
        // The same item is passed under two extra keys, with edit type 1 and jump type 0; the two
        // boolean parameters are not put into the intent.
        Intent studyPrjIntent = new Intent(this, PiccStartStudyProjectUI.class);
        studyPrjIntent.putExtra("extra_demand_media", item);
        studyPrjIntent.putExtra("extra_channel", item);
        studyPrjIntent.putExtra("extra_edit_type", 1);
        studyPrjIntent.putExtra("extra_jump_type", 0);
        startActivity(studyPrjIntent);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ll_state_type = findViewById(R.id.ll_state_type);
        ll_second_state = findViewById(R.id.ll_second_state);
        // The two full-screen tap catchers are shown with the organization and time popups and
        // hide themselves when tapped.
        ll_second_state.setOnClickListener((v) -> {
            viewEmptyClick.setVisibility(View.VISIBLE);
            viewEmptyClick2.setVisibility(View.VISIBLE);
            showOrganizationSelectView(v);
        });
        tv_second = findViewById(R.id.tv_second);

        ll_third_state = findViewById(R.id.ll_third_state);
        ll_third_state.setOnClickListener((v) -> {
            viewEmptyClick.setVisibility(View.VISIBLE);
            viewEmptyClick2.setVisibility(View.VISIBLE);
            showOrganizationThirdSelectView(v);
        });
        tv_third = findViewById(R.id.tv_third);

        ll_state = findViewById(R.id.ll_state);
        ll_state.setOnClickListener((v) -> showStateSelectView(v));
        tv_state = findViewById(R.id.tv_state);

        ll_state_time_type = findViewById(R.id.ll_state_time_type);
        ll_time_state = findViewById(R.id.ll_time_state);
        ll_time_state.setOnClickListener((v) -> {
            viewEmptyClick.setVisibility(View.VISIBLE);
            viewEmptyClick2.setVisibility(View.VISIBLE);
            showTimeSelectView(v);
        });
        tv_time = findViewById(R.id.tv_time);
        // The label shows today's date from the current millis, while the next two lines set the
        // range the query actually uses.
        notifyTimeValue(System.currentTimeMillis(), System.currentTimeMillis());
        startTime = DateUtil.getCurrentDayTimeZone();
        endTime = DateUtil.getCurrentDayTime23();

        tvReset = findViewById(R.id.reset);
        tvReset.setOnClickListener((v) -> {
            // A refresh is already running, so the reset is ignored rather than starting a second
            // page-1 load.
            if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                return;
            }
            reSetRefreshType();
        });

        btnOk = findViewById(R.id.btn_ok);
        // Ignored while a load is running. Otherwise the refreshing flag is set before loading, so
        // `loadChannelList` resets `pageNo` and page 1 replaces the list.
        btnOk.setOnClickListener((v) -> {
            if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                return;
            }

            mSwipeLayout.setRefreshing(true);
            loadChannelList();
        });
        viewEmptyClick = findViewById(R.id.view_empty_click);
        viewEmptyClick.setOnClickListener((v) -> {
            viewEmptyClick.setVisibility(View.GONE);
        });
        viewEmptyClick2 = findViewById(R.id.view_empty_click2);
        viewEmptyClick2.setOnClickListener((v) -> {
            viewEmptyClick2.setVisibility(View.GONE);
        });

        viewGray = findViewById(R.id.view_gray);
        loadingView = findViewById(R.id.loading_tips_area);
        mEmptyLayout = findViewById(R.id.empty_layout);

        mEmptyImg = findViewById(R.id.iv_empty_img);
        mTvEmptyHint = findViewById(R.id.tv_empty_msg);
        mTvEmptySummaryHint = findViewById(R.id.tv_empty_summary_msg);
        mRecyclerView = findViewById(R.id.recyclerView);

        // Span count 1 gives a single-column list.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        mSwipeLayout = findViewById(R.id.swipeLayout);
        mSwipeLayout.setColorSchemeColors(0xffff0000, 0xffffff00, 0xffff0000);
        // The pull distance, in pixels, needed before `onRefresh` fires.
        mSwipeLayout.setDistanceToTriggerSync(300);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mSwipeLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(manager);

        // Rows are drawn by `baseAdapter`, wrapped by a header adapter and then by the load-more
        // adapter; only the outermost one is set on the RecyclerView and notified.
        baseAdapter = new StudyProjectSXDataListAdapter(getActivity(),R.layout.rlytx_sx_study_project_data_item,mDataList);
        mHeadAdapter = new LiveHeadAdapter(getActivity(), baseAdapter);
        mAdapter = new LiveDataLoadMoreAdapter(getActivity(),mHeadAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(() -> {
            // Mode 2 is set by `setListData` only when the last page came back full with 20 rows,
            // so load-more requests stop after a short page.
            if (mAdapter.getLoadMode() == 2) {
                LogUtil.e(TAG,"onLoadMoreRequested");
                if (mDataList != null) {
                    loadChannelList();
                }
            }
        });

        updateEmptyInfo();
        baseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Adapter positions include header rows, so the header count is subtracted. With
                // one header, position 3 maps to `mDataList` index 2, and out-of-range results are
                // ignored.
                int dataPosition = position - (mHeadAdapter == null ? 0 : mHeadAdapter.getHeadersCount());
                if (dataPosition >= mDataList.size() || dataPosition < 0) {
                    return;
                }
                RLChannel item = mDataList.get(dataPosition);
                if (item == null) {
                    return;
                }
                gotoStudyProjectDetail(item,false,true);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        // The comment button on a row opens the same detail screen as a tap on the row, using the
        // same position mapping.
        baseAdapter.setOnCommentClickListener(new StudyProjectSXDataListAdapter.OnCommentClickListener(){
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                int dataPosition = position - (mHeadAdapter == null ? 0 : mHeadAdapter.getHeadersCount());
                if (dataPosition >= mDataList.size() || dataPosition < 0) {
                    return;
                }
                RLChannel item = mDataList.get(dataPosition);
                if (item == null) {
                    return;
                }
                gotoStudyProjectDetail(item,false,true);
            }
        });
    }

    //重置刷新
    private void reSetRefreshType() {
        // Resets the filters to their initial values: today's range, no organization selection,
        // state "-2" and default labels. It then reloads page 1 and the permission.
        startTime = DateUtil.getCurrentDayTimeZone();
        endTime = DateUtil.getCurrentDayTime23();
        notifyTimeValue(System.currentTimeMillis(), System.currentTimeMillis());
        mListOrganSelected.clear();
        mListOrganThirdSelected.clear();
        reSetSecondSelectedData();
        tv_second.setText("二级机构");
        tv_third.setText("三级机构");
        // Runs after both selection lists are cleared, so the server's preselected organizations
        // are added back once and not duplicated.
        setDefaultChecked();
        status = "-2";
        isCheckSecondOrg=false;
        // Clearing this lifts the "select a second-level organization" block that
        // `loadChannelList` applies after the user empties the second-level selection.
        isCheckSecondDefault=false;
        tv_state.setText(String.valueOf(LiveType.getName(-2)));
        mSwipeLayout.setRefreshing(true);
        loadChannelList();
        getPermission();
    }

    private void showOrganizationSelectView(View view) {
        // The organization tree has not arrived or is empty, so there is nothing to choose.
        if (mListOrgan == null || mListOrgan.size() == 0) {
            ToastUtil.show(R.string.comm_no_data);
            return;
        }
        // A server-preset third-level organization locks the organization filters.
        if(isThirdOrgId){
            return;
        }
        View parentView = ll_state_time_type;

        // The popup is built once and reused until `notifyTimeValue` clears it. The third
        // constructor argument, 2, pairs with the 3 used for the third-level popup.
        if (organizationSelectWindow == null) {
            //构造下拉菜单
            organizationSelectWindow = new OrganizationSelectWindow(this, mListOrgan, mListOrganSelected,2,!isThirdOrgId,false,false);
            //设置动画效果
            organizationSelectWindow.setAnimationStyle(R.style.Yuntx_Animation_Window_Down);
            organizationSelectWindow.update();
            organizationSelectWindow.setOnCheckListener(new OrganizationSelectWindow.OnCheckListener() {

                @Override
                public void onChecked(List<OrgItem> mListOrgan) {
                    // The popup's result replaces the selection as a whole; a null result leaves
                    // it empty.
                    mListOrganSelected.clear();
                    if(mListOrgan!=null){
                        mListOrganSelected.addAll(mListOrgan);
                    }
                    if(mListOrganSelected.size()>0){
                        // Third-level choices whose parent was just deselected are pruned before
                        // the second-level label is rebuilt.
                        reSetSecondSelectedData();
                        StringBuilder mBuffer = new StringBuilder();
                        // One choice shows its bare name. Two or more show each name followed by a
                        // comma, so A and B display as "A,B,".
                        if(mListOrganSelected.size()<2){
                            mBuffer.append(mListOrganSelected.get(0).getOrgName());
                        }else{
                            for (int i = 0; i < mListOrganSelected.size(); i++) {
                                mBuffer.append(mListOrganSelected.get(i).getOrgName()+",");
                            }
                        }
                        tv_second.setText(mBuffer.toString());
                    }else{
                        // An empty second-level selection also clears the third level and sets
                        // `isCheckSecondDefault`, which blocks loading until a second-level
                        // organization is chosen again.
                        mListOrganThirdSelected.clear();
                        tv_second.setText("二级机构");
                        tv_third.setText("三级机构");
                        isCheckSecondDefault=true;
                    }
                }

                @Override
                public void onCheckedSecondOrg(boolean isCheckSecondOrg) {
                    PiccStudyProjectDataActivity.this.isCheckSecondOrg=isCheckSecondOrg;
                }

                @Override
                public void onDismissListener() {
                    viewGray.setVisibility(View.GONE);
                }
            });
        }
        // The gray overlay stays up until the popup reports its dismissal.
        viewGray.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        // The popup is anchored just below the filter bar by adding the bar's height to its
        // on-screen top.
        parentView.getLocationOnScreen(location);
        organizationSelectWindow.showAtLocation(parentView, Gravity.TOP, location[0],
                location[1] + parentView.getHeight());
    }

    //重置二级数据
    private void reSetSecondSelectedData() {
        // Does nothing when no third-level organization is selected, and leaves the third-level
        // label as it is.
        if(mListOrganThirdSelected!=null && mListOrganThirdSelected.size()!=0){
            List<OrgItem> filterItem = new ArrayList<>();
            for (int i = 0; i < mListOrganThirdSelected.size(); i++) {
                OrgItem bean = mListOrganThirdSelected.get(i);
                boolean isRemove = false;
                for (int j = 0; j < mListOrganSelected.size(); j++) {
                    // A third-level item survives only if its pid matches the id of a selected
                    // second-level item, ignoring case. With second [A] and third [a1 (pid A), b1
                    // (pid B)], only a1 is kept.
                    if(mListOrganSelected.get(j).getOrgId().equalsIgnoreCase(bean.getPid())){
                        isRemove=true;
                    }
                }
                if(isRemove){
                    filterItem.add(bean);
                }
            }
            mListOrganThirdSelected.clear();
            mListOrganThirdSelected.addAll(filterItem);
            // Unlike the popup callback, this label shows only the first surviving name.
            if(mListOrganThirdSelected.size()>0){
                String name = mListOrganThirdSelected.get(0).getOrgName();
                tv_third.setText(name);
            }else{
                tv_third.setText("三级机构");
            }
        }

    }

    private void showOrganizationThirdSelectView(View view) {
        if (mListOrgan == null || mListOrgan.size() == 0) {
            ToastUtil.show(R.string.comm_no_data);
            return;
        }
        if(isThirdOrgId){
            return;
        }
        View parentView = ll_state_time_type;

        // Rebuilt on every open so the candidates always follow the current second-level
        // selection.
        mListOrganThird.clear();
        if(mListOrganSelected!=null && mListOrganSelected.size() > 0 ){
            for (int i = 0; i < mListOrganSelected.size(); i++) {
                OrgItem mOrgSecondItem = mListOrganSelected.get(i);
                if(mOrgSecondItem.getOrgItemList()!=null && mOrgSecondItem.getOrgItemList().size() > 0  ){
                    mListOrganThird.addAll(mOrgSecondItem.getOrgItemList());
                }
            }
        }else{
            ToastUtil.show("请选择二级机构");
            return;
        }

        // The selected second-level organizations have no children, so the same prompt is shown.
        if(mListOrganThird==null || mListOrganThird.size()==0){
            ToastUtil.show("请选择二级机构");
            return;
        }

        // A new popup is built on every open because its candidate list and the `isCheckSecondOrg`
        // flag can differ each time.
        organizationThirdSelectWindow = null;
        //构造下拉菜单
        organizationThirdSelectWindow = new OrganizationSelectWindow(this, mListOrganThird, mListOrganThirdSelected,3,isThirdOrgId,true,isCheckSecondOrg);
        //设置动画效果
        organizationThirdSelectWindow.setAnimationStyle(R.style.Yuntx_Animation_Window_Down);
        organizationThirdSelectWindow.update();
        organizationThirdSelectWindow.setOnCheckListener(new OrganizationSelectWindow.OnCheckListener() {

            @Override
            public void onChecked(List<OrgItem> mListThirdOrgan) {
                mListOrganThirdSelected.clear();
                if(mListThirdOrgan!=null){
                    mListOrganThirdSelected.addAll(mListThirdOrgan);
                }
                if(mListOrganThirdSelected.size()>0){
                    StringBuilder mBuffer = new StringBuilder();

                    // Same labelling as the second level: one bare name, or each name followed by
                    // a comma.
                    if(mListOrganThirdSelected.size()<2){
                        mBuffer.append(mListOrganThirdSelected.get(0).getOrgName());

                    }else{
                        for (int i = 0; i < mListOrganThirdSelected.size(); i++) {
                            mBuffer.append(mListOrganThirdSelected.get(i).getOrgName()+",");
                        }
                    }
                    tv_third.setText(mBuffer.toString());
                }else{
                    tv_third.setText("三级机构");
                }

            }

            @Override
            public void onCheckedSecondOrg(boolean isCheckSecondOrg) {
                PiccStudyProjectDataActivity.this.isCheckSecondOrg=isCheckSecondOrg;
            }

            @Override
            public void onDismissListener() {
                viewGray.setVisibility(View.GONE);
            }
        });
        viewGray.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        organizationThirdSelectWindow.showAtLocation(parentView, Gravity.TOP, location[0],
                location[1] + parentView.getHeight());
    }

    private void showStateSelectView(View view) {
        View parentView = ll_state_time_type;

        // The state popup is built once from the `study_project_state` array and reused until
        // `notifyTimeValue` clears it.
        if (filterWindow == null) {
            //构造下拉菜单
            filterWindow = new StateSelectWindow(this, R.array.study_project_state, 0,1);
            //设置动画效果
            filterWindow.setAnimationStyle(R.style.Yuntx_Animation_Window_Down);
            filterWindow.update();
            filterWindow.setOnCheckListener(new StateSelectWindow.OnCheckListener() {
                @Override
                public void onCheck(String msg) {
                    // The chosen display text becomes the label, and `notifyValue` maps it back to
                    // the status code.
                    notifyValue(msg);
                }

                @Override
                public void onDismissListener() {
                    viewGray.setVisibility(View.GONE);
                }
            });
        }
        viewGray.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        filterWindow.showAtLocation(parentView, Gravity.TOP, location[0],
                location[1] + parentView.getHeight());
    }

    private void showTimeSelectView(View view) {
        // The time label is highlighted while the popup is open and restored on both selection and
        // dismissal.
        tv_time.setTextColor(getResources().getColor(R.color.main_red));
        View parentView = ll_state_time_type;
        timeSelectWindow = null;
        // A fresh popup each time, seeded with the current range so it opens on the active
        // selection.
        timeSelectWindow = new TimeSelectWindow(this, 0, startTime, endTime);
        timeSelectWindow.setAnimationStyle(R.style.Yuntx_Animation_Window_Down);
        timeSelectWindow.update();
        timeSelectWindow.setOnCheckListener(new TimeSelectWindow.OnCheckListener() {
            @Override
            public void onTime(long startTime, long endTime) {
                tv_time.setTextColor(getResources().getColor(R.color.normal_text_color));
                // Only the fields change here; the new range takes effect on the next
                // `loadChannelList`.
                PiccStudyProjectDataActivity.this.startTime=startTime;
                PiccStudyProjectDataActivity.this.endTime=endTime;
                notifyTimeValue(PiccStudyProjectDataActivity.this.startTime, PiccStudyProjectDataActivity.this.endTime);
            }

            @Override
            public void onDismissListener() {
                tv_time.setTextColor(getResources().getColor(R.color.normal_text_color));
                viewGray.setVisibility(View.GONE);
            }
        });
        viewGray.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        timeSelectWindow.showAtLocation(parentView, Gravity.TOP, location[0],
                location[1] + parentView.getHeight());
    }

    private void notifyTimeValue(long startTime, long endTime) {
        // Every call drops all cached popups, so each is rebuilt from the current state the next
        // time it opens, including after a time selection.
        filterWindow = null;
        timeSelectWindow = null;
        organizationSelectWindow=null;
        organizationThirdSelectWindow = null;

        int startYear = DateUtil.getYear(new Date(startTime));
        int startMonth = DateUtil.getMonth(new Date(startTime));
        int startDay = DateUtil.getDay(new Date(startTime));
        int endYear = DateUtil.getYear(new Date(endTime));
        int endMonth = DateUtil.getMonth(new Date(endTime));
        int endDay = DateUtil.getDay(new Date(endTime));
        // The month is shown as `getMonth()` plus 1, and the label has the form Y/M/D-Y/M/D.
        String time = startYear + "/" + (startMonth + 1) + "/" + startDay + "-" + endYear + "/" + (endMonth + 1)
                + "/" + endDay;
        tv_time.setText(time);
    }

    private void notifyValue(String msg) {
        tv_state.setText(msg);
        // `status` is derived from the visible label text through `LiveType.getValue`, so the
        // label and the status code stay in step.
        status = String.valueOf(LiveType.getValue(msg));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads page 1; the refreshing flag is set first so
        // `loadChannelList` resets `pageNo`.
        mSwipeLayout.setRefreshing(true);
        loadChannelList();
        getPermission();
    }

    @Override
    public void onRefresh() {
        // The swipe layout is already refreshing when this fires, so the load starts at page 1.
        loadChannelList();
        getPermission();
    }

    /**
     * 获取频道列表
     */
    protected void loadChannelList() {
        RLLiveListBean bean = new RLLiveListBean();
        // The page size of 20 must match the full-page test in `setListData`, which decides
        // whether load-more stays enabled.
        bean.setPageSize(20);
        bean.setStatus(status);
        bean.setStartTime(DateUtil.getDateFormat(startTime,DateUtil.sformat));
        bean.setEndTime(DateUtil.getDateFormat(endTime,DateUtil.sformat));
        StringBuilder mBuffer = new StringBuilder();
        // After the user emptied the second-level selection, nothing is loaded until one is chosen
        // again; the spinner is stopped so the screen does not stay busy.
        if(isCheckSecondDefault){
            if(mListOrganSelected!=null  && mListOrganSelected.size()==0){
                mSwipeLayout.setRefreshing(false);
                ToastUtil.show("请选择二级机构");
                return;
            }
        }
        // Org ids are joined with commas. Take second [A,B]: with `isCheckSecondOrg`, third [a1]
        // gives "A,B,a1". Without it, third [a1] gives "a1", and an empty third level gives "A,B".
        if(isCheckSecondOrg){
            if(mListOrganSelected!=null  && mListOrganSelected.size() >0 ){
                for (int i = 0; i < mListOrganSelected.size(); i++) {
                    mBuffer.append(mListOrganSelected.get(i).getOrgId()+",");
                }
            }
        }else{
            if(mListOrganThirdSelected==null || mListOrganThirdSelected.size()==0){
                if(mListOrganSelected!=null  && mListOrganSelected.size() > 0 ){
                    for (int i = 0; i < mListOrganSelected.size(); i++) {
                        mBuffer.append(mListOrganSelected.get(i).getOrgId()+",");
                    }

                }
            }
        }

        // Third-level ids are appended in every case, after any second-level ids.
        if(mListOrganThirdSelected!=null && mListOrganThirdSelected.size() > 0){
            for (int i = 0; i < mListOrganThirdSelected.size(); i++) {
                mBuffer.append(mListOrganThirdSelected.get(i).getOrgId()+",");
            }
        }
        String orgIdParam = mBuffer.toString();
        if(TextUtils.isEmpty(orgIdParam)){
            bean.setOrgId("");
        }else{
            // Only the trailing comma left by the loops is removed; with no selection the
            // parameter is an empty string.
            bean.setOrgId(orgIdParam.endsWith(",")?orgIdParam.substring(0,orgIdParam.length()-1):orgIdParam);
        }
        // A running refresh is what marks a page-1 reload. A load-more call arrives without it and
        // continues from the current page.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            pageNo=0;
        }
        bean.setPage(++pageNo);
        onLoadData(bean);
    }

    protected void updateEmptyInfo() {
        // The callback can arrive after the activity has started finishing, and then the views are
        // left alone.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mAdapter == null) {
            LogUtil.e(TAG, "mAdapter is null.");
            return;
        }

        LogUtil.i(TAG, "updateEmptyInfo adapter count:" + 
                mAdapter.getItemCount() + ",mType:" + mType);
        // The test uses the wrapped adapter's item count, not `mDataList.size()`.
        if (mAdapter.getItemCount() > 2) {
            mEmptyLayout.setVisibility(View.GONE);
        }else{
            // 空数据
            if (null != mOnLiveFragmentListener) {
                mOnLiveFragmentListener.onListEmpty();
            }
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        // These texts are set on every call, whether or not the empty layout is visible.
        setSummaryEmptyText(R.string.ytx_live_str_no_mine_msg2);
        setEmptyValue("暂无数据");
    }

    protected void setSummaryEmptyText(int aFriends) {
        setSummaryEmptyText(getString(aFriends));
    }

    protected void setSummaryEmptyText(CharSequence msg) {
        if (mTvEmptySummaryHint == null) {
            return;
        }
        mTvEmptySummaryHint.setText(msg);
        // The summary line gets its text but is always hidden.
        mTvEmptySummaryHint.setVisibility(View.GONE);
    }

    protected void setEmptyValue(CharSequence msg) {
        mTvEmptyHint.setText(msg);
    }

    protected void setListData(List<RLChannel> list) {
        if (mAdapter == null) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // A refresh replaces the list, so old rows are cleared here and the spinner stops.
        // Otherwise the new page is appended.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mDataList.clear();
            mSwipeLayout.setRefreshing(false);
        }
        if (null != list && list.size() > 0) {
            mDataList.addAll(list);
            // A page shorter than the requested 20 rows means there is no more data, so the footer
            // switches to mode 1 and load-more stops.
            if(list.size()<20){
                mAdapter.switchMode(1);
            }else{
                mAdapter.switchMode(2);
            }
        } else {
            mAdapter.switchMode(1);
        }

        if (mHeadAdapter != null) {
            // The header is shown only while there is at least one row.
            mHeadAdapter.showHeaderView(mDataList.size() > 0);
        }
        mAdapter.notifyDataSetChanged();
        updateEmptyInfo();
    }

    protected void setRequestFailure(int errorCode, String errorMsg) {
        ToastUtil.show(errorMsg);
        // A failed page-1 reload drops the old rows and disables load-more.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
            mDataList.clear();
            mAdapter.switchMode(1);
            mAdapter.notifyDataSetChanged();
        }
        // A failed load-more keeps its rows, so the error shows only over an empty list.
        if (mDataList.isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        setEmptyValue(getString(R.string.ytx_live_str_network_error1));
        setSummaryEmptyText(R.string.ytx_live_str_network_error2);
    }

    private void onLoadData(RLLiveListBean bean) {
        // `pageNo` has already been incremented, so this captures the page number this request
        // asked for.
        final int requestPage = pageNo;
        RLLiveSXHelper.getInstance().getStudyPlanCommentList(bean, new RLLiveSXHelper.OnResponseListener<List<RLChannel>>() {
            @Override
            public void onRequestResult(List<RLChannel> list) {
                // A later page that arrives while page 1 is being reloaded is out of date.
                if (requestPage > 1 && mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                    return;
                }
                // Page-1 results, and later pages while no refresh is running, go to
                // `setListData`, which appends or replaces according to the refreshing flag.
                setListData(list);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                // The same staleness check as the success path, so a late load-more failure does
                // not clear a list that is being reloaded.
                if (requestPage > 1 && mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                    return false;
                }
                // setListData(null) runs first and switches the footer to mode 1, so the error
                // text set by setRequestFailure afterwards stays in the empty layout.
                setListData(null);
                setRequestFailure(errorCode, errorMsg);
                return false;
            }
        });
    }


    private void setOrgIdList(List<OrgItem> list) {
        // The tree reference is replaced, then the server's defaults are applied to the selection.
        mListOrgan = list;
        setDefaultChecked();
    }

    private void setDefaultChecked() {
        // Unlocks the organization filters until a checked third-level organization is found
        // again.
        isThirdOrgId=false;
        if(mListOrgan!=null && mListOrgan.size()>0){
            for (int i = 0; i < mListOrgan.size(); i++) {
                OrgItem bean = mListOrgan.get(i);
                // Each checked second-level organization is added to the selection. Its children
                // are then scanned for one that is checked.
                if(bean.getChecked() >= 1 ){
                    mListOrganSelected.add(bean);
                    List<OrgItem> mListThirdOrgan = bean.getOrgItemList();
                    if(mListThirdOrgan!=null && mListThirdOrgan.size()>0){
                        for (int j = 0; j < mListThirdOrgan.size(); j++) {
                            OrgItem mThirdOrgan = mListThirdOrgan.get(j);
                            if(mThirdOrgan.getChecked() >= 1 ){
                                mListOrganThirdSelected.add(mThirdOrgan);
                                tv_third.setText(mThirdOrgan.getOrgName());
                                isThirdOrgId=true;

                                if(mListOrganSelected!=null && mListOrganSelected.size()>0){
                                    OrgItem mSecondOrgItem = mListOrganSelected.get(0);
                                    tv_second.setText(mSecondOrgItem.getOrgName());
                                }
                                // The first checked third-level organization ends the scan, so
                                // later second-level organizations are never added. The labels
                                // show that child and the first selected second-level name.
                                return;
                            }
                        }

                    }
                }
            }

            // With no checked third-level organization, the second-level label shows the first
            // selected name.
            if(mListOrganSelected!=null && mListOrganSelected.size()>0){
                OrgItem mSecondOrgItem = mListOrganSelected.get(0);
                tv_second.setText(mSecondOrgItem.getOrgName());
            }
        }
    }

    private void getOrgList() {
        RLLiveSXHelper.getInstance().getOrgListSX(new RLLiveSXHelper.OnResponseListener<List<OrgItem>>() {
            @Override
            public void onRequestResult(List<OrgItem> list) {
                setOrgIdList(list);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                // A failed tree request still hides the loading view and stops the refresh
                // spinner, because `setListData(null)` ends the refresh state.
                setListData(null);
                return false;
            }
        });
    }

    private void getPermission() {
        RLLiveSXHelper.getInstance().listPermission(new RLLiveSXHelper.OnResponseListener<RLPermission>() {
            @Override
            public void onRequestResult(RLPermission obj) {
                // The permission is only stored here.
                setAddPermission(obj);
            }

            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                // A permission failure is reported like a list failure, then `setListData(null)`
                // ends the refresh state.
                setRequestFailure(errorCode, errorMsg);
                setListData(null);
                return false;
            }
        });
    }

    private void setAddPermission(RLPermission obj) {
        permission = obj;
    }

    /**
     * Set by the second-level popup when its selection is emptied, cleared by reset, and checked
     * in `loadChannelList`.
     */
    private boolean isCheckSecondDefault=false;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // `unregisterReceiver` throws if the receiver is not registered, and the catch keeps that
        // from crashing teardown.
        try {
            unregisterReceiver(receiver);
            receiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Actions that merely end with `ERROR_CODE_999` also match. The "msg" extra is
                // passed to `showDialog999`, and any exception is caught so a broadcast cannot
                // crash the activity.
                if (intent != null && intent.getAction().endsWith(ERROR_CODE_999)) {
                    String msg = intent.getStringExtra("msg");
                    showDialog999(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
