/*
 * Checks that LeaderboardActivity shows a title and a two-row ranking from either input type.
 * Platform 0 passes a GameDetailInfoBean.TaskEntry with rankAwardInfo entries, and platform 1
 * passes a DuoYouRulesBean.Data with children. Both must render the same rows.
 */
package cn.jalvirio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jalvirio.R;
import cn.jalvirio.TestBackend;
import cn.jalvirio.bean.DuoYouRulesBean;
import cn.jalvirio.bean.GameDetailInfoBean;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {

    @Test
    public void showsTitleAndRankingOfTaskEntryOrPlatformRule() {
        Gson gson = new Gson();
        // Gson accepts the unquoted names and single-quoted values; each bean's index in the array
        // equals the platform it is sent with.
        Parcelable[] beans = {
                gson.fromJson("{id:1,title:'A',rankAwardInfo:[{ranking:'第1名',award:'10元'},{ranking:'第2名',award:'5元'}]}", GameDetailInfoBean.TaskEntry.class),
                gson.fromJson("{id:7,title:'B',children:[{title:'第1名',reward:'10元'},{title:'第2名',reward:'5元'}]}", DuoYouRulesBean.Data.class)};
        for (int platform = 0; platform < 2; platform++) {
            Intent intent = new Intent().putExtra("title", "冲榜" + platform).putExtra("gameplatform", platform)
                    .putExtra("key_rewardrules", beans[platform]);
            LeaderboardActivity activity = Robolectric.buildActivity(LeaderboardActivity.class, intent).setup().get();
            // A condition that always holds gives one idle pass of the main looper, which runs
            // what setup posted.
            TestBackend.idleUntil(() -> true);
            assertEquals("冲榜" + platform, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            RecyclerView rv = activity.findViewById(R.id.rv_common);
            assertEquals(2, rv.getChildCount());
            for (int i = 0; i < 2; i++) {
                assertEquals("第" + (i + 1) + "名", ((TextView) rv.getChildAt(i).findViewById(R.id.tv_ranking)).getText().toString());
                // Row 0 must show 第1名 and 10元, and row 1 第2名 and 5元, whichever field names the
                // bean used.
                assertEquals((i == 0 ? 10 : 5) + "元", ((TextView) rv.getChildAt(i).findViewById(R.id.tv_award)).getText().toString());
            }
        }
    }
}
