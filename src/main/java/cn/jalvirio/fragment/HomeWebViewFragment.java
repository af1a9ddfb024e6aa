/*
 * Shows the home screen as a web page. BaseWebViewFragment does the loading, while this class
 * picks the page address, routes sign-in bus events to HomeWebViewPresenter and reports page time
 * to MobclickAgent. The BaseView loading and error callbacks are left empty.
 */
package cn.jalvirio.fragment;

import android.content.Intent;
import android.os.Bundle;

import cn.jalvirio.base.BaseBean;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.bean.VideoSignRewardsBean;
import cn.jalvirio.event.RxbusEvent;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.presenter.HomeWebViewPresenter;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * 首页的Webview
 */
public class HomeWebViewFragment extends BaseWebViewFragment implements BaseView {

    private static final String TAG = "HomeWebViewFragment";

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return new HomeWebViewPresenter(this, this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The address carries a minute counter plus the user's token and id. For example, 125000
        // ms gives 125000/60000 = 2, so v changes once a minute, and reloads within the same
        // minute use the same address.
        UserBean user= GlobalInfo.INSTANCE.getUserBean();
        updateExtraData("https://app.example/apph5/home/index.html?v="+System.currentTimeMillis()/(1000*60)+"&token="+user.getData().getToken()+"&tokenId="+user.getData().getId());
    }

    @Override
    protected void initView() {
        super.initView();
        hideTitleBar();
        hideDivideLine();
    }

    /**
     * Both factories use the key getintent, one with a Parcelable Intent and one with a String, so
     * whatever reads it must accept either type.
     */
    public static HomeWebViewFragment newInstance(Intent intent) {
        HomeWebViewFragment fragment = new HomeWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("getintent", intent);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static HomeWebViewFragment newInstance() {
        HomeWebViewFragment fragment = new HomeWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("getintent", "http://app.example/apph5/home/index.html?v=");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void registerEvent() {

        super.registerEvent();

        // The cast to HomeWebViewPresenter holds because createPresenter returns one.
        addRxBusEvent(VideoSignRewardsBean.class, event->((HomeWebViewPresenter)presenter).updateSign(event));
        // Every RxbusEvent reaches signSuccess, whatever its type.
        addRxBusEvent(RxbusEvent.class, event->{
            ((HomeWebViewPresenter)presenter).signSuccess(event);
            Logger.d(TAG+"signSuccessAnimation --> RefreshEvent ");
        });
    }



    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onErrorCode(BaseBean model) {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG, so each visible stretch is timed as
        // one page.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
