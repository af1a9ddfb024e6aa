package cn.jalvirio.activity;

import cn.jalvirio.R;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseTitleActivity;
import cn.jalvirio.base.BaseView;

/**
 * SKELETON until issue 5 writes the tabbed main screen
 */
public class MainActivity extends BaseTitleActivity<BasePresenter<BaseView>> {
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_web_container;
    }

    @Override
    protected int getPageTitle() {
        return 0;
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate() {
    }
}
