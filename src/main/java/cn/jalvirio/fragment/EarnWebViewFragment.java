/*
 * Loads the earning page in a web view for the logged-in user, and reports page start and end to
 * analytics as the fragment resumes and pauses. The URL carries a version parameter plus the
 * user's token and id, and is handed to the base web view through updateExtraData.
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

public class EarnWebViewFragment extends BaseWebViewFragment implements BaseView {

    private static final String TAG = "EarnWebViewFragment";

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
    protected void initData() {
        super.initData();
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        // v is the current time in whole minutes, so the URL changes once a minute. The global
        // user bean and its data must be non-null here.
        String url = "https://app.example/apph5/zhuanqian/index.html?v="+(Calendar.getInstance().getTimeInMillis()/60000)+"&token="+userBean.getData().getToken()+"&tokenId="+userBean.getData().getId();
        updateExtraData(url);
        // log the page address without the user's token
        Logger.d(TAG+url.substring(0, url.indexOf("&token=")));
    }

    @Override
    protected void initView() {
        super.initView();
        hideTitleBar();
        hideDivideLine();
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
    public void onErrorCode(BaseBean baseBean) {

    }

    @Override
    public void hideLoading() {

    }
}
