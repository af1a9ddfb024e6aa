package cn.jalvirio.bean;

import java.util.List;

import cn.jalvirio.base.BaseBean;

/**
 * 游戏列表
 */
public class GameListBean extends BaseBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private long id;
        private long activityId;
        private int platformType;
        private String name;
        private String icon;
        private String intro;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getIntro() {
            return intro;
        }

        public int platformtype() {
            return platformType;
        }

        public long baseActivityId() {
            return activityId;
        }

        public long basePlatformId() {
            return id;
        }
    }
}
