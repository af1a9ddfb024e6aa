/*
 * Shows the logged-in user from GlobalInfo (name, id, gold and its yuan value, contact entries)
 * and wires the page's entries to activities or web pages. Gold is refreshed by pull-to-refresh
 * through getPersonalInfo, and the page is redrawn on a name-change event or any
 * VideoSignRewardsBean event. Sign-in spans several calls. showSignDialog fetches today's counts,
 * and bindSign makes an unused row open VideoSignActivity and leave a pending consumer in
 * mSignResult. The next reward event hands its result to showSignResult once.
 */
package cn.jalvirio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.jalvirio.R;
import cn.jalvirio.activity.AlipayWithdrawActivity;
import cn.jalvirio.activity.DuoYouParticipationRecordActivity;
import cn.jalvirio.activity.PersonalInfoActivity;
import cn.jalvirio.activity.SettingActivity;
import cn.jalvirio.activity.VideoSignActivity;
import cn.jalvirio.base.BaseFragment;
import cn.jalvirio.base.BaseObserver;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseWebViewActivity;
import cn.jalvirio.bean.PersonalInforUpdateBean;
import cn.jalvirio.bean.SignInDataBean;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.bean.VideoSignRewardsBean;
import cn.jalvirio.event.RxbusEvent;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.utils.CommonUtils;
import cn.jalvirio.utils.CustomDialog;
import cn.jalvirio.utils.SPUtils;
import cn.jalvirio.widget.SettingItemArrow;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 我的：用户信息、金币、客服联系方式和各入口
 */
public class MineFragment extends BaseFragment {
    //多少金币折合一元
    private static final int GOLD_PER_YUAN = 10000;

