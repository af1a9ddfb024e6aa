/*
 * Reward rules for a DuoYou game, passed between screens through a Bundle. Gson writes the whole
 * object to the Parcel as JSON, so nested VipInfoBean and child rules travel inside it.
 */
package cn.jalvirio.bean;

import java.util.List;

/**
 * 多游游戏的奖励规则，经 Bundle 传递（以 JSON 写入 Parcel）
 */
public class DuoYouRulesBean extends GsonParcelable {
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

    /**
     * Android looks up a static CREATOR field to rebuild the object; creator() parses the JSON
     * string back into this class.
     */
    public static final Creator<DuoYouRulesBean> CREATOR = creator(DuoYouRulesBean.class);

    /**
     * Not Parcelable itself; it only travels as part of the enclosing rule JSON.
     */
    public static class VipInfoBean {
        private String vip_award;

        public String getVip_award() {
            return vip_award;
        }
    }

    /**
     * Parcelable on its own, so a single rule can be put into a Bundle apart from the whole rule
     * list.
     */
    public static class Data extends GsonParcelable {
        private int id;
        private String title;
        private String reward;
        /**
         * Mutable through setDone, so the done flag can be changed after parsing and then passed
         * on.
         */
        private boolean done;
        // 冲榜规则的各名次（title 为名次，reward 为奖励）
        private List<Data> children;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getReward() {
            return reward;
        }

        public boolean isDone() {
            return done;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

        public List<Data> getChildren() {
            return children;
        }

        /**
         * Each Parcelable subclass needs its own CREATOR, since Android finds it by the concrete
         * class.
         */
        public static final Creator<Data> CREATOR = creator(Data.class);
    }
}
