/*
 * One test walks the game detail page end to end. It checks the URL built from the intent extras,
 * then plays the page's side of the JavaScript bridge. Through the bridge it downloads an APK,
 * watches the install status change across an activity restart, and finally lets the back key
 * close the activity.
 */
package cn.jalvirio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import cn.jalvirio.R;
import cn.jalvirio.TestBackend;
import cn.jalvirio.fragment.BaseWebViewFragment;
import cn.jalvirio.fragment.GameDetailWebFragment;
import cn.jalvirio.paras.Constants;

@RunWith(RobolectricTestRunner.class)
public class DuoYouDetailActivityTest {

    @Test
    public void loadsTheDetailDownloadsInstallsAndAllowsBackAfterTheResources() throws Exception {
        TestBackend.login();
        File apk = File.createTempFile("game", ".apk");
        // 150 000 zero bytes go into a temp file whose path is published as the stub.apk property
        // before the download starts.
        Files.write(apk.toPath(), new byte[150_000]);
        System.setProperty("stub.apk", apk.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuoYouDetailActivity.class)
                .putExtra("gameplatform", 0).putExtra("key_activity_id", 5001).putExtra("key_game_id", 1001L);
        ActivityController<DuoYouDetailActivity> controller = Robolectric.buildActivity(DuoYouDetailActivity.class, intent).setup();
        DuoYouDetailActivity activity = controller.get();
        GameDetailWebFragment fragment = (GameDetailWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_web_container);
        ShadowWebView web = shadowOf(fragment.mWebView);
        // Each extra appears in the URL: gameplatform as platformType, key_activity_id as
        // activityId and key_game_id as platformId.
        assertTrue(web.getLastLoadedUrl().endsWith("&platformType=0&activityId=5001&platformId=1001"));
        activity.onBackPressed();
        // Before the page has called canBack, the back key does not finish the activity.
        assertFalse(activity.isFinishing());

        // the page's calls through the bridge
        ShadowStatFs.registerStats(Constants.PATH.DOWNLOAD_APK_FOLDER, 1000, 1000, 1000); // free space for the APK
        BaseWebViewFragment.JsBridge bridge = (BaseWebViewFragment.JsBridge) web.getJavascriptInterface("android");
        bridge.downloadApp(Constants.BASE_URL + "download/app.apk", "com.example.xxl");
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda store the started Intent while also testing it.
        TestBackend.idleUntil(() -> (install[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The last script evaluated reports 100 percent progress.
        assertEquals("javascript:downloadProgress(100)", web.getLastEvaluatedJavascript());

        bridge.checkAppInstall("com.example.xxl");
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is installed yet, so the page is told false.
        assertEquals("javascript:getInstallStatus(false)", web.getLastEvaluatedJavascript());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.xxl";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        // A full pause-to-resume cycle makes the activity check the package again; the wait ends
        // once the page is told true.
        controller.pause().stop().restart().start().resume();
        TestBackend.idleUntil(() -> web.getLastEvaluatedJavascript().equals("javascript:getInstallStatus(true)"));
        assertEquals("javascript:getInstallStatus(true)", web.getLastEvaluatedJavascript());

        bridge.canBack();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        // After canBack, the same back press that was ignored earlier now finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
