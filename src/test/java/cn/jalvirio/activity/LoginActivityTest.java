/*
 * Drives LoginActivity under Robolectric against the TestBackend server. setUp starts the backend
 * and grants permissions, and start builds and idles the screen. The tests then type into fields,
 * tap buttons and read the toast or the started activity that results. tap, toastAfterTap and
 * nextStarted all use the activity field that start sets, so every test must call start or assign
 * that field first. The cases cover the phone and password checks and login, WeChat login through
 * RebindPhoneActivity with a captcha fetched from the server, and the forced binding that a stored
 * install parameter causes.
 */
package cn.jalvirio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import cn.jalvirio.R;
import cn.jalvirio.TestBackend;
import cn.jalvirio.base.BaseWebViewActivity;
import cn.jalvirio.fragment.BaseWebViewFragment;
import cn.jalvirio.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Kept so that newIntent can hand the intent returned by RebindPhoneActivity back to the same
     * LoginActivity instance.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @Before
    public void setUp() {
        TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the screen; without an install parameter it waits 3 s before wiring the buttons. */
    private void start() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        // Idles 4 s of main-looper time, which is past the 3 s delay, so the click handlers are
        // set before the first tap; idling less leaves the taps unhandled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** Taps a view; the buttons drop a second tap within 500 ms. */
    private void tap(int id) throws InterruptedException {
        // Sleeps 550 ms of real time so that successive taps in a test are more than the 500 ms
        // window apart and none is dropped.
        Thread.sleep(550);
        activity.findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private String toastAfterTap(int id) throws InterruptedException {
        // Cleared first so that the wait below ends on the toast caused by this tap, not on one
        // left over from an earlier step.
        ShadowToast.reset();
        tap(id);
        TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private Intent nextStarted(Activity from) {
        // Peeks so the wait does not consume the intent, then takes it, so a later call sees the
        // next start rather than this one again.
        TestBackend.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void phonePasswordLogin() throws Exception {
        start();
        type(R.id.et_username, "1380000");
        // The checks run in order: first the phone format (7 digits fails, 11 passes), then the
        // empty password, then the network, and only then the server.
        assertEquals("请输入正确的手机号", toastAfterTap(R.id.btn_phone_login));
        type(R.id.et_username, "13800000000");
        assertEquals("请输入密码", toastAfterTap(R.id.btn_phone_login));
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network the request stops at the network check. The saved info is put
        // back so the server calls below can go out.
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals("网络连接失败，请检查网络", toastAfterTap(R.id.btn_phone_login));
        shadowOf(network).setActiveNetworkInfo(connected);
        type(R.id.et_password, "654321");
        // The server rejects 654321. The device_uuid is stored even though this login failed.
        assertEquals("手机号或密码错误", toastAfterTap(R.id.btn_phone_login));
        assertFalse(SPUtils.getSPString("device_uuid", "").isEmpty());

        // The server accepts 123456 for this number. Success opens MainActivity and stores user
        // info that contains the phone.
        type(R.id.et_password, "123456");
        tap(R.id.btn_phone_login);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(SPUtils.getSPString("yuelangame_userinfo", "").contains("13800000000"));
    }

    @Test
    public void weChatLoginBindsPhoneWithCaptcha() throws Exception {
        start();
        // Without the agreement box checked, the WeChat button only shows this toast and starts
        // nothing.
        assertEquals("请勾选用户协议与隐私政策", toastAfterTap(R.id.img_wexin));
        ((CheckBox) activity.findViewById(R.id.cb_userAgreement)).setChecked(true);

        // a new WeChat user must bind a phone first (1100)
        tap(R.id.img_wexin);
        Intent bind = nextStarted(activity);
        assertEquals(RebindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // Two pages are built from the same intent: this one completes the binding, and the second
        // checks that the back image finishes the page on this non-forced path.
        RebindPhoneActivity rebind = Robolectric.buildActivity(RebindPhoneActivity.class, bind).setup().get();
        RebindPhoneActivity left = Robolectric.buildActivity(RebindPhoneActivity.class, bind).setup().get();
        left.findViewById(R.id.img_back).performClick();
        assertTrue(left.isFinishing());
        ((EditText) rebind.findViewById(R.id.et_phone)).setText("13900000001");
        rebind.findViewById(R.id.tv_get_captcha).performClick();
        // The toast shows that the captcha request went through; binding with any captcha text
        // then returns an intent.
        TestBackend.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) rebind.findViewById(R.id.et_captcha)).setText("wrong");
        rebind.findViewById(R.id.btn_bind).performClick();
        // The intent returned by the binding page carries the phone. It is delivered through
        // newIntent rather than as an activity result, so LoginActivity must read it there.
        Intent back = shadowOf(rebind).getNextStartedActivity();
        assertEquals("13900000001", back.getStringExtra("phone"));
        controller.newIntent(back);

        // a wrong captcha (-1) shows the message and opens the binding page again
        assertEquals("验证码错误", toastAfterTap(R.id.img_wexin));
        Intent again = nextStarted(activity);
        assertFalse(again.getBooleanExtra(RebindPhoneActivity.KEY_GESTURE, true));

        // putExtra replaces "wrong" with a captcha the server really issued for this phone, so
        // this WeChat tap gets through to MainActivity.
        controller.newIntent(back.putExtra("captcha", newCaptcha("13900000001")));
        tap(R.id.img_wexin);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void methodSwitchAgreementAndForcedBinding() throws Exception {
        // The install parameter is stored before the activity is built. start is not used here,
        // because the binding page opens during creation.
        SPUtils.putSPString("openInstall_installParam", "{\"qudaoId\":16}");
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        // channel 16 must bind a phone: the binding page opens at once, without leaving by back
        Intent bind = nextStarted(activity);
        assertEquals(RebindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // The same default-true check as above: the page is opened with back gestures turned off.
        assertFalse(bind.getBooleanExtra(RebindPhoneActivity.KEY_GESTURE, true));
        RebindPhoneActivity forced = Robolectric.buildActivity(RebindPhoneActivity.class, bind).setup().get();
        // On the forced page the back image is hidden and the system back press leaves the page
        // open.
        assertFalse(forced.findViewById(R.id.img_back).isShown());
        forced.onBackPressed();
        assertFalse(forced.isFinishing());

        // Switching shows the phone form and relabels the switcher. Index 1 of
        // getCompoundDrawables is the top drawable.
        tap(R.id.tv_method_switch);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_phone).getVisibility());
        TextView switcher = activity.findViewById(R.id.tv_method_switch);
        assertEquals("微信登录", switcher.getText().toString());
        assertNotNull(switcher.getCompoundDrawables()[1]);

        tap(R.id.tv_userAgreement);
        Intent web = nextStarted(activity);
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, web).setup().get();
        // Idling lets the fragment transaction of the web page commit before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        BaseWebViewFragment fragment = (BaseWebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_web_container);
        assertEquals("http://app.example/apph5/agreement.html", shadowOf(fragment.mWebView).getLastLoadedUrl());
    }

    /** Asks the server for a captcha as the SMS would bring it. */
    private static String newCaptcha(String phone) throws Exception {
        // The base URL comes from the system property app.api.url and must end with a slash,
        // because the path is appended directly.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.api.url") + "api/captcha").openConnection();
        // Enabling output turns the request into a POST whose form body is written below.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("phone=" + phone).getBytes(StandardCharsets.UTF_8));
        }
        // The "\A" delimiter makes the whole response body a single token.
        String body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // Reads data.captcha from the JSON reply. It throws if the server answers without that
        // field.
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("captcha").getAsString();
    }
}
