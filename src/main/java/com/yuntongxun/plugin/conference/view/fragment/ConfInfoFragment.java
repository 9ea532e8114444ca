/*
 * Hosts the conference detail pages for topics, minutes and documents as child fragments stacked
 * in one container, with tab views that switch between them. initView, run from onActivityCreated,
 * finds or creates each child and adds them in one transaction with only the topics page left
 * showing. It also hides the tabs that the YHCConfConstData flags or a missing document fragment
 * turn off. Visibility reported by the parent pager is cached in visTag and passed to the children
 * only when sliding stops, and conference events are routed to the child that handles each event
 * type. Container top padding follows ConferenceService's landscape flag, both at setup and on
 * configuration change.
 */
package com.yuntongxun.plugin.conference.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.plugin.common.common.utils.DensityUtil;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.tools.SystemBarHelper;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.manager.YHCConfConstData;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;
import com.yuntongxun.plugin.live.R;

/**
 * 会议详情综合界面
 * 说明 ：负责议题、纪要、文档分页的加载与切换
 */
public class ConfInfoFragment extends AbstractConferenceFragment {
    private String TAG = LogUtil.getLogUtilsTag(ConfInfoFragment.class);
    private FrameLayout rootView;
    private FrameLayout confIssue;
    private FrameLayout confSummary;
    private FrameLayout confDoc;

    private ConfIssueFragment issueFragment;
    private ConfSummaryFragment summaryFragment;
    private AbstractConferenceFragment confDocFragment;
    /**
     * 1 when the pager last reported this page visible, 0 otherwise; read by onFragmentStopSlide
     * and by the document event branch of onConferenceEvent.
     */
    private int visTag;
    private LinearLayout confRootBg;

    public ConfInfoFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conf_info;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        LogUtil.e(TAG, "ConfInfoFragment initView ");
        rootView = (FrameLayout) findViewById(R.id.edit_view);
        confRootBg = (LinearLayout) findViewById(R.id.yhc_issue_summary_doc_bg);
        confIssue = (FrameLayout) findViewById(R.id.yhc_conf_issue);
        confSummary = (FrameLayout) findViewById(R.id.yhc_conf_summary);
        confDoc = (FrameLayout) findViewById(R.id.yhc_conf_doc);
        RelativeLayout.LayoutParams layoutParams;
        View mTitleBar = findViewById(R.id.tv_title);
        layoutParams = (RelativeLayout.LayoutParams) mTitleBar.getLayoutParams();

        // Pushes the title bar down by the status bar height so it is not drawn underneath it.
        layoutParams.topMargin = SystemBarHelper.getStatusBarHeight(getContext());
        mTitleBar.setLayoutParams(layoutParams);

