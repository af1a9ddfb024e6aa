package cn.jalvirio.bean;

import java.util.List;

import cn.jalvirio.base.BaseBean;

/**
 * 多游平台的游戏列表
 */
public class DuoYouGamesBean extends BaseBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private long advert_id;
        private String title;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public int platformtype() {
            return 1;
        }

        public long baseActivityId() {
            return advert_id;
        }

        public long basePlatformId() {
            return advert_id;
        }
    }
}
