/*
 * WebView subclass whose constructor swaps the Context before the superclass sees it, on API
 * levels 21 and 22 only.
 */
package cn.jalvirio.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * Android 5.0/5.1 的 WebView 用 Activity 的 Context 创建时会因资源找不到而崩溃，这里改用新的配置 Context
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            // An empty Configuration overrides nothing, so the new Context keeps this one's
            // settings; on every other API level the Context passes through unchanged.
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
