/*
 * Holds the score task lists parsed from a fastjson object: one list of daily tasks and one of
 * novice tasks, both made of TaskItem entries. fromJsonObject builds the outer object and lets
 * each TaskItem fill itself from its JSON element. TaskItem derives its display state from three
 * counters (required, finished, rewarded) in taskProgress, which isToDO, isDone and isToGet test
 * against fixed codes. getTaskDesc maps the item's type code to a string resource.
 */
package com.yuntongxun.plugin.live.net;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.plugin.live.R;

import java.util.ArrayList;
import java.util.List;

public class ScoreTaskListData {
    /**
     * Stays null until fromJsonObject finds a non-null everydayTask array; an empty array gives an
     * empty list instead.
     */
    private List<TaskItem> everydayTask;
    private List<TaskItem> noviceTask;

    public void setEverydayTask(List<TaskItem> everydayTask) {
        this.everydayTask = everydayTask;
    }

    public List<TaskItem> getEverydayTask() {
        return everydayTask;
    }

    public void setNoviceTask(List<TaskItem> noviceTask) {
        this.noviceTask = noviceTask;
    }

    public List<TaskItem> getNoviceTask() {
        return noviceTask;
    }

    /**
     * Returns null for null input. Both arrays are parsed the same way: each element gets a fresh
     * TaskItem that is added to the list first and filled afterwards, so a null element still
     * leaves an item with default values in its slot. Example: an everydayTask array of two
     * objects and no noviceTask key gives two daily items and a null novice list.
     */
    public static ScoreTaskListData fromJsonObject(JSONObject jObject) {
        if (jObject == null) {
            return null;
        }
        ScoreTaskListData item = new ScoreTaskListData();
        JSONArray jarray;
        if (jObject.containsKey("everydayTask")) {
            jarray = jObject.getJSONArray("everydayTask");
            if (jarray != null) {
                item.setEverydayTask(new ArrayList<TaskItem>());
                int tSzie = jarray.size();
                for (int i = 0; i < tSzie; i++) {
                    TaskItem tItem = new TaskItem();
                    item.getEverydayTask().add(tItem);
                    tItem.fromJsonObject(jarray.getJSONObject(i));
                }
            }
        }

        if (jObject.containsKey("noviceTask")) {
            jarray = jObject.getJSONArray("noviceTask");
            if (jarray != null) {
                item.setNoviceTask(new ArrayList<TaskItem>());
                int tSzie = jarray.size();
                for (int i = 0; i < tSzie; i++) {
                    TaskItem tItem = new TaskItem();
                    item.getNoviceTask().add(tItem);
                    tItem.fromJsonObject(jarray.getJSONObject(i));
                }
            }
        }
        return item;
    }


    // taskNumber-需要完成的次数 finishedNumber-完成次数  rewardNumber-领取奖励次数
    public static class TaskItem {
        /**
         * Type codes compared with task_type in getTaskDesc; these are mutable statics, so
         * changing one changes the mapping for every item.
         */
        public static int taskType_invate_friend = 37;
        public static int taskType_share_live = 38;
        public static int taskType_first_get_permission = 32;
        public static int taskType_first_living = 33;
        public static int taskType_pay_watch = 36;
        public static int taskType_pay_live_guest = 34;
        public static int taskType_pay_live_anchor = 35;
        public static int TASKCATEGORY_EVERYDAY = 1;
        public static int TASKCATEGORY_NOVICE = 2;


        private String taskName;
        private int taskNumber;         //任务需要完成的次数
        private int taskReword;
        private int finishedNumber;     //完成任务的次数
        private int taskType;           //任务类型
        private int rewardNumber;       //已经领取奖励的次数

        private int taskCategory;       //任务分类：1每日任务，2新手任务


        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskReword(int taskReword) {
            this.taskReword = taskReword;
        }

        public int getTaskReword() {
            return taskReword;
        }

        public void setFinishedNumber(int finishedNumber) {
            this.finishedNumber = finishedNumber;
        }

