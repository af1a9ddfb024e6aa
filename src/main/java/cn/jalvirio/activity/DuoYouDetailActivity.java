/*
 * Opens a game's detail page by passing the platform type, activity id and platform game id from
 * the Intent into a GameDetailWebFragment. The fragment can block the back key through
 * BackHandledInterface. Each return to this page tells other listeners to check install state
 * again.
 */
package cn.jalvirio.activity;

import android.content.Context;
import android.content.Intent;

import cn.jalvirio.R;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseTitleActivity;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.event.RxbusEvent;
import cn.jalvirio.fragment.GameDetailWebFragment;
import cn.jalvirio.utils.RxBus;

/**
 * 游戏详情：Intent 带 "gameplatform"（平台类型）、"key_activity_id"、"key_game_id"（平台游戏 id）
 */
public class DuoYouDetailActivity extends BaseTitleActivity<BasePresenter<BaseView>> implements GameDetailWebFragment.BackHandledInterface {
    /**
     * Set by the fragment through banBack; while it is true onBackPressed does nothing.
     */
    private boolean isBanBack;

    /**
     * Taking the target class lets callers start this or another page with the same three extras.
     */
    public static void startActivity(Context context, Class<?> clazz, int platformtype, int activityId, long platformId) {
        context.startActivity(new Intent(context, clazz).putExtra("gameplatform", platformtype)
                .putExtra("key_activity_id", activityId).putExtra("key_game_id", platformId));
    }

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
        hideTitleBar();
        Intent intent = getIntent();
        // Missing extras all fall back to 0 before they reach the fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_web_container, GameDetailWebFragment.newInstance(intent.getIntExtra("gameplatform", 0),
                        intent.getIntExtra("key_activity_id", 0), intent.getLongExtra("key_game_id", 0), 0))
                .commit();
    }

    @Override
    public void banBack(boolean isBan) {
        isBanBack = isBan;
    }

    @Override
    public void onBackPressed() {
        if (!isBanBack) {
            super.onBackPressed();
        }
    }

    /**
     * 从安装界面或游戏回来时刷新安装状态
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        RxBus.getInstance().post(new RxbusEvent(RxbusEvent.CHECK_APP_INSTALL));
    }
}