        // Children are looked up by tag first, so after the activity is recreated the fragments
        // the manager restored are reused instead of a second copy being added to the same
        // container.
        if (issueFragment == null) {
            issueFragment = (ConfIssueFragment) getChildFragmentManager().findFragmentByTag("conf_issue");
            if (issueFragment == null) {
                issueFragment = new ConfIssueFragment();
            }
        }
        if (summaryFragment == null) {
            summaryFragment = (ConfSummaryFragment) getChildFragmentManager().findFragmentByTag("conf_summary");
            if (summaryFragment == null) {
                summaryFragment = new ConfSummaryFragment();
            }
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if(YHCConfConstData.SHOW_CONF_SUMMARY) {
            if(!summaryFragment.isAdded()) {
                // Added hidden so that the topics page, which is added next without a hide, is the
                // one showing when the transaction commits.
                transaction.add(R.id.edit_view, summaryFragment, "conf_summary");
                transaction.hide(summaryFragment);
            }
        }

        if (!issueFragment.isAdded()) {
            transaction.add(R.id.edit_view, issueFragment, "conf_issue");
        }
        // 先判断是否有监听
        if(YHCConferenceMgr.getManager().fragmentListener != null && YHCConferenceMgr.getManager()
                .fragmentListener.onGetConfDocFragment() != null && YHCConfConstData.SHOW_FILE_LIBRARY) {
            // The document page is set up only when the manager's listener supplies a fragment and
            // SHOW_FILE_LIBRARY is on. Otherwise confDocFragment is not assigned here, its tab is
            // hidden, and the tab handlers take their no-document branch.
            confDocFragment = (AbstractConferenceFragment) getChildFragmentManager().findFragmentByTag("conf_doc");
            if (confDocFragment == null) {
                confDocFragment = YHCConferenceMgr.getManager().fragmentListener.onGetConfDocFragment();
            }
            if(confDocFragment != null && !confDocFragment.isAdded()) {
                transaction.add(R.id.edit_view, confDocFragment, "conf_doc");
                transaction.hide(confDocFragment);
            }
        } else {
            if(confDoc != null) {
                confDoc.setVisibility(View.GONE);
            }
        }
        if(confRootBg != null) {
            if(YHCConfConstData.SHOW_CONF_SUMMARY || YHCConfConstData.SHOW_FILE_LIBRARY) {
                confRootBg.setVisibility(View.VISIBLE);
            }
        }
        // 获取配置信息
        confSummary.setVisibility(YHCConfConstData.SHOW_CONF_SUMMARY ? View.VISIBLE : View.GONE);
        // The document tab shows only when the flag is on and a fragment was actually obtained.
        confDoc.setVisibility(YHCConfConstData.SHOW_FILE_LIBRARY && confDocFragment != null ? View.VISIBLE : View.GONE);
        if(confIssue != null) {
            // Each tab hides the other pages and shows its own. Without a document page the
            // background uses the two-tab drawables; with one it uses the three-tab ones.
            confIssue.setOnClickListener(v -> {
                if (confDocFragment == null) {
                    getChildFragmentManager().beginTransaction().hide(summaryFragment).show(issueFragment).commit();
                    confRootBg.setBackgroundResource(R.drawable.conf_issue_bg);
                } else {
                    getChildFragmentManager().beginTransaction().hide(summaryFragment).hide(confDocFragment).show(issueFragment).commit();
                    confRootBg.setBackgroundResource(R.drawable.yhc_hardware_conf_issue);
                }
            });
        }

        if(confSummary != null) {
            confSummary.setOnClickListener(v -> {
                if (confDocFragment == null) {
                    getChildFragmentManager().beginTransaction().hide(issueFragment).show(summaryFragment).commit();
                    confRootBg.setBackgroundResource(R.drawable.conf_summary_bg);

                } else {
                    getChildFragmentManager().beginTransaction().hide(issueFragment).hide(confDocFragment).show(summaryFragment).commit();
                    confRootBg.setBackgroundResource(R.drawable.yhc_hardware_conf_summary);
                }
            });
        }
        if(confDoc != null) {
            confDoc.setOnClickListener(v -> {
                // Reachable only while this tab is visible, which the visibility rule above ties
                // to confDocFragment being non-null.
                getChildFragmentManager().beginTransaction().hide(summaryFragment).hide(issueFragment).show(confDocFragment).commit();
                confRootBg.setBackgroundResource(R.drawable.yhc_hardware_conf_doc);
            });
        }
        if (rootView != null) {
            // Landscape removes the top padding; portrait reserves 100 dp, converted to pixels,
            // above the pages.
            if(ConferenceService.getInstance().orientation_landscape) {
                rootView.setPadding(0, 0, 0, 0);
            } else {
                rootView.setPadding(0, DensityUtil.dip2px(100), 0, 0);
            }
            rootView.requestLayout();
        }
        // Committed after the views are wired. Allowing state loss lets the commit proceed even
        // after the host state was saved, at the cost of the change not being kept in that saved
        // state.
        transaction.commitAllowingStateLoss();
        // Hides the loading placeholder once the page transaction has been committed.
        View viewById = findViewById(R.id.loading_tips_area);
        if(viewById != null) {
            viewById.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFragmentVisibility(boolean visTag) {
        // Stored as 1 or 0 rather than forwarded at once, because children hear of it only in
        // onFragmentStopSlide. When the page is visible, left swiping in the host pager is turned
        // off.
        this.visTag = visTag ? 1 : 0;
        if (visTag) {
            mUiInterface.setViewPagerLeftSlip(false);
        }
    }

    @Override
    public void onFragmentStopSlide() {
        // Passes the cached visibility to the minutes and document pages; the topics page is not
        // told here.
        super.onFragmentStopSlide();
        if(summaryFragment != null) {
            summaryFragment.onFragmentVisibility(visTag  == 1);
        }
        if(confDocFragment != null) {
            confDocFragment.onFragmentVisibility(visTag  == 1);
        }
    }

    @Override
    public void onFragmentScrolled(boolean isScrolled) {

    }

    @Override
    public void onJoinMeeting(boolean isJoined) {

    }

    @Override
    public void onConferenceEvent(int eventType, String data, ECAccountInfo... account) {
        // A topic change goes to the topics page when it exists. Otherwise the JSON is kept in
        // ConferenceService.topics, which ConfIssueFragment.isEmptyView reads when it sets up, so
        // the latest topics still show once that page is created.
        if(eventType == ConferenceEvent.VAR_ISSUE_CHANGER) {
            if(issueFragment != null) {
                issueFragment.onConferenceEvent(eventType, data, account);
            } else {
                if(ConferenceService.getInstance() != null) {
                    ConferenceService.getInstance().topics = data;
                }
            }
        } else if(eventType == ConferenceEvent.VAR_SET_ROLE) {
            if(issueFragment != null) {
                issueFragment.onConferenceEvent(eventType, data, account);
            }
        } else if(eventType == 18637) {
            if(confDocFragment != null) {
                if(visTag  == 1) {
                    confDocFragment.onConferenceEvent(eventType, data, account);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the same padding rule as initView, so the padding matches the current landscape
        // flag after a configuration change.
        if(rootView == null) {
            return;
        }
        if(ConferenceService.getInstance().orientation_landscape) {
            rootView.setPadding(0, 0, 0, 0);
        } else {
            rootView.setPadding(0, DensityUtil.dip2px(100), 0, 0);
        }
        rootView.requestLayout();
    }
}
