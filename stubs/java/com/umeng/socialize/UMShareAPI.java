// Stand-in for the Umeng social SDK (WeChat sign-in). There is no WeChat app here: sign-in is granted
// at once and gives this device's WeChat user (open id derived from the device's ANDROID_ID).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    public static final int ACTION_DELETE = 1, ACTION_GET_PROFILE = 2;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    /**
     * The platform argument is only echoed back; every platform gets this WeChat-style profile.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String openid = "wx_" + UUID.nameUUIDFromBytes(("openid" + device).getBytes());
        Map<String, String> data = new HashMap<>();
        data.put("uid", openid);
        data.put("openid", openid);
        data.put("unionid", "wxu_" + UUID.nameUUIDFromBytes(("unionid" + device).getBytes()));
        data.put("name", "微信用户");
        data.put("gender", "");
        data.put("iconurl", "");
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, ACTION_GET_PROFILE, data));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, ACTION_DELETE, new HashMap<>()));
        }
    }

    /**
     * Empty, as sign-in never leaves this app.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
