/*
 * Shows the quick-earn H5 list page in the base web-view fragment, with the title bar and divider
 * hidden. The page loads a URL built from the current minute and the user's token and id. Page
 * start and end go to Umeng analytics under TAG in onResume and onPause. There is no presenter,
 * and the BaseView callbacks do nothing.
 */
package cn.jalvirio.fragment;

import cn.jalvirio.base.BaseBean;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.paras.GlobalInfo;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class QuickEarnWebViewFragment extends BaseWebViewFragment implements BaseView {
    private static final String TAG = "QuickEarnWebViewFragment";
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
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
    protected void initData() {
        super.initData();
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        long minutes = Calendar.getInstance().getTimeInMillis() / 60000;
        String url = "https://app.example/apph5/kuaizhuan/index.html?v="
                + minutes
                + "&token=" + userBean.getData().getToken()
                + "&tokenId=" + userBean.getData().getId();
        // The URL is handed to the web view before it is logged. The log line cuts it at
        // indexOf("&token="), which the literal above guarantees is present, so
        // ...index.html?v=7&token=a&tokenId=1 is logged as ...index.html?v=7.
        updateExtraData(url);
        // log the address without the token
        Logger.d(TAG + url.substring(0, url.indexOf("&token=")));
    }

    @Override
    protected void initView() {
        super.initView();
        hideTitleBar();
        hideDivideLine();
    }

}
