// Stand-in for the Pangle (bytedance) ad SDK's ad loader: there is no ad network here, so every
// splash request answers "no ad" (the SDK's code 20001) on the main thread, and a reward video
// loads at once.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    public static final int NO_AD = 20001;

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, "没有广告"));
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        // Answers on the caller's thread before returning and never calls onRewardVideoCached,
        // unlike the SDK.
        listener.onRewardVideoAdLoad(new TTRewardVideoAd());
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
