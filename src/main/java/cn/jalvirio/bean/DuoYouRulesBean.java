package cn.jalvirio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * 多游游戏的奖励规则，经 Bundle 传递（以 JSON 写入 Parcel）
 */
public class DuoYouRulesBean implements Parcelable {
    private String description;
    private List<Data> rule_list;
    private VipInfoBean vipInfoBean;

    public String getDescription() {
        return description;
    }

    public List<Data> getRule_list() {
        return rule_list;
    }

    public VipInfoBean getVipInfoBean() {
        return vipInfoBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<DuoYouRulesBean> CREATOR = new Creator<DuoYouRulesBean>() {
        @Override
        public DuoYouRulesBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), DuoYouRulesBean.class);
        }

        @Override
        public DuoYouRulesBean[] newArray(int size) {
            return new DuoYouRulesBean[size];
        }
    };

    public static class VipInfoBean {
    }

    public static class Data implements Parcelable {
        private int id;
        private String title;
        private boolean done;
        private List<Object> children;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isDone() {
            return done;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

        public List<Object> getChildren() {
            return children;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), Data.class);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
