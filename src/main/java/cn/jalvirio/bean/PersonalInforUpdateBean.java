/*
 * Response body shared by getPersonalInfo and updatePersonalInfo: one Data object with the profile
 * fields and the gold balance. After a pull-to-refresh, MineFragment reads only getGold() and
 * hands it to GlobalInfo.updateGold.
 */
package cn.jalvirio.bean;

import cn.jalvirio.base.BaseBean;

/**
 * 个人资料（查询与更新共用）
 */
public class PersonalInforUpdateBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        private int sex;
        private String birth;
        private String job;
        private long gold;

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public String getBirth() {
            return birth;
        }

        public String getJob() {
            return job;
        }

        public long getGold() {
            return gold;
        }
    }
}
