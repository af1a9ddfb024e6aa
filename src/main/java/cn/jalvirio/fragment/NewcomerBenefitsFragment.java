/*
 * Lists newcomer games and reward records in a pull-to-refresh RecyclerView. The user can open a
 * game's detail screen, or launch or download the game, and an APK is downloaded only after
 * storage permission is granted. initData binds the views, builds the adapter with its click
 * handlers and starts the first load. initView then attaches that adapter and ties refresh to the
 * app bar, so pull-to-refresh works only while the bar is fully expanded. getGameList fetches game
 * info and then receive records in sequence: the first response rebuilds the list and the second
 * is appended, and every subscription goes through addDisposable.
 */
package cn.jalvirio.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jalvirio.MyApplication;
import cn.jalvirio.R;
import cn.jalvirio.activity.DuoYouDetailActivity;
import cn.jalvirio.adapter.NewComerBenefitsMultiItemAdapter;
import cn.jalvirio.base.BaseFragment;
import cn.jalvirio.base.BaseNewComerBenefitsMultiItemBean;
import cn.jalvirio.base.BaseObserver;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.bean.NewcomerBenefitsGameInfoBean;
import cn.jalvirio.bean.NewcomerBenefitsReceiveRecordBean;
import cn.jalvirio.bean.NewcomerBenefitsTypeTitleBean;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.utils.CommonUtils;
import cn.jalvirio.utils.DeviceIdUtils;
import cn.jalvirio.utils.DownLoadHelper;

