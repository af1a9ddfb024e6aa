/*
 * Hosts MineFragment in a plain AppCompatActivity after a backend login and checks what it shows
 * from the stored user and settings, and where its entries lead. The first test reads name, id,
 * gold and the money value, then follows the settings and feedback entries. The second test signs
 * in through the video sign dialog and checks that the shown gold, the dialog and the stored user
 * agree. It then checks that a pull-to-refresh replaces the shown gold with the server's value.
 * The money value is gold / 10000.0, for example 25000 gold gives 2.5, which
 * CommonUtils.coinToString then formats.
 */
package cn.jalvirio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jalvirio.R;
import cn.jalvirio.TestBackend;
import cn.jalvirio.activity.SettingActivity;
import cn.jalvirio.activity.VideoSignActivity;
import cn.jalvirio.base.BaseWebViewActivity;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.utils.CommonUtils;
import cn.jalvirio.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void showsUserGoldAndContactsAndOpensSettingsAndPages() {
        UserBean.Data user = TestBackend.login().getData();
        // The contact values are stored before the fragment is created, and the mQQ row is checked
        // right after it is attached.
        SPUtils.putSPString("official_qq", "800012345");
        SPUtils.putSPString("official_wx", "jalvirio_kefu");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        // commitNow attaches the fragment synchronously, so its views can be read straight away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();

        assertEquals(user.getName(), text(activity, R.id.tv_name));
        assertEquals("ID：" + user.getId(), text(activity, R.id.tv_id));
        assertEquals(String.valueOf(user.getGold()), text(activity, R.id.tv_totalGold));
        assertEquals("金币 ≈ " + CommonUtils.coinToString(user.getGold() / 10000.0) + "元", text(activity, R.id.tv_about_rmb));
        assertEquals("800012345", ((TextView) mine.mQQ.findViewById(R.id.tv_item_right)).getText().toString());

        activity.findViewById(R.id.tv_setting).performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        // The started intent is replayed into a real SettingActivity so its version and phone
        // fields can be read.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, setting).setup().get();
        assertEquals("当前版本：v1.0", text(settings, R.id.tv_version));
        assertEquals("13800000000", text(settings, R.id.tv_phone));

        activity.findViewById(R.id.si_feedback).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The feedback url has a v parameter of any digits, followed by the user's token and id.
        assertTrue(page.getStringExtra("url").matches("https://app.example/apph5/my/feedback.html\\?v=\\d+&token=" + user.getToken() + "&tokenId=" + user.getId()));
    }

    @Test
    public void signInFromMineShowsItsResultAndGoldAndARefreshShowsTheServersGold() throws Exception {
        UserBean.Data user = TestBackend.login().getData();
        long gold = user.getGold();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        activity.findViewById(R.id.tv_clickToCheckIn).performClick();
        // The sign dialog appears asynchronously after the click, so the test waits for it.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog signDialog = ShadowDialog.getLatestDialog();
        signDialog.findViewById(R.id.rl_sign2).performClick();
        // Running the started VideoSignActivity completes the sign. The wait then ends on the
        // newer dialog, whose tv_coin shows the coins earned.
        Robolectric.buildActivity(VideoSignActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != signDialog);
        String success = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin)).getText().toString();
        // Keeps only the digits of the success text, so a text with 50 among other characters adds
        // 50 to the expected gold.
        gold += Long.parseLong(success.replaceAll("\\D", ""));
        // The used sign entry and its button must now be disabled.
        assertFalse(signDialog.findViewById(R.id.rl_sign2).isEnabled());
        assertFalse(signDialog.findViewById(R.id.tv_click2).isEnabled());
        assertEquals(String.valueOf(gold), text(activity, R.id.tv_totalGold));
        assertEquals("金币 ≈ " + CommonUtils.coinToString(gold / 10000.0) + "元", text(activity, R.id.tv_about_rmb));
        // The stored user under yuelangame_userinfo must hold the same new total.
        assertEquals(gold, CommonUtils.getGson().fromJson(SPUtils.getSPString("yuelangame_userinfo", ""), UserBean.class).getData().getGold());

        // a sign-in that this app did not see: the pull shows the server's gold
        gold += (long) ServiceFactory.getApiService().videoSign(user.getToken(), user.getId(), 2).blockingFirst().getData().getCoin();
        // The sign made straight through the api bypasses the fragment, so only the pull can bring
        // its coins into the shown gold.
        TestBackend.pull(mine.mSmartRefres);
        // A final copy of gold, because the lambda cannot capture the changing variable.
        long expected = gold;
        TestBackend.idleUntil(() -> text(activity, R.id.tv_totalGold).equals(String.valueOf(expected)));
        assertEquals(String.valueOf(gold), text(activity, R.id.tv_totalGold));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
