/*
 * Builds a refreshable four-column grid of game entries of two kinds, topped by a header with a
 * scrolling ticker of recent withdrawals and shortcut buttons for sign-in, VIP, newcomer tasks,
 * invitations, participation records and withdrawal. initData binds the views, builds the adapter
 * and layout manager, starts the first loads and wires the clicks; initView attaches that layout
 * manager and adapter, so it needs initData to have run first. downloadData fetches the game list
 * and then the withdrawal records into the shared list, and gives the list to the adapter once
 * both calls end. Video sign-in runs through videoSign, which opens a dialog and keeps its buttons
 * in fields, and through the bus events set up in registerEvent, which update those buttons and
 * show the coin reward.
 */
package cn.jalvirio.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jalvirio.R;
import cn.jalvirio.activity.AlipayWithdrawActivity;
import cn.jalvirio.activity.DuoYouDetailActivity;
import cn.jalvirio.activity.DuoYouParticipationRecordActivity;
import cn.jalvirio.activity.RebindPhoneActivity;
import cn.jalvirio.activity.VideoSignActivity;
import cn.jalvirio.adapter.HomeBinderAdapter;
import cn.jalvirio.base.BaseFragment;
import cn.jalvirio.base.BaseHomeMultiItemBean;
import cn.jalvirio.base.BaseObserver;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseWebViewActivity;
import cn.jalvirio.bean.DuoYouGamesBean;
import cn.jalvirio.bean.ExchangeHistoryBean;
import cn.jalvirio.bean.GameListBean;
import cn.jalvirio.bean.SignInDataBean;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.bean.VideoSignRewardsBean;
import cn.jalvirio.event.RxbusEvent;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.utils.CommonUtils;
import cn.jalvirio.utils.CustomDialog;
import cn.jalvirio.utils.DateTimeUtil;
import cn.jalvirio.utils.SPUtils;
import cn.jalvirio.utils.SignUtil;
import cn.jalvirio.widget.CommonInputBuilderDialog;
import cn.jalvirio.widget.DrawableTextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xj.marqueeview.MarqueeView;
import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 全部游戏fragment，包含约兰游戏和多游游戏
 * </pre>
 */
public class AllGamesFragment extends BaseFragment {

    private static final String TAG = "AllGamesFragment";

    /**
     * Holds the ButterKnife binding made in initData, released in onDestroy.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.srf_content)
    SmartRefreshLayout mSmartRefres;
    private GridLayoutManager mGridLayoutManager;
    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;
    /**
     * Created in initData and read by the span lookup, the click listener and initView, so none of
     * them may run before initData builds it.
     */
    HomeBinderAdapter multiItemAdapter;

    /**
     * Header views are looked up by hand from the inflated head layout because ButterKnife binds
     * only the fragment's own layout.
     */
    MarqueeView mMarqueeView;
    TextView mWithdrawal;
    private DrawableTextView dtSign, dtVipCentre, dtNewcomerTask, dtInviteFriends, dtParticipationRecord;
    RelativeLayout rlSign1, rlSign2;

    /**
     * These and the two sign layouts belong to the sign dialog, not the header; videoSign assigns
     * them on each dialog open and the bus handlers in registerEvent change them afterwards.
     */
    TextView mtvSignClick1, mtvSignClick2;

    /**
     * Snapshot of the logged-in user taken once in initData; some calls read GlobalInfo again
     * instead of this field.
     */
    private UserBean mUserInfo;

    /**
     * Shared item list for the adapter: downloadData clears it, the observer appends each response
     * in order, and doFinally hands it to the adapter.
     */
    List<Object> list = new ArrayList<>();
    /**
     * Coin amount from the latest sign reward event, kept so the later VIDEO_SIGN_SUCCESS event
     * can show it; it stays zero until the first reward arrives, which suppresses the dialog.
     */
    private double signCoin;

