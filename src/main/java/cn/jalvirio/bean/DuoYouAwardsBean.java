/*
 * Reply carrying the list of reward records for the DuoYou platform, each with a title, an amount
 * and a time string.
 */
package cn.jalvirio.bean;

import java.util.List;

import cn.jalvirio.base.BaseBean;

/**
 * 多游平台的领取奖励记录
 */
public class DuoYouAwardsBean extends BaseBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String title;
        /**
         * Kept as a double, so fractional amounts survive parsing.
         */
        private double reward;
        private String time;

        public String getTitle() {
            return title;
        }

        public double getReward() {
            return reward;
        }

        public String getTime() {
            return time;
        }
    }
}
