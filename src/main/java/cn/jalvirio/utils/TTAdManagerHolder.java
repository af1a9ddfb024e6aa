/*
 * Fetches the ad SDK's manager from TTAdSdk on each call instead of caching it.
 */
package cn.jalvirio.utils;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告 SDK 的入口
 */
public class TTAdManagerHolder {
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
