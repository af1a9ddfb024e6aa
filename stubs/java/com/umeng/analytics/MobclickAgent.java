package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK: page statistics are not sent anywhere.
 */
public class MobclickAgent {

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
