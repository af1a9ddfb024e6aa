/*
 * Response of signInData, with one entry per sign-in type. MineFragment reads entries 0 and 1 for
 * its two dialog rows. It treats a row as used up when current equals limit, shows minCoin to
 * maxCoin as the reward range, and sends type on as the sign_type extra.
 */
package cn.jalvirio.bean;

import java.util.List;

import cn.jalvirio.base.BaseBean;

/**
 * 每种签到今天的次数、上限与金币范围
 */
public class SignInDataBean extends BaseBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int type;
        private int current;
        private int limit;
        private double minCoin;
        private double maxCoin;

        public int getType() {
            return type;
        }

        public int getCurrent() {
            return current;
        }

        public int getLimit() {
            return limit;
        }

        public double getMinCoin() {
            return minCoin;
        }

        public double getMaxCoin() {
            return maxCoin;
        }
    }
}
