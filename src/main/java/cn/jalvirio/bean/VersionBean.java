/*
 * Response of getVersionInfo. android_version_code is a String, so any numeric comparison with the
 * installed version needs a parse first. android_is_forcibly is read through the boolean getter
 * isAndroid_is_forcibly. Field names must match the JSON keys exactly, because Gson maps them by
 * name.
 */
package cn.jalvirio.bean;

import cn.jalvirio.base.BaseBean;

/**
 * 版本信息与客服联系方式
 */
public class VersionBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String android_version_code;
        private String android_apk_download_url;
        private boolean android_is_forcibly;
        private String kefu_qq;
        private String kefu_wechat;

        public String getAndroid_version_code() {
            return android_version_code;
        }

        public String getAndroid_apk_download_url() {
            return android_apk_download_url;
        }

        public boolean isAndroid_is_forcibly() {
            return android_is_forcibly;
        }

        public String getKefu_qq() {
            return kefu_qq;
        }

        public String getKefu_wechat() {
            return kefu_wechat;
        }
    }
}
