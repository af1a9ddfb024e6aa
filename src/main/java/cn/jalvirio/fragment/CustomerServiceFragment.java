/*
 * Shows the customer service page in a web view, with the logged-in user's token and id in its
 * query string, and hides the title bar and divider line.
 */
package cn.jalvirio.fragment;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.jalvirio.base.BaseBean;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.paras.GlobalInfo;

import java.util.Calendar;

/**
 * @Description: 客服中心
 */
public class CustomerServiceFragment extends BaseWebViewFragment implements BaseView {
    private static final String TAG = "CustomerServiceFragment";


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }



    @Override
    protected void initData() {
        super.initData();
        // Assumes a user is stored; getUserBean() and getData() are dereferenced without checks.
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        // Minutes since the epoch change the v parameter once a minute; for example 120000000 ms
        // gives v=2000, so the page URL differs from one minute to the next.
        long minutes = Calendar.getInstance().getTimeInMillis() / 60000;
        updateExtraData("https://app.example/apph5/my/keFu.html?v=" + minutes + "&token=" + userBean.getData().getToken() + "&tokenId=" + userBean.getData().getId());
    }

    @Override
    protected void initView() {
        super.initView();
        hideTitleBar();
        hideDivideLine();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        isShow = false;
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
