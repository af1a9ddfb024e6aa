/*
 * Tests the earn tab and its pages, each hosted in a plain AppCompatActivity, with a logged-in
 * user and today stored as the sign date. It covers the two tabs, the all-games list (grid spans,
 * marquee, refresh and header entries), the daily sign flow, withdrawal for users with and without
 * a phone, paging of the participation records, and the newcomer benefits for a new device and for
 * a device already used. refresh, host and idleFor drive the main looper clock. The sign date is
 * set in login so that the daily prompt appears only where a test clears it.
 */
package cn.jalvirio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import cn.jalvirio.MyApplication;
import cn.jalvirio.R;
import cn.jalvirio.TestBackend;
import cn.jalvirio.activity.AlipayWithdrawActivity;
import cn.jalvirio.activity.DuoYouDetailActivity;
import cn.jalvirio.activity.DuoYouParticipationRecordActivity;
import cn.jalvirio.activity.RebindPhoneActivity;
import cn.jalvirio.activity.VideoSignActivity;
import cn.jalvirio.adapter.DuoYouAwardsRecordAdapter;
import cn.jalvirio.adapter.NewComerBenefitsMultiItemAdapter;
import cn.jalvirio.base.BaseNewComerBenefitsMultiItemBean;
import cn.jalvirio.base.BaseWebViewActivity;
import cn.jalvirio.bean.ExchangeHistoryBean;
import cn.jalvirio.bean.GameListBean;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.paras.Constants;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.utils.DateTimeUtil;
import cn.jalvirio.utils.DeviceIdUtils;
import cn.jalvirio.utils.SPUtils;
import cn.jalvirio.widget.CommonInputBuilderDialog;

@RunWith(RobolectricTestRunner.class)
public class EarnTabTest {

    @Before
    public void login() {
        TestBackend.login();
        // Storing today as signed_date keeps the daily sign prompt from appearing;
        // dailyPromptThenVideoSign clears it to get the prompt.
        SPUtils.putSPString("signed_date", DateTimeUtil.todayMonthAndDay());
    }

    private static <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // commitNow builds the view, and the 100 ms idle runs the work the fragment posts on
        // creation.
        idleFor(100);
        return fragment;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Pulls to refresh and waits until the page has closed the spinner again. */
    private static void refresh(SmartRefreshLayout layout) throws Exception {
        TestBackend.pull(layout);
        // Each poll advances the looper clock so the spinner can open. The test then waits for it
        // to close, which shows the refresh finished.
        TestBackend.idleUntil(() -> {
            idleFor(20);
            return layout.isRefreshing();
        });
        assertTrue(layout.isRefreshing());
        TestBackend.idleUntil(() -> {
            idleFor(50);
            return !layout.isRefreshing();
        });
        assertFalse(layout.isRefreshing());
    }

    private static String nextStarted(Fragment fragment) {
        // getNextStartedActivity consumes the intent, so consecutive calls return consecutive
        // starts.
        return shadowOf(fragment.requireActivity()).getNextStartedActivity().getComponent().getClassName();
    }

    private static AllGamesFragment loadedAllGames() {
        AllGamesFragment fragment = host(new AllGamesFragment());
        // The withdrawals title is the marker that the mixed list has loaded past the games
        // section.
        TestBackend.idleUntil(() -> fragment.multiItemAdapter.getData().contains("最新提现"));
        return fragment;
    }

