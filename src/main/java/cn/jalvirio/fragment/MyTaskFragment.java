/*
 * Shows the fragment_my_task layout with the title bar and divider hidden, loading no data and
 * using no presenter.
 */
package cn.jalvirio.fragment;

import cn.jalvirio.R;
import cn.jalvirio.base.BaseFragment;
import cn.jalvirio.base.BasePresenter;

public class MyTaskFragment extends BaseFragment {

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        hideTitleBar();
        hideDivideLine();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_my_task;
    }
}
