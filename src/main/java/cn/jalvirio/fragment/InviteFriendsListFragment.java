/*
 * Shows a paged user list with name, registration date and id, fetched with the current user's
 * token and id, under a header view. initView attaches the adapter built in initData and loads
 * page 0, and scrolling to the end raises page and loads again. refreshData replaces the rows for
 * page 0 and appends later pages, and an INVITEFRIENDS bus event resets to page 0. Each response
 * is reported to the hosting activity through RefreshListener.
 */
package cn.jalvirio.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jalvirio.R;
import cn.jalvirio.base.BaseFragment;
import cn.jalvirio.base.BaseObserver;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseRVAdapter;
import cn.jalvirio.bean.InviteFriendListBean;
import cn.jalvirio.event.RxbusEvent;
import cn.jalvirio.listener.RefreshListener;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.paras.GlobalInfo;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请朋友：用户列表
 */
public class InviteFriendsListFragment extends BaseFragment {

    private static final String TAG = "InviteFriendsListFragment";

    private Unbinder mUnbinder;

    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;

    private BaseRVAdapter adapter;

    /**
     * Zero-based page for tuiguangUserList; onLoadMore raises it, a failure lowers it, and the
     * refresh event sets it to 0.
     */
    private int page;

    private List<InviteFriendListBean.Data> listBeans=new ArrayList<>();


    public static InviteFriendsListFragment newInstance() {
        return new InviteFriendsListFragment();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_rv;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initData() {

        mUnbinder = ButterKnife.bind(this, getLayout());

        // Inflated without a parent and added as the adapter header, so it scrolls with the list.
        View view=getLayoutInflater().inflate(R.layout.activity_invitefriends_userlist_header,null,false);

        adapter=new BaseRVAdapter<InviteFriendListBean.Data,BaseViewHolder>(false,R.layout.item_invitefriends_userlist, listBeans) {
            @Override
            protected void convert(BaseViewHolder helper, InviteFriendListBean.Data item) {
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_time, item.getRegDate());
                // %s turns the id into the text that setText needs.
                helper.setText(R.id.tv_ID, String.format("%s",item.getId()));
            }
        };

        adapter.addHeaderView(view);
    }

    @Override
    protected void initView() {
        hideTitleBar();
        hideDivideLine();

        mRvCommon.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvCommon.setAdapter(adapter);

        // Needs adapter from initData, so initData must already have run.
        scrollLoadMoreData();

        getUserList();
    }

    private void getUserList(){
        addDisposable(ServiceFactory.getApiService()
                .tuiguangUserList(GlobalInfo.INSTANCE.getUserBean().getData().getToken(),GlobalInfo.INSTANCE.getUserBean().getData().getId(),page),new BaseObserver<InviteFriendListBean>() {
            @Override
            public void onSuccess(InviteFriendListBean data) {
                refreshData(data.getData());
                // The host activity must implement RefreshListener or this cast throws; the call
                // is skipped once the fragment is detached.
                if(getActivity()!=null){
                    ((RefreshListener)getActivity()).refresh(true);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                // Returns page to the last loaded value so a retry repeats it: load-more turns 0
                // into 1, a failure brings it back to 0.
                if(page>0){
                    page--;
                }
                adapter.getLoadMoreModule().loadMoreFail();
                if(getActivity()!=null){
                    ((RefreshListener)getActivity()).refresh(false);
                }
            }
        });
    }

    private void scrollLoadMoreData(){
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getUserList();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    private void refreshData(List<InviteFriendListBean.Data> datas){
        // An empty response ends load-more and leaves the shown rows alone.
        if (datas.size() <= 0) {
            adapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        // On page 0, setNewData drops old rows; on later pages, addData appends after them.
        if (page == 0) {
            adapter.setNewData(datas);
        } else {
            adapter.addData(datas);
        }
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    protected void registerEvent() {

        super.registerEvent();

        addRxBusEvent(RxbusEvent.class, event->{
            // Other event types are ignored; this one clears listBeans and reloads from page 0.
            if(event.getType()==RxbusEvent.INVITEFRIENDS){
                Logger.d(TAG+"：refreshing");
                page = 0;
                listBeans.clear();
                getUserList();
            }
        });

    }
}