        public int getFinishedNumber() {
            return finishedNumber;
        }

        public void setTaskNumber(int taskNumber) {
            this.taskNumber = taskNumber;
        }

        public int getTaskNumber() {
            return taskNumber;
        }


        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public int getTaskType() {
            return taskType;
        }

        public int getRewardNumber() {
            return rewardNumber;
        }

        public void setRewardNumber(int rewardNumber) {
            this.rewardNumber = rewardNumber;
        }

        public int getTaskCategory() {
            return taskCategory;
        }

        public void setTaskCategory(int taskCategory) {
            this.taskCategory = taskCategory;
        }

        /**
         * Each key that is present overwrites the matching field; absent keys leave the current
         * value, which on a fresh item is 0 or null. Null input changes nothing.
         */
        public void fromJsonObject(JSONObject jObject) {
            if (jObject == null) {
                return;
            }

            if (jObject.containsKey("task_type")) {
                taskType = jObject.getInteger("task_type");
            }

            if (jObject.containsKey("task_name")) {
                taskName = jObject.getString("task_name");
            }

            if (jObject.containsKey("task_number")) {
                taskNumber = jObject.getInteger("task_number");
            }

            if (jObject.containsKey("task_reword")) {
                taskReword = jObject.getInteger("task_reword");
            }

            if (jObject.containsKey("finished_number")) {
                finishedNumber = jObject.getInteger("finished_number");
            }

            if (jObject.containsKey("reward_number")) {
                rewardNumber = jObject.getInteger("reward_number");
            }

            if (jObject.containsKey("task_category")) {
                taskCategory = jObject.getInteger("task_category");
            }
        }

        /**
         * Checks the type against the codes above in order and returns the matching string
         * resource id. It returns 0 when none match, for example when task_type was absent and
         * taskType is still 0.
         */
        public int getTaskDesc() {
            if (taskType == taskType_invate_friend) {
                return R.string.taskType_invate_friend;
            } else if (taskType == taskType_share_live) {
                return R.string.taskType_share_live;
            } else if (taskType == taskType_first_get_permission) {
                return R.string.taskType_first_get_permission;
            } else if (taskType == taskType_first_living) {
                return R.string.taskType_first_living;
            } else if (taskType == taskType_pay_watch) {
                return R.string.taskType_pay_watch;
            } else if (taskType == taskType_pay_live_guest) {
                return R.string.taskType_pay_live_guest;
            } else if (taskType == taskType_pay_live_anchor) {
                return R.string.taskType_pay_live_anchor;
            }
            return 0;
        }

        /**
         * 返回true是待做状态，false为完成状态
         *
         * @return
         */
        public boolean isToDO() {
            return taskProgress() == 3;
        }

        /**
         * 返回true是已完成状态，false是未完成状态
         *
         * @return
         */
        public boolean isDone() {
            return taskProgress() == 2;
        }

        /**
         * 返回true是待领取状态，false是未完成
         *
         * @return
         */
        public boolean isToGet() {
            return taskProgress() == 1;
        }

        /**
         * 任务的状态
         * 0：未完成
         * 1：已完成 未领取
         * 2：已领取
         * 3：未完成 待做
         *
         * @return
         */
        private int taskProgress() {
            // Checks run in this order and the first match wins. Example with taskNumber 3:
            // finished 2 and rewarded 1 gives 1; finished 3 and rewarded 3 gives 2; finished 1 and
            // rewarded 1 gives 3; rewarded 2 and finished 1 gives 0. With taskNumber 0 and both
            // counters 0 the result is 2, because equality with taskNumber is tested before the
            // finished count.
            if (getRewardNumber() < getFinishedNumber()) { // 可领取奖励
                return 1;
            } else if (getRewardNumber() == getTaskNumber()) { // 任务完成
                return 2;
            } else if (getRewardNumber() == getFinishedNumber()) {
                return 3;
            } else { // 任务未完成
                return 0;
            }
        }
    }


}
