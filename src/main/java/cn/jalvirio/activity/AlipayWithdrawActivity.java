/*
 * Hosts the withdrawal page by placing a WithDrawWebFragment into the shared web container layout,
 * with the title bar hidden and no presenter.
 */
package cn.jalvirio.activity;

import cn.jalvirio.R;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseTitleActivity;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.fragment.WithDrawWebFragment;

/**
 * 支付宝提现：页面在 WithDrawWebFragment 里
 */
public class AlipayWithdrawActivity extends BaseTitleActivity<BasePresenter<BaseView>> {
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_web_container;
    }

    @Override
    protected int getPageTitle() {
        // No title resource is given, since afterCreate hides the title bar.
        return 0;
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate() {
        hideTitleBar();
        // Replace rather than add, so the container holds this single fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_web_container, WithDrawWebFragment.newInstance())
                .commit();
    }
}
