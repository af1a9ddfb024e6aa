/*
 * Robolectric tests that host each web-view fragment in a bare AppCompatActivity, then check the
 * address loaded into its WebView and drive the object it registered as the "android" JavaScript
 * interface, checking the activities, dialogs, saved files and JavaScript callbacks that result.
 * login() runs before every test and fixes the token suffix that page addresses must end with. The
 * helpers url and bridge read page.mWebView, so they are used only on a fragment that host has
 * already attached. Work started by a bridge call or an activity result is awaited by idling the
 * main looper or by TestBackend.idleUntil before anything is asserted.
 */
package cn.jalvirio.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.jalvirio.R;
import cn.jalvirio.TestBackend;
import cn.jalvirio.activity.AlipayWithdrawActivity;
import cn.jalvirio.activity.RebindPhoneActivity;
import cn.jalvirio.activity.VideoSignActivity;
import cn.jalvirio.base.BaseWebViewActivity;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.bean.VideoSignRewardsBean;
import cn.jalvirio.event.RxbusEvent;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.utils.CommonUtils;
import cn.jalvirio.utils.DateTimeUtil;
import cn.jalvirio.utils.FileUtils;
import cn.jalvirio.utils.RxBus;
import cn.jalvirio.utils.SPUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Query tail "&token=…&tokenId=…" that every user page address must end with; rebuilt before
     * each test from a fresh login, so the expectations always match the user logged in for that
     * test.
     */
    private String auth;

    @Before
    public void login() {
        UserBean user = TestBackend.login();
        auth = "&token=" + user.getData().getToken() + "&tokenId=" + user.getData().getId();
    }

    /**
     * Sets the activity up through to resumed, then adds the fragment to the content view with
     * commitNow, so it is attached and its views exist when this returns. It is generic so callers
     * keep the concrete type, for example SmsOpenUrlWebFragment for sms.
     */
    private static <F extends BaseWebViewFragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Last address handed to loadUrl, as recorded by Robolectric's WebView shadow; a later reload
     * replaces it.
     */
    private static String url(BaseWebViewFragment page) {
        return shadowOf(page.mWebView).getLastLoadedUrl();
    }

    /**
     * The cast throws ClassCastException if the object registered under "android" is not a
     * JsBridge.
     */
    private static BaseWebViewFragment.JsBridge bridge(BaseWebViewFragment page) {
        return (BaseWebViewFragment.JsBridge) shadowOf(page.mWebView).getJavascriptInterface("android");
    }

    /**
     * Only the prefix and the token suffix are fixed, so any value of v= between them passes; the
     * address is the failure message, so a mismatch shows what was actually loaded.
     */
    private void assertPage(String path, BaseWebViewFragment page) {
        String url = url(page);
        assertTrue(url, url.startsWith("https://app.example/apph5/" + path + "?v=") && url.endsWith(auth));
    }

    @Test
    public void eachPageLoadsItsAddressWithTheUsersToken() {
        assertPage("home/index.html", host(HomeWebViewFragment.newInstance()));
        assertPage("zhuanqian/index.html", host(new EarnWebViewFragment()));
        assertPage("kuaizhuan/index.html", host(new QuickEarnWebViewFragment()));
        assertPage("my/index.html", host(new MineWebViewFragment()));
        assertPage("my/keFu.html", host(new CustomerServiceFragment()));

        // The base already has a query (?v=1), so the page adds its flags with '&'. The first load
        // happens before SEND_SMS is granted and carries smsAction=false.
        String base = "http://app.example/apph5/sms/index.html?v=1";
        SmsOpenUrlWebFragment sms = host(SmsOpenUrlWebFragment.newInstance(base));
        assertEquals(base + "&smsAction=false&deliveredsms=false&isroot=false", url(sms));
        // With the permission granted, posting SMS_OK on the RxBus makes the fragment load again
        // with smsAction=true. idleUntil keeps idling until the new address appears.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        RxBus.getInstance().post(new RxbusEvent(RxbusEvent.SMS_OK));
        TestBackend.idleUntil(() -> url(sms).contains("smsAction=true"));
        assertEquals(base + "&smsAction=true&deliveredsms=false&isroot=false", url(sms));
    }

    @Test
    public void homeBridgeOpensSharingTaskAndWithdrawPages() {
        HomeWebViewFragment home = host(HomeWebViewFragment.newInstance());
        ShadowActivity activity = shadowOf(home.requireActivity());
        // share() is expected to open "tuiguang" and task() "fuli"; both open BaseWebViewActivity
        // with an h5 address in the "url" extra that ends with the same token suffix.
        for (String page : new String[]{"tuiguang", "fuli"}) {
            if (page.equals("fuli")) bridge(home).task(); else bridge(home).share();
            // Runs whatever the bridge call posted to the main thread, so the started activity can
            // be read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent, so each pass sees only the one its own
            // call started.
            Intent intent = activity.getNextStartedActivity();
            assertEquals(BaseWebViewActivity.class.getName(), intent.getComponent().getClassName());
            String url = intent.getStringExtra("url");
            assertTrue(url, url.startsWith("https://h5.app.example/apph5/" + page + "/index.html?v=") && url.endsWith(auth));
        }
        bridge(home).withdraw();
        shadowOf(Looper.getMainLooper()).idle();
        // the seeded account has a phone
        assertEquals(AlipayWithdrawActivity.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeBridgeRunsTheDailySignInOnceAndTheForcedBinding() {
        // a new guest: nothing signed yet, and no phone, so the server asks for a binding
        UserBean guest = ServiceFactory.getApiService().loginByTourist("home-sign-guest", "Android").blockingFirst();
        GlobalInfo.INSTANCE.setUserInfo(guest);
        // An empty signed_date means the sign dialog has not been shown today, so autoShowSign
        // will show it.
        SPUtils.putSPString("signed_date", "");
        HomeWebViewFragment home = host(HomeWebViewFragment.newInstance());
        // autoShowSign first shows a jump dialog. Tapping tv_go_sign replaces it with the sign
        // dialog, so the test waits until the latest dialog is a different one.
        bridge(home).autoShowSign();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog jump = ShadowDialog.getLatestDialog();
        jump.findViewById(R.id.tv_go_sign).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != jump);
        Dialog sign = ShadowDialog.getLatestDialog();
        // Showing the sign dialog stores today's month and day. The second autoShowSign therefore
        // opens nothing new, and the latest dialog stays the same object.
        assertEquals(DateTimeUtil.todayMonthAndDay(), SPUtils.getSPString("signed_date", ""));
        bridge(home).autoShowSign();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(sign, ShadowDialog.getLatestDialog());

        // rl_sign1 starts VideoSignActivity with a sign_type extra (0 if it is absent). The test
        // signs with that type itself and posts the reward bean and VIDEO_SIGN_SUCCESS on the
        // RxBus. After idling, the first button is disabled with its done label, and the latest
        // dialog shows the coin amount formatted by CommonUtils.coinToString.
        sign.findViewById(R.id.rl_sign1).performClick();
        Intent video = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(VideoSignActivity.class.getName(), video.getComponent().getClassName());
        VideoSignRewardsBean reward = ServiceFactory.getApiService()
                .videoSign(guest.getData().getToken(), guest.getData().getId(), video.getIntExtra("sign_type", 0)).blockingFirst();
        RxBus.getInstance().post(reward);
        RxBus.getInstance().post(new RxbusEvent(RxbusEvent.VIDEO_SIGN_SUCCESS));
        shadowOf(Looper.getMainLooper()).idle();
        TextView click1 = sign.findViewById(R.id.tv_click1);
        assertFalse(click1.isEnabled());
        assertEquals("已签到过", click1.getText().toString());
        assertEquals("签到成功 +" + CommonUtils.coinToString(reward.getData().getCoin()) + "金币",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin)).getText().toString());

        // a second tap within a second is dropped
        int shown = ShadowDialog.getShownDialogs().size();
        // Two back-to-back sign() calls. Since shown was counted first, exactly one new dialog
        // proves the second call was dropped.
        bridge(home).sign();
        bridge(home).sign();
        TestBackend.idleUntil(() -> ShadowDialog.getShownDialogs().size() > shown);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

        // The guest has no phone, so the binding check opens RebindPhoneActivity.
        // peekNextStartedActivity waits without consuming the intent, and getNextStartedActivity
        // then consumes it.
        bridge(home).forceBindingPhone();
        TestBackend.idleUntil(() -> shadowOf(home.requireActivity()).peekNextStartedActivity() != null);
        assertEquals(RebindPhoneActivity.class.getName(), shadowOf(home.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downImageSavesThePagesImageIntoTheImageFolder() throws Exception {
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // uploadImage returns an untyped Object, so the "url" field is read by serialising the
        // reply back through Gson into a JSONObject.
        Object reply = ServiceFactory.getApiService().uploadImage(RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).blockingFirst();
        String imageUrl = new JSONObject(CommonUtils.getGson().toJson(reply)).getString("url");
        // Counting the files first makes the check relative to whatever the image folder already
        // holds.
        int before = FileUtils.getImgDir().list().length;

        // downImage should add exactly one file to FileUtils.getImgDir(); idleUntil waits for it,
        // and the assert then rules out a second copy.
        bridge(host(QuickEarnDetailWebFragment.newInstance("9", 1))).downImage(imageUrl);
        TestBackend.idleUntil(() -> FileUtils.getImgDir().list().length > before);
        assertEquals(before + 1, FileUtils.getImgDir().list().length);
    }

    @Test
    public void pickedPhotoIsUploadedAndItsUrlHandedToThePage() throws Exception {
        QuickEarnDetailWebFragment page = host(QuickEarnDetailWebFragment.newInstance("9", 1));
        // The detail page appends its own arguments after the token: id "9" and type 1 give
        // "&platformKzId=9&platformKzType=1".
        assertTrue(url(page).startsWith("https://") && url(page).endsWith(auth + "&platformKzId=9&platformKzType=1"));
        File photo = new File(FileUtils.getImgDir(), "picked.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        Intent picked = new Intent().setData(Uri.fromFile(photo));
        // 7 is the callback id that the page passes in; it returns as the second argument of
        // JSBridge.callback.
        bridge(page).photoAlbum(7);

        // 11 is the request code the fragment handles for picked photos. A cancelled result leaves
        // no evaluated JavaScript.
        page.onActivityResult(11, Activity.RESULT_CANCELED, picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page.mWebView).getLastEvaluatedJavascript());
        // a cloud item that has no file path: nothing to upload, and the page stays
        page.onActivityResult(11, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://cloud.example/photos/1")));
        TestBackend.idleUntil(() -> true);
        assertNull(shadowOf(page.mWebView).getLastEvaluatedJavascript());

        page.onActivityResult(11, Activity.RESULT_OK, picked);
        TestBackend.idleUntil(() -> shadowOf(page.mWebView).getLastEvaluatedJavascript() != null);
        String js = shadowOf(page.mWebView).getLastEvaluatedJavascript();
        // The callback carries a JSON object with imageUrl, followed by the id 7 given to
        // photoAlbum.
        assertTrue(js, js.matches("JSBridge\\.callback\\(\\{\"imageUrl\":\"http://127\\.0\\.0\\.1:\\d+/uploads/\\d+\"},7\\)"));
        // The URL is cut out between "http" and the closing "\"}" and then downloaded. Its bytes
        // must equal the file's, so the upload sent the picked file unchanged.
        try (InputStream in = new URL(js.substring(js.indexOf("http"), js.indexOf("\"}"))).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void commonPageOpensItsUrlAndHandsAChosenFileToThePage() {
        String url = "http://app.example/apph5/vip/index.html";
        CommonOpenUrlWebFragment page = host(CommonOpenUrlWebFragment.newInstance(url));
        // The common page loads the address it was given without adding a token.
        assertEquals(url, url(page));
        List<Uri[]> chosen = new ArrayList<>();
        ShadowActivity activity = shadowOf(page.requireActivity());
        Uri file = Uri.parse("file:///sdcard/a.png");
        // Cancel comes first, then OK. The emptiness check at the start of the second pass proves
        // that cancelling never invoked the callback; even a null argument would have been added
        // to the list.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            assertTrue(chosen.isEmpty());
            // The params supply a GET_CONTENT image intent; the request read at 231 shows that the
            // fragment starts it for a result.
            shadowOf(page.mWebView).getWebChromeClient().onShowFileChooser(page.mWebView, chosen::add, new WebChromeClient.FileChooserParams() {
                public int getMode() { return MODE_OPEN; }
                public String[] getAcceptTypes() { return new String[]{"image/*"}; }
                public boolean isCaptureEnabled() { return false; }
                public CharSequence getTitle() { return null; }
                public String getFilenameHint() { return null; }
                public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
            });
            Intent request = activity.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
            // receiveResult routes the result through the activity to the fragment, which hands
            // the chosen Uri array to the callback.
            activity.receiveResult(request, result, new Intent().setData(file));
        }
        assertArrayEquals(new Uri[]{file}, chosen.get(0));
    }
}
