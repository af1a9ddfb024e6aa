package cn.jalvirio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

import cn.jalvirio.base.BaseBean;

/**
 * 游戏详情；Task 与 TaskEntry 经 Bundle 传递（以 JSON 写入 Parcel）
 */
public class GameDetailInfoBean extends BaseBean {

    public static class Task implements Parcelable {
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

        public void setTaskList(List<TaskEntry> taskList) {
            this.taskList = taskList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<Task> CREATOR = new Creator<Task>() {
            @Override
            public Task createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), Task.class);
            }

            @Override
            public Task[] newArray(int size) {
                return new Task[size];
            }
        };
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

    public static class TaskEntry implements Parcelable {
        private long id;
        private String title;
        private int orderBy;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<TaskEntry> CREATOR = new Creator<TaskEntry>() {
            @Override
            public TaskEntry createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), TaskEntry.class);
            }

            @Override
            public TaskEntry[] newArray(int size) {
                return new TaskEntry[size];
            }
        };
    }
}
