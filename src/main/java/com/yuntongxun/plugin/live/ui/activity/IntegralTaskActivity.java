/*
 * Shows two task lists, novice and everyday, built from one score-task response, and acts on the
 * task the user taps. Both adapters are built with a different task type constant, report taps
 * back through onControll and receive the same response object on each load. onControll sends
 * to-do tasks to the live launcher tab or to the anchor window, and claims the reward for tasks
 * waiting to be collected. A successful claim reloads the whole response so both lists show the
 * new state.
 */
package com.yuntongxun.plugin.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.common.utils.ToastUtil;
import com.yuntongxun.plugin.common.ui.RongXinCompatActivity;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.common.RLYuntxUtils;
import com.yuntongxun.plugin.live.core.RLLiveHelper;
import com.yuntongxun.plugin.live.net.ScoreTaskListData;
import com.yuntongxun.plugin.live.ui.LiveLauncherUI;
import com.yuntongxun.plugin.live.ui.adapter.IntegralTaskListAdapter;
import com.yuntongxun.plugin.live.ui.fragment.RLAnchorWindow;

public class IntegralTaskActivity extends RongXinCompatActivity implements IntegralTaskListAdapter.OnControllListener {
    RecyclerView noviceTaskList;
    private IntegralTaskListAdapter noviceAdapter;
    private IntegralTaskListAdapter everydayAdapter;
    RecyclerView everydayTaskList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.title_integral_task);
        // Both adapters use this activity as their tap listener and differ only by the task type
        // constant passed here.
        noviceAdapter = new IntegralTaskListAdapter(this, IntegralTaskListAdapter.taskType_novice);
        noviceTaskList = findViewById(R.id.novice_tasklist);
        LinearLayoutManager noviceLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        noviceTaskList.setLayoutManager(noviceLinearLayoutManager);
        noviceAdapter.setOnCtrollListener(this);
        noviceTaskList.addItemDecoration(RLYuntxUtils.getDivider2(this));
        noviceTaskList.setAdapter(noviceAdapter);
        everydayAdapter = new IntegralTaskListAdapter(this, IntegralTaskListAdapter.taskType_everyday);
        everydayTaskList = findViewById(R.id.everyday_tasklist);
        everydayTaskList.addItemDecoration(RLYuntxUtils.getDivider2(this));
        LinearLayoutManager everydayLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        everydayTaskList.setLayoutManager(everydayLinearLayoutManager);
        everydayAdapter.setOnCtrollListener(this);
        everydayTaskList.setAdapter(everydayAdapter);
        requestTaskList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_task;
    }


    public void requestTaskList() {
        // Failures are ignored, so the lists keep whatever they last showed, which is nothing on
        // first open.
        RLLiveHelper.getInstance().getScoreTaskList(new RLLiveHelper.OnResponseListener<ScoreTaskListData>() {
            @Override
            public void onRequestResult(ScoreTaskListData data) {
                noviceAdapter.setData(data);
                noviceAdapter.notifyDataSetChanged();
                everydayAdapter.setData(data);
                everydayAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onRequestFailure(int errorCode, String errorMsg) {
                return false;
            }
        });
    }

    @Override
    public void onControll(int position, ScoreTaskListData.TaskItem item) {
        // To-do tasks navigate. Other tasks are either done, which is ignored, or waiting to be
        // collected, which sends a claim request.
        if (item.isToDO()) {
            if (ScoreTaskListData.TaskItem.TASKCATEGORY_EVERYDAY == item.getTaskCategory()) {
                Intent intent = new Intent(this, LiveLauncherUI.class);
                intent.putExtra(LiveLauncherUI.EXTRA_TAB_FLAG, LiveLauncherUI.TAB_FLAG_MAIN_LIVE);
                // CLEAR_TOP finishes the activities above an existing LiveLauncherUI in the task,
                // returning to the launcher on its main live tab.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (ScoreTaskListData.TaskItem.TASKCATEGORY_NOVICE == item.getTaskCategory()) {
                // The first-live task and both paid-live tasks are done from the live tab, so they
                // take the same route as everyday tasks; other novice types do nothing unless they
                // are the permission task.
                if (
                        item.getTaskType() == ScoreTaskListData.TaskItem.taskType_first_living ||
                                item.getTaskType() == ScoreTaskListData.TaskItem.taskType_pay_live_guest ||
                                item.getTaskType() == ScoreTaskListData.TaskItem.taskType_pay_live_anchor
                ) {
                    Intent intent = new Intent(this, LiveLauncherUI.class);
                    intent.putExtra(LiveLauncherUI.EXTRA_TAB_FLAG, LiveLauncherUI.TAB_FLAG_MAIN_LIVE);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (item.getTaskType() == ScoreTaskListData.TaskItem.taskType_first_get_permission) {
                    RLAnchorWindow rlAnchorWindow = new RLAnchorWindow();
                    // Not cancelable, so a back press or an outside touch does not dismiss it.
                    rlAnchorWindow.setCancelable(false);
                    showFragment(rlAnchorWindow, "RLAnchorWindow");
                }
            }
        } else {
            if (item.isDone()) {
                // 已完成的任务不做处理
            } else {
                if (item.isToGet()) {
                    getScoreTaskReward(item);
                }
            }

        }
    }

    public void getScoreTaskReward(ScoreTaskListData.TaskItem item) {
        // The task type, as a string, is sent for both parameters of the claim call.
        RLLiveHelper.getInstance().getScoreTaskReward(
                String.valueOf(item.getTaskType()),
                String.valueOf(item.getTaskType()),
                new RLLiveHelper.OnResponseListener<ScoreTaskListData>() {
                    @Override
                    public void onRequestResult(ScoreTaskListData data) {
                        ToastUtil.show("领取成功");
                        // Reloads the full list instead of updating one row, so both adapters pick
                        // up the new task states.
                        requestTaskList();
                    }

                    @Override
                    public boolean onRequestFailure(int errorCode, String errorMsg) {
                        return false;
                    }
                });

    }

}
