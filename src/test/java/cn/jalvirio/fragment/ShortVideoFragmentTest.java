/*
 * Plays ShortVideoFragment in a bare FragmentActivity with Robolectric's shadow media player and
 * follows its single VideoView across pages, batches and lifecycle. The media info provider
 * records every data source that is opened, and the private fields mVideoView and mVideoList are
 * read by reflection. After the first batch of 3 plays, selecting page 2 moves the player there. A
 * drag at the last page loads a second batch of 3, which PreloadManager caches as local files.
 * Pausing the activity or hiding the fragment pauses playback, and resuming or showing plays it
 * again.
 */
package cn.jalvirio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.jalvirio.R;
import cn.jalvirio.TestBackend;
import cn.jalvirio.adapter.ShortVideoAdapter;
import cn.jalvirio.bean.ShortVideoBean;
import cn.jalvirio.utils.cache.PreloadManager;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoFragmentTest {

    private static Object field(ShortVideoFragment fragment, String name) throws Exception {
        // A renamed field makes getDeclaredField throw NoSuchFieldException.
        Field field = ShortVideoFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(fragment);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void playsSelectedPageLoadsMoreOnLastPageAndPausesWithTheTab() throws Exception {
        TestBackend.login();
        List<DataSource> played = new ArrayList<>();
        // Each opened source is recorded and reported as 10000 ms long with no preparation delay,
        // so playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(10000, 0);
        });
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ShortVideoFragment fragment = new ShortVideoFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewPager pager = fragment.getLayout().findViewById(R.id.vvp);
        VideoView player = (VideoView) field(fragment, "mVideoView");
        // The test reads the fragment's own list object, so the later batch appended to it shows
        // up here.
        List<ShortVideoBean.VideoData> videos = (List<ShortVideoBean.VideoData>) field(fragment, "mVideoList");

        TestBackend.idleUntil(() -> player.isPlaying());
        assertEquals(3, pager.getAdapter().getCount());
        // Video urls are built on the app.api.url system property.
        assertTrue(videos.get(0).getVedioSrc().startsWith(System.getProperty("app.api.url") + "videos/"));
        assertEquals(DataSource.toDataSource(videos.get(0).getVedioSrc()), played.get(played.size() - 1));

        pager.setCurrentItem(2);
        DataSource third = DataSource.toDataSource(videos.get(2).getVedioSrc());
        TestBackend.idleUntil(() -> player.isPlaying() && played.contains(third));
        assertTrue(played.contains(third));
        // The player's parent carries the page's ViewHolder as its tag, so mPosition shows which
        // page the player now sits in.
        assertEquals(2, ((ShortVideoAdapter.ViewHolder) ((android.view.View) player.getParent()).getTag()).mPosition);

        // the next batch is preloaded from the server (stub.video names the file it serves)
        File video = File.createTempFile("video", ".mp4");
        // A known size of 20,000 bytes lets the cached copy be checked.
        Files.write(video.toPath(), new byte[20_000]);
        System.setProperty("stub.video", video.getPath());
        // Dragging at the last page triggers the next batch, so the page count goes from 3 to 6.
        pager.beginFakeDrag();
        TestBackend.idleUntil(() -> pager.getAdapter().getCount() == 6);
        pager.endFakeDrag();
        PreloadManager preload = PreloadManager.getInstance(host.get());
        String fourth = videos.get(3).getVedioSrc();
        // getPlayUrl returns the url unchanged until the file is cached and a local path
        // afterwards.
        TestBackend.idleUntil(() -> !preload.getPlayUrl(fourth).equals(fourth));
        assertEquals(20_000, new File(preload.getPlayUrl(fourth)).length());
        // Cleared so later tests do not get the stub file.
        System.clearProperty("stub.video");

        host.pause();
        assertEquals(BaseVideoView.STATE_PAUSED, player.getCurrentPlayState());
        host.resume();
        // Playback after resume may be posted, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        // hiding the tab pauses, showing it plays on
        host.get().getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        assertEquals(BaseVideoView.STATE_PAUSED, player.getCurrentPlayState());
        host.get().getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        // Takes the activity through to destroy so the player is released before the next test.
        host.pause().stop().destroy();
    }
}
