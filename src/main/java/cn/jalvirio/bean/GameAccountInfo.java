/*
 * Reply carrying a game account's awarded task ids as a list of Long.
 */
package cn.jalvirio.bean;

import java.util.List;

import cn.jalvirio.base.BaseBean;

/**
 * 游戏账号信息：已获得奖励的任务 id
 */
public class GameAccountInfo extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Boxed Longs, so comparing them with a primitive long unboxes each one.
         */
        private List<Long> myAwards;

        public List<Long> getMyAwards() {
            return myAwards;
        }
    }
}
