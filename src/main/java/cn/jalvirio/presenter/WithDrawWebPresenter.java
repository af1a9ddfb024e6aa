/*
 * Gets the Alipay user id that the withdraw page asks for. alipayAuth builds an auth string from
 * the logged-in user's id, runs the blocking AuthTask on an IO thread and handles the result on
 * the main thread. A status of 9000 passes the parsed user_id and the page's callbackId to the
 * view. Any other status shows the returned memo as a toast.
 */
package cn.jalvirio.presenter;

import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.myInterface.WithDrawView;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.utils.CommonUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WithDrawWebPresenter extends BasePresenter<WithDrawView> {
    private final Fragment fragment;

    public WithDrawWebPresenter(WithDrawView view, Fragment fragment) {
        super(view);
        this.fragment = fragment;
    }

    /**
     * 页面要支付宝用户 id：支付宝授权登录后经 alipayUserId 交回页面
     */
    public void alipayAuth(long callbackId) {
        // Requires a logged-in user in GlobalInfo with non-null data.
        String authInfo = "apiname=com.alipay.account.auth&target_id=" + GlobalInfo.INSTANCE.getUserBean().getData().getId();
        // requireActivity throws if the fragment is not attached to an Activity at call time.
        AuthTask authTask = new AuthTask(fragment.requireActivity());
        // authV2 blocks, so it is wrapped in fromCallable and moved off the main thread.
        addDisposable(Observable.fromCallable(() -> authTask.authV2(authInfo, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!"9000".equals(result.get("resultStatus"))) {
                        CommonUtils.showShortToast(result.get("memo"));
                    } else if (baseView != null) {
                        baseView.alipayUserId(userId(result), callbackId);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Scans the '&'-separated result string for the user_id pair. For example,
     * 'success=true&user_id=2088&code=7' gives '2088'; if no pair matches, the result is an empty
     * string.
     */
    private static String userId(Map<String, String> result) {
        for (String pair : result.get("result").split("&")) {
            if (pair.startsWith("user_id=")) {
                return pair.substring("user_id=".length());
            }
        }
        return "";
    }
}
