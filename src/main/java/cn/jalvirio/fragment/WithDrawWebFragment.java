package cn.jalvirio.fragment;

import android.os.Build;
import android.os.Bundle;

import cn.jalvirio.base.BaseBean;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.myInterface.WithDrawView;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.presenter.WithDrawWebPresenter;
import cn.jalvirio.utils.CommonUtils;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Withdraw page. JS calls alipayUserId, and the result goes back through JSBridge.callback.
 */
public class WithDrawWebFragment extends BaseWebViewFragment implements WithDrawView {
    private static final String TAG = "WithDrawWebFragment";


    @Override
    protected BasePresenter<WithDrawView> createPresenter() {
        return new WithDrawWebPresenter(this, this);
    }

    public static WithDrawWebFragment newInstance() {
        WithDrawWebFragment withDrawFragment = new WithDrawWebFragment();
        Bundle bundle = new Bundle();
        // Needs a logged-in user, because getData() on the user bean is dereferenced.
        UserBean bean = GlobalInfo.INSTANCE.getUserBean();
        // v is whole minutes since the epoch, so it changes once a minute. For example, 120000 ms
        // gives v=2.
        bundle.putString("geturl", "https://app.example/apph5/withdraw/index.html?v="
                + Calendar.getInstance().getTimeInMillis() / (1000 * 60)
                + "&token=" + bean.getData().getToken() + "&tokenId=" + bean.getData().getId());
        withDrawFragment.setArguments(bundle);
        return withDrawFragment;
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onErrorCode(BaseBean baseBean) {

    }

    /**
     * native方法允许js调用
     */
    @Override
    public void alipayUserId(String alipayUserId, long callbackId) {
        Map<String, String> value = new HashMap<>();
        value.put("alipayId", alipayUserId);
        // For example, id "a1" and callbackId 7 give JSBridge.callback({"alipayId":"a1"},7).
        evaluateJavascript("JSBridge.callback(" + CommonUtils.getGson().toJson(value) + "," + callbackId + ")");
    }

    private void evaluateJavascript(String script) {
        // The call is dropped once the web view is gone.
        if (mWebView == null) return;
        // evaluateJavascript needs API 19. Older devices run the script through a javascript: URL
        // and get no return value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.d("onReceiveValue:" + value);//String value 是返回的结果（byJson）
                }
            });
        } else {
            mWebView.loadUrl("javascript:" + script);//直接执行
        }
    }
}
