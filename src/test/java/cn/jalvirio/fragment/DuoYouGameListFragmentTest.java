/*
 * Hosts DuoYouGameListFragment for one tag in a plain AppCompatActivity and checks the list that
 * the server returns. The first test checks the row count, the End load-more state and that a
 * tapped row opens DuoYouDetailActivity with that game's extras. The second checks that a
 * load-more that failed returns the second page when retried.
 */
package cn.jalvirio.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.jalvirio.R;
import cn.jalvirio.TestBackend;
import cn.jalvirio.activity.DuoYouDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class DuoYouGameListFragmentTest {

    @Test
    public void listsTheTagsGamesEndsLoadingAndOpensTheDetail() {
        TestBackend.login();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DuoYouGameListFragment fragment = DuoYouGameListFragment.newInstance(DuoYouGameListFragment.SHOUYOU_TYPE);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_common);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The list fills asynchronously after the fragment is added.
        TestBackend.idleUntil(() -> !adapter.getData().isEmpty());
        assertEquals(3, adapter.getData().size()); // the server's games tagged 手游
        // After one more second of idling, the load-more module reports End for this list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());

        // RecyclerView creates view holders only during layout, so it is measured and laid out by
        // hand; without this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DuoYouDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extras come from the first row: its platform, activity id and game id.
        assertEquals(1, detail.getIntExtra("gameplatform", -1));
        assertEquals(5003, detail.getIntExtra("key_activity_id", -1));
        assertEquals(1003L, detail.getLongExtra("key_game_id", -1));
    }

    @Test
    public void aLoadMoreThatFailedIsAskedAgainOnRetry() throws Exception {
        TestBackend.login();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DuoYouGameListFragment fragment = DuoYouGameListFragment.newInstance(DuoYouGameListFragment.RECOMMEND_TYPE);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) fragment.getView().findViewById(R.id.rv_common)).getAdapter();
        // The first page holds 20 rows. TestBackend makes the next load-more fail and then retries
        // it, and the retry adds one row, giving 21.
        TestBackend.idleUntil(() -> adapter.getData().size() == 20);
        TestBackend.failedLoadMoreThenRetry(adapter.getLoadMoreModule());
        TestBackend.idleUntil(() -> adapter.getData().size() == 21);
        assertEquals(21, adapter.getData().size()); // the 推荐 games' second page
    }
}
