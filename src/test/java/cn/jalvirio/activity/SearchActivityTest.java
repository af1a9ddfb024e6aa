/*
 * Runs two name searches in SearchActivity and checks the results returned by the server. It then
 * shows, with fresh instances, that the history is kept newest first across activities and that
 * the delete image clears it both on screen and in storage.
 */
package cn.jalvirio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.jalvirio.R;
import cn.jalvirio.TestBackend;
import cn.jalvirio.bean.GameListBean;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchesByNameKeepsHistoryAndClearsIt() {
        TestBackend.login();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        BaseQuickAdapter<?, ?> results = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_common)).getAdapter();
        search(activity, "王者");
        // Results arrive asynchronously, so the test waits for the adapter to fill before checking
        // that exactly one game matches.
        TestBackend.idleUntil(() -> !results.getData().isEmpty());
        assertEquals(1, results.getData().size());
        assertEquals("王者征途", ((GameListBean.Data) results.getData().get(0)).getName());
        search(activity, "大师");
        // The second search replaces the list, so the test waits until its first row is the other
        // game.
        TestBackend.idleUntil(() -> ((GameListBean.Data) results.getData().get(0)).getName().equals("消消乐大师"));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        BaseQuickAdapter<?, ?> history = (BaseQuickAdapter<?, ?>) ((RecyclerView) again.findViewById(R.id.rv_history)).getAdapter();
        // A new instance reads the saved history with the latest search first.
        assertEquals(Arrays.asList("大师", "王者"), history.getData());
        again.findViewById(R.id.img_delete).performClick();
        assertTrue(history.getData().isEmpty());
        // A third instance still shows an empty history, so the delete also cleared the stored
        // list, not only the adapter.
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) Robolectric.buildActivity(SearchActivity.class).setup().get()
                .findViewById(R.id.rv_history)).getAdapter()).getData().isEmpty());
    }

    /**
     * Enters the text and taps the search label, which starts the request.
     */
    private static void search(SearchActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(name);
        activity.findViewById(R.id.tv_search).performClick();
    }
}
