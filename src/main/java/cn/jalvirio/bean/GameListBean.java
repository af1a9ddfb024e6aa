/*
 * Reply carrying the general game list, whose entries plug into the common game-list interface.
 */
package cn.jalvirio.bean;

import java.util.List;

import cn.jalvirio.base.BaseBean;
import cn.jalvirio.base.BaseHomeMultiItemBean;

/**
 * 游戏列表
 */
public class GameListBean extends BaseBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements BaseHomeMultiItemBean {
        private long id;
        private int activityId;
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

        @Override
        public int platformtype() {
            // Comes from the reply, unlike DuoYouGamesBean, which always returns 1.
            return platformType;
        }

        @Override
        public int baseActivityId() {
            // Kept separate from the platform id, whereas DuoYou entries return advert_id for
            // both.
            return activityId;
        }

        @Override
        public long basePlatformId() {
            return id;
        }
    }
}
