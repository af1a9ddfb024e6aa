/*
 * Hosts a game detail page in a web view and reports download and install state to it through
 * JavaScript. newInstance builds the page URL from the user's token and id and the game's platform
 * type, activity id and platform id. When localstorage is 0, initView hides the back icon and asks
 * the host activity to block back. Bus events then let the presenter check the install, or
 * re-enable back once the page can go back. downLoading and getInstallStatus forward values from
 * the presenter into the page.
 */
package cn.jalvirio.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import cn.jalvirio.base.BaseBean;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.event.RxbusEvent;
import cn.jalvirio.myInterface.GameDetailView;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.presenter.GameDetailWebPresenter;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.Calendar;

/**
 * @des 子游戏详情
 */
public class GameDetailWebFragment extends BaseWebViewFragment implements GameDetailView {
    private static final String TAG = "GameDetailWebFragment";
    /**
     * Set only when localstorage is 0 and the host activity implements the interface; null
     * otherwise, so later uses check it first.
     */
    protected BackHandledInterface mBackHandledInterface;

    @Override
    protected BasePresenter<GameDetailView> createPresenter() {
        return new GameDetailWebPresenter(this, this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // A value of 0 locks back navigation until a GAME_DETAIL_CAN_BACK event arrives.
        if (localstorage == 0) {
            if (getActivity() instanceof BackHandledInterface) {
                this.mBackHandledInterface = (BackHandledInterface) getActivity();
                mBackHandledInterface.banBack(true);//禁止返回
            }
            hideBackIcon();
        }
    }

    /**
     * This variant puts an Intent into the arguments instead of a built URL.
     */
    public static GameDetailWebFragment newInstance(Intent intent) {
        GameDetailWebFragment fragment = new GameDetailWebFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("getintent", intent);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static GameDetailWebFragment newInstance(int platformType, int id, long platformId, int localStorage) {
        GameDetailWebFragment fragment = new GameDetailWebFragment();
        Bundle bundle = new Bundle();
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        // v is the current time in whole minutes, so the URL changes once a minute. The global
        // user bean and its data must be non-null.
        String url = "https://app.example/apph5/detail/index.html?v=" + (Calendar.getInstance().getTimeInMillis() / 60000) +
                "&token=" + userBean.getData().getToken() + "&tokenId=" + userBean.getData().getId() +
                "&platformType=" + platformType + "&activityId=" + id + "&platformId=" + platformId;
        bundle.putString("geturl", url);
        // The localStorage value is saved under key_localstorage in the arguments.
        bundle.putInt("key_localstorage",localStorage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();

        addRxBusEvent(RxbusEvent.class, event -> {
            // The install-check branch casts the presenter, which relies on createPresenter
            // returning a GameDetailWebPresenter.
            if (event.getType() == RxbusEvent.CHECK_APP_INSTALL) {
                ((GameDetailWebPresenter) presenter).checkAppInstall();
            } else if (event.getType() == RxbusEvent.CONTINUE_DOWNLOAD) {
                Logger.d("packageInfo:CONTINUE_DOWNLOAD");
            } else if (event.getType() == RxbusEvent.GAME_DETAIL_CAN_BACK) {
                //资源调起完成后可以开启返回键
                showBackIcon();
                if (mBackHandledInterface != null) {
                    mBackHandledInterface.banBack(false);
                }
            }
        });
    }

    @Override
    public void downLoading(long num) {
        // Calls the page's downloadProgress function with the value as a numeric literal.
        evaluateJavascript("javascript:downloadProgress(" + num + ")");
    }

    @Override
    public void getInstallStatus(boolean isInstall) {
        // The boolean is written into the script as true or false.
        evaluateJavascript("javascript:getInstallStatus(" + isInstall + ")");
    }

    private void evaluateJavascript(String script) {
        // Does nothing when the web view is null.
        if (mWebView == null){
            return;
        }
        // From API 19, the script runs through evaluateJavascript and its result is logged. Older
        // versions load it as a javascript: URL, which returns no result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.d("onReceiveValue:" + value);
                }
            });
        } else {
            mWebView.loadUrl(script);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onErrorCode(BaseBean bean) {
    }

    /**
     * 当前fragment接口，提供具体功能，实现类为当前宿主activity
     */
    public interface BackHandledInterface {
        /**
         * 设置是否能返回
         *
         * @param isBan 是否禁止返回
         */
        void banBack(boolean isBan);

    }
}
