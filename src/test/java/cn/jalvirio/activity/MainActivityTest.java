package cn.jalvirio.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jalvirio.R;
import cn.jalvirio.TestBackend;
import cn.jalvirio.fragment.HomeFragment;
import cn.jalvirio.fragment.MineFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnHomeAndSwitchesTabs() {
        TestBackend.login();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        ViewGroup tabs = activity.findViewById(R.id.mainTabBar);
        Fragment home = manager.findFragmentByTag(HomeFragment.class.getName());
        assertTrue(home.isVisible());
        assertNull(manager.findFragmentByTag(MineFragment.class.getName()));

        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        Fragment mine = manager.findFragmentByTag(MineFragment.class.getName());
        assertTrue(mine.isVisible());
        assertFalse(home.isVisible());

        tabs.getChildAt(0).performClick();
        assertTrue(home.isVisible());
        assertFalse(mine.isVisible());
    }
}
