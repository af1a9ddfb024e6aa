package cn.jalvirio.fragment;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jalvirio.R;
import cn.jalvirio.base.BaseFragment;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.event.RxbusEvent;
import cn.jalvirio.listener.RefreshListener;
import cn.jalvirio.utils.CommonUtils;
import cn.jalvirio.utils.RxBus;

import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab host for record pages. Its only page is a DuoYouAwardsRecordFragment, and pull-to-refresh is
 * relayed to other pages through RxBus.
 */
public class RecordFragment extends BaseFragment implements RefreshListener {

    @BindView(R.id.srf_content)
    SmartRefreshLayout mSmartRefres;
    private List<BaseFragment> baseFragments = new ArrayList<>();

    @Override
    protected CharSequence[] getTabTitles() {
        return CommonUtils.getResStringArry(R.array.fragment_record_tab_titles);
    }

    private Unbinder mUnbinder;

    @Override
    protected void initData() {
        // Binding has to run before mSmartRefres is used. The unbinder it returns is released in
        // onDestroy.
        mUnbinder = ButterKnife.bind(this, getLayout());
        baseFragments.add(new DuoYouAwardsRecordFragment());
        setTablayoutEnable();
        selectTabAt(0);
    }

    @Override
    protected void initView() {
        hideTitleBar();
        mSmartRefres.setEnableRefresh(true);
        mSmartRefres.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Posts a type-1 event and leaves the spinner running. It only stops when
                // refresh() is called back.
                RxBus.getInstance().post(new RxbusEvent<Integer>(RxbusEvent.RECORDLIST_TYPE));
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return 0;
    }

    @Override
    protected List<BaseFragment> getDataFragment() {
        return baseFragments;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding a second time throws, so this must run once per bind.
        mUnbinder.unbind();
    }
    @Override
    public void refresh(boolean needAll) {
        if (mSmartRefres.isRefreshing()) {
            // Closes the spinner after 200 ms. When no refresh is running, this call does nothing.
            mSmartRefres.finishRefresh(200);
            Logger.d("refreshing");
        }
    }
}
