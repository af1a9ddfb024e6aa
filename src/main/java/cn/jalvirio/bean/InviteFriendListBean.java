/*
 * Reply carrying the list of invited friends, each with an id, a name and a registration date
 * string.
 */
package cn.jalvirio.bean;

import java.util.List;

import cn.jalvirio.base.BaseBean;

/**
 * 邀请的好友
 */
public class InviteFriendListBean extends BaseBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        /**
         * The id stays a String as delivered, not a number.
         */
        private String id;
        private String name;
        /**
         * Kept as the server's text; it is not parsed into a date.
         */
        private String regDate;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRegDate() {
            return regDate;
        }
    }
}
