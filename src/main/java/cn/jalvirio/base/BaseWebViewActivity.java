/*
 * Hosts a CommonOpenUrlWebFragment for a URL taken from the Intent, with the shared title bar
 * hidden. The static startActivity helper launches any activity class with a Bundle, using
 * for-result mode when the context is an Activity.
 */
package cn.jalvirio.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jalvirio.R;
import cn.jalvirio.fragment.CommonOpenUrlWebFragment;

/**
 * 打开网页：Intent 的 "url" 或 Bundle 的 "key_openurl"
 */
public class BaseWebViewActivity extends BaseTitleActivity<BasePresenter<BaseView>> {

    public static void startActivity(Context context, Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, clazz).putExtras(bundle);
        // A non-Activity context cannot start an activity for a result and needs
        // FLAG_ACTIVITY_NEW_TASK to start one at all, so in that case requestCode goes unused.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_web_container;
    }

    @Override
    protected int getPageTitle() {
        return 0;
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        // No presenter is needed; BaseTitleActivity.onDestroy skips detach when it is null.
        return null;
    }

    @Override
    protected void afterCreate() {
        // hideTitleBar also hides the divider, so the web fragment fills the screen below the
        // status bar.
        hideTitleBar();
        String url = getIntent().getStringExtra("url");
        // "key_openurl" is read only when "url" is absent or empty; if both are missing, the
        // fragment receives null.
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("key_openurl");
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_web_container, CommonOpenUrlWebFragment.newInstance(url))
                .commit();
    }
}
