/*
 * Hosts CmGamesFragment in a plain FragmentActivity and uses reflection to check that the fragment
 * sets itself as each named static callback of CmGameSdk. While the fragment is alive, a local
 * game-state broadcast has a receiver. After the host is destroyed every callback is null and the
 * broadcast reaches no one.
 */
package cn.jalvirio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import cn.jalvirio.R;
import cn.jalvirio.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class CmGamesFragmentTest {

    /**
     * Reads a private static field of CmGameSdk; the null argument is the receiver for a static
     * field.
     */
    private static Object sdkField(String name) throws Exception {
        Field field = CmGameSdk.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    @Test
    public void gameTabSetsCallbacksAndHearsGameStateUntilDestroyed() throws Exception {
        TestBackend.login();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        CmGamesFragment fragment = new CmGamesFragment();
        // commitNow creates the view synchronously, so the game view can be checked immediately.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        GameView gameView = fragment.getLayout().findViewById(R.id.gameView);
        assertTrue(gameView.getChildCount() > 0);
        String[] callbacks = {"gameClickCallback", "gamePlayTimeCallback", "gameAdCallback",
                "gameAccountCallback", "gameExitInfoCallback", "gameListReadyCallback"};
        for (String name : callbacks) assertEquals(name, fragment, sdkField(name));
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(host.get());
        Intent state = new Intent("cmgamesdk_game_state").putExtra("game_id", "g1").putExtra("play_time", 30L);
        // LocalBroadcastManager.sendBroadcast returns true only if a registered receiver matched
        // the action, which proves the fragment registered one.
        assertTrue(broadcasts.sendBroadcast(state));

        host.pause().stop().destroy();
        // Destroying the host clears every callback and unregisters the receiver, so the same
        // broadcast now returns false.
        for (String name : callbacks) assertNull(name, sdkField(name));
        assertFalse(broadcasts.sendBroadcast(state));
    }
}
