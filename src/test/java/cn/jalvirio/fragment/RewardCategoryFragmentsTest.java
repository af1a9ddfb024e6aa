/*
 * Renders RewardCategoryFragment and DuoYouRewardCategoryFragment from beans parsed with Gson and
 * checks their reward rows, done marks and the leaderboard they open. Account info reaches the
 * fragments as sticky RxBus events. GameAccountInfo carries myAwards for the first fragment, and
 * DuoYouGameAccountInfo carries my_awards for the second. Which rows show as done depends on those
 * awards. host attaches a fragment with commitNow and idles, and row reads a text view from the
 * i-th child of a list.
 */
package cn.jalvirio.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jalvirio.R;
import cn.jalvirio.TestBackend;
import cn.jalvirio.activity.LeaderboardActivity;
import cn.jalvirio.bean.DuoYouGameAccountInfo;
import cn.jalvirio.bean.DuoYouRulesBean;
import cn.jalvirio.bean.GameAccountInfo;
import cn.jalvirio.bean.GameDetailInfoBean;
import cn.jalvirio.utils.RxBus;

@RunWith(RobolectricTestRunner.class)
public class RewardCategoryFragmentsTest {
    /**
     * fromJson parses leniently, so the fixtures' unquoted names and single-quoted strings are
     * accepted.
     */
    private final Gson gson = new Gson();

    private FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idling lets posted work, such as sticky event delivery, run before the caller checks
        // views.
        TestBackend.idleUntil(() -> true);
        return activity;
    }

    /**
     * Reads by child index, so only rows that are laid out can be read; each list here has all its
     * rows laid out.
     */
    private static String row(RecyclerView rv, int i, int id) {
        return ((TextView) rv.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void taskEntriesSortedWithDoneMarksAndRankingRowOpensLeaderboard() {
        String rank = ",rankAwardInfo:[{ranking:'第1名',award:'10元'}]";
        // The tasks are given in the order 3, 1, 2, and the list must show them sorted by orderBy
        // as A, B, C.
        GameDetailInfoBean.Task task = gson.fromJson("{cardName:'冲榜',description:'前三名有奖',taskList:["
                + "{id:3,title:'C',orderBy:3" + rank + "},{id:1,title:'A',orderBy:1" + rank + "},{id:2,title:'B',orderBy:2" + rank + "}]}",
                GameDetailInfoBean.Task.class);
        // Posted sticky before the fragment exists, so it is delivered when the fragment
        // subscribes. Award 2 marks task B as done; award 9 matches no task.
        RxBus.getInstance().postSticky(gson.fromJson("{code:200,data:{myAwards:[2,9]}}", GameAccountInfo.class));
        FragmentActivity activity = host(RewardCategoryFragment.newInstance(task));

        TextView description = activity.findViewById(R.id.tv_categoryDescription);
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("前三名有奖", description.getText().toString());
        RecyclerView rv = activity.findViewById(R.id.rv_missionRewards);
        assertEquals(3, rv.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("ABC".substring(i, i + 1), row(rv, i, R.id.tv_title));
            // Only index 1, task B with id 2, carries the done mark.
            assertEquals(i == 1 ? "已完成" : "未完成", row(rv, i, R.id.tv_state));
        }
        // Row 0 is task A. It opens LeaderboardActivity with its title, platform 0 and the task
        // entry itself as a parcelable with id 1.
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaderboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A", next.getStringExtra("title"));
        assertEquals(0, next.getIntExtra("gameplatform", -1));
        GameDetailInfoBean.TaskEntry entry = next.getParcelableExtra("key_rewardrules");
        assertEquals(1, entry.getId());
    }

    @Test
    public void platformRulesShownOnAccountEventWithMyAwardsMarked() {
        // The empty description must hide tv_categoryDescription; only rule 7 has children.
        DuoYouRulesBean rules = gson.fromJson("{description:'',vipInfoBean:{vip_award:'10%'},rule_list:["
                + "{id:7,title:'冲榜一',reward:'5元',children:[{title:'第1名',reward:'50元'}]},{id:8,title:'冲榜二',reward:'3元'}]}",
                DuoYouRulesBean.class);
        FragmentActivity activity = host(DuoYouRewardCategoryFragment.newInstance(rules));
        RecyclerView rv = activity.findViewById(R.id.rv_missionRewards);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_categoryDescription).getVisibility());
        // No rows are shown until account info arrives.
        assertEquals(0, rv.getChildCount());

        // my_awards maps rule id 8 to a value, so rule 8 in row 1 is done and rule 7 in row 0 is
        // not.
        RxBus.getInstance().postSticky(gson.fromJson("{code:200,data:{my_awards:{'8':'1'}}}", DuoYouGameAccountInfo.class));
        TestBackend.idleUntil(() -> rv.getChildCount() == 2);
        assertEquals("未完成", row(rv, 0, R.id.tv_state));
        assertEquals("已完成", row(rv, 1, R.id.tv_state));
        assertEquals("3元", row(rv, 1, R.id.tv_reward));
        // The VIP text is built from vipInfoBean.vip_award, 10%.
        assertEquals("VIP加奖 10%", row(rv, 1, R.id.tv_vip));
        rv.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaderboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("冲榜二", next.getStringExtra("title"));
        // This fragment passes platform 1 where the task fragment passed 0.
        assertEquals(1, next.getIntExtra("gameplatform", -1));
    }

    @Test
    public void platformRulesWithoutRuleListTakeAnAccountEventWithAwards() {
        List<Throwable> crashes = new ArrayList<>();
        // RxJava errors that reach no subscriber go to this handler instead of being thrown, so
        // the test can assert there were none.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // Rules with no rule_list: the account event must leave the list empty without raising
            // an error.
            FragmentActivity activity = host(DuoYouRewardCategoryFragment.newInstance(gson.fromJson("{description:'规则'}", DuoYouRulesBean.class)));
            RxBus.getInstance().postSticky(gson.fromJson("{code:200,data:{my_awards:{'8':'1'}}}", DuoYouGameAccountInfo.class));
            TestBackend.idleUntil(() -> true);
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_missionRewards)).getChildCount());
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            // Resets the global handler so later tests see the default behaviour.
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}
