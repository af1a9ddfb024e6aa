// SKELETON
package cn.jalvirio.utils;

import com.bytedance.sdk.openadsdk.TTAdManager;

public class TTAdManagerHolder {
    public static TTAdManager get() {
        return new TTAdManager();
    }
}
