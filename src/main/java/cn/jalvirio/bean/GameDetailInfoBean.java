/*
 * Game detail reply types. Task groups a card name, a description and its TaskEntry list. Each
 * TaskEntry has an id, a title, an order, a done flag and optional rank awards. Task and TaskEntry
 * extend GsonParcelable, so either one can be put into a Bundle and is rebuilt from JSON on the
 * other side.
 */
package cn.jalvirio.bean;

import java.util.List;

import cn.jalvirio.base.BaseBean;

/**
 * 游戏详情；Task 与 TaskEntry 经 Bundle 传递（以 JSON 写入 Parcel）
 */
public class GameDetailInfoBean extends BaseBean {

    public static class Task extends GsonParcelable {
        private String cardName;
        private String description;
        private List<TaskEntry> taskList;

        public String getCardName() {
            return cardName;
        }

        public String getDescription() {
            return description;
        }

        public List<TaskEntry> getTaskList() {
            return taskList;
        }

        /**
         * Lets the task list be replaced after parsing, for example with entries whose done flag
         * has been updated.
         */
        public void setTaskList(List<TaskEntry> taskList) {
            this.taskList = taskList;
        }

        /**
         * Android finds this field by name when it rebuilds the class from a Parcel.
         */
        public static final Creator<Task> CREATOR = creator(Task.class);
    }

    /**
     * 冲榜任务的名次奖励
     */
    public static class RankAwardInfo {
        private String ranking;
        private String award;

        public String getRanking() {
            return ranking;
        }

        public String getAward() {
            return award;
        }
    }

    public static class TaskEntry extends GsonParcelable {
        private long id;
        private String title;
        /**
         * Only stored and returned here; no sorting by this value appears in these files.
         */
        private int orderBy;
        /**
         * RewardCategoryAdapter picks both the state text and its color from this flag; setDone
         * lets it be changed after parsing.
         */
        private boolean done;
        private List<RankAwardInfo> rankAwardInfo;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getOrderBy() {
            return orderBy;
        }

        public boolean isDone() {
            return done;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

        public List<RankAwardInfo> getRankAwardInfo() {
            return rankAwardInfo;
        }

        /**
         * Each subclass needs its own CREATOR, because creator() binds the Gson target class.
         */
        public static final Creator<TaskEntry> CREATOR = creator(TaskEntry.class);
    }
}
