/*
 * Loads and shows a rewarded video, and once the ad SDK confirms the reward it posts the sign-in
 * of the type given in "sign_type". On success it adds the returned coins to the cached gold,
 * posts the reward bean and a VIDEO_SIGN_SUCCESS event, and closes. The claiming flag links the
 * ad's close callback with the network reply, so the page stays open until the reply arrives.
 */
package cn.jalvirio.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import cn.jalvirio.base.BaseObserver;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.bean.VideoSignRewardsBean;
import cn.jalvirio.event.RxbusEvent;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.utils.CommonUtils;
import cn.jalvirio.utils.RxBus;
import cn.jalvirio.utils.TTAdManagerHolder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 视频签到：看完激励视频后领取 "sign_type" 这种签到，记下得到的金币，发出 VideoSignRewardsBean 和 RxbusEvent.VIDEO_SIGN_SUCCESS
 */
public class VideoSignActivity extends AppCompatActivity {
    private static final String REWARD_CODE_ID = "sign_reward_video";
    /**
     * Holds the sign-in request so onDestroy can dispose of it if the page goes away first.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set once a claim starts and never reset; from then on only the request callbacks close the
     * page.
     */
    private boolean claiming;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra sends sign type 0.
        int signType = getIntent().getIntExtra("sign_type", 0);
        TTAdManagerHolder.get().createAdNative(this).loadRewardVideoAd(new AdSlot.Builder().setCodeId(REWARD_CODE_ID).build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error shows the SDK message and closes without any claim.
                CommonUtils.showShortToast(message);
                finish();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // 领取中时等服务器回复后再关闭
                        if (!claiming) {
                            finish();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // An unverified reward sends nothing, so closing the ad just finishes the
                        // page.
                        if (rewardVerify) {
                            claimSign(signType);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                ad.showRewardVideoAd(VideoSignActivity.this);
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    private void claimSign(int signType) {
        claiming = true;
        UserBean.Data user = GlobalInfo.INSTANCE.getUserBean().getData();
        compositeDisposable.add(BaseObserver.subscribe(ServiceFactory.getApiService().videoSign(user.getToken(), user.getId(), signType),
                new BaseObserver<VideoSignRewardsBean>() {
                    @Override
                    public void onSuccess(VideoSignRewardsBean bean) {
                        // Adds to the gold read when the claim started: 100 gold plus a 20 coin
                        // reward is stored as 120.
                        GlobalInfo.INSTANCE.updateGold(user.getGold() + (long) bean.getData().getCoin());
                        // Posts the whole reward bean first, then the success event, for listeners
                        // on RxBus.
                        RxBus.getInstance().post(bean);
                        RxBus.getInstance().post(new RxbusEvent<Integer>(RxbusEvent.VIDEO_SIGN_SUCCESS));
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A failed claim shows the server message and closes; the video is not
                        // offered again.
                        CommonUtils.showShortToast(msg);
                        finish();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposes a pending claim so its callbacks do not run after the page is destroyed.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
