/*
 * Main screen that wires five fragments into a bottom tab bar and opens on the first tab.
 */
package cn.jalvirio.activity;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.jalvirio.R;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseTitleActivity;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.fragment.CmGamesFragment;
import cn.jalvirio.fragment.EarnHighFragment;
import cn.jalvirio.fragment.HomeFragment;
import cn.jalvirio.fragment.MineFragment;
import cn.jalvirio.fragment.ShortVideoFragment;
import cn.jalvirio.widget.MainNavigateTabBar;

/**
 * 主界面：底部标签 首页、赚钱、小游戏、短视频、我的
 */
public class MainActivity extends BaseTitleActivity<BasePresenter<BaseView>> {

    @BindView(R.id.mainTabBar)
    MainNavigateTabBar mMainNavigateTabBar;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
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
        hideTitleBar();
        ButterKnife.bind(this);
        // Tab fragments are shown inside this container.
        mMainNavigateTabBar.setFrameLayoutId(R.id.fl_main_container);
        // Tabs get indexes in the order they are added: home 0, earn 1, mini games 2, short video
        // 3, mine 4.
        mMainNavigateTabBar.addTab(HomeFragment.class, R.string.tab_home);
        mMainNavigateTabBar.addTab(EarnHighFragment.class, R.string.tab_earn);
        mMainNavigateTabBar.addTab(CmGamesFragment.class, R.string.tab_mini_games);
        mMainNavigateTabBar.addTab(ShortVideoFragment.class, R.string.tab_short_video);
        mMainNavigateTabBar.addTab(MineFragment.class, R.string.tab_mine);
        // Index 0 is the home tab added first.
        mMainNavigateTabBar.setCurrentSelectedTab(0);
    }
}
