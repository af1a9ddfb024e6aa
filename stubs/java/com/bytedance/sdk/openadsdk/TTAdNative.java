// SKELETON of the ad SDK stand-in (com.bytedance.sdk.openadsdk): the reward video loads at once
package com.bytedance.sdk.openadsdk;

public class TTAdNative {
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        listener.onRewardVideoAdLoad(new TTRewardVideoAd());
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
