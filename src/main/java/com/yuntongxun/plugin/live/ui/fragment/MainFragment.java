/*
 * Hosts the main tab screen, which holds a search bar with a filter button, a short list of
 * supervision messages, a draggable lucky-pan entry button and a pager of three or four list
 * fragments. onActivityCreated reads shared preferences to wire the project and summary handlers,
 * then builds the search view, message list and pager, and checks the activity status. That check
 * shows the entry button and fetches activity info so the turntable asset can be downloaded ahead
 * of time. Tab changes pass through getActionBarTitle, which records in currentFragment whether an
 * ordinary tab (1) or the intelligent tab (3) is showing. The filter popup reads that value to
 * decide which child fragments get the chosen filter arguments and refresh. onResume applies a
 * pending jump_type to select a page, reloads supervision messages and refreshes every added
 * AbsLiveListFragment.
 */
package com.yuntongxun.plugin.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.yuntongxun.plugin.common.AppMgr;
import com.yuntongxun.plugin.common.common.utils.ECPreferenceSettings;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.common.utils.TextUtil;
import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.live.IntelligentType;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.RLLive;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.model.RLActivityInfo;
import com.yuntongxun.plugin.live.model.RLChannel;
import com.yuntongxun.plugin.live.model.SupervisionMsg;
import com.yuntongxun.plugin.live.net.LiveResponseCallBack;
import com.yuntongxun.plugin.live.net.RLLiveRequestUtil;
import com.yuntongxun.plugin.live.net.model.RLLiveMode;
import com.yuntongxun.plugin.live.ui.ActivityLifeState;
import com.yuntongxun.plugin.live.ui.LiveLauncherUI;
import com.yuntongxun.plugin.live.ui.LiveTabLayoutFragment;
import com.yuntongxun.plugin.live.ui.activity.IntegralTaskActivity;
import com.yuntongxun.plugin.live.ui.activity.StudyProjectActivity;
import com.yuntongxun.plugin.live.ui.activity.StudyProjectCommentActivity;
import com.yuntongxun.plugin.live.ui.activity.picc.PiccStudyProjectAddActivity;
import com.yuntongxun.plugin.live.ui.activity.picc.PiccStudyProjectDataActivity;
import com.yuntongxun.plugin.live.ui.adapter.StudyProjectMessageAdapter;
import com.yuntongxun.plugin.live.ui.fragment.picc.PiccIntelligentPartyFragment;
import com.yuntongxun.plugin.live.ui.view.FilterWindow;
import com.yuntongxun.plugin.live.util.DownloadFileService;
import com.yuntongxun.plugin.live.util.SPUtil;
import com.yuntongxun.plugin.live.util.SvgaUtil;
import com.yuntongxun.plugin.live.widget.DragFloatActionButton;
import com.yuntongxun.plugin.live.widget.NoScrollLinearLayoutManager;
import com.yuntongxun.plugin.live.widget.SearchViewLayout;
import com.yuntongxun.plugin.live.widget.animator.ScaleInBottomAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */

public class MainFragment extends LiveTabLayoutFragment implements View.OnClickListener, LiveLauncherUI.UnreceivedNumChange {

    /**
     * Tab positions, also used as keys in the child-fragment SparseArray. TAB_INTELLIGENT exists
     * only when the zone flag in shared preferences is true, so the pager has three or four pages.
     */
    private final static int TAB_ALL = 0;
    private final static int TAB_PICC_PLAYBACK = 1;
    private final static int TAB_PICC = 2;
    private final static int TAB_INTELLIGENT = 3;

    private static final String TAG = "MainFragment";
    /**
     * Created on the first filter click and reused afterwards. Its search listener is bound once
     * and reads currentFragment each time a search fires.
     */
    FilterWindow filterWindow = null;
    SearchViewLayout searchViewLayout = null;
    ImageView iconFilter = null;


    /**
     * Floating entry for the lucky-pan window, shown or hidden by the result of checkActivity.
     */
    private DragFloatActionButton gifImageView;
    private RecyclerView mRecyclerView;

    /**
     * Backing list shared with baseAdapter. listSupervisionMessage replaces its contents with at
     * most three messages and removeMsg deletes by position. Each change must be followed by a
     * notify on the adapter.
     */
    protected List<SupervisionMsg> mDataList = new ArrayList<>();
    private StudyProjectMessageAdapter baseAdapter;

