package cn.jalvirio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;

import cn.jalvirio.R;
import cn.jalvirio.TestBackend;
import cn.jalvirio.activity.DuoYouDetailActivity;
import cn.jalvirio.activity.MainActivity;
import cn.jalvirio.activity.SearchActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void showsBannerAndGamesRefreshesAndOpensDetailAndSearch() throws Exception {
        TestBackend.login();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner banner = activity.findViewById(R.id.banner);
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        RecyclerView list = home.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_common);
        BaseQuickAdapter<?, ?> games = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestBackend.idleUntil(() -> banner.getVisibility() == View.VISIBLE && games.getData().size() > 0);
        assertEquals(2, banner.getRealCount());
        assertEquals(4, games.getData().size()); // the server's games tagged 推荐

        SmartRefreshLayout refresh = activity.findViewById(R.id.srf_content);
        // a pull that reaches the refreshing state (Robolectric runs no drag animation)
        Method refreshing = SmartRefreshLayout.class.getDeclaredMethod("setStateRefreshing", boolean.class);
        refreshing.setAccessible(true);
        refreshing.invoke(refresh, true);
        games.setList(null);
        TestBackend.idleUntil(() -> !games.getData().isEmpty());
        // the list's reply went back through RefreshListener, which finishes the refresh after 200 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(refresh.isRefreshing());
        assertEquals(4, games.getData().size());

        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DuoYouDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("gameplatform", -1));
        assertEquals(3001L, detail.getLongExtra("key_game_id", -1));

        activity.findViewById(R.id.rl_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
