/*
 * Response of openScreenAd: a list of ads, each pairing an image address with an address to open.
 * Gson fills both fields from the JSON keys of the same names.
 */
package cn.jalvirio.bean;

import java.util.List;

import cn.jalvirio.base.BaseBean;

/**
 * 开屏广告
 */
public class OpenScreenAdBean extends BaseBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String imgUrl;
        private String openUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getOpenUrl() {
            return openUrl;
        }
    }
}