    /**
     * The first two sign options from the latest signInData response; the reward handler returns
     * early while data1 is null, that is until videoSign has succeeded once.
     */
    private SignInDataBean.Data data1;
    private SignInDataBean.Data data2;
    private boolean headlineDetection;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; all requests are made directly through ServiceFactory.
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_rv;
    }

    @Override
    protected void initBaseView() {
        super.initBaseView();
    }

    @Override
    protected void initData() {
        // Bind first so mRvCommon and mSmartRefres exist before anything below touches them.
        mUnbinder = ButterKnife.bind(this, getLayout());
        // Inflated with no parent because it is handed to the adapter as a header view, not added
        // to a layout here.
        View headView = getLayoutInflater().inflate(R.layout.fragment_home_head, null);
        mMarqueeView = headView.findViewById(R.id.marqueeView);
        mWithdrawal = headView.findViewById(R.id.tv_withdrawal);
        dtSign = headView.findViewById(R.id.dt_sign);
        dtVipCentre = headView.findViewById(R.id.dt_vipCentre);
        dtNewcomerTask = headView.findViewById(R.id.dt_newcomer_task);
        dtInviteFriends = headView.findViewById(R.id.dt_invite_friends);
        dtParticipationRecord = headView.findViewById(R.id.dt_participation_record);

        // Four spans per row; the lookup below decides how many of them each item takes.
        mGridLayoutManager = new GridLayoutManager(getActivity(), 4);
        // Items with view type 1 or 2 take one span, so four sit side by side; type 3 and every
        // other type, header included, fill the whole row. The lookup reads multiItemAdapter
        // lazily, which works because the adapter is assigned before the grid ever lays out.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //根据条目类型返回1或4，1表示一个单位
                if (multiItemAdapter.getItemViewType(position) == 1 || multiItemAdapter.getItemViewType(position) == 2) {
                    return 1;
                } else if (multiItemAdapter.getItemViewType(position) == 3) {
                    return 4;
                }
                return 4;
            }
        });

        // One binder per item class: the adapter picks the binder from the runtime class of each
        // object in list, so a plain String becomes a section title row.
        multiItemAdapter = new HomeBinderAdapter();
        multiItemAdapter.addItemBinder(GameListBean.Data.class, new HomeBinderAdapter.YuelanGamesItemBinder());
        multiItemAdapter.addItemBinder(DuoYouGamesBean.Data.class, new HomeBinderAdapter.DuoYouGamesItemBinder());
        multiItemAdapter.addItemBinder(ExchangeHistoryBean.Data.class, new HomeBinderAdapter.ExchangeHistoryItemBinder());
        multiItemAdapter.addItemBinder(String.class, new HomeBinderAdapter.TitleItemBinder());

        multiItemAdapter.addHeaderView(headView);
        // Only items implementing BaseHomeMultiItemBean open the detail screen, passing their
        // platform type, activity id and platform id; title strings and other rows ignore taps.
        multiItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (adapter.getItem(position) instanceof BaseHomeMultiItemBean) {
                BaseHomeMultiItemBean item = (BaseHomeMultiItemBean) adapter.getItem(position);
                Logger.e(TAG + "：点击item+" + item.basePlatformId());
                DuoYouDetailActivity.startActivity(getContext(), DuoYouDetailActivity.class, item.platformtype(), item.baseActivityId(), item.basePlatformId());
            }
        });

        // When scrolling stops or changes state while the list cannot scroll further up, it is at
        // the top, so the ticker is restarted if it is stopped and already has rows.
        mRvCommon.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 列表回到顶部时重新开始跑马灯
                if (!mRvCommon.canScrollVertically(-1)) {
                    if (!mMarqueeView.isStart()) {
                        if (mMarqueeView.getChildCount() > 0) {
                            mMarqueeView.startFlip();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mUserInfo = GlobalInfo.INSTANCE.getUserBean();

        // Newcomer-task visibility, the game list and the ticker load on their own streams; true
        // asks downloadData to offer the daily sign dialog once the load ends.
        showNewcomerBenefits();
        downloadData(true);

        withdrawalSuccessDisplay();

        // Every click stream uses throttleFirst of 500 ms, so only the first tap in each half
        // second goes through and double taps don't open two screens.
        addDisposable(RxView.clicks(dtSign).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            videoSign();
        }));

        addDisposable(RxView.clicks(dtNewcomerTask).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Milliseconds divided by 60000 gives whole minutes since the epoch, e.g. 120000
                // ms gives 2, so the v parameter changes once a minute; token and id from the
                // snapshot user are appended.
                long minutes = Calendar.getInstance().getTimeInMillis() / 60000;
                Logger.e("当前分钟数：" + minutes);
                Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                intent.putExtra("url", "https://h5.example/apph5/fuli/index.html" + "?v=" + minutes
                        + "&token=" + mUserInfo.getData().getToken() + "&tokenId=" + mUserInfo.getData().getId());
                startActivity(intent);
            }
        }));
        addDisposable(RxView.clicks(dtVipCentre).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                long minutes = Calendar.getInstance().getTimeInMillis() / 60000;
                Logger.e("当前分钟数：" + minutes);
                Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                intent.putExtra("url", "https://h5.example/apph5/vip/my.html" + "?v=" + minutes
                        + "&token=" + mUserInfo.getData().getToken() + "&tokenId=" + mUserInfo.getData().getId());
                startActivity(intent);
            }
        }));
        addDisposable(RxView.clicks(dtInviteFriends).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
            intent.putExtra("url", "https://h5.example/apph5/tuiguang/index.html"
                    + "?v=" + (Calendar.getInstance().getTimeInMillis() / 60000)
                    + "&token=" + mUserInfo.getData().getToken() + "&tokenId=" + mUserInfo.getData().getId());
            startActivity(intent);
        }));

        addDisposable(RxView.clicks(dtParticipationRecord).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            forward(DuoYouParticipationRecordActivity.class);
        }));

        addDisposable(RxView.clicks(mWithdrawal).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Reads the phone from GlobalInfo at click time rather than the snapshot, so a phone
            // bound after load is seen; with no phone a two-button prompt is shown instead of the
            // withdraw screen.
            if (!TextUtils.isEmpty(GlobalInfo.INSTANCE.getUserBean().getData().getPhone())) {
                forward(AlipayWithdrawActivity.class);
            } else {
                new CommonInputBuilderDialog.Builder()
                        .showTitleBar(true)
                        .setShowLeftRightButton(true)
                        .setTitle("请先绑定手机号")
                        .setExtraMsgDetail("您还没有绑定手机号，为保证账号安全，请先完成手机绑定。")
                        .setCancelable(true)
                        .setLeftBtnName("以后再说")
                        .setRightBtnName("手机绑定")
                        .setListener(new CommonInputBuilderDialog.OnInputClickListener() {
                            @Override
                            public void onInputConfirm(@NotNull String value, int from) {
                                Logger.d("onInputConfirm");
                                //进入手机绑定界面
                                forward(RebindPhoneActivity.class);
                            }

                            @Override
                            public void onDismiss() {
                            }

                            @Override
                            public void onInputCancel() {

                            }
                        })
                        .create()
                        .show(getChildFragmentManager(), "input-prompt");
            }

        }));
    }

    private void showVideoSignDialog() {
        MaterialDialog dialog = new MaterialDialog(getActivity(), null);
        dialog.setContentView(R.layout.activity_bind_iphone);

    }

    @Override
    protected void initView() {
        // Expects mGridLayoutManager and multiItemAdapter from initData to be set already.
        hideTitleBar();
        hideDivideLine();

        mRvCommon.setLayoutManager(mGridLayoutManager);
        mRvCommon.setAdapter(multiItemAdapter);

        mSmartRefres.setEnableRefresh(true);
        mSmartRefres.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads without offering the sign dialog again.
                downloadData(false);
            }
        });
    }

    private void downloadData(boolean isSignDialog) {
        // Cleared before the request so a refresh rebuilds the list rather than appending to the
        // old one.
        list.clear();
        // The signed base params get page and size here, but the two calls below take only token
        // and id.
        Map<String, Object> params = SignUtil.getSignWithParams();
        params.put("page", 1);
        params.put("size", 15);

        // concatArray subscribes to the game list call and starts the withdrawal call only after
        // the first completes, so results reach onSuccess in that order: games first, then the
        // title and withdrawal rows.
        addDisposable(Observable.concatArray(ServiceFactory.getApiService().allGamesList(
                mUserInfo.getData().getToken(),
                mUserInfo.getData().getId()
        ), ServiceFactory.getApiService().withdrawalSuccessDisplay(
                GlobalInfo.INSTANCE.getUserBean().getData().getToken(),
                GlobalInfo.INSTANCE.getUserBean().getData().getId()
        ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        Logger.e(TAG + "doOnComplete");

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        Logger.e(TAG + "doFinally");
                        multiItemAdapter.setList(list);
                        mSmartRefres.finishRefresh(200);

                        if (isSignDialog) {
                            // The sign prompt shows only on the first load and only if the stored
                            // month-and-day differs from today; the date is saved only when the
                            // user taps the dialog's action, so dismissing it leaves it eligible
                            // the next time the fragment loads.
                            if (!DateTimeUtil.todayMonthAndDay().equals(SPUtils.getSPString("signed_date", ""))) {
                                CustomDialog.showJumpSignDialog(getContext(), v -> {
                                    CustomDialog.cancelDialog();
                                    videoSign();
                                    SPUtils.putSPString("signed_date", DateTimeUtil.todayMonthAndDay());
                                });
                            }
                        }

                    }
                })
                .subscribeWith(new BaseObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        Logger.e(TAG + "Observable.merge  onSuccess");
                        // Each emitted response is told apart by its class; empty data arrays add
                        // nothing, so a section with no entries leaves no rows.
                        if (result instanceof GameListBean) {
                            GameListBean yueLanGames = (GameListBean) result;
                            if (yueLanGames.getData().size() > 0) {
                                list.addAll(yueLanGames.getData());

                            }

                        } else if (result instanceof DuoYouGamesBean) {
                            DuoYouGamesBean duoYouGames = (DuoYouGamesBean) result;
                            if (duoYouGames.getData().size() > 0) {
                                list.addAll(duoYouGames.getData());
                            }

                        } else if (result instanceof ExchangeHistoryBean) {
                            ExchangeHistoryBean withdrawalSuccessDisplay = (ExchangeHistoryBean) result;
                            Logger.d(TAG + "withdrawalSuccessDisplay:onSuccess:" + withdrawalSuccessDisplay.getMsg());
                            if (withdrawalSuccessDisplay.getData().size() > 0) {
                                // The title string goes in before the records so the adapter
                                // renders it as a header row above them.
                                list.add("最新提现");
                                // The ticker is filled after a 500 ms delay, started, then given
                                // an adapter that formats each record from a string resource with
                                // the name and money and renders the HTML result.
                                mMarqueeView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mMarqueeView.startFlip();
                                        mMarqueeView.setAdapter(new CommonAdapter<ExchangeHistoryBean.Data>(getContext(), R.layout.item_withdrawal_success_display, withdrawalSuccessDisplay.getData()) {
                                            @Override
                                            protected void convert(ViewHolder holder, ExchangeHistoryBean.Data data, int position) {
                                                ((TextView) holder.getView(R.id.tv_content)).setText(Html.fromHtml(getResources().getString(R.string.withdrawal_success_display, data.getName(), String.valueOf(data.getMoney()))));
                                            }
                                        });
                                    }
                                }, 500);

                                list.addAll(withdrawalSuccessDisplay.getData());
                            }
                        }

                    }

                    @Override
                    public void onError(int code, String error) {


                        Logger.e(TAG + "Observable.merge  onError");
                        // Stops the spinner right away on error; doFinally then also runs and sets
                        // the list.
                        mSmartRefres.finishRefresh(200);

                    }
                }));

    }

    /**
     * Loads the same withdrawal records as the second call in downloadData but only feeds the
     * ticker, without adding rows to the list.
     */
    private void withdrawalSuccessDisplay() {
        addDisposable(ServiceFactory.getApiService().withdrawalSuccessDisplay(
                GlobalInfo.INSTANCE.getUserBean().getData().getToken(),
                GlobalInfo.INSTANCE.getUserBean().getData().getId()
        ), new BaseObserver<ExchangeHistoryBean>(true) {
            @Override
            public void onSuccess(ExchangeHistoryBean withdrawalSuccessDisplay) {
                Logger.d(TAG + "withdrawalSuccessDisplay:onSuccess:" + withdrawalSuccessDisplay.getMsg());
                // Nothing happens when the list is empty, so the ticker keeps its previous
                // content.
                if (withdrawalSuccessDisplay.getData().size() > 0) {
                    mMarqueeView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMarqueeView.startFlip();
                            mMarqueeView.setAdapter(new CommonAdapter<ExchangeHistoryBean.Data>(getContext(), R.layout.item_withdrawal_success_display, withdrawalSuccessDisplay.getData()) {
                                @Override
                                protected void convert(ViewHolder holder, ExchangeHistoryBean.Data data, int position) {
                                    ((TextView) holder.getView(R.id.tv_content)).setText(Html.fromHtml(getResources().getString(R.string.withdrawal_success_display, data.getName(), String.valueOf(data.getMoney()))));
                                }
                            });
                        }
                    }, 500);
                }
            }

            @Override
            public void onError(int code, String error) {
                Logger.d(TAG + "withdrawalSuccessDisplay:onError:" + error);
            }
        });

    }

    @Override
    protected void registerEvent() {
        super.registerEvent();

        // Handles a reward for one sign option: the event's sign type is matched against data1
        // first, then data2, and the matching button is disabled. Unless the count from the event
        // (entry 0 for data1, entry 1 for data2) has reached the option's limit, a 30 second
        // countdown starts before the button works again.
        addRxBusEvent(VideoSignRewardsBean.class, (videoSignRewardsBean) -> {
            if (videoSignRewardsBean.getData() == null || data1 == null) return;
            signCoin = videoSignRewardsBean.getData().getCoin();
            if (videoSignRewardsBean.getSignType() == data1.getType()) {
                rlSign1.setEnabled(false);
                mtvSignClick1.setEnabled(false);
                if (videoSignRewardsBean.getData().getData().get(0).getCurrent() != data1.getLimit()) {
                    mtvSignClick1.setBackground(getResources().getDrawable(R.drawable.shape_green2));
                    // interval emits 0,1,2 and so on once a second; take(30) keeps 0 to 29 and the
                    // map turns them into 29 down to 0, e.g. the first tick a=0 shows "29 s" and
                    // the last a=29 gives 0, which re-enables the button and restores its label
                    // and colours.
                    addDisposable(Observable.interval(1, TimeUnit.SECONDS)
                            .take(30)
                            .map(aLong -> 30 - (aLong + 1))
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (aLong == 0) {
                                        mtvSignClick1.setEnabled(true);
                                        mtvSignClick1.setText("签到领钱");
                                        mtvSignClick1.setTextColor(getResources().getColor(R.color.white));
                                        mtvSignClick1.setBackground(getResources().getDrawable(R.drawable.selector_circle_rect));
                                        rlSign1.setEnabled(true);
                                    } else {
                                        RxTextView.text(mtvSignClick1).accept(aLong + " s");
                                    }
                                }
                            })
                    );
                }
            } else if (videoSignRewardsBean.getSignType() == data2.getType()) {
                rlSign2.setEnabled(false);
                mtvSignClick2.setEnabled(false);
                if (videoSignRewardsBean.getData().getData().get(1).getCurrent() != data2.getLimit()) {
                    mtvSignClick2.setBackground(getResources().getDrawable(R.drawable.shape_green2));

                    addDisposable(Observable.interval(1, TimeUnit.SECONDS)
                            .take(30)
                            .map(aLong -> 30 - (aLong + 1))
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (aLong == 0) {
                                        mtvSignClick2.setEnabled(true);
                                        mtvSignClick2.setText("签到领钱");
                                        mtvSignClick2.setTextColor(getResources().getColor(R.color.white));
                                        mtvSignClick2.setBackground(getResources().getDrawable(R.drawable.selector_circle_rect));
                                        rlSign2.setEnabled(true);
                                    } else {
                                        RxTextView.text(mtvSignClick2).accept(aLong + " s");
                                    }
                                }
                            })
                    );
                }

            }
        });

        addRxBusEvent(RxbusEvent.class, event -> {
            // Shows the reward dialog only for a successful video sign with a known positive coin
            // amount from the reward event.
            if (event.getType() == RxbusEvent.VIDEO_SIGN_SUCCESS) {
                if (signCoin > 0) {
                    signSuccessAnimation(CommonUtils.coinToString(signCoin));
                }
            }
            Logger.d(TAG + "signSuccessAnimation --> RefreshEvent ");
        });
    }

    /**
     * Shows the sign-success dialog and closes it after two seconds; the ValueAnimator acts as a
     * timer, its value is unused, and only the end callback matters.
     */
    public void signSuccessAnimation(String coinCount) {
        AlertDialog signSuccessDialog = CustomDialog.showSignSuccessDialog(getContext(), coinCount);
        ValueAnimator animator = ValueAnimator.ofInt(100);
        animator.setDuration(2000);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
            }
        });
        // 动画结束后关闭签到成功弹窗
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                signSuccessDialog.cancel();
            }
        });

        animator.start();
    }

    /**
     * Fetches the sign options, stores the first two as data1 and data2, and opens the sign
     * dialog; the response must hold at least two entries, since indexes 0 and 1 are read without
     * a check.
     */
    final void videoSign() {
        addDisposable(ServiceFactory.getApiService().signInData(
                GlobalInfo.INSTANCE.getUserBean().getData().getToken(),
                GlobalInfo.INSTANCE.getUserBean().getData().getId()
        ), new BaseObserver<SignInDataBean>() {
            @Override
            public void onSuccess(SignInDataBean result) {
                if (result == null) {
                    return;
                }

                data1 = result.getData().get(0);
                data2 = result.getData().get(1);
                CustomDialog.showVideoSignDialog(getActivity(), new CustomDialog.OnListener() {
                    @Override
                    public void getAlertDialog(AlertDialog dialog, View view) {
                        // The dialog's buttons and layouts are saved into fields so the bus
                        // handlers in registerEvent can change them after the user comes back from
                        // VideoSignActivity.
                        if (view != null) {
                            TextView gold1 = view.findViewById(R.id.tv_gold1);
                            mtvSignClick1 = view.findViewById(R.id.tv_click1);
                            TextView gold2 = view.findViewById(R.id.tv_gold2);
                            mtvSignClick2 = view.findViewById(R.id.tv_click2);
                            rlSign1 = view.findViewById(R.id.rl_sign1);
                            rlSign2 = view.findViewById(R.id.rl_sign2);
                            // Each option shows its coin range as min to max, converted by
                            // CommonUtils.coinToString.
                            gold1.setText(String.format("+ %s-%s金币", CommonUtils
                                    .coinToString(result.getData().get(0).getMinCoin()), CommonUtils
                                    .coinToString(result.getData().get(0).getMaxCoin())));
                            gold2.setText(String.format("+ %s-%s金币", CommonUtils
                                    .coinToString(result.getData().get(1).getMinCoin()), CommonUtils
                                    .coinToString(result.getData().get(1).getMaxCoin())));
                            //已达到签到次数上限时禁用对应的签到按钮
                            if (data1.getCurrent() == data1.getLimit()) {
                                rlSign1.setEnabled(false);
                                mtvSignClick1.setEnabled(false);
                                mtvSignClick1.setTextColor(getResources().getColor(R.color.gray_c2c2c2));
                                mtvSignClick1.setText("已签到过");
                            }
                            if (data2.getCurrent() == data2.getLimit()) {
                                rlSign2.setEnabled(false);
                                mtvSignClick2.setEnabled(false);
                                mtvSignClick2.setTextColor(getResources().getColor(R.color.gray_c2c2c2));
                                mtvSignClick2.setText("已签到过");
                            }

                            rlSign1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Logger.e(TAG + "rl1");
                                    // Passes the option's type as sign_type; the reward event
                                    // later carries it back as its sign type and is matched
                                    // against data1 and data2.
                                    forward(VideoSignActivity.class, "sign_type", data1.getType());
                                }
                            });
                            rlSign2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Logger.e(TAG + "rl2");
                                    forward(VideoSignActivity.class, "sign_type", data2.getType());
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    /**
     * Shows or hides the newcomer task button from the data.openFuli flag of the response.
     */
    private void showNewcomerBenefits() {

        addDisposable(ServiceFactory.getApiService().showNewcomerBenefits(
                mUserInfo.getData().getToken(),
                mUserInfo.getData().getId()
        ), new BaseObserver(true) {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The raw result is turned back into JSON with Gson so the flag can be read
                    // without a typed bean; a missing key throws JSONException, which is printed
                    // and leaves the button as it was.
                    JSONObject jsonObject = new JSONObject(CommonUtils.getGson().toJson(result));
                    if (jsonObject.getJSONObject("data").getBoolean("openFuli")) {
                        dtNewcomerTask.setVisibility(View.VISIBLE);
                    } else {
                        dtNewcomerTask.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String error) {

            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings after the base class has done its own teardown.
        mUnbinder.unbind();
    }


}
