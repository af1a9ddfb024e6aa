/*
 * Login response. Its Data is the current user that GlobalInfo holds, and most requests send its
 * token as the token field and its id as tokenId. Only name and gold have setters, so these are
 * the only two values that can change locally after login, such as after a profile edit or a gold
 * refresh.
 */
package cn.jalvirio.bean;

import cn.jalvirio.base.BaseBean;

/**
 * 登录返回的用户信息，序列化后存为 "yuelangame_userinfo"
 */
public class UserBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String token;
        private String name;
        private String phone;
        private int qudaoId;
        private long gold;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public int getQudaoId() {
            return qudaoId;
        }

        public long getGold() {
            return gold;
        }

        public void setGold(long gold) {
            this.gold = gold;
        }
    }
}
