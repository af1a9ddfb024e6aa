/*
 * Test helpers shared by the app's tests and the start command. start sets the app.api.url and
 * app.duoyou.url properties once, and login goes through the real login request and stores the
 * user. The remaining helpers drive Robolectric's main looper. offline swaps ServiceFactory's
 * private services by reflection, failedLoadMoreThenRetry uses it for a failure and its retry, and
 * pull forces a refresh state.
 */
package cn.jalvirio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.StubServer;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.network.ApiService;
import cn.jalvirio.network.DuoyouApiService;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.paras.Constants;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.utils.CommonUtils;
import cn.jalvirio.utils.SPUtils;
import retrofit2.Retrofit;

/**
 * Starts the stub server once per JVM and points the app at it; logs the seeded account in.
 */
public final class TestBackend {

    public static void start() {
        // An address that is already set, whether by -Dapp.api.url or by an earlier call, means no
        // server is started, so repeated calls are harmless.
        if (System.getProperty("app.api.url") != null) {
            return;
        }
        try {
            // 0 is passed in, and the returned port is the one the URLs use.
            int port = StubServer.start(0);
            System.setProperty("app.api.url", "http://127.0.0.1:" + port + "/");
            System.setProperty("app.duoyou.url", "http://127.0.0.1:" + port + "/duoyou/");
        } catch (Exception e) {
            // The exception is wrapped unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Logs the seeded account in and stores it as the app does after a login. */
    public static UserBean login() {
        start();
        // Robolectric reports no free space unless told; okdownload checks it before writing.
        ShadowStatFs.registerStats(new File(Constants.PATH.DOWNLOAD_APK_FOLDER), 100_000, 100_000, 100_000);
        UserBean user = ServiceFactory.getApiService()
                .phoneNumberPasswordLogin("test-device", "Android", "13800000000", "123456").blockingFirst();
        SPUtils.putSPString("yuelangame_userinfo", CommonUtils.getGson().toJson(user));
        GlobalInfo.INSTANCE.setUserInfo(user);
        return user;
    }

    /**
     * true: the app's services point at a closed port, so each request fails to connect; false: they are
     * dropped, and ServiceFactory makes them anew for the server.
     */
    private static void offline(boolean off) throws Exception {
        Field api = ServiceFactory.class.getDeclaredField("apiService");
        Field duoyou = ServiceFactory.class.getDeclaredField("duoyouApiService");
        api.setAccessible(true);
        duoyou.setAccessible(true);
        Retrofit closed = null;
        if (off) {
            Method create = ServiceFactory.class.getDeclaredMethod("create", String.class);
            create.setAccessible(true);
            // The services are built through ServiceFactory's private create, so they are
            // configured as in the app except for this base URL.
            closed = (Retrofit) create.invoke(null, "http://127.0.0.1:1/");
        }
        api.set(null, off ? closed.create(ApiService.class) : null);
        duoyou.set(null, off ? closed.create(DuoyouApiService.class) : null);
    }

    /** A load-more with the network cut, which must fail, then the retry that a tap on the failed footer makes. */
    public static void failedLoadMoreThenRetry(BaseLoadMoreModule loadMore) throws Exception {
        offline(true);
        loadMore.loadMoreToLoading();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // lists ask after 500 ms
        // Waits until the failed request has turned the footer to Fail before the network is
        // restored.
        idleUntil(() -> loadMore.getLoadMoreStatus() == LoadMoreStatus.Fail);
        offline(false);
        // Restoring the services must not retry by itself: the status still reads Fail until
        // loadMoreToLoading is called again.
        assertEquals(LoadMoreStatus.Fail, loadMore.getLoadMoreStatus());
        loadMore.loadMoreToLoading();
        // The method returns after this idle without checking the outcome of the retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void idleUntil(BooleanSupplier condition) {
        // 200 rounds of 50 ms real sleep make up the ten-second limit; idle runs only tasks
        // already due and does not move the clock.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A last pass runs whatever the final round posted; no error is raised if the condition
        // never held, so callers must assert afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull that reaches the refreshing state (Robolectric runs no drag animation). */
    public static void pull(SmartRefreshLayout refresh) throws Exception {
        Method refreshing = SmartRefreshLayout.class.getDeclaredMethod("setStateRefreshing", boolean.class);
        refreshing.setAccessible(true);
        // The private method is called directly, in place of the drag that would normally lead to
        // this state.
        refreshing.invoke(refresh, true);
    }
}
