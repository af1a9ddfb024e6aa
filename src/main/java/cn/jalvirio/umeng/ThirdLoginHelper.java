/*
 * Wraps Umeng's social API for WeChat login. authWeChat requests the platform profile with this
 * object as the listener. onComplete maps the returned map into ThirdLoginData for the callback,
 * while errors and cancellation both become onFail. The host activity must forward
 * onActivityResult here so the SDK can deliver its outcome, and setCallback must come before
 * authWeChat or the outcome is dropped.
 */
package cn.jalvirio.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 友盟第三方登录：微信授权并取得用户资料，结果交给 ThirdLoginCallback
 */
public class ThirdLoginHelper implements UMAuthListener {
    private final Activity activity;
    private ThirdLoginCallback callback;

    public ThirdLoginHelper(Context context) {
        // The cast requires an Activity context; an application context throws ClassCastException
        // here.
        this.activity = (Activity) context;
    }

    public interface ThirdLoginCallback {
        void onSucceed(SHARE_MEDIA share_media, ThirdLoginData data);

        void onFail(SHARE_MEDIA share_media, int action);
    }

    public void setCallback(ThirdLoginCallback callback) {
        this.callback = callback;
    }

    public void authWeChat() {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, this);
    }

    /**
     * 删除微信授权，下次登录重新授权
     */
    public void deleteWeChatAuth() {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        if (callback != null) {
            // Keys are those of Umeng's profile map; a key that is missing leaves the matching
            // field null.
            callback.onSucceed(platform, new ThirdLoginData(data.get("openid"), data.get("name"), data.get("gender"),
                    data.get("iconurl"), data.get("unionid")));
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        if (callback != null) {
            callback.onFail(platform, action);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        // Cancellation is reported through onFail, exactly as an error is, so callers cannot tell
        // the two apart.
        if (callback != null) {
            callback.onFail(platform, action);
        }
    }
}
