/*
 * Shows one category of scoring tasks, either everyday or novice, taken from a ScoreTaskListData.
 * getItemCount and getTask pick the list by the same taskType rule, so every counted position
 * resolves to a task. A click travels from TaskItemView to ContentViewHolder.onControl, which
 * reports only a position. innerOnCtrollListener then looks the task up and passes it to the outer
 * listener. setData and setTaskType do not notify the RecyclerView, so the caller has to trigger a
 * refresh.
 */
package com.yuntongxun.plugin.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yuntongxun.plugin.common.view.TaskItemView;
import com.yuntongxun.plugin.live.R;
import com.yuntongxun.plugin.live.net.ScoreTaskListData;

/**
 * 任务列表
 *
 */
public class IntegralTaskListAdapter extends RecyclerView.Adapter {

    /**
     * taskType is compared against these two values. Any other value makes getItemCount return 0.
     */
    public static int taskType_everyday = ScoreTaskListData.TaskItem.TASKCATEGORY_EVERYDAY;
    public static int taskType_novice = ScoreTaskListData.TaskItem.TASKCATEGORY_NOVICE;


    OnControllListener outterOnCtrollListener;
    ScoreTaskListData data = null;
    /**
     * Starts as the everyday category until the constructor or setTaskType replaces it.
     */
    int taskType = taskType_everyday;
    /**
     * The holder always passes null as the task. This relay looks the task up again by position,
     * so the outer listener gets the real item; a position out of range, such as -1, calls nothing.
     */
    OnControllListener innerOnCtrollListener = (position, task) -> {

        //转接一下
        ScoreTaskListData.TaskItem item = getTask(position);
        if ( outterOnCtrollListener != null && item != null ) {
            outterOnCtrollListener.onControll(position, item);
        }
    };
    Context context;

    public IntegralTaskListAdapter(Context context, int taskType) {
        this.taskType = taskType;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ContentViewHolder holder = new ContentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_integral_task_content, viewGroup, false));
        // Every holder gets the inner relay rather than the outer listener. The relay reads
        // outterOnCtrollListener at click time, so a listener set after holders exist still
        // receives clicks.
        holder.setOnControllListener(innerOnCtrollListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ContentViewHolder) {
            ScoreTaskListData.TaskItem taskItem = getTask(position);

            // A position with no task leaves the holder showing whatever it was last bound to.
            if ( taskItem == null ) {
                return;
            }

            ContentViewHolder holder = (ContentViewHolder) viewHolder;

            // For example, a task named Sign in with 1 of 3 finished shows as "Sign in(1/3)".
            String taskName = String.format("%s(%d/%d)", taskItem.getTaskName(),taskItem.getFinishedNumber(), taskItem.getTaskNumber());
            holder.tivTaskItem.setTaskContent(taskName);

            // The task's reward is the single argument to the ytx_task_integral_content format.
            String integral = String.format(context.getString(R.string.ytx_task_integral_content),taskItem.getTaskReword());
            holder.tivTaskItem.setIntegralContent(integral);

            // A zero description value hides the description view. The value is still passed on in
            // both branches.
            if (taskItem.getTaskDesc() == 0) {
                holder.tivTaskItem.setTaskDescVisible(View.GONE);
                holder.tivTaskItem.setTaskDesc(taskItem.getTaskDesc());
            }else{
                holder.tivTaskItem.setTaskDescVisible(View.VISIBLE);
                holder.tivTaskItem.setTaskDesc(taskItem.getTaskDesc());
            }

            holder.tivTaskItem.setIcon(taskItem.getTaskType());

            // The button state is chosen in priority order: to-get first, then done, then to-do.
            // If none of the three holds, the button is left as it was.
            if ( taskItem.isToGet() ) {
                holder.tivTaskItem.initGetBtn();
            } else if ( taskItem.isDone() ) {
                holder.tivTaskItem.initToDoneBtn();
            } else if ( taskItem.isToDO() ) {
                holder.tivTaskItem.initToDoBtn();
            }

        } else if(viewHolder instanceof LineViewHolder){

        }
    }


    public OnControllListener getOnCtrollListener() {
        return outterOnCtrollListener;
    }

    public void setOnCtrollListener(OnControllListener onCtrollListener) {
        this.outterOnCtrollListener = onCtrollListener;
    }

    /**
     * Returns null when there is no data, the chosen list is null or empty, the position is at or
     * past its size, or taskType matches neither type. A negative position also returns
     * null.
     */
    public ScoreTaskListData.TaskItem getTask(int position) {

        if ( data == null || position < 0 ) {
            return null;
        }

        if (taskType == taskType_everyday) {
            if (data.getEverydayTask() == null) {
                return null;
            }

            if (data.getEverydayTask().size() == 0 ) {
                return null;
            }

            if ( data.getEverydayTask().size() <= position ) {
                return null;
            }

            return data.getEverydayTask().get(position);
        }

        if (taskType == taskType_novice) {
            if (data.getNoviceTask() == null) {
                return null;
            }

            if (data.getNoviceTask().size() == 0 ) {
                return null;
            }

            if ( data.getNoviceTask().size() <= position ) {
                return null;
            }

            return data.getNoviceTask().get(position);

        }

        return null;
    }

    @Override
    public int getItemCount() {
        // Mirrors getTask's selection. A null or empty list, or an unknown taskType, counts as 0
        // rows.
        if ( data == null ) {
            return 0;
        }

        if (taskType == taskType_everyday) {
            if (data.getEverydayTask() == null) {
                return 0;
            }

            if (data.getEverydayTask().size() == 0 ) {
                return 0;
            }

            return data.getEverydayTask().size();
        }

        if (taskType == taskType_novice) {
            if (data.getNoviceTask() == null) {
                return 0;
            }

            if (data.getNoviceTask().size() == 0 ) {
                return 0;
            }
            return data.getNoviceTask().size();
        }

        return 0;
    }





    public static class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,TaskItemView.OnTaskControllListener {
        public final TaskItemView tivTaskItem;
        OnControllListener onControllListener = null;

        public ContentViewHolder(View view) {
            super(view);
            tivTaskItem = view.findViewById(R.id.tiv_task_item);
            tivTaskItem.setOnTaskControllListener(this);
        }

        @Override
        public void onClick(View view) {

        }

        @Override
        public void onControl() {
            if (onControllListener != null) {
                onControllListener.onControll(getAdapterPosition(),null);
            }
        }


        public OnControllListener getOnControllListener() {
            return onControllListener;
        }

        public void setOnControllListener(OnControllListener onControllListener) {
            this.onControllListener = onControllListener;
        }
    }

    public static class LineViewHolder extends RecyclerView.ViewHolder {

        public LineViewHolder(View view) {
            super(view);
        }
    }

    public ScoreTaskListData getData() {
        return data;
    }

    /**
     * Only stores the reference. Nothing redraws until the caller notifies the adapter.
     */
    public void setData(ScoreTaskListData data) {
        this.data = data;
    }

    public int getTaskType() {
        return taskType;
    }

    /**
     * Switching the category changes both the count and the lookup, so the caller must notify the
     * adapter afterwards.
     */
    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public interface OnControllListener {
        void onControll(int position,ScoreTaskListData.TaskItem task);
    }

}
