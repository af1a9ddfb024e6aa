/*
 * Builds the home screen: a search bar that opens SearchActivity, an image banner loaded from the
 * DuoYou API, and four DuoYouGameListFragment pages handed to BaseFragment through getTabTitles
 * and getDataFragment. initData binds the views and fills the page list, and initView wires the
 * app bar and pull-to-refresh. Both the first load and every pull-to-refresh go through getBanner,
 * and a pull-to-refresh also posts a GAMELIST_TYPE bus event. refresh, from RefreshListener,
 * closes a running refresh animation.
 */
package cn.jalvirio.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jalvirio.R;
import cn.jalvirio.activity.DuoYouDetailActivity;
import cn.jalvirio.activity.SearchActivity;
import cn.jalvirio.adapter.BannerImageAdapter;
import cn.jalvirio.base.BaseFragment;
import cn.jalvirio.base.BaseObserver;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.bean.DuoYouBannerBean;
import cn.jalvirio.event.RxbusEvent;
import cn.jalvirio.listener.RefreshListener;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.utils.CommonUtils;
import cn.jalvirio.utils.RxBus;
import cn.jalvirio.utils.SignUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends BaseFragment implements RefreshListener{

    private static final String TAG = "HomeFragment";

    /**
     * Set in initData and released in onDestroy; a second unbind throws, so onDestroy must stay
     * its only caller.
     */
    private Unbinder mUnbinder;

    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;

    @BindView(R.id.et_search)
    EditText mEtSearchContent;


    @BindView(R.id.banner)
    Banner mBanner;

    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBar;

    /**
     * Pages in a fixed order; filled once in initData and returned as-is by getDataFragment.
     */
    private List<BaseFragment> baseFragments = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return 0;
    }

    @Override
    protected int getHeadLayoutRes() {
        return R.layout.fragment_home_head_content;
    }

    @Override
    protected CharSequence[] getTabTitles() {
        return CommonUtils.getResStringArry(R.array.fragment_home_tab_titles);
    }

    @BindView(R.id.srf_content)
    SmartRefreshLayout mSmartRefres;

    @Override
    protected void initData() {
        // Must run before any bound field is read; initView also uses mAppBar and mSmartRefres, so
        // it relies on initData having run first.
        mUnbinder = ButterKnife.bind(this, getLayout());

        // Index 0, which selectTabAt(0) selects below, is the RECOMMEND_TYPE page.
        baseFragments.add(DuoYouGameListFragment.newInstance(DuoYouGameListFragment.RECOMMEND_TYPE));
        baseFragments.add(DuoYouGameListFragment.newInstance(DuoYouGameListFragment.YIZHI_TYPE));
        baseFragments.add(DuoYouGameListFragment.newInstance(DuoYouGameListFragment.SHOUYOU_TYPE));
        baseFragments.add(DuoYouGameListFragment.newInstance(DuoYouGameListFragment.MAKEQUICK_TYPE));
        setTablayoutEnable();
        selectTabAt(0);
        // Not focusable, so a tap never raises the keyboard here; the click opens SearchActivity
        // instead.
        mEtSearchContent.setFocusable(false);
        mEtSearchContent.setOnClickListener(v->forward(SearchActivity.class));

        // throttleFirst lets only the first click in each 500 ms window through, so a double tap
        // opens SearchActivity once; addDisposable holds the subscription.
        addDisposable(RxView.clicks(mRlSearch).throttleFirst( 500,TimeUnit.MILLISECONDS).subscribe(o -> forward(SearchActivity.class)));

        getBanner();

    }

    @Override
    protected void initView() {

        hideTitleBar();

        // AppBarLayout reports 0 when fully expanded and a negative offset while collapsing, so
        // pull-to-refresh is on only at 0; an offset of -120 turns it off, and it comes back at 0.
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Logger.d("HomeFragmentAppBarLayoutonOffsetChanged:"+verticalOffset);
                if (verticalOffset >= 0) {
                    mSmartRefres.setEnableRefresh(true);
                } else {
                    mSmartRefres.setEnableRefresh(false);
                }
            }
        });

        //下拉刷新：重新加载banner并通知游戏列表刷新
        mSmartRefres.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getBanner();
                // Game list pages are not called directly; anything subscribed to GAMELIST_TYPE on
                // RxBus reacts to this event.
                RxBus.getInstance().post(new RxbusEvent(RxbusEvent.GAMELIST_TYPE));
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called from initData and on every pull-to-refresh; it either fills the banner or hides it,
     * and a failed request hides it too.
     */
    private void getBanner(){
        // When getQudaoId() returns 16 the banner stays hidden and no request is sent.
        if(GlobalInfo.INSTANCE.getUserBean().getData().getQudaoId()==16){
            mBanner.setVisibility(View.GONE);
            return;
        }

        // The request carries SignUtil's signed parameters and is tracked by addDisposable with
        // the fragment's other subscriptions.
        addDisposable(ServiceFactory.getDuoyouApiService().getBanner(SignUtil.getSignWithParams()),new BaseObserver<DuoYouBannerBean>() {
            @Override
            public void onSuccess(DuoYouBannerBean o) {
                Logger.e("HomeFragmentgetBanner  onSuccess");
                setBannerImg(o);
            }

            @Override
            public void onError(int code, String errorMsg) {
                Logger.e("HomeFragmentgetBanner  onSuccess");
                mBanner.setVisibility(View.GONE);
            }
        });
    }

    //设置Banner图
    private void setBannerImg( DuoYouBannerBean duoYouBannerBean){
        // A null body or an empty data list hides the banner instead of showing an empty carousel.
        if(duoYouBannerBean==null||duoYouBannerBean.getData().size()==0){
            mBanner.setVisibility(View.GONE);
            return;
        }
        // Shown again because an earlier empty or failed load may have hidden it.
        mBanner.setVisibility(View.VISIBLE);

        mBanner.setBannerGalleryEffect(40, 10);
        mBanner.setAdapter(new BannerImageAdapter(duoYouBannerBean.getData()));

        // Each click passes that page's Data item; DuoYouDetailActivity gets its advert id under
        // key_game_id, with gameplatform set to 1.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                 DuoYouBannerBean.Data banner=(DuoYouBannerBean.Data)data;
                Logger.e("HomeFragment："+"点击item+"+banner.getTitle()+banner.getAdvert_id());
                Bundle bundle=new Bundle();
                bundle.putInt("gameplatform",1);
                bundle.putLong("key_game_id",banner.getAdvert_id());
                forward(DuoYouDetailActivity.class,bundle);
            }
        });

        mBanner.setIndicator(new RectangleIndicator(getActivity()));

        // Pages turn every 5000 ms, that is, every five seconds.
        mBanner.setLoopTime(5000);


        // Ties the banner's autoplay to this fragment's lifecycle.
        mBanner.addBannerLifecycleObserver(this);
    }


    @Override
    protected List<BaseFragment> getDataFragment() {
        return baseFragments;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    /**
     * Ends the refresh animation after 200 ms, and only if one is running; isSuccess is ignored,
     * so a failed load closes it the same way.
     */
    @Override
    public void refresh(boolean isSuccess) {
        if(mSmartRefres.isRefreshing()){
            mSmartRefres.finishRefresh(200);
            Logger.d("refreshing");
        }
    }
}