    @BindView(R.id.img_headPortrait)
    ImageView mHeadImg;
    @BindView(R.id.rl_userinfo)
    RelativeLayout mRlUserInfo;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.tv_withdrawal)
    TextView mTvWithdrawal;
    @BindView(R.id.dt_my_withdraw)
    TextView mDtWithdraw;
    @BindView(R.id.dt_task_record)
    TextView mDTaskRecord;
    @BindView(R.id.tv_totalGold)
    TextView mTvTotalGold;
    @BindView(R.id.tv_about_rmb)
    TextView mTvAboutRmb;
    @BindView(R.id.tv_clickToCheckIn)
    TextView mTvClickToCheckIn;
    @BindView(R.id.dt_vipCentre)
    TextView mTvVipCentre;
    @BindView(R.id.srf_content)
    SmartRefreshLayout mSmartRefres;
    @BindView(R.id.si_common_problem)
    SettingItemArrow mCommonProblem;
    @BindView(R.id.si_feedback)
    SettingItemArrow mFeedback;
    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;
    @BindView(R.id.si_common_qq)
    SettingItemArrow mQQ;
    @BindView(R.id.si_common_wx)
    SettingItemArrow mWX;
    @BindView(R.id.si_common_userAgreement)
    SettingItemArrow mUserAgreement;
    @BindView(R.id.si_statistics)
    SettingItemArrow mSiStatistics;
    @BindView(R.id.view_statistics)
    View mViewStatistics;

    private Unbinder mUnbinder;
    //本页弹窗里点过的签到，等它的结果
    private Consumer<VideoSignRewardsBean> mSignResult;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_mine;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Views are bound here, not in initView. initView uses the bound fields, so initData has
        // to run before it.
        mUnbinder = ButterKnife.bind(this, getLayout());
        showUserInfo();
    }

    @Override
    protected void initView() {
        hideTitleBar();
        getLayout().findViewById(R.id.tv_setting).setOnClickListener(v -> forward(SettingActivity.class));
        mSmartRefres.setOnRefreshListener(refreshLayout -> refreshGold());
        mRlUserInfo.setOnClickListener(v -> forward(PersonalInfoActivity.class));
        mTvWithdrawal.setOnClickListener(v -> forward(AlipayWithdrawActivity.class));
        mDtWithdraw.setOnClickListener(v -> forward(AlipayWithdrawActivity.class));
        mDTaskRecord.setOnClickListener(v -> forward(DuoYouParticipationRecordActivity.class));
        mTvClickToCheckIn.setOnClickListener(v -> showSignDialog());
        // openPage appends a minute stamp and the login token to the address. The user agreement
        // below is opened without these parameters.
        mTvVipCentre.setOnClickListener(v -> openPage("https://h5.example/apph5/vip/my.html"));
        // The customer-service page is added over the whole activity content and put on the back
        // stack, so Back removes it and returns here.
        mCommonProblem.setOnClickListener(v -> requireActivity().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CustomerServiceFragment()).addToBackStack(null).commit());
        mFeedback.setOnClickListener(v -> openPage("https://app.example/apph5/my/feedback.html"));
        mUserAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
            intent.putExtra("url", "http://app.example/apph5/agreement.html");
            startActivity(intent);
        });
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
        //个人资料修改后刷新昵称
        addRxBusEventSticky(RxbusEvent.class, event -> {
            if (event.getType() == RxbusEvent.NAME_TYPE) {
                showUserInfo();
            }
        });
        //签到得到的金币，本页发起的签到还要显示结果
        addRxBusEvent(VideoSignRewardsBean.class, bean -> {
            // Rereads the user from GlobalInfo on every reward event, whichever page started the
            // sign-in.
            showUserInfo();
            // mSignResult is set only when a row in this page's dialog was tapped. It runs once
            // and is then cleared, so a later reward from elsewhere leaves the dialog rows alone.
            // A reward with null data leaves it pending.
            if (mSignResult != null && bean.getData() != null) {
                mSignResult.accept(bean);
                mSignResult = null;
            }
        });
    }

    /**
     * 下拉刷新：从服务器取用户现在的金币
     */
    private void refreshGold() {
        // Requires a logged-in user: GlobalInfo's UserBean and its Data must be non-null here, as
        // in every method of this page that reads them.
        UserBean.Data user = GlobalInfo.INSTANCE.getUserBean().getData();
        // The user's own id is sent both as tokenId and as the id to look up.
        addDisposable(ServiceFactory.getApiService().getPersonalInfo(user.getToken(), user.getId(), user.getId()), new BaseObserver<PersonalInforUpdateBean>() {
            @Override
            public void onSuccess(PersonalInforUpdateBean bean) {
                // Only gold is taken from the response. updateGold stores it before showUserInfo
                // reads it back.
                GlobalInfo.INSTANCE.updateGold(bean.getData().getGold());
                showUserInfo();
                mSmartRefres.finishRefresh();
            }

            @Override
            public void onError(int code, String msg) {
                CommonUtils.showShortToast(msg);
                mSmartRefres.finishRefresh(false);
            }
        });
    }

    private void showUserInfo() {
        UserBean.Data user = GlobalInfo.INSTANCE.getUserBean().getData();
        mTvName.setText(user.getName());
        mTvId.setText(getString(R.string.mine_id, user.getId()));
        mTvTotalGold.setText(String.valueOf(user.getGold()));
        // Divides in double, so 25000 gold gives 2.5 before coinToString formats it. Integer
        // division would have given 2.
        mTvAboutRmb.setText(getString(R.string.mine_about_rmb, CommonUtils.coinToString((double) user.getGold() / GOLD_PER_YUAN)));
        // These values come from SharedPreferences and stay empty until something stores
        // official_qq and official_wx.
        mQQ.setRightText(SPUtils.getSPString("official_qq", ""));
        mWX.setRightText(SPUtils.getSPString("official_wx", ""));
    }

    /**
     * 两种视频签到：点击进入 VideoSignActivity，今日次数用完的显示已签到过
     */
    private void showSignDialog() {
        UserBean.Data user = GlobalInfo.INSTANCE.getUserBean().getData();
        addDisposable(ServiceFactory.getApiService().signInData(user.getToken(), user.getId()), new BaseObserver<SignInDataBean>() {
            @Override
            public void onSuccess(SignInDataBean bean) {
                CustomDialog.showVideoSignDialog(getActivity(), (dialog, view) -> {
                    // Requires at least two entries. Row 1 uses entry 0 and row 2 uses entry 1,
                    // and the same index is later used to read the reward counts.
                    bindSign(view.findViewById(R.id.rl_sign1), view.findViewById(R.id.tv_gold1), view.findViewById(R.id.tv_click1), bean.getData().get(0), 0);
                    bindSign(view.findViewById(R.id.rl_sign2), view.findViewById(R.id.tv_gold2), view.findViewById(R.id.tv_click2), bean.getData().get(1), 1);
                });
            }

            @Override
            public void onError(int code, String msg) {
                CommonUtils.showShortToast(msg);
            }
        });
    }

    private void bindSign(View row, TextView gold, TextView click, SignInDataBean.Data data, int index) {
        gold.setText(getString(R.string.mine_sign_coin, CommonUtils.coinToString(data.getMinCoin()), CommonUtils.coinToString(data.getMaxCoin())));
        // A used-up row gets a disabled "signed" button and no click listener. With limit 3,
        // current 3 shows signed, while current 2 keeps the row clickable.
        if (data.getCurrent() == data.getLimit()) {
            click.setEnabled(false);
            click.setText(R.string.mine_signed);
        } else {
            row.setOnClickListener(v -> {
                // Stores the pending consumer, capturing this row's views and data. A tap on
                // another row replaces it, so only the last tapped row receives the result.
                mSignResult = bean -> showSignResult(bean, row, click, data, index);
                forward(VideoSignActivity.class, "sign_type", data.getType());
            });
        }
    }

    /**
     * 同赚钱页的签到弹窗：用过的一行不能再点，次数没用完的 30 秒后恢复；弹出签到成功，2 秒后关闭
     */
    private void showSignResult(VideoSignRewardsBean bean, View row, TextView click, SignInDataBean.Data data, int index) {
        // Locks the row first. Only the countdown below unlocks it, so a used-up row stays locked.
        row.setEnabled(false);
        click.setEnabled(false);
        // Compares the fresh count from the reward, at this row's index, with the limit from the
        // earlier dialog data. With limit 3 and a new count of 3, the row is marked signed.
        if (bean.getData().getData().get(index).getCurrent() == data.getLimit()) {
            click.setText(R.string.mine_signed);
        } else {
            click.setBackgroundResource(R.drawable.shape_green2);
            // interval emits 0 to 29 once a second, and the map turns that into 29 down to 0. The
            // row is therefore re-enabled about 30 seconds after the result, with ticks observed
            // on the main thread.
            addDisposable(Observable.interval(1, TimeUnit.SECONDS).take(30).map(n -> 29 - n)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(left -> {
                        if (left == 0) {
                            click.setText(R.string.sign_get_money);
                            click.setBackgroundResource(R.drawable.selector_circle_rect);
                            click.setEnabled(true);
                            row.setEnabled(true);
                        } else {
                            click.setText(left + " s");
                        }
                    }));
        }
        AlertDialog success = CustomDialog.showSignSuccessDialog(getContext(), CommonUtils.coinToString(bean.getData().getCoin()));
        // Closes the success dialog after 2 seconds, delivering on the main thread, where cancel
        // has to run.
        addDisposable(Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(n -> success.cancel()));
    }

    private void openPage(String page) {
        UserBean.Data user = GlobalInfo.INSTANCE.getUserBean().getData();
        Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
        // v is the current time in whole minutes (120000 ms gives 2), so the address changes every
        // minute. The page address must carry no query of its own, because '?' is always added.
        intent.putExtra("url", page + "?v=" + (Calendar.getInstance().getTimeInMillis() / 60000)
                + "&token=" + user.getToken() + "&tokenId=" + user.getId());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }
}