    @Test
    public void earnTabHoldsAllGamesAndMyTasks() {
        EarnHighFragment fragment = host(new EarnHighFragment());
        TabLayout tabs = fragment.getLayout().findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("全部游戏", tabs.getTabAt(0).getText());
        assertTrue(fragment.getChildFragmentManager().getFragments().get(0) instanceof AllGamesFragment);
        tabs.getTabAt(1).select();
        idleFor(100);
        assertTrue(fragment.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyTaskFragment && f.isResumed()));
    }

    @Test
    public void allGamesShowsGamesAndWithdrawalsAndOpensEntries() throws Exception {
        AllGamesFragment fragment = loadedAllGames();
        List<Object> data = fragment.multiItemAdapter.getData();
        // The list holds game beans first, then the title string, then withdrawal rows.
        int titleIndex = data.indexOf("最新提现");
        assertTrue(data.get(0) instanceof GameListBean.Data);
        assertTrue(data.get(titleIndex + 1) instanceof ExchangeHistoryBean.Data);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) fragment.mRvCommon.getLayoutManager()).getSpanSizeLookup();
        int headerCount = fragment.multiItemAdapter.getHeaderLayoutCount();
        // Adapter positions are offset by the header count. A game cell takes 1 span, while the
        // title and the withdrawal rows take 4, the full row.
        assertEquals(1, spans.getSpanSize(headerCount));
        assertEquals(4, spans.getSpanSize(headerCount + titleIndex));
        assertEquals(4, spans.getSpanSize(headerCount + titleIndex + 1));
        // 600 ms of idling lets the marquee show its first entry.
        idleFor(600);
        assertTrue(((TextView) fragment.mMarqueeView.getChildAt(0)).getText().toString().startsWith("李** 刚刚成功提现"));

        int size = data.size();
        refresh(fragment.mSmartRefres);
        // A refresh replaces the rows rather than appending to them, so the size is unchanged.
        assertEquals(size, fragment.multiItemAdapter.getData().size());

        View header = fragment.multiItemAdapter.getHeaderLayout();
        assertEquals(View.VISIBLE, header.findViewById(R.id.dt_newcomer_task).getVisibility());
        header.findViewById(R.id.dt_newcomer_task).performClick();
        Intent web = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("https://h5.example/apph5/fuli/index.html"));
        header.findViewById(R.id.dt_participation_record).performClick();
        assertEquals(DuoYouParticipationRecordActivity.class.getName(), nextStarted(fragment));
        // Position headerCount is the first game cell, which opens its detail page.
        fragment.mRvCommon.findViewHolderForAdapterPosition(headerCount).itemView.performClick();
        assertEquals(DuoYouDetailActivity.class.getName(), nextStarted(fragment));
    }

    @Test
    public void dailyPromptThenVideoSignClaimsTheSignOnceADay() {
        SPUtils.putSPString("signed_date", "");
        AllGamesFragment fragment = loadedAllGames();
        // With the sign date cleared the prompt appears after loading. Tapping go-sign writes
        // today back before any sign is claimed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_sign).performClick();
        assertEquals(DateTimeUtil.todayMonthAndDay(), SPUtils.getSPString("signed_date", ""));
        TestBackend.idleUntil(() -> fragment.rlSign1 != null);
        Dialog signDialog = ShadowDialog.getLatestDialog();
        assertEquals("+ 10-50金币", ((TextView) signDialog.findViewById(R.id.tv_gold1)).getText().toString());

        fragment.rlSign1.performClick();
        Intent intent = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        // Row 1 starts VideoSignActivity with sign_type 1. Building that activity completes the
        // sign, and a result dialog then replaces the sign dialog.
        assertEquals(1, intent.getIntExtra("sign_type", 0));
        Robolectric.buildActivity(VideoSignActivity.class, intent).setup();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != signDialog);
        assertFalse(fragment.mtvSignClick1.isEnabled());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin)).getText().toString().startsWith("签到成功 +"));

        // A later tap on the sign entry shows this sign as already done and disables the row.
        fragment.multiItemAdapter.getHeaderLayout().findViewById(R.id.dt_sign).performClick();
        TestBackend.idleUntil(() -> "已签到过".contentEquals(fragment.mtvSignClick1.getText()));
        assertFalse(fragment.rlSign1.isEnabled());
    }

    @Test
    public void withdrawOpensAlipayPageOrAsksAUserWithoutPhoneToBindOne() throws Exception {
        AllGamesFragment fragment = loadedAllGames();
        fragment.mWithdrawal.performClick();
        Intent intent = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        AlipayWithdrawActivity activity = Robolectric.buildActivity(AlipayWithdrawActivity.class, intent).setup().get();
        idleFor(100);
        WithDrawWebFragment web = (WithDrawWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_web_container);
        // The number passed to alipayAuth comes back as the second argument of JSBridge.callback
        // in the evaluated script.
        web.new JsBridge().alipayAuth(7);
        TestBackend.idleUntil(() -> shadowOf(web.mWebView).getLastEvaluatedJavascript() != null);
        assertTrue(shadowOf(web.mWebView).getLastEvaluatedJavascript().matches("JSBridge\\.callback\\(\\{\"alipayId\":\"2088\\d{12}\"},7\\)"));

        // Switches to a tourist account without a phone. The 600 ms real-time sleep keeps this
        // second click apart from the first, like tap in LoginActivityTest.
        GlobalInfo.INSTANCE.setUserInfo(ServiceFactory.getApiService().loginByTourist("tourist-1", "Android").blockingFirst());
        Thread.sleep(600);
        fragment.mWithdrawal.performClick();
        idleFor(100);
        // For a user without a phone the withdrawal shows a prompt in the child fragment manager;
        // its right button opens the binding page.
        CommonInputBuilderDialog prompt = (CommonInputBuilderDialog) fragment.getChildFragmentManager().findFragmentByTag("input-prompt");
        prompt.getDialog().findViewById(R.id.btn_dialog_right).performClick();
        idleFor(100);
        assertEquals(RebindPhoneActivity.class.getName(), nextStarted(fragment));
    }

    @Test
    public void recordsLoadByFifteenMoreOnScrollAndRefresh() throws Exception {
        DuoYouParticipationRecordActivity activity = Robolectric.buildActivity(DuoYouParticipationRecordActivity.class).setup().get();
        idleFor(100);
        RecordFragment record = (RecordFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_web_container);
        DuoYouAwardsRecordFragment awards = (DuoYouAwardsRecordFragment) record.getChildFragmentManager().getFragments().get(0);
        DuoYouAwardsRecordAdapter adapter = (DuoYouAwardsRecordAdapter) awards.mRvCommon.getAdapter();
        // The first page holds 15 records, and the retried load-more adds 2, giving 17. The
        // refresh below resets the list to the first 15.
        TestBackend.idleUntil(() -> adapter.getData().size() == 15);
        TestBackend.failedLoadMoreThenRetry(adapter.getLoadMoreModule());
        TestBackend.idleUntil(() -> adapter.getData().size() == 17);
        assertEquals(17, adapter.getData().size());

        refresh(record.mSmartRefres);
        assertEquals(15, adapter.getData().size());
    }

    @Test
    public void newcomerShowsAllowedGamesRewardsAndRecordsAndDownloadsAGame() throws Exception {
        // The device id and the tourist login use the same value, so the server sees this device
        // as new.
        Settings.Secure.putString(MyApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID, "newcomer-device");
        GlobalInfo.INSTANCE.setUserInfo(ServiceFactory.getApiService().loginByTourist("newcomer-device", "Android").blockingFirst());
        // A 50000-byte file is written and its path put in the stub.apk property, so the download
        // finishes once the saved apk is that long.
        File apk = File.createTempFile("game", ".apk");
        Files.write(apk.toPath(), new byte[50_000]);
        System.setProperty("stub.apk", apk.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewcomerBenefitsFragment fragment = host(new NewcomerBenefitsFragment());
        NewComerBenefitsMultiItemAdapter adapter = (NewComerBenefitsMultiItemAdapter) fragment.mRvCommon.getAdapter();
        // Rows arrive in parts; a type-7 last row means the records have loaded.
        TestBackend.idleUntil(() -> adapter.getData().size() > 0 && adapter.getItem(adapter.getData().size() - 1).getItemType() == 7);
        // the server's rows only: one allowed game, the rewards title and 3 rewarded games, the records title and 17 records
        int[] types = {1, 2, 3, 3, 3, 6, 7};
        assertNewcomerRows(adapter, types);

        // Position 2 is the first rewarded game, and the game id of its detail page equals that
        // row's basePlatformId.
        adapter.getOnItemClickListener().onItemClick(adapter, fragment.mRvCommon, 2);
        Intent detail = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(DuoYouDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(adapter.getData().get(2).basePlatformId(), detail.getLongExtra("key_game_id", 0));

        // With no layout pass, the holder for row 0 is created and bound by hand to reach its
        // download button.
        BaseViewHolder holder = adapter.createViewHolder(fragment.mRvCommon, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        holder.getView(R.id.tv_download).performClick();
        File file = new File(Constants.PATH.DOWNLOAD_APK_FOLDER, "跑酷达人.apk");
        TestBackend.idleUntil(() -> file.length() == 50_000);
        assertEquals(50_000, file.length());

        idleFor(500); // the first load's spinner closes 200 ms after it
        refresh(fragment.mSmartRefres);
        idleFor(500);
        assertNewcomerRows(adapter, types);
    }

    private static void assertNewcomerRows(NewComerBenefitsMultiItemAdapter adapter, int[] types) {
        List<BaseNewComerBenefitsMultiItemBean> data = adapter.getData();
        // The last entry of types stands for the first of 17 records, so with 7 types the size is
        // 7 - 1 + 17 = 23.
        assertEquals(types.length - 1 + 17, data.size());
        for (int i = 0; i < types.length; i++) assertEquals(types[i], data.get(i).getItemType());
    }

    @Test
    public void newcomerGamesOfADeviceUsedByAnotherUserAreForbidden() {
        // A tourist logs in with this device's UUID without becoming the current user, which marks
        // the device as used by another account.
        ServiceFactory.getApiService().loginByTourist(DeviceIdUtils.getUUID(MyApplication.getAppContext()), "Android").blockingFirst();
        NewcomerBenefitsFragment fragment = host(new NewcomerBenefitsFragment());
        TestBackend.idleUntil(() -> fragment.imgBg.getVisibility() == View.VISIBLE);
        NewComerBenefitsMultiItemAdapter adapter = (NewComerBenefitsMultiItemAdapter) fragment.mRvCommon.getAdapter();
        List<BaseNewComerBenefitsMultiItemBean> data = adapter.getData();
        // For a used device there is one type-4 row and four type-5 rows, and the type-5 download
        // button is disabled with its not-claimable label.
        assertEquals(1 + 4, data.size());
        assertEquals(4, data.get(0).getItemType());
        assertEquals(5, data.get(1).getItemType());
        BaseViewHolder holder = adapter.createViewHolder(fragment.mRvCommon, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);
        assertFalse(holder.getView(R.id.tv_download).isEnabled());
        assertEquals("不可领取", holder.<TextView>getView(R.id.tv_download).getText().toString());
    }
}
