/*
 * Checks the two invite lists, InviteFriendsListFragment and InviteFriendsIncomeListFragment, for
 * a logged-in user who has just invited 12 new users. Each fragment is hosted in Host, which
 * records every load result, so the number of results counts the finished requests. The first page
 * shows 10 rows. One load-more is made to fail and then retried. Scrolling then loads pages until
 * the load-more module reports End. Finally an INVITEFRIENDS event on RxBus reloads the first page
 * with the newest invite on top.
 */
package cn.jalvirio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jalvirio.R;
import cn.jalvirio.TestBackend;
import cn.jalvirio.base.BaseRVAdapter;
import cn.jalvirio.bean.InviteFriendListBean;
import cn.jalvirio.bean.InviteFriendsIncomeListBean;
import cn.jalvirio.event.RxbusEvent;
import cn.jalvirio.listener.RefreshListener;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.utils.RxBus;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsListsTest {

    /**
     * The fragments report to this RefreshListener once per load, with its success; results keeps
     * these reports in order.
     */
    public static class Host extends FragmentActivity implements RefreshListener {
        final List<Boolean> results = new ArrayList<>();

        @Override
        public void refresh(boolean isSuccess) {
            results.add(isSuccess);
        }
    }

    /**
     * Id of the logged-in user; invite sends it as pid in each new sign-up's install parameters.
     */
    private String inviterId;

    /** A WeChat sign-up with the inviter's id in the install parameters makes an invited user. */
    private String invite() {
        // nanoTime makes each name unique, so the checks can find every invited user by substring.
        String name = "好友" + System.nanoTime();
        Map<String, Object> map = new HashMap<>();
        map.put("openid", name);
        map.put("name", name);
        map.put("installParam", "{\"pid\":\"" + inviterId + "\"}");
        // blockingFirst waits until the sign-up has finished, so the invite exists before any list
        // loads.
        ServiceFactory.getApiService().wechatLogin(map).blockingFirst();
        return name;
    }

    private static String text(Object item) {
        // Friends-list rows are matched by name and income rows by their content, which must
        // contain the friend's name.
        return item instanceof InviteFriendListBean.Data ? ((InviteFriendListBean.Data) item).getName()
                : ((InviteFriendsIncomeListBean.Data) item).getContent();
    }

    @Test
    public void listsPageOnScrollUntilEmptyPageAndRefreshOnInviteFriendsEvent() throws Exception {
        inviterId = TestBackend.login().getData().getId();
        List<String> names = new ArrayList<>();
        // 12 invites fill one page of 10 and part of a second page.
        for (int i = 0; i < 12; i++) names.add(invite());
        for (Fragment fragment : new Fragment[]{InviteFriendsListFragment.newInstance(), InviteFriendsIncomeListFragment.newInstance()}) {
            Host host = Robolectric.buildActivity(Host.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            TestBackend.idleUntil(() -> host.results.size() == 1);
            RecyclerView rv = host.findViewById(R.id.rv_common);
            BaseRVAdapter<?, ?> adapter = (BaseRVAdapter<?, ?>) rv.getAdapter();
            assertEquals(10, adapter.getData().size());
            // The failed attempt and the retry add two results, so the wait is for 3.
            TestBackend.failedLoadMoreThenRetry(adapter.getLoadMoreModule());
            TestBackend.idleUntil(() -> host.results.size() == 3);
            // Each scroll to the last row must yield a new result. The bound of 10 stops the loop
            // if End never comes.
            for (int i = 0; i < 10 && adapter.getLoadMoreModule().getLoadMoreStatus() != LoadMoreStatus.End; i++) {
                int calls = host.results.size();
                rv.scrollToPosition(adapter.getItemCount() - 1);
                TestBackend.idleUntil(() -> host.results.size() > calls);
            }
            assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
            assertTrue(host.results.size() >= 3);
            List<String> shown = new ArrayList<>();
            for (Object item : adapter.getData()) shown.add(text(item));
            for (String name : names) assertTrue(name, shown.stream().anyMatch(s -> s.contains(name)));

            String newest = invite();
            rv.scrollToPosition(0);
            TestBackend.idleUntil(() -> true);
            int calls = host.results.size();
            RxBus.getInstance().post(new RxbusEvent(RxbusEvent.INVITEFRIENDS));
            TestBackend.idleUntil(() -> host.results.size() > calls);
            assertTrue(text(adapter.getData().get(0)).contains(newest));
            // The event reloads only the first page, so 10 rows shows that the pages loaded
            // earlier were replaced, not kept.
            assertEquals(10, adapter.getData().size());
            // Of all results, only the forced load-more failure may be false.
            assertEquals(1, host.results.stream().filter(ok -> !ok).count()); // the load-more made offline
        }
    }
}
