/*
 * Reply carrying a DuoYou game account's awards as a map from rule id string to value.
 */
package cn.jalvirio.bean;

import java.util.Map;

import cn.jalvirio.base.BaseBean;

/**
 * 多游游戏账号信息：my_awards 的 key 为已获得奖励的规则 id
 */
public class DuoYouGameAccountInfo extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Keys are strings, so they are compared as text with any numeric rule id.
         */
        private Map<String, String> my_awards;

        public Map<String, String> getMy_awards() {
            return my_awards;
        }
    }
}
