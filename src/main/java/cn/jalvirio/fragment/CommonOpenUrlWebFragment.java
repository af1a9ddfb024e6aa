/*
 * Opens a web page through BaseWebViewFragment and hands activity results to a
 * CommonOpenUrlWebPresenter. newInstance stores the URL in the arguments under the key geturl. The
 * BaseView loading and error callbacks do nothing.
 */
package cn.jalvirio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.jalvirio.base.BaseBean;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.presenter.CommonOpenUrlWebPresenter;

import com.orhanobut.logger.Logger;

public class CommonOpenUrlWebFragment extends BaseWebViewFragment implements BaseView {
    private static final String TAG = "CommonOpenUrlWebFragment";

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        // onActivityResult casts the presenter field back to CommonOpenUrlWebPresenter, so this
        // method must keep returning that type.
        return new CommonOpenUrlWebPresenter(this, this);
    }

    public static CommonOpenUrlWebFragment newInstance(String url) {
        Logger.d(TAG + "URL:" + url);
        CommonOpenUrlWebFragment fragment = new CommonOpenUrlWebFragment();
        Bundle bundle = new Bundle();
        // The key geturl must match the key that reads the arguments.
        bundle.putString("geturl", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any code but RESULT_CANCELED, including RESULT_OK (-1), is passed on with the request code.
        super.onActivityResult(requestCode, resultCode, data);
        //取消选择时不进行处理
        if (resultCode != Activity.RESULT_CANCELED) {
            ((CommonOpenUrlWebPresenter) presenter).onActivityResult(requestCode, data);
        }
    }

    @Override
    public void onErrorCode(BaseBean model) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
