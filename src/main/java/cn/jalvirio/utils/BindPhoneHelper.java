/*
 * Opens the SMS phone binding screen and passes isGesture as an intent extra. It starts from the
 * host's context, or, through the static method, from the application context.
 */
package cn.jalvirio.utils;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.jalvirio.activity.RebindPhoneActivity;

/**
 * 手机号绑定：没有运营商一键登录，打开短信验证码绑定页（RebindPhoneActivity）。
 * isGesture 为 false 时绑定页不能返回退出。
 */
public class BindPhoneHelper<T> {
    private final Context context;
    private final boolean isGesture;

    public interface Onlistener {
        void bindPhoneSuccess(String phone, String token);
    }

    public BindPhoneHelper(T host, boolean isLogin, boolean isGesture) {
        // A host that is neither a Fragment nor a Context throws ClassCastException. A Fragment
        // must be attached, since requireContext throws otherwise.
        this.context = host instanceof Fragment ? ((Fragment) host).requireContext() : (Context) host;
        this.isGesture = isGesture;
    }

    /**
     * 一键登录的 token 只来自运营商，这里没有，listener 不会被调用
     */
    public BindPhoneHelper(T host, boolean isLogin, boolean isGesture, Onlistener listener) {
        this(host, isLogin, isGesture);
    }

    public void openAuthPage(boolean isAnim) {
        context.startActivity(new Intent(context, RebindPhoneActivity.class).putExtra(RebindPhoneActivity.KEY_GESTURE, isGesture));
    }

    public static void startActivity(boolean isGesture) {
        Context app = CommonUtils.getContext();
        // NEW_TASK is needed because the application context is not an Activity.
        app.startActivity(new Intent(app, RebindPhoneActivity.class)
                .putExtra(RebindPhoneActivity.KEY_GESTURE, isGesture).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
