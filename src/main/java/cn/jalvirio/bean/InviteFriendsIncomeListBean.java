/*
 * Reply carrying invite income records, each with content text, a change amount and a creation
 * time string.
 */
package cn.jalvirio.bean;

import java.util.List;

import cn.jalvirio.base.BaseBean;

/**
 * 邀请好友的收益记录
 */
public class InviteFriendsIncomeListBean extends BaseBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String content;
        /**
         * A whole number (long), unlike the double amounts in the withdrawal and DuoYou reward
         * beans.
         */
        private long changeBefore;
        /**
         * A string as delivered; it is not parsed.
         */
        private String createTime;

        public String getContent() {
            return content;
        }

        public long getChangeBefore() {
            return changeBefore;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