    /**
     * Cached by loadLuckPanView. showLuckyPanView needs a non-empty turntable image name, which is
     * reset to empty when the info request fails.
     */
    private RLActivityInfo rlActivityInfo;
    private String activityTurntableImg;
    private LuckyPanWindow luckyPanWindow;

    /**
     * 1 while an ordinary tab is selected, 3 while the intelligent tab is. Set in
     * getActionBarTitle, passed to FilterWindow, and used in onClick to route filter results.
     */
    private int currentFragment = 1;
    /**
     * Category string from shared preferences, re-read in onActivityCreated, initView and
     * initSubFragment, and compared case-insensitively with IntelligentType.JKX and
     * IntelligentType.SX.
     */
    private String spbCategory = "";
    /**
     * Last value read from the setting_open/jump_type preference. It is reset to -1 once a jump
     * has been applied.
     */
    private int jumpType;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.ytx_main_tab_all);

        // getActivity() is null-checked because it returns null when the fragment is no longer
        // attached at click time.
        setBackOnClickListener(v -> {
                    FragmentActivity activity = getActivity();
                    if (null != activity) {
                        activity.finish();
                    }
                }
        );
        // With category JKX, write privilege gives a project handler that opens
        // StudyProjectActivity and clears the summary handler. Without it, the summary handler
        // opens StudyProjectCommentActivity only if the data-summary privilege is set. JKX
        // handlers also check the smart-staff flag at click time and show a toast instead.
        // Category SX mirrors this with the Picc add and data activities and has no smart-staff
        // check. Any other category sets neither listener.
        spbCategory = AppMgr.getSharePreference().getString(ECPreferenceSettings.SETTINGS_SPB_CATEGORY.getId(), "");
        boolean hasWritePrivilege = AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_HAS_WRITE_PRIVILEGE.getId(), false);
        if (spbCategory.equalsIgnoreCase(IntelligentType.JKX)) {
            if (hasWritePrivilege) {
                // The smart-staff flag is read when the click happens, not when the listener is
                // set, so a later preference change takes effect without rebuilding the listener.
                setProjectClickListener(view -> {
                    if (AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_IS_SMART_STAFF.getId(), false)) {
                        startActivity(new Intent(getContext(), StudyProjectActivity.class));
                    } else {
                        ToastUtil.show("当前账号没有智慧党建的权限");
                    }
                });
                setSummaryClickListener(null);
            } else {
                setProjectClickListener(null);
                if (AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_HAS_DATA_SUMMARY_PRIVILEGE.getId(), false)) {
                    setSummaryClickListener(view -> {
                        if (AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_IS_SMART_STAFF.getId(), false)) {
                            startActivity(new Intent(getContext(), StudyProjectCommentActivity.class));
                        } else {
                            ToastUtil.show("当前账号没有智慧党建的权限");
                        }
                    });
                } else {
                    setSummaryClickListener(null);
                }
            }
        } else if (spbCategory.equalsIgnoreCase(IntelligentType.SX)) {
            if (hasWritePrivilege) {
                setProjectClickListener(view -> {
                    startActivity(new Intent(getContext(), PiccStudyProjectAddActivity.class));
                });
                setSummaryClickListener(null);
            } else {
                setProjectClickListener(null);
                if (AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_HAS_DATA_SUMMARY_PRIVILEGE.getId(), false)) {
                    setSummaryClickListener(view -> {
                        startActivity(new Intent(getContext(), PiccStudyProjectDataActivity.class));
                    });
                } else {
                    setSummaryClickListener(null);
                }
            }

        }

        // initSearchView must run before changeFilter because changeFilter dereferences
        // iconFilter, which initSearchView assigns.
        initSearchView();
        initRecyclerView();
        initFragmentViewPager(getArguments());
        setActionBarShadowVisibility(false);
        changeFilter(false);

        gifImageView = (DragFloatActionButton) findViewById(R.id.lucky_view);

        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the button reports it was moved, the click is ignored, so dragging the
                // button does not open the window.
                if (gifImageView.isMove()) {
                    return;
                }
                showLuckyPanView();
            }
        });

        checkActivity();
    }

    /**
     * Asks RLLiveHelper whether an activity is running. True shows the entry button; false or a
     * failed request hides it. In both cases setActivityGifVisibility then requests the activity
     * info.
     */
    private void checkActivity() {
        RLLiveHelper.getInstance().getActivityStatus(new RLLiveHelper.OnResponseListener<Boolean>() {
            @Override
            public void onRequestResult(Boolean aBoolean) {
                setActivityGifVisibility(aBoolean);
            }

            @Override
            public boolean onRequestFailure(int reason, String msg) {
                setActivityGifVisibility(false);
                return false;
            }
        });
    }

    /**
     * 设置gif入口图
     */
    private void setActivityGifVisibility(boolean visible) {
        if (gifImageView != null) {
            gifImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // Activity info is fetched even when the button is hidden, so the turntable asset can
        // start downloading. On failure the image name is cleared, which makes showLuckyPanView
        // return early.
        RLLiveHelper.getInstance().getActivityInfo(new RLLiveHelper.OnResponseListener<RLActivityInfo>() {
            @Override
            public void onRequestResult(RLActivityInfo rlActivityInfo) {
                loadLuckPanView(rlActivityInfo);

            }

            @Override
            public boolean onRequestFailure(int reason, String msg) {
                activityTurntableImg = "";
                return false;
            }
        });
    }

    /**
     * Caches the info. When it names a turntable image, starts DownloadFileService unless SvgaUtil
     * already finds the file, so a later tap can open the window at once. A null info or an empty
     * image name leaves the earlier cached values in place.
     */
    private void loadLuckPanView(RLActivityInfo rlActivityInfo) {
        if (rlActivityInfo != null) {
            this.rlActivityInfo = rlActivityInfo;
            if (!TextUtils.isEmpty(rlActivityInfo.getActivity_turntable_img())) {
                activityTurntableImg = rlActivityInfo.getActivity_turntable_img();

                if (!SvgaUtil.isSvgaFileExists(getContext(), activityTurntableImg)) {
                    DownloadFileService.startService(getActivity(), activityTurntableImg);
                }

            }
        }
    }

    private long lastClickTime = 0L;

    /**
     * 展示LuckPanView
     */
    private void showLuckyPanView() {
        // Taps within 1200 ms of the previous one are dropped. For example, a tap at 5000 ms and
        // another at 5900 ms differ by 900, which is below 1200, so the second returns. The
        // timestamp is updated before the image check, so a tap that does nothing still restarts
        // the window.
        if (System.currentTimeMillis() - lastClickTime < 1200L) {
            // 连续点击限制
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(activityTurntableImg)) {
            return;
        }

        // A new window is built on every accepted tap. If the asset is not on disk yet, the
        // download is started again and a loading toast is shown instead, so the user must tap
        // again after it finishes.
        luckyPanWindow = null;
        if (SvgaUtil.isSvgaFileExists(getContext(), activityTurntableImg)) {
            luckyPanWindow = new LuckyPanWindow(rlActivityInfo, activityTurntableImg);
            luckyPanWindow.show(getActivity().getSupportFragmentManager(), "LuckyPanWindow");
        } else {
            DownloadFileService.startService(getActivity(), activityTurntableImg);
            ToastUtil.show("资源加载中...");
        }
    }

    /**
     * Binds mDataList to StudyProjectMessageAdapter with nested scrolling disabled. Both close and
     * click report to the server through clickMsg, and only click also opens the live room.
     */
    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.re_message);
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        baseAdapter = new StudyProjectMessageAdapter(getActivity(), R.layout.rlytx_study_project_message_item, mDataList);

        ScaleInBottomAnimator animator = new ScaleInBottomAnimator(new FastOutSlowInInterpolator());
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(baseAdapter);
        baseAdapter.setOnClickMessageListener(new StudyProjectMessageAdapter.OnClickMessageListener() {
            @Override
            public void onClose(int pos, SupervisionMsg item) {
                clickMsg(pos, item, false);
            }

            @Override
            public void onClick(int pos, SupervisionMsg item) {
                clickMsg(pos, item, true);
            }
        });

    }

    /**
     * 点击消息
     */
    private void clickMsg(int pos, SupervisionMsg supervisionMsg, boolean isGO) {
        // Reports the message's live id to the server first. Only the result callback is handled
        // here: it opens the channel when isGO is true and then drops the message locally.
        RLLiveRequestUtil.clickSupervisionMessage(supervisionMsg.getLiveId(), new LiveResponseCallBack() {
            @Override
            public void onRequestResult(JSONObject result) {
                if (isGO) {
                    openChannel(supervisionMsg);
                }
                removeMsg(pos, supervisionMsg);
            }
        });

    }

    /**
     * 移除当前点击的消息
     */
    private void removeMsg(int pos, SupervisionMsg item) {
        // Waits 200 ms, then removes the item at the position captured at click time and reloads
        // from the server. The try/catch covers a list that was replaced in the meantime, leaving
        // pos out of range. The reload still runs in that case, so the list ends up matching the
        // server.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mDataList.remove(pos);
                    baseAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listSupervisionMessage();

            }
        }, 200L);
    }

    /**
     * 打开直播间
     */
    private void openChannel(SupervisionMsg item) {
        // Builds a channel that carries only the live id and the RX_CONFERENCE mode, and hands it
        // to RLLive's engine. The call runs through getHandler() rather than directly inside the
        // network callback.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                RLChannel rlChannel = new RLChannel();
                rlChannel.setLive_id(item.getLiveId());
                rlChannel.setLiveMode(RLLiveMode.RX_CONFERENCE);
                RLLive.getEngine().openLiveByChannel(getActivity(), rlChannel);
            }
        });
    }

    /**
     * Detaches any ViewPager from the TabLayout and adds tabs by hand. Their order must match the
     * TAB_ constants and the keys set in initSubFragment: all, playback, then picc with the custom
     * item_tab_main view, then intelligent.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        mTabLayout.setupWithViewPager(null);
        TabLayout.Tab allTab = mTabLayout.newTab();
        allTab.setText(getFragmentPageTitle(TAB_ALL));
        mTabLayout.addTab(allTab);

        TabLayout.Tab livePlaybackTab = mTabLayout.newTab();
        livePlaybackTab.setText(getFragmentPageTitle(TAB_PICC_PLAYBACK));
        mTabLayout.addTab(livePlaybackTab);

        TabLayout.Tab piccTab = mTabLayout.newTab();
        piccTab.setCustomView(R.layout.item_tab_main);
        piccTab.setText(getFragmentPageTitle(TAB_PICC));
        mTabLayout.addTab(piccTab);

        spbCategory = AppMgr.getSharePreference().getString(ECPreferenceSettings.SETTINGS_SPB_CATEGORY.getId(), "");
        boolean isHasZone = AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_ZONE_STATUS.getId(), false);
        // Both category branches add the intelligent tab under the same zone condition. The
        // category only changes which fragment initSubFragment puts behind that tab.
        if (spbCategory.equalsIgnoreCase(IntelligentType.SX)) {
            if (isHasZone) {
                TabLayout.Tab intelligentTab = mTabLayout.newTab();
                intelligentTab.setText(getFragmentPageTitle(TAB_INTELLIGENT));
                mTabLayout.addTab(intelligentTab);
            }
        } else {
            if (isHasZone) {
                TabLayout.Tab intelligentTab = mTabLayout.newTab();
                intelligentTab.setText(getFragmentPageTitle(TAB_INTELLIGENT));
                mTabLayout.addTab(intelligentTab);
            }
        }

    }

    public void setToolbar(Toolbar actionbarToolbar) {
    }

    @Override
    public void setActionBarTitle(CharSequence title) {
        super.setActionBarTitle(title);
    }

    /**
     * Fills the page SparseArray keyed by the TAB_ constants and skips keys already present, so an
     * existing entry is never replaced. The playback page gets its own arguments with live_state
     * "1" instead of the shared args.
     */
    @Override
    public void initSubFragment(SparseArray<Fragment> listFragments, Bundle args) {
        if (listFragments.indexOfKey(TAB_ALL) < 0) {
            listFragments.put(TAB_ALL, Fragment.instantiate(getActivity(), AllLiveFragment.class.getName(), args));
        }

        Bundle playbackargs = new Bundle();
        playbackargs.putString("live_state", "1");
        if (listFragments.indexOfKey(TAB_PICC_PLAYBACK) < 0) {
            listFragments.put(TAB_PICC_PLAYBACK, Fragment.instantiate(getActivity(), LiveClassRoomFragment.class.getName(), playbackargs));
        }

        if (listFragments.indexOfKey(TAB_PICC) < 0) {
            listFragments.put(TAB_PICC, Fragment.instantiate(getActivity(), PICCRoomFragment.class.getName(), args));
        }

        spbCategory = AppMgr.getSharePreference().getString(ECPreferenceSettings.SETTINGS_SPB_CATEGORY.getId(), "");
        boolean isHasZone = AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_ZONE_STATUS.getId(), false);

        // The intelligent page is a PiccIntelligentPartyFragment for category SX and an
        // IntelligentPartyFragment otherwise. It is created only when the zone flag is set,
        // matching the tabs built in initView.
        if (spbCategory.equalsIgnoreCase(IntelligentType.SX)) {
            if (isHasZone) {
                if (listFragments.indexOfKey(TAB_INTELLIGENT) < 0) {
                    listFragments.put(TAB_INTELLIGENT, Fragment.instantiate(getActivity(), PiccIntelligentPartyFragment.class.getName(), args));
                }
            }
        } else {
            if (isHasZone) {
                if (listFragments.indexOfKey(TAB_INTELLIGENT) < 0) {
                    listFragments.put(TAB_INTELLIGENT, Fragment.instantiate(getActivity(), IntelligentPartyFragment.class.getName(), args));
                }
            }
        }

    }

    /**
     * Maps jump_type 1 to page 0, 2 to page 2 and 3 to page 3, resetting the preference to -1 when
     * one of them applies. Any other value, including the initial 0 before getPageIndex runs,
     * gives page 0.
     */
    @Override
    public int getTabDefaultSelected() {
        if (jumpType != -1) {
            if (jumpType == 1) {
                SPUtil.setInt(getContext(), "setting_open", "jump_type", -1);
                return 0;
            } else if (jumpType == 2) {
                SPUtil.setInt(getContext(), "setting_open", "jump_type", -1);
                return 2;
            } else if (jumpType == 3) {
                SPUtil.setInt(getContext(), "setting_open", "jump_type", -1);
                return 3;
            }
        }
        return 0;
    }

    /**
     * 判断 直播，回播列表是否刷新
     */
    @Override
    public void onResume() {
        // getPageIndex runs first and applies any pending jump. STATE_RESUME then reloads
        // supervision messages. Finally, each child that is added and is an AbsLiveListFragment
        // refreshes; children not yet added are skipped.
        super.onResume();
        getPageIndex();
        postLifeState(ActivityLifeState.STATE_RESUME);
        if (mListFragment != null) {
            int len = mListFragment.size();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    // Iterates by index and resolves the key, since the SparseArray is keyed by
                    // tab position and may lack TAB_INTELLIGENT.
                    int key = mListFragment.keyAt(i);
                    Fragment fragment = mListFragment.get(key);
                    if (fragment.isAdded() && fragment instanceof AbsLiveListFragment) {
                        AbsLiveListFragment mLiveListFragment = (AbsLiveListFragment) fragment;
                        mLiveListFragment.startRefresh();
                    }
                }
            }
        }
    }

    /**
     * 设置 默认页
     */
    private void getPageIndex() {
        // Consumes the one-shot jump_type preference. Value 1 selects the all tab, 2 the picc tab
        // and 3 the intelligent tab, each resetting the preference to -1 so the jump happens once;
        // other values change nothing. Exceptions from reading or selecting are caught and printed
        // so onResume continues.
        try {
            jumpType = SPUtil.getInt(getContext(), "setting_open", "jump_type");
            LogUtil.d(TAG, "jump type:" + jumpType);
            if (jumpType == 1) {
               SPUtil.setInt(getContext(), "setting_open", "jump_type", -1);
               selectPage(TAB_ALL);
            } else if (jumpType == 2) {
                SPUtil.setInt(getContext(), "setting_open", "jump_type", -1);
                selectPage(TAB_PICC);
            } else if (jumpType == 3) {
                SPUtil.setInt(getContext(), "setting_open", "jump_type", -1);
                selectPage(TAB_INTELLIGENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentSelected(Fragment fragment) {
        LogUtil.d(TAG, "onFragmentSelected %s ", fragment);
        super.onFragmentSelected(fragment);
    }

    @Override
    public void onLiveTabSelected(TabLayout.Tab tab) {

    }


    @Override
    public void onReleaseTabUI() {

    }

    @Override
    public void onTabFragmentClick() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.rlytx_live_main_tab;
    }

    /**
     * Assigns searchViewLayout and iconFilter, which later methods dereference, and embeds a
     * SearchTabFragment as the expanded content. Menu changes and submitted keys are forwarded to
     * that fragment.
     */
    private void initSearchView() {
        searchViewLayout = (SearchViewLayout) findViewById(R.id.search_view_container);
        FrameLayout flFilter = (FrameLayout) findViewById(R.id.fl_filter);
        iconFilter = (ImageView) findViewById(R.id.icon_filter);

        flFilter.setOnClickListener(this);
        mSearchListFragment = (SearchTabFragment) Fragment.instantiate(getActivity(), SearchTabFragment.class.getName());

        searchViewLayout.setExpandedContentSupportFragment(getActivity(), mSearchListFragment);
        searchViewLayout.handleToolbarAnimation(getToolbar());
        searchViewLayout.setCollapsedHint(getString(R.string.rlytx_search_input_key_tips));
        searchViewLayout.setExpandedHint(getString(R.string.rlytx_search_input_key_tips));
        searchViewLayout.setSearchListener(new SearchViewLayout.SearchListener() {
            @Override
            public void onMenuChange(int pos) {
                if (null != mSearchListFragment) {
                    mSearchListFragment.setSearchPosition(pos);
                }
            }

            @Override
            public void onFinished(String key) {
                // The single-argument form forwards with position 0, and the two-argument form
                // then ignores the position when passing the key.
                onFinished(0, key);
            }

            @Override
            public void onFinished(int pos, String key) {
                if (null != mSearchListFragment) {
                    mSearchListFragment.setSearchKey(key);
                }
            }
        });

        searchViewLayout.setOnToggleAnimationListener(new SearchViewLayout.OnToggleAnimationListener() {
            @Override
            public void onStart(boolean expanding) {
                LogUtil.d(TAG, "onStart: expanding %b ", expanding);
                // Expanding hides the message list. Collapsing does not show it here; onFinish
                // posts STATE_RESUME, which shows and reloads the list only when the supervision
                // privilege is set.
                if (mRecyclerView != null && expanding) {
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish(boolean expanding) {
                LogUtil.d(TAG, "onFinish: expanding %b ", expanding);
                if (expanding == false) {
                    postLifeState(ActivityLifeState.STATE_RESUME);
                }
            }
        });

        searchViewLayout.setOnClickMyIntegralTask(new SearchViewLayout.OnClickMyIntegralTask() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getContext(), IntegralTaskActivity.class);
                // CLEAR_TOP reuses an IntegralTaskActivity already in the task by clearing the
                // activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


        searchViewLayout.setSearchBoxListener(new SearchViewLayout.SearchBoxListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.d(TAG, "beforeTextChanged: " + s + "," + start + "," + count + ","+ after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 如果是空的，换一下默认
                if (TextUtils.isEmpty(s.toString())) {
                    // Empty text restores the collapsed hint. A leading space is removed by
                    // writing the text back, and replaceFirst removes only one space per pass, so
                    // "  ab" becomes " ab". The early return skips the log for that pass.
                    searchViewLayout.setCollapsedHint(getString(R.string.rlytx_search_input_key_tips));
                } else if (s.toString().startsWith(" ")) {
                    searchViewLayout.setExpandedText(s.toString().replaceFirst(" ", ""));
                    return ;
                }
                LogUtil.d(TAG, "onTextChanged: " + s + "," + start + "," + before + ","+ count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.d(TAG, "afterTextChanged: " + s);
                // Clearing the box also clears the key in the search fragment, the counterpart of
                // onFinished setting it.
                if (TextUtils.isEmpty(s.toString()) && null != mSearchListFragment) {
                    mSearchListFragment.setSearchKeyNull();
                }
            }
        });
    }

    /**
     * Created in initSearchView and null-checked in each listener that uses it.
     */
    private SearchTabFragment mSearchListFragment;

    public void animationIngegralTaskTip() {
        // Does nothing until initSearchView has assigned searchViewLayout.
        if (searchViewLayout != null) {
            searchViewLayout.animation();
        }
    }

    @Override
    public String getActionBarTitle(int pos) {
        // Besides returning the title, this keeps state in step. The first three tabs set the
        // search spinner to 0 and currentFragment to 1; the intelligent tab sets them to 1 and 3.
        // The filter icon is reset only when currentFragment switches between 1 and 3, so moving
        // among the first three tabs keeps it. For example, going from intelligent (3) to all
        // calls changeFilter(false) and then sets currentFragment to 1.
        if (pos == TAB_PICC) {
            if (null != searchViewLayout) {
                searchViewLayout.setSpannerSelect(0);
            }
            if (currentFragment == 3) {
                changeFilter(false);
            }
            currentFragment = 1;
            return getString(R.string.ytx_main_tab_picc);
        } else if (pos == TAB_ALL) {
            if (null != searchViewLayout) {
                searchViewLayout.setSpannerSelect(0);
            }
            if (currentFragment == 3) {
                changeFilter(false);
            }
            currentFragment = 1;
            return getString(R.string.ytx_main_tab_all);
        } else if (pos == TAB_PICC_PLAYBACK) {
            if (null != searchViewLayout) {
                searchViewLayout.setSpannerSelect(0);
            }
            if (currentFragment == 3) {
                changeFilter(false);
            }
            currentFragment = 1;
            return getString(R.string.ytx_main_tab_playback);
        } else if (pos == TAB_INTELLIGENT) {
            if (null != searchViewLayout) {
                searchViewLayout.setSpannerSelect(1);
            }
            if (currentFragment == 1) {
                changeFilter(false);
            }
            currentFragment = 3;
            return getString(R.string.ytx_main_tab_intelligent);
        }
        // Unknown positions fall back to the all-tab title without changing any state.
        return getString(R.string.ytx_main_tab_all);
    }

    /**
     * Requires iconFilter, which initSearchView assigns.
     */
    public void changeFilter(boolean isSelect) {
        if (isSelect) {
            iconFilter.setImageResource(R.mipmap.icon_shaixuan_selected);
        } else {
            iconFilter.setImageResource(R.mipmap.icon_shaixuan_normal);
        }
    }

    @Override
    public CharSequence getFragmentPageTitle(int pos) {
        if (pos == TAB_PICC) {
            return getString(R.string.ytx_main_tab_picc);
        } else if (pos == TAB_ALL) {
            return getString(R.string.ytx_main_tab_all);
        } else if (pos == TAB_PICC_PLAYBACK) {
            return getString(R.string.ytx_main_tab_playback);
        } else if (pos == TAB_INTELLIGENT) {
            return getString(R.string.ytx_main_tab_intelligent);
        }
        return super.getFragmentPageTitle(pos);
    }


    @Override
    public boolean hasActionBar() {
        return true;
    }

    @Override
    public boolean buildActionBarPadding() {
        return true;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_filter) {
            if (filterWindow == null) {
                filterWindow = new FilterWindow(getContext(), currentFragment);
                filterWindow.setAnimationStyle(R.style.Yuntx_Animation_Window_Left);
                filterWindow.update();
                // Outside the intelligent tab, choosing a classify type without a state is
                // rejected with a toast and the popup stays open.
                filterWindow.setOnSearchListener(dataMap -> {
                    String liveState = dataMap.get(FilterWindow.group_state);
                    String liveType = dataMap.get(FilterWindow.group_classity);

                    if (!TextUtil.isEmpty(liveType) && currentFragment != 3 && TextUtil.isEmpty(liveState)) {
                        ToastUtil.show("请选择视频状态");
                        return;
                    }

                    // On the intelligent tab, whichever party fragment sits at TAB_INTELLIGENT
                    // gets live_state and classify_name in its arguments, with a Bundle created if
                    // missing, and then refreshes. Any other fragment type there leaves the popup
                    // open.
                    if (currentFragment == 3) {
                        Fragment hostFragment = getFragment(TAB_INTELLIGENT);
                        if (hostFragment instanceof IntelligentPartyFragment) {
                            IntelligentPartyFragment fragment = (IntelligentPartyFragment) getFragment(TAB_INTELLIGENT);
                            ArrayList<String> strings = new ArrayList<>(dataMap.values());
                            boolean isSelect = false;
                            for (String s : strings) {
                                // The non-short-circuit OR records whether any filter value is
                                // non-empty. For example, values "", "2" and "" give true, so the
                                // selected icon is shown.
                                isSelect = isSelect | !TextUtil.isEmpty(s);
                            }
                            changeFilter(isSelect);
                            filterWindow.dismiss();
                            if (fragment.getArguments() == null) {
                                fragment.setArguments(new Bundle());
                            }
                            fragment.getArguments().putString("live_state", liveState);
                            fragment.getArguments().putString("classify_name", liveType);
                            fragment.startRefresh();
                        } else if (hostFragment instanceof PiccIntelligentPartyFragment) {
                            PiccIntelligentPartyFragment fragment = (PiccIntelligentPartyFragment) getFragment(TAB_INTELLIGENT);
                            ArrayList<String> strings = new ArrayList<>(dataMap.values());
                            boolean isSelect = false;
                            for (String s : strings) {
                                isSelect = isSelect | !TextUtil.isEmpty(s);
                            }
                            changeFilter(isSelect);
                            filterWindow.dismiss();
                            if (fragment.getArguments() == null) {
                                fragment.setArguments(new Bundle());
                            }
                            fragment.getArguments().putString("live_state", liveState);
                            fragment.getArguments().putString("classify_name", liveType);
                            fragment.startRefresh();
                        }
                    } else {
                        // On other tabs, state "0" sends the filter to the playback fragment with
                        // the org id cleared and switches to that page.
                        LiveClassRoomFragment tabElementFragment1 = (LiveClassRoomFragment) getFragment(TAB_PICC_PLAYBACK);
                        if ("0".equals(liveState)) {
                            ArrayList<String> strings = new ArrayList<>(dataMap.values());
                            boolean isSelect = false;
                            for (String s : strings) {
                                isSelect = isSelect | !TextUtil.isEmpty(s);
                            }
                            changeFilter(isSelect);
                            filterWindow.dismiss();
                            if (tabElementFragment1.getArguments() == null) {
                                tabElementFragment1.setArguments(new Bundle());
                            }
                            tabElementFragment1.getArguments().putString("key_org_id", "");
                            tabElementFragment1.getArguments().putString("live_state", liveState);
                            tabElementFragment1.getArguments().putString("classify_name", liveType);
                            tabElementFragment1.startRefresh();
                            selectPage(TAB_PICC_PLAYBACK);
                        } else {
                            if (null != tabElementFragment1) {
                                // Any other state, including an empty one, replaces the playback
                                // arguments to drop earlier filters and restore live_state "1".
                                // Org, state and type then go to the all-tab fragment, which
                                // refreshes and becomes the selected page.
                                tabElementFragment1.setArguments(new Bundle());
                                tabElementFragment1.getArguments().putString("live_state", "1");
                                tabElementFragment1.startRefresh();
                            }
                            ArrayList<String> strings = new ArrayList<>(dataMap.values());
                            boolean isSelect = false;
                            for (String s : strings) {
                                isSelect = isSelect | !TextUtil.isEmpty(s);
                            }
                            changeFilter(isSelect);
                            filterWindow.dismiss();
                            // 刷新列表
                            AllLiveFragment tabElementFragment = (AllLiveFragment) getFragment(TAB_ALL);
                            if (tabElementFragment.getArguments() == null) {
                                tabElementFragment.setArguments(new Bundle());
                            }
                            tabElementFragment.getArguments().putString("key_org_id", dataMap.get(FilterWindow.group_org));
                            tabElementFragment.getArguments().putString("live_state", liveState);
                            tabElementFragment.getArguments().putString("classify_name", liveType);
                            tabElementFragment.startRefresh();
                            selectPage(TAB_ALL);
                        }
                    }

                });
            }
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            filterWindow.setType(currentFragment);
            // Opens just below the tapped view, aligned to its left edge. For example, a view at
            // (40, 120) with height 48 opens the popup at (40, 168). setType runs on every show
            // because the window is created only once.
            filterWindow.showAtLocation(v, Gravity.START | Gravity.TOP, location[0], location[1] + v.getHeight());
        }
    }

    @Override
    public void onChange(Integer num) {
        // Forwards the unreceived count from LiveLauncherUI to the search bar and relies on
        // initSearchView having run.
        searchViewLayout.changeUnclaimedState(num);
    }

    @Override
    public void postLifeState(ActivityLifeState state) {
        // Only STATE_RESUME does anything. Once the list is set up, the supervision privilege
        // decides whether it is shown and reloaded or hidden.
        switch (state) {
            case STATE_RESUME:
                // 请求一次待督办事项
                if (mRecyclerView != null && baseAdapter != null) {
                    if (AppMgr.getSharePreference().getBoolean(ECPreferenceSettings.SETTINGS_HAS_SUPERVISION_PRIVILEGE.getId(), false)) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        listSupervisionMessage();
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * 请求督办事项
     */
    private void listSupervisionMessage() {
        // Replaces mDataList with at most the first three messages from the server, and null or
        // empty results clear it. For example, five messages keep indices 0 to 2; addAll copies
        // them out of the subList view. A failed request leaves the current list unchanged.
        RLLiveHelper.getInstance().listSupervisionMessage(new RLLiveHelper.OnResponseListener<List<SupervisionMsg>>() {
            @Override
            public void onRequestResult(List<SupervisionMsg> lists) {
                try {
                    mDataList.clear();
                    if (lists != null && lists.size() > 0) {
                        if (lists.size() <= 3) {
                            mDataList.addAll(lists);
                        } else {
                            List<SupervisionMsg> smList = lists.subList(0, 3);
                            mDataList.addAll(smList);
                        }
                    }
                    baseAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onRequestFailure(int reason, String msg) {
                return false;
            }
        });
    }
}
