/*
 * Sets up a two-tab page. The tab titles come from a string array resource, and the fragment list,
 * filled in initData, supplies the page for each tab. initData adds both fragments before it
 * enables the tab layout and selects the first tab.
 */
package cn.jalvirio.fragment;

import cn.jalvirio.R;
import cn.jalvirio.base.BaseFragment;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 赚高赚
 */
public class EarnHighFragment extends BaseFragment {

    private List<BaseFragment> baseFragments = new ArrayList<>();

    @Override
    protected CharSequence[] getTabTitles() {
        return CommonUtils.getResStringArry(R.array.fragment_earnHigh_tab_titles);
    }

    @Override
    protected void initData() {
        // Tab index follows list order, so the fragment added first is the one selectTabAt(0)
        // shows.
        baseFragments.add(new AllGamesFragment());
        baseFragments.add(new MyTaskFragment());
        setTablayoutEnable();
        selectTabAt(0);
    }

    @Override
    protected List<BaseFragment> getDataFragment() {
        return baseFragments;
    }

    @Override
    protected void initView() {
        hideBackIcon();
        hideDivideLine();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_earn_high;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


}
