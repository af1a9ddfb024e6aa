/*
 * Shows the "my" H5 page in the base web-view fragment. The URL is built from the logged-in user's
 * token and id when data is initialised, and the title bar and divider are hidden when the view is
 * set up. Page start and end are reported to Umeng analytics in onResume and onPause.
 */
package cn.jalvirio.fragment;

import cn.jalvirio.base.BaseBean;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.paras.GlobalInfo;

import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class MineWebViewFragment extends BaseWebViewFragment implements BaseView {

    private static final String TAG = "MineWebViewFragment";

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the recorded page time
        // covers the resumed period.
        MobclickAgent.onPageStart("MineWebViewFragment");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineWebViewFragment");
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so the fragment runs without a presenter, and the BaseView callbacks below
        // do nothing.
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
        // Assumes a logged-in user: a null bean or a null getData() throws NullPointerException
        // here, before any URL is set.
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        // Whole minutes since the epoch. For example, 125,000 ms gives 2, so the v parameter
        // changes once a minute and is the same for loads within one minute.
        long minutes = Calendar.getInstance().getTimeInMillis() / 60000;
        updateExtraData("https://app.example/apph5/my/index.html?v="
                + minutes
                + "&token=" + userBean.getData().getToken()
                + "&tokenId=" + userBean.getData().getId());
    }

    @Override
    protected void initView() {
        super.initView();

        hideTitleBar();
        hideDivideLine();
    }
}
