/*
 * Reply carrying the DuoYou platform's banner list, each with an advert id, a title and an image.
 */
package cn.jalvirio.bean;

import java.util.List;

import cn.jalvirio.base.BaseBean;

/**
 * 多游平台的 Banner
 */
public class DuoYouBannerBean extends BaseBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        /**
         * The field name matches the JSON key, which Gson uses when it fills the object.
         */
        private long advert_id;
        private String title;
        private String img;

        public long getAdvert_id() {
            return advert_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
