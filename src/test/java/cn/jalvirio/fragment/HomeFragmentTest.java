/*
 * Drives the home screen of MainActivity under Robolectric after a backend login. The first test
 * checks that the banner and the first tag's game list fill, that a pull-to-refresh refills the
 * list and finishes, and that banner and search clicks start the right activities. The second test
 * visits all four tags and checks that each tag keeps its loaded rows and pages, and that one pull
 * causes exactly one whole-list update per tag. The helpers reach a tag's adapter through
 * HomeFragment.getDataFragment, so that tag's fragment must already have a view.
 */
package cn.jalvirio.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import cn.jalvirio.R;
import cn.jalvirio.TestBackend;
import cn.jalvirio.activity.DuoYouDetailActivity;
import cn.jalvirio.activity.MainActivity;
import cn.jalvirio.activity.SearchActivity;
import cn.jalvirio.bean.GameListBean;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void showsBannerAndGamesRefreshesAndOpensDetailAndSearch() throws Exception {
        // Logs in before the activity is built, so the requests made during setup already have a
        // user.
        TestBackend.login();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner banner = activity.findViewById(R.id.banner);
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // The first child fragment of HomeFragment is the one whose rv_common holds the first
        // tag's games.
        RecyclerView list = home.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_common);
        BaseQuickAdapter<?, ?> games = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Both loads are asynchronous, so the test idles until the banner is shown and the list
        // has rows before it checks any counts.
        TestBackend.idleUntil(() -> banner.getVisibility() == View.VISIBLE && games.getData().size() > 0);
        assertEquals(2, banner.getRealCount());
        assertEquals(20, games.getData().size()); // the first page of the server's games tagged 推荐

        SmartRefreshLayout refresh = activity.findViewById(R.id.srf_content);
        TestBackend.pull(refresh);
        // Clearing the rows after the pull makes the next wait see the refresh's own reply rather
        // than the rows already loaded; that reply refills the same first page of 20.
        games.setList(null);
        TestBackend.idleUntil(() -> !games.getData().isEmpty());
        // the list's reply went back through RefreshListener, which finishes the refresh after 200 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second covers the 200 ms delay, so the refresh must have finished by now.
        assertFalse(refresh.isRefreshing());
        assertEquals(20, games.getData().size());

        // ViewPager2 keeps its pages in a RecyclerView that is its first child, so clicking the
        // current page's holder is how a tap reaches the banner.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DuoYouDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("gameplatform", -1));
        assertEquals(3001L, detail.getLongExtra("key_game_id", -1));

        activity.findViewById(R.id.rl_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tagsKeepTheirRowsAndPagesAndARefreshAsksOncePerTag() throws Exception {
        TestBackend.login();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        TestBackend.idleUntil(() -> adapter(home, 0).getData().size() > 0);
        // Loads the second page, so tag 0 holds 20 rows from page one plus 1 from page two, which
        // is 21.
        loadNextPage(adapter(home, 0));
        List<String> recommended = names(adapter(home, 0));
        assertEquals(21, recommended.size()); // both pages of 推荐
        TabLayout tags = home.getLayout().findViewById(R.id.tab_layout);
        // Visits tags 1, 2 and 3 and then returns to 0. A tag's fragment may have no view until it
        // is selected, so the wait checks getView before adapter reads from it.
        for (int tab : new int[]{1, 2, 3, 0}) {
            tags.getTabAt(tab).select();
            TestBackend.idleUntil(() -> home.getDataFragment().get(tab).getView() != null && adapter(home, tab).getData().size() > 0);
        }
        // Tag 0 must show the same 21 names in the same order after the round trip, so switching
        // tags neither reloads it nor drops its second page.
        assertEquals(recommended, names(adapter(home, 0)));

        // replies[t] counts onChanged calls on tag t's adapter, and onChanged is how a whole-list
        // replacement is reported.
        int[] replies = new int[4];
        for (int tab = 0; tab < 4; tab++) {
            int t = tab;
            adapter(home, tab).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    replies[t]++;
                }
            });
        }
        TestBackend.pull(activity.findViewById(R.id.srf_content));
        TestBackend.idleUntil(() -> Arrays.stream(replies).allMatch(n -> n > 0));
        // Real time passes the 200 ms refresh finish and lets any late second reply arrive, so a
        // tag that was asked twice would show 2 here rather than 1.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{1, 1, 1, 1}, replies);
        // After the refresh, tag 0 holds only page one (20 rows), and the next load-more brings
        // back all 21, so paging restarted from page one.
        assertEquals(recommended.subList(0, 20), names(adapter(home, 0)));
        loadNextPage(adapter(home, 0));
        assertEquals(recommended, names(adapter(home, 0)));
    }

    /** The list scrolled to its end: the load-more footer asks for the next page. */
    private static void loadNextPage(BaseQuickAdapter<?, ?> games) {
        // The size before the load lets the wait end only once the new page has been appended.
        int size = games.getData().size();
        games.getLoadMoreModule().loadMoreToLoading();
        // Lets delayed main-thread work from the load-more run before waiting for the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestBackend.idleUntil(() -> games.getData().size() > size);
    }

    private static List<String> names(BaseQuickAdapter<?, ?> games) {
        // Casts every row to GameListBean.Data, so this works only on adapters of game rows.
        return games.getData().stream().map(game -> ((GameListBean.Data) game).getName()).collect(Collectors.toList());
    }

    private static BaseQuickAdapter<?, ?> adapter(HomeFragment home, int tab) {
        // Throws if the tag's fragment has no view yet, which is why callers check getView first.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) home.getDataFragment().get(tab).getView().findViewById(R.id.rv_common)).getAdapter();
    }
}
