/*
 * Reply carrying the DuoYou platform's game list, whose entries plug into the common game-list
 * interface.
 */
package cn.jalvirio.bean;

import java.util.List;

import cn.jalvirio.base.BaseBean;
import cn.jalvirio.base.BaseHomeMultiItemBean;

/**
 * 多游平台的游戏列表
 */
public class DuoYouGamesBean extends BaseBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements BaseHomeMultiItemBean {
        private long advert_id;
        private String title;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        @Override
        public int platformtype() {
            // Always 1 for DuoYou entries, unlike GameListBean, where the platform type comes from
            // the reply.
            return 1;
        }

        @Override
        public int baseActivityId() {
            // The advert id serves as both the activity id, narrowed to int here, and the platform
            // id below.
            return (int) advert_id;
        }

        @Override
        public long basePlatformId() {
            return advert_id;
        }
    }
}
