/*
 * Builds SplashActivity with various intents and checks where it sends the user. Each test starts
 * the backend or logs in, then waits until an activity start appears. The cases are: a wake-up
 * link with no stored user goes to LoginActivity and saves the channel and a config value; a
 * stored user goes to MainActivity; and the version check either skips the update prompt or shows
 * it and starts the download with a progress dialog.
 */
package cn.jalvirio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.jalvirio.R;
import cn.jalvirio.TestBackend;
import cn.jalvirio.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity start(Intent intent) {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The 100 ms idle runs the work posted at startup; later steps wait for their own results
        // with idleUntil.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void withoutUserGoesToLoginAndKeepsWakeUpChannel() {
        TestBackend.start();
        // The channelCode of the link is stored as a string value of qudaoId, not as a number.
        SplashActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("jalvirio://wakeup?channelCode=16")));
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("{\"qudaoId\":\"16\"}", SPUtils.getSPString("openInstall_installParam", ""));
        // Along with the redirect, a config value from the server is saved under official_qq.
        assertEquals("800012345", SPUtils.getSPString("official_qq", ""));
    }

    @Test
    public void storedUserGoesToMain() {
        TestBackend.login();
        SplashActivity activity = start(new Intent());
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void installedVersionAsNewAsTheServersShowsNoUpdate() {
        TestBackend.start();
        // The property is cleared in finally so that it does not carry over to other tests in the
        // same JVM.
        System.setProperty("stub.versionCode", "2");
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The installed versionCode is raised to 2, the same as the value set above, so no
            // dialog tagged input-prompt appears and the splash goes on to login.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
            SplashActivity activity = start(new Intent());
            TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("input-prompt"));
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.clearProperty("stub.versionCode");
        }
    }

    @Test
    public void newerVersionShowsUpdateDialogAndConfirmStartsDownload() {
        TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.setProperty("stub.versionCode", "2");
        try {
            SplashActivity activity = start(new Intent());
            // The installed version is not raised here, so the update prompt is shown under the
            // tag input-prompt.
            TestBackend.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("input-prompt") != null);
            Dialog update = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("input-prompt")).getDialog();
            // The left button reads skip, so this update can be declined.
            assertEquals("跳过", ((TextView) update.findViewById(R.id.btn_dialog_left)).getText().toString());

            update.findViewById(R.id.btn_dialog_right).performClick();
            // the download itself runs on (okdownload); here only that it starts with its progress dialog
            TestBackend.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.pb_progressBar) != null));
            assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.pb_progressBar) != null));
        } finally {
            System.clearProperty("stub.versionCode");
        }
    }
}
