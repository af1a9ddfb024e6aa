/*
 * Shows a paged list of reward claim records fetched through ServiceFactory. initData creates the
 * adapter over awardsList and requests page 1; initView attaches the adapter to the RecyclerView
 * and turns on load-more. Each scroll to the bottom waits 500 ms, then either ends paging or
 * requests the next page. Results go through refreshData, and each request reports success or
 * failure to the parent fragment. An RxBus event of type RECORDLIST_TYPE restarts loading from
 * page 1.
 */
package cn.jalvirio.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jalvirio.R;
import cn.jalvirio.adapter.DuoYouAwardsRecordAdapter;
import cn.jalvirio.base.BaseFragment;
import cn.jalvirio.base.BaseObserver;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.bean.DuoYouAwardsBean;
import cn.jalvirio.event.RxbusEvent;
import cn.jalvirio.listener.RefreshListener;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.utils.SignUtil;
import cn.jalvirio.widget.HorizontalDividerItemDecoration;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 多游活动-领取奖励记录
 */
public class DuoYouAwardsRecordFragment extends BaseFragment {
    private static final String TAG = "DuoYouAwardsRecordFragment";
    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;
    private Unbinder mUnbinder;
    private DuoYouAwardsRecordAdapter mAdapter;
    /**
     * Page size sent to the server, and also the threshold for deciding whether there is more to
     * load.
     */
    private final int PAGE_SIZE = 15;
    /**
     * Page index starting at 1; it is reset to 1 for a fresh load, raised by load-more and lowered
     * again on error.
     */
    private int page = 1;
    private List<DuoYouAwardsBean.Data> awardsList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_duoyou_participation_record;
    }


    @Override
    protected void initData() {
        mUnbinder = ButterKnife.bind(this, getLayout());
        mRvCommon.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created before the first request, so refreshData has an adapter when the response
        // arrives.
        mAdapter = new DuoYouAwardsRecordAdapter(R.layout.item_awards_record, awardsList);
        //获取数据
        page = 1;
        getAwardsRecord();
    }


    @Override
    protected void initView() {
        hideTitleBar();
        hideDivideLine();
        mRvCommon.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.divider_color).size(1).build());
        mRvCommon.setAdapter(mAdapter);
        //滑动加载更多
        scrollLoadMoreData();


    }

    private void scrollLoadMoreData() {
        // Lets load-more trigger even when the first page does not fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        //加载更多
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The 500 ms delay runs the check on the RecyclerView's message queue.
                mRvCommon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //没有更多数据时显示没有更多数据
                        if (mAdapter.getData().size() < PAGE_SIZE) {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            //有更多数据时去请求数据
                            page++;
                            getAwardsRecord();
                        }
                    }
                }, 500);
            }
        });
    }

    private void refreshData(DuoYouAwardsBean bean) {
        // An empty response ends paging and leaves the list unchanged.
        if (bean.getData().size() <= 0) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        // Page 1 replaces the list, so a refresh drops old rows; later pages append.
        if (page == 1) {
            mAdapter.setNewData(bean.getData());
        } else {
            mAdapter.addData(bean.getData());
        }
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }


    /**
     * 领取奖励记录
     */
    private void getAwardsRecord() {
        // Starts from the signed base parameters and adds the paging fields.
        Map<String, Object> params = SignUtil.getSignWithParams();
        params.put("page", page);
        params.put("size", PAGE_SIZE);
        addDisposable(ServiceFactory.getDuoyouApiService().getAwardsRecord(params), new BaseObserver<DuoYouAwardsBean>() {
            @Override
            public void onSuccess(DuoYouAwardsBean bean) {
                Logger.e(TAG + "getAwardsRecord  onSuccess");
                refreshData(bean);
                // The parent, when present, must implement RefreshListener; it is told true here
                // and false on error.
                if (getParentFragment() != null) {
                    ((RefreshListener) getParentFragment()).refresh(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                Logger.e(TAG + "getAwardsRecord  onError" + msg);
                // A failed load-more goes back to the last loaded page, so a retry asks for it again.
                if (page > 1) {
                    page--;
                }
                mAdapter.getLoadMoreModule().loadMoreFail();
                if (getParentFragment() != null) {
                    ((RefreshListener) getParentFragment()).refresh(false);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes initData bound the views before the fragment is destroyed.
        mUnbinder.unbind();
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
        //收到记录列表刷新事件时重新加载领取奖励记录
        addRxBusEvent(RxbusEvent.class, event -> {
            // Other event types are ignored; this one restarts at page 1, which replaces the list
            // on success.
            if (event.getType() == RxbusEvent.RECORDLIST_TYPE) {
                page = 1;
                getAwardsRecord();
            }
        });
    }
}