import com.google.android.material.appbar.AppBarLayout;
import com.liulishuo.okdownload.DownloadTask;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewcomerBenefitsFragment extends BaseFragment implements DownLoadHelper.OnDownLoadListener {

    private static final String TAG = "NewcomerBenefitsFragment";
    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.srf_content)
    SmartRefreshLayout mSmartRefres;
    @BindView(R.id.appBarLayout_newcomer)
    AppBarLayout mAppBar;
    private Unbinder mUnbinder;
    /**
     * The adapter is created with this list, but getGameList swaps in a new one before each
     * request, so the two agree again only once setNewData runs.
     */
    private List<BaseNewComerBenefitsMultiItemBean> multiItemBeans = new ArrayList<>();
    private NewComerBenefitsMultiItemAdapter mAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_newcomer_benefits;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected void initData() {
        // Views are bound here rather than in initView, and initView uses both the bound views and
        // mAdapter, so initData must run first for initView to work.
        mUnbinder = ButterKnife.bind(this, getLayout());
        setMiddleTitle(R.string.newcomer_benefits);
        mRvCommon.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NewComerBenefitsMultiItemAdapter(multiItemBeans, new NewComerBenefitsMultiItemAdapter.OnClickListener() {
            @Override
            public void downloadGame(int position, String platformPck, String downloadUrl, String platformName, boolean isInstall) {

                // An installed game is launched by its package name; otherwise its APK is
                // downloaded, and the permission subscription is kept in the fragment's
                // disposables.
                if (isInstall) {
                    CommonUtils.openOtherApp(platformPck);
                } else {
                    addDisposable(downLoadAPK(downloadUrl, platformName));
                }

            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BaseNewComerBenefitsMultiItemBean item = (BaseNewComerBenefitsMultiItemBean) adapter.getItem(position);
            int itemType = item.getItemType();
            // Only items of type 3 open the detail screen; clicks on title rows and other items
            // are ignored.
            if (itemType == 3) {
                Logger.e(TAG + "：点击item+basePlatformId:" + item.basePlatformId());
                Bundle bundle = new Bundle();
                // The detail screen receives platform 0 and the item's basePlatformId as the game
                // id.
                bundle.putInt("gameplatform", 0);
                bundle.putLong("key_game_id", item.basePlatformId());
                forward(DuoYouDetailActivity.class, bundle);
            }
        });
        getGameList();
    }

    @Override
    protected void initView() {
        hideTitleBar();
        mRvCommon.setAdapter(mAdapter);
        // Refresh starts enabled; the offset listener below then switches it on and off as the app
        // bar scrolls.
        mSmartRefres.setEnableRefresh(true);
        mSmartRefres.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getGameList();
            }
        });

        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Logger.d(TAG + "AppBarLayoutonOffsetChanged:" + verticalOffset);
                // AppBarLayout reports 0 when fully expanded and a negative offset as it
                // collapses, for example -40 after 40 px of scroll. Pull-to-refresh is therefore
                // allowed only while the header is fully shown.
                if (verticalOffset >= 0) {
                    //完全展开
                    mSmartRefres.setEnableRefresh(true);
                } else {
                    mSmartRefres.setEnableRefresh(false);
                }

            }
        });
    }

    /**
     * The three download callbacks are empty, so the progress, start and end of a download change
     * nothing on this screen.
     */
    @Override
    public void progress(long currentBytes) {

    }

    @Override
    public void taskStart() {

    }

    @Override
    public void taskEnd(DownloadTask task) {

    }

    private void getGameList() {
        // 新建列表：适配器持有的旧列表交给 setNewData 时会被当作没有变化
        multiItemBeans = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        // uid and tokenId both carry the user id. Missing user data throws NullPointerException
        // here, before any request is sent.
        params.put("uid", GlobalInfo.INSTANCE.getUserBean().getData().getId());
        params.put("token", GlobalInfo.INSTANCE.getUserBean().getData().getToken());
        params.put("tokenId", GlobalInfo.INSTANCE.getUserBean().getData().getId());
        params.put("imeis", DeviceIdUtils.getYuelanLocalDeviceIds(MyApplication.getAppContext()));
        // concatArray subscribes to the receive-record request only after the game-info request
        // completes. onSuccess therefore sees the game info first, and the records are appended
        // after setNewData has replaced the list. If the first request fails, the second is never
        // made.
        addDisposable(Observable.concatArray(ServiceFactory.getApiService().newcomerBenefits(params), ServiceFactory.getApiService().newcomerBenefitsReceiveRecord(GlobalInfo.INSTANCE.getUserBean().getData().getToken(), GlobalInfo.INSTANCE.getUserBean().getData().getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    Logger.e(TAG + "doOnComplete  onSuccess");
                    mSmartRefres.finishRefresh(200);
                })
                .subscribeWith(new BaseObserver<Object>(true) {

                    @Override
                    public void onSuccess(Object model) {

                        // Responses are told apart by class, because the concatenated stream
                        // carries both bean kinds as Object.
                        if (model instanceof NewcomerBenefitsGameInfoBean) {
                            Logger.e(TAG + "getRecommendGames  onSuccess");
                            //背景图设置
                            imgBg.setVisibility(View.VISIBLE);

                            NewcomerBenefitsGameInfoBean gameInfo = (NewcomerBenefitsGameInfoBean) model;
                            // Allowed games come first with no title row. The rewards and
                            // forbidden sections each get a title row, of type 2 or 4, only when
                            // they are non-empty. For example, 3 allowed, 0 reward and 2 forbidden
                            // items give 3 + 0 + 1 + 2 = 6 rows.
                            if (gameInfo.getData().getAllowList().size() > 0) {
                                multiItemBeans.addAll(gameInfo.getData().getAllowList());

                            }
                            //titie
                            if (gameInfo.getData().getMyRewards().size() > 0) {
                                NewcomerBenefitsTypeTitleBean myRewardsTitle = new NewcomerBenefitsTypeTitleBean();
                                myRewardsTitle.setType(2);
                                multiItemBeans.add(myRewardsTitle);
                                multiItemBeans.addAll(gameInfo.getData().getMyRewards());
                            }
                            //titie
                            if (gameInfo.getData().getForbidList().size() > 0) {
                                NewcomerBenefitsTypeTitleBean forbidTitle = new NewcomerBenefitsTypeTitleBean();
                                forbidTitle.setType(4);
                                multiItemBeans.add(forbidTitle);
                                multiItemBeans.addAll(gameInfo.getData().getForbidList());
                            }

                            // Replaces the adapter's contents with the list just built, dropping
                            // earlier rows, including records from a previous load.
                            mAdapter.setNewData(multiItemBeans);
                        } else if (model instanceof NewcomerBenefitsReceiveRecordBean) {
                            Logger.e(TAG + "newcomerBenefitsReceiveRecord  onSuccess");
                            List<BaseNewComerBenefitsMultiItemBean> data = new ArrayList<>();
                            NewcomerBenefitsReceiveRecordBean newcomerBenefitsReceiveRecordBean = (NewcomerBenefitsReceiveRecordBean) model;
                            // Records are gathered in their own list under a type 6 title and
                            // appended with addData, so they follow the forbidden section; with no
                            // records nothing is added.
                            if (newcomerBenefitsReceiveRecordBean.getData().size() > 0) {
                                NewcomerBenefitsTypeTitleBean recordsTitle = new NewcomerBenefitsTypeTitleBean();
                                recordsTitle.setType(6);
                                data.add(recordsTitle);
                                data.addAll(newcomerBenefitsReceiveRecordBean.getData());
                                mAdapter.addData(data);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Logger.e(TAG + "newcomerBenefitsReceiveRecord  error");
                        mSmartRefres.finishRefresh(200);

                    }


                }));

    }

    private Disposable downLoadAPK(String url, String game_name) {
        // RxPermissions emits true only if both storage permissions are granted; on refusal
        // nothing happens and no message is shown.
        return new RxPermissions(this).request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(granted -> {
                    // Because of observeOn(Schedulers.newThread()), startTask is called off the
                    // main thread, with this fragment as the download listener.
                    if (granted) {
                        DownLoadHelper.getInstance().startTask(url, game_name, NewcomerBenefitsFragment.this);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mUnbinder is set only in initData, so this throws NullPointerException if initData never
        // ran; the Unbinder itself throws IllegalStateException if its bindings are already
        // cleared.
        mUnbinder.unbind();
    }
}
