/*
 * Hosts the conference detail screen with up to three tabs, issue, summary and documents, each a
 * fragment in the same container while the others are hidden. initView reuses fragments already
 * registered by tag, adds the missing ones in one transaction, and shows each tab only when its
 * YHCConfConstData switch allows it; the document fragment comes from the manager's
 * fragmentListener. Conference events arrive through the manager listener and are routed by event
 * type to the issue or document fragment. The screen closes when the conference is dismissed or
 * when a kick-off or conference-deleted broadcast arrives.
 */
package com.yuntongxun.plugin.conference.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.yuntongxun.ecsdk.ECAccountInfo;
import com.yuntongxun.plugin.common.presentercore.presenter.BasePresenter;
import com.yuntongxun.plugin.common.ui.SuperPresenterActivity;
import com.yuntongxun.plugin.common.ui.tools.StatusBarUtil;
import com.yuntongxun.plugin.conference.bean.ConferenceEvent;
import com.yuntongxun.plugin.conference.conf.ConferenceService;
import com.yuntongxun.plugin.conference.manager.YHCConfConstData;
import com.yuntongxun.plugin.conference.manager.YHCConferenceMgr;
import com.yuntongxun.plugin.conference.manager.inter.OnIssueSummaryDocChangeListener;
import com.yuntongxun.plugin.conference.view.fragment.AbstractConferenceFragment;
import com.yuntongxun.plugin.conference.view.fragment.ConfIssueFragment;
import com.yuntongxun.plugin.conference.view.fragment.ConfSummaryFragment;
import com.yuntongxun.plugin.live.R;

