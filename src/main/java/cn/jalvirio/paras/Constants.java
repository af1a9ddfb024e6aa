/*
 * Holds the server base addresses, each read once at class load from a system property that can
 * override its default, and the app's folders under external storage.
 */
package cn.jalvirio.paras;

import android.os.Environment;

/**
 * 常量与设置
 */
public class Constants {
    /**
     * 应用自己的服务器（系统属性 app.api.url 可改）
     */
    public static final String BASE_URL = System.getProperty("app.api.url", "https://app.example/");
    /**
     * 游戏平台的服务器（系统属性 app.duoyou.url 可改）
     */
    public static final String DUOYOU_BASE_URL = System.getProperty("app.duoyou.url", "https://duoyou.app.example/");

    public static class PATH {
        /**
         * Computed once, when PATH is first used. Every folder below is ROOT plus a subfolder name
         * that ends in a slash, so callers can append a file name directly.
         */
        private static final String ROOT = Environment.getExternalStorageDirectory().getPath() + "/jalvirio/";
        //下载的安装包目录
        public static final String DOWNLOAD_APK_FOLDER = ROOT + "apk/";
        //图片目录
        public static final String IMAGE_FOLDER = ROOT + "image/";
    }
}
