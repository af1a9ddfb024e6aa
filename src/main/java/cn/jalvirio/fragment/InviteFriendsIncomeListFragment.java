/*
 * Shows income records as a paged list under a header view. initData builds the adapter around
 * listBeans; initView attaches it and asks for page 0, and each scroll to the bottom raises page
 * and asks for the next one. refreshData replaces the rows for page 0 and appends them otherwise,
 * while an INVITEFRIENDS bus event restarts from page 0. After each response, the hosting activity
 * is told through RefreshListener whether the load worked.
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
import cn.jalvirio.bean.InviteFriendsIncomeListBean;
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
 * 邀请朋友：收益列表
 */
public class InviteFriendsIncomeListFragment extends BaseFragment {

    private static final String TAG = "InviteFriendsIncomeListFragment";

    private Unbinder mUnbinder;

    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;

    private BaseRVAdapter adapter;

    /**
     * Zero-based page sent with each request; load-more raises it, a failure steps it back, and
     * the refresh event resets it.
     */
    private int page;

    /**
     * Backing list handed to the adapter; cleared on refresh before page 0 is requested again.
     */
    private List<InviteFriendsIncomeListBean.Data> listBeans=new ArrayList<>();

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

        // Inflated without a parent and added as the adapter header, so it scrolls above the first
        // record.
        View view=getLayoutInflater().inflate(R.layout.activity_invitefriends_income_header,null,false);

        adapter=new BaseRVAdapter<InviteFriendsIncomeListBean.Data, BaseViewHolder>(false,R.layout.item_invitefriends_income, listBeans) {
            @Override
            protected void convert(BaseViewHolder helper, InviteFriendsIncomeListBean.Data item) {
                helper.setText(R.id.tv_content, item.getContent());
                // Formatting with %s means a null value shows as the text null instead of
                // throwing.
                helper.setText(R.id.tv_reward, String.format("%s",item.getChangeBefore()));
                helper.setText(R.id.tv_time, String.format("%s",item.getCreateTime()));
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

        // Uses adapter, which exists only after initData, so initData must run before initView.
        scrollLoadMoreData();

        getIncomeList();
    }

    private void getIncomeList(){
        addDisposable(ServiceFactory.getApiService()
                .tuiguangReward(GlobalInfo.INSTANCE.getUserBean().getData().getToken(),GlobalInfo.INSTANCE.getUserBean().getData().getId(),page),new BaseObserver<InviteFriendsIncomeListBean>() {
            @Override
            public void onSuccess(InviteFriendsIncomeListBean data) {

                Logger.d("refreshData: onSuccess:page："+page);
                refreshData(data.getData());
                // The host activity is cast to RefreshListener and throws ClassCastException if it
                // does not implement it; a detached fragment skips the call.
                if(getActivity()!=null){
                    ((RefreshListener)getActivity()).refresh(true);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                // Undoes the raise from onLoadMore so a retry asks for the same page: page 2
                // becomes 3 on scroll, fails, and is back to 2. Page 0 never goes below zero.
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
        // Load-more may fire even when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                Logger.d("refreshData: scrollLoadMoreData:page："+page);
                getIncomeList();
            }
        });
    }

    public static InviteFriendsIncomeListFragment newInstance() {
        return new InviteFriendsIncomeListFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }


    private void refreshData(List<InviteFriendsIncomeListBean.Data> datas){
        Logger.d("refreshData:"+datas.size());
        // An empty page marks the end of the data, and the existing rows stay unchanged.
        if (datas.size() <= 0) {
            adapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        // Page 0 replaces every row, both on the first load and on refresh, while later pages
        // append; 20 rows plus a 20-row page gives 40.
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
            // Only INVITEFRIENDS events reload the list; other types are ignored.
            if(event.getType()==RxbusEvent.INVITEFRIENDS){
                Logger.d(TAG+"：refreshing");
                page = 0;
                listBeans.clear();
                getIncomeList();
            }
        });
    }
}
