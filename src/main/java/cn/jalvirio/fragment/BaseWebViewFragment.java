/*
 * initData binds the views and configures the WebView once, then reads the target address from the
 * arguments and loads it through updateExtraData. Page scripts reach native code through the
 * JsBridge object registered as "android". Each bridge method is forwarded on the main thread to
 * the presenter's public method with the same name and argument count. A main-frame load failure
 * shows a refresh text, and either pull-to-refresh or tapping that text reloads. File picking goes
 * out as an activity result under REQUEST_FILE_CHOOSER.
 */
package cn.jalvirio.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.reflect.Method;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.jalvirio.R;
import cn.jalvirio.base.BaseFragment;
import cn.jalvirio.widget.LollipopFixedWebView;

/**
 * 网页页面：参数 "geturl"，或 "getintent"（带 "url" 的 Intent 或地址字符串）；页面通过 "android" 对象调用 presenter 的公开方法
 */
public abstract class BaseWebViewFragment extends BaseFragment {
    /**
     * Request code for the page's file picker. The result handler has to match it and then answer
     * mFilePathCallback.
     */
    public static final int REQUEST_FILE_CHOOSER = 1;

    @BindView(R.id.wv_fragment)
    public LollipopFixedWebView mWebView;
    @BindView(R.id.fl_wb_container)
    FrameLayout flContainer;
    @BindView(R.id.srf_content)
    SmartRefreshLayout mSmartRefres;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    protected String mUrl;
    protected boolean isShow = true;
    protected int localstorage = -1;
    /**
     * Public so the result handler can answer it. The WebView expects exactly one onReceiveValue
     * call per request, with null when nothing was picked, before it will open another chooser.
     */
    public ValueCallback<Uri[]> mFilePathCallback;
    private Unbinder mUnbinder;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_base_web;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initData() {
        // Guard so that binding, settings, clients and listeners are set up only on the first
        // call. Later calls only re-read the arguments and load the address.
        if (mUnbinder == null) {
            mUnbinder = ButterKnife.bind(this, getLayout());
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // Pages call window.android.method(...). Only JsBridge methods marked
            // @JavascriptInterface are reachable.
            mWebView.addJavascriptInterface(new JsBridge(), "android");
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                    // Only a failure of the main page shows the refresh text. Failed images or
                    // scripts inside a loaded page are ignored.
                    if (request.isForMainFrame()) {
                        mTvRefresh.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageFinished(android.webkit.WebView view, String url) {
                    mSmartRefres.finishRefresh();
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Keeps the callback for the activity result. Returning true tells the WebView
                    // the request is handled and a value will come through that callback.
                    mFilePathCallback = filePathCallback;
                    startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
                    return true;
                }
            });
            mSmartRefres.setOnRefreshListener(refreshLayout -> mWebView.reload());
            // Hides the text before reloading, so it reappears only if the reload fails again.
            mTvRefresh.setOnClickListener(v -> {
                mTvRefresh.setVisibility(View.GONE);
                mWebView.reload();
            });
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Reads geturl first, with the current mUrl as the default, so a missing key keeps the
            // last address. A getintent value overrides it.
            mUrl = arguments.getString("geturl", mUrl);
            localstorage = arguments.getInt("key_localstorage", localstorage);
            Object intent = arguments.get("getintent");
            if (intent instanceof Intent) {
                // If the Intent has no url extra, this sets mUrl to null, and updateExtraData then
                // loads nothing.
                mUrl = ((Intent) intent).getStringExtra("url");
            } else if (intent instanceof String) {
                mUrl = (String) intent;
            }
        }
        updateExtraData(mUrl);
    }

    @Override
    protected void initView() {
    }

    /**
     * 打开新的地址
     */
    public void updateExtraData(String url) {
        if (url == null) {
            return;
        }
        mUrl = url;
        mTvRefresh.setVisibility(View.GONE);
        mWebView.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        // Destroyed before unbind, because unbind clears the bound fields, including mWebView.
        mWebView.destroy();
        mUnbinder.unbind();
        super.onDestroyView();
    }

    /**
     * 页面调用的原生方法，在主线程交给 presenter 的同名公开方法
     */
    public class JsBridge {

        /**
         * Picks the first public presenter method, inherited ones included, whose name matches and
         * whose parameter count equals the argument count. Parameter types are not compared, so
         * between overloads with the same count the order of getMethods decides. With no presenter
         * or no match, the call is dropped without notice.
         */
        private void call(String name, Object... args) {
            // JavascriptInterface methods run on a WebView background thread, so the call is
            // posted to the UI thread before it touches the presenter.
            mWebView.post(() -> {
                if (presenter == null) {
                    return;
                }
                for (Method method : presenter.getClass().getMethods()) {
                    if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                        try {
                            method.invoke(presenter, args);
                        } catch (ReflectiveOperationException e) {
                            // Any reflective failure is rethrown unchecked on the main thread.
                            // This includes an exception thrown inside the presenter method, which
                            // arrives wrapped as InvocationTargetException.
                            throw new IllegalStateException(e);
                        }
                        return;
                    }
                }
            });
        }

        @JavascriptInterface
        public void downloadApp(String url, String packageName) {
            call("downloadApp", url, packageName);
        }

        @JavascriptInterface
        public void checkAppInstall(String packageName) {
            call("checkAppInstall", packageName);
        }

        @JavascriptInterface
        public void canBack() {
            call("canBack");
        }

        @JavascriptInterface
        public void share() {
            call("share");
        }

        @JavascriptInterface
        public void task() {
            call("task");
        }

        @JavascriptInterface
        public void sign() {
            call("sign");
        }

        @JavascriptInterface
        public void autoShowSign() {
            call("autoShowSign");
        }

        @JavascriptInterface
        public void withdraw() {
            call("withdraw");
        }

        @JavascriptInterface
        public void forceBindingPhone() {
            call("forceBindingPhone");
        }

        @JavascriptInterface
        public void invokeContent(String content) {
            call("invokeContent", content);
        }

        @JavascriptInterface
        public void downImage(String imageUrl) {
            call("downImage", imageUrl);
        }

        @JavascriptInterface
        public void photoAlbum(long callbackId) {
            call("photoAlbum", callbackId);
        }

        @JavascriptInterface
        public void photograph(long callbackId) {
            call("photograph", callbackId);
        }

        /**
         * The page's callbackId travels with the request, and WithDrawView.alipayUserId returns it
         * together with the user id.
         */
        @JavascriptInterface
        public void alipayAuth(long callbackId) {
            call("alipayAuth", callbackId);
        }
    }
}