public class YHCConfProcessDetailActivity extends SuperPresenterActivity implements OnIssueSummaryDocChangeListener {
    /**
     * Looked up by tag or newly created in initView; the tags let fragments already held by the
     * fragment manager be reused after the activity is recreated.
     */
    private ConfIssueFragment issueFragment;
    private ConfSummaryFragment summaryFragment;
    /**
     * Null unless a fragment tagged conf_doc already exists or the fragmentListener supplies one
     * while SHOW_FILE_LIBRARY is on; the issue and summary tab handlers use it to decide which
     * fragments to hide.
     */
    private AbstractConferenceFragment confDocFragment;
    private FrameLayout confIssue;
    private FrameLayout confSummary;
    private FrameLayout confDoc;
    private LinearLayout confRootBg;
    private FrameLayout rootView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar from the base class is tinted with the main color and given a white back
        // icon and white title.
        Toolbar bar = getToolBar();
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.yh_main_color));
        bar.setBackgroundColor(getResources().getColor(R.color.yh_main_color));
        setCloseImage(R.drawable.back_white);
        setActionBarTitle(getString(R.string.yhc_str_conf_detail));
        setActionBarTitleColor(getResources().getColor(R.color.white));
        // Registered here and again in onStart, and cleared in onStop, so manager events while
        // stopped are not delivered to this screen.
        YHCConferenceMgr.getManager().setIssueSummaryDocChangeListener(this);
        initView();
        ConferenceService.isInMainActivity = false;
        bar.setTitleTextColor(getResources().getColor(R.color.white));
    }
    @Override
    protected void onStart() {
        super.onStart();
        YHCConferenceMgr.getManager().setIssueSummaryDocChangeListener(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        YHCConferenceMgr.getManager().setIssueSummaryDocChangeListener(null);
    }
    @Override
    protected String[] getReceiverAction() {
        return new String[]{
                "com.yuntongxun.action.intent.conf_kick_off_conf",
                "com.yuntongxun.action.intent.current_conf_del",
                "com.yuntongxun.action.intent.chatroom_multil_kick_out"
        };
    }
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yhcconf_detail;
    }

    private void initView() {
        rootView = findViewById(R.id.edit_view);
        confRootBg = findViewById(R.id.yhc_issue_summary_doc_bg);

        confIssue = (FrameLayout) findViewById(R.id.yhc_conf_issue);
        confSummary = (FrameLayout) findViewById(R.id.yhc_conf_summary);
        confDoc = (FrameLayout) findViewById(R.id.yhc_conf_doc);
        // A fresh fragment is created only when none is held under its tag.
        if (null == issueFragment) {
            issueFragment = (ConfIssueFragment) getSupportFragmentManager().findFragmentByTag("conf_issue");
            if (null == issueFragment) {
                issueFragment = new ConfIssueFragment();
            }
        }
        if (null == summaryFragment) {
            summaryFragment = (ConfSummaryFragment) getSupportFragmentManager().findFragmentByTag("conf_summary");
            if (null == summaryFragment) {
                summaryFragment = new ConfSummaryFragment();
            }
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The summary fragment is added hidden, so the issue fragment, added visible, is what the
        // screen opens on.
        if (YHCConfConstData.SHOW_CONF_SUMMARY && !summaryFragment.isAdded()) {
            fragmentTransaction.add(R.id.edit_view, summaryFragment, "conf_summary");
            fragmentTransaction.hide(summaryFragment);
        }
        if (!issueFragment.isAdded()) {
            fragmentTransaction.add(R.id.edit_view, issueFragment, "conf_issue");
        }

        // The listener is asked once in the check and again for the fragment that is added; the
        // else branch hides the tab for every other case.
        confDocFragment = (AbstractConferenceFragment) getSupportFragmentManager().findFragmentByTag("conf_doc");
        if (null == confDocFragment && YHCConferenceMgr.getManager().fragmentListener != null && YHCConferenceMgr.getManager().fragmentListener.onGetConfDocFragment() != null && YHCConfConstData.SHOW_FILE_LIBRARY) {
            confDocFragment = YHCConferenceMgr.getManager().fragmentListener.onGetConfDocFragment();
            fragmentTransaction.add(R.id.edit_view, confDocFragment, "conf_doc");
            fragmentTransaction.hide(confDocFragment);
        } else {
            confDoc.setVisibility(View.GONE);
        }

        // The tab bar background is shown when summary or file library is enabled; with only the
        // issue tab it keeps its layout visibility.
        if (null != confRootBg && (YHCConfConstData.SHOW_CONF_SUMMARY || YHCConfConstData.SHOW_FILE_LIBRARY)) {
            confRootBg.setVisibility(View.VISIBLE);
        }
        confSummary.setVisibility(YHCConfConstData.SHOW_CONF_SUMMARY ? View.VISIBLE : View.GONE);
        // This replaces the visibility chosen in the branch above; the document tab follows
        // SHOW_FILE_LIBRARY and needs a document fragment.
        confDoc.setVisibility(YHCConfConstData.SHOW_FILE_LIBRARY && null != confDocFragment ? View.VISIBLE : View.GONE);


        if (null != confIssue) {
            // Issue tab hides summary and, if present, documents, then shows issue; the background
            // drawable depends on whether a document tab exists.
            confIssue.setOnClickListener(v -> {
                if (null == confDocFragment) {
                    getSupportFragmentManager().beginTransaction().hide(summaryFragment).show(issueFragment).commit();
                    confRootBg.setBackgroundResource(R.drawable.conf_issue_bg);
                } else {
                    getSupportFragmentManager().beginTransaction().hide(summaryFragment).hide(confDocFragment).show(issueFragment).commit();
                    confRootBg.setBackgroundResource(R.drawable.yhc_hardware_conf_issue);
                }
            });
        }
        if (null != confSummary) {
            // Summary tab mirrors the issue tab: it hides the other fragments, shows summary and
            // picks the background by whether a document tab exists.
            confSummary.setOnClickListener(v -> {
                if (null == confDocFragment) {
                    getSupportFragmentManager().beginTransaction().hide(issueFragment).show(summaryFragment).commit();
                    confRootBg.setBackgroundResource(R.drawable.conf_summary_bg);
                } else {
                    getSupportFragmentManager().beginTransaction().hide(issueFragment).hide(confDocFragment).show(summaryFragment).commit();
                    confRootBg.setBackgroundResource(R.drawable.yhc_hardware_conf_summary);
                }
            });
        }
        if (null != confDoc) {
            // Reachable only while the document tab is visible, which requires confDocFragment to
            // be set.
            confDoc.setOnClickListener(v -> {
                getSupportFragmentManager().beginTransaction().hide(summaryFragment).hide(issueFragment).show(confDocFragment).commit();
                confRootBg.setBackgroundResource(R.drawable.yhc_hardware_conf_doc);
            });
        }
        // The additions are committed after the listeners are set, allowing state loss so the
        // commit does not throw once state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected boolean isEnableSwipe() {
        return false;
    }

    @Override
    public void onIssueSummaryDocChange(int eventType, String key, ECAccountInfo... datas) {
        if (eventType == ConferenceEvent.VAR_ISSUE_CHANGER) {
            if (null != issueFragment) {
                issueFragment.onConferenceEvent(eventType, key, datas);
            } else {
                ConferenceService service = ConferenceService.getInstance();
                if (null != service) {
                    service.topics = key;
                }
            }

        } else if (eventType == ConferenceEvent.VAR_SET_ROLE) {
            if (null != issueFragment) {
                issueFragment.onConferenceEvent(eventType, key, datas);
            }
        } else if (eventType == 18637) {
            if (null != confDocFragment) {
                confDocFragment.onConferenceEvent(eventType, key, datas);
            }
        }
    }

    @Override
    public void onConferenceDissmiss(String confRoomId) {
        finish();
    }


    /*----------------------------------------------------广播接受者处理 begin-------------------------------------------------*/
    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // Kick-off and deletion close the screen after the superclass has handled the broadcast.
        if ("com.yuntongxun.action.intent.conf_kick_off_conf".equals(intent.getAction())
                || "com.yuntongxun.action.intent.current_conf_del".equals(intent.getAction())) {
            finish();
        }
    }
    /*----------------------------------------------------广播接受者处理 end-------------------------------------------------*/


}
