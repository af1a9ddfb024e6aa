/*
 * Logs in, builds MainActivity and checks that it opens on HomeFragment with MineFragment not yet
 * created. It then clicks every tab of the tab bar, where child i stands for order[i], and checks
 * that the matching fragment becomes visible and that home is hidden while any other tab is shown.
 * The activity is torn down at the end so that no process-wide callbacks or receivers stay behind
 * for other tests.
 */
package cn.jalvirio.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.jalvirio.R;
import cn.jalvirio.TestBackend;
import cn.jalvirio.fragment.CmGamesFragment;
import cn.jalvirio.fragment.EarnHighFragment;
import cn.jalvirio.fragment.HomeFragment;
import cn.jalvirio.fragment.MineFragment;
import cn.jalvirio.fragment.ShortVideoFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnHomeAndSwitchesTabs() {
        TestBackend.login();
        // Robolectric's MediaPlayer shadow needs media info for each data source. This gives every
        // source a 10000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        FragmentManager manager = activity.getSupportFragmentManager();
        ViewGroup tabs = activity.findViewById(R.id.mainTabBar);
        Fragment home = manager.findFragmentByTag(HomeFragment.class.getName());
        assertTrue(home.isVisible());
        // Tab fragments are added by tag only when first shown, so MineFragment is absent before
        // its tab is clicked.
        assertNull(manager.findFragmentByTag(MineFragment.class.getName()));

        Class<?>[] order = {HomeFragment.class, EarnHighFragment.class, CmGamesFragment.class, ShortVideoFragment.class, MineFragment.class};
        // Going from the last tab to the first creates each other fragment on its click and ends
        // on home, which shows that home becomes visible again.
        for (int i = order.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            // Idling runs the fragment transaction posted by the click before visibility is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(order[i].getSimpleName(), manager.findFragmentByTag(order[i].getName()).isVisible());
            if (i > 0) {
                assertFalse(home.isVisible());
            }
        }
        // the tabs' SDK callbacks and receivers are process-wide: leave none behind for other tests
        controller.pause().stop().destroy();
    }
}
