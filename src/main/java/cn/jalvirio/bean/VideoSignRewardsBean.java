/*
 * Response of videoSign, also received by MineFragment as an RxBus event. Data.data lists today's
 * count per sign-in type. MineFragment reads it with the same index it used for SignInDataBean's
 * entries, so the server must keep both lists in the same order.
 */
package cn.jalvirio.bean;

import java.util.List;

import cn.jalvirio.base.BaseBean;

/**
 * 视频签到的奖励：本次金币与每种签到今天的次数
 */
public class VideoSignRewardsBean extends BaseBean {
    private int signType;
    private Data data;

    public int getSignType() {
        return signType;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private double coin;
        private List<SignCount> data;

        public double getCoin() {
            return coin;
        }

        public List<SignCount> getData() {
            return data;
        }
    }

    public static class SignCount {
        private int current;

        public int getCurrent() {
            return current;
        }
    }
}
