/*
 * Carries out native actions for the home web page: it opens the share and task pages in a web
 * activity, runs a two-slot video sign-in dialog with its reward animation, lets only users with a
 * bound phone withdraw, and checks whether phone binding is forced. videoSign fetches the sign-in
 * data, keeps the first two entries in data1 and data2, and stores the dialog's views in fields.
 * updateSign later reads those same fields to lock a slot and start its cooldown, and it records
 * the coin amount that signSuccess displays. So updateSign and signSuccess only have an effect
 * after videoSign has shown a dialog, and signSuccess always uses the coin from the most recent
 * updateSign. Network and timer subscriptions are registered through addDisposable.
 */
package cn.jalvirio.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.jalvirio.R;
import cn.jalvirio.activity.AlipayWithdrawActivity;
import cn.jalvirio.activity.RebindPhoneActivity;
import cn.jalvirio.activity.VideoSignActivity;
import cn.jalvirio.base.BaseBean;
import cn.jalvirio.base.BaseObserver;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.base.BaseWebViewActivity;
import cn.jalvirio.bean.SignInDataBean;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.bean.VideoSignRewardsBean;
import cn.jalvirio.event.RxbusEvent;
import cn.jalvirio.fragment.HomeWebViewFragment;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.utils.BindPhoneHelper;
import cn.jalvirio.utils.CommonUtils;
import cn.jalvirio.utils.CustomDialog;
import cn.jalvirio.utils.DateTimeUtil;
import cn.jalvirio.utils.SPUtils;
import cn.jalvirio.widget.CommonInputBuilderDialog;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeWebViewPresenter extends BasePresenter<BaseView> implements BaseView {
    private static final String TAG = "HomeWebViewPresenter";
    private HomeWebViewFragment fragment;
    /**
     * These four views belong to the most recently shown sign dialog. They are assigned in
     * videoSign's dialog callback and stay null until then, and updateSign writes to them.
     */
    private TextView mtvSignClick1;
    private TextView mtvSignClick2;
    private RelativeLayout rlSign1;
    private RelativeLayout rlSign2;
    /**
     * First and second sign-in entries from the last videoSign response; updateSign compares a
     * reward's sign type with their types to choose which slot to update.
     */
    private SignInDataBean.Data data1;
    private SignInDataBean.Data data2;
    /**
     * Coin amount of the last reward passed to updateSign, which signSuccess reads. It stays 0
     * until then, and 0 suppresses the animation.
     */
    private double signCoin;

    public HomeWebViewPresenter(BaseView view, HomeWebViewFragment fragment) {
        super(view);
        this.fragment = fragment;
    }

    public void invokeContent(String content) {
        Logger.d(TAG + "invokeContent:" + content);
    }

    public void share() {
        Logger.d(TAG + "share:");
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        Intent intent = new Intent(fragment.getContext(), BaseWebViewActivity.class);
        // The v parameter is whole minutes since the epoch, so the URL changes at most once a
        // minute. The current user's token and id are appended, so a user with data must be
        // present.
        intent.putExtra("url", "https://h5.app.example/apph5/tuiguang/index.html?v=" + Calendar.getInstance().getTimeInMillis() / (1000 * 60) + "&token=" + userBean.getData().getToken() + "&tokenId=" + userBean.getData().getId());
        fragment.startActivity(intent);
    }

    public void task() {
        Logger.d(TAG + "task:");
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        // This is the same minute-granular v value that share uses, logged before the task page
        // URL is built.
        long minutes = Calendar.getInstance().getTimeInMillis() / (1000 * 60);
        Logger.e("当前分钟数：" + minutes);
        Intent intent = new Intent(fragment.getContext(), BaseWebViewActivity.class);
        intent.putExtra("url", "https://h5.app.example/apph5/fuli/index.html?v=" + minutes + "&token=" + userBean.getData().getToken() + "&tokenId=" + userBean.getData().getId());
        fragment.startActivity(intent);
    }

    /**
     * Taps that arrive within one second of the previous isFastClick call are dropped; otherwise
     * the sign dialog is loaded and shown.
     */
    public void sign() {
        if (isFastClick()) {
            return;
        }
        videoSign();
    }


    public void autoShowSign() {
        // The prompt appears only when the stored "signed_date" differs from today's month-and-day
        // string. The date is stored only inside the click handler, so the prompt returns until
        // the user taps through it.
        if (!DateTimeUtil.todayMonthAndDay().equals(SPUtils.getSPString("signed_date", ""))) {
            CustomDialog.showJumpSignDialog(fragment.getContext(), view -> {
                CustomDialog.cancelDialog();
                videoSign();
                SPUtils.putSPString("signed_date", DateTimeUtil.todayMonthAndDay());
            });
        }
    }

    /**
     * Disables the slot whose entry type equals the reward's sign type. If that slot's count has
     * reached its limit, the slot stays greyed as already signed; otherwise a 30-second cooldown
     * runs before it is re-enabled. A reward with null data is ignored.
     */
    public void updateSign(VideoSignRewardsBean bean) {
        if (bean.getData() == null) {
            return;
        }
        signCoin = bean.getData().getCoin();
        if (data1 != null && bean.getSignType() == data1.getType()) {
            rlSign1.setEnabled(false);
            mtvSignClick1.setEnabled(false);
            // Count entries are positional: index 0 belongs to the first slot and index 1 to the
            // second.
            VideoSignRewardsBean.SignCount signCount = bean.getData().getData().get(0);
            if (signCount.getCurrent() == data1.getLimit()) {
                mtvSignClick1.setTextColor(fragment.getResources().getColor(R.color.gray_c2c2c2));
                mtvSignClick1.setText("已签到过");
            } else {
                mtvSignClick1.setBackground(fragment.getResources().getDrawable(R.drawable.shape_green2));
                // interval emits 0..29 once per second and map turns these into 29..0, so the
                // button reads "29 s" down to "1 s" and is restored when 0 arrives, 30 seconds
                // after the start. observeOn moves the updates to the main thread so the view
                // calls run there.
                addDisposable(Observable.interval(1, TimeUnit.SECONDS).take(30).map(aLong -> 30 - (aLong + 1)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // 0 is the last value emitted, so this branch runs once and restores the
                        // enabled styling on both the text and its row.
                        if (aLong == 0) {
                            mtvSignClick1.setEnabled(true);
                            mtvSignClick1.setText("签到领钱");
                            mtvSignClick1.setTextColor(fragment.getResources().getColor(R.color.white));
                            mtvSignClick1.setBackground(fragment.getResources().getDrawable(R.drawable.selector_circle_rect));
                            rlSign1.setEnabled(true);
                        } else {
                            RxTextView.text(mtvSignClick1).accept(aLong + " s");
                        }
                    }
                }));
            }
        } else if (data2 != null && bean.getSignType() == data2.getType()) {
            // Handles the second slot the same way, using data2, the second count entry and the
            // second slot's views.
            rlSign2.setEnabled(false);
            mtvSignClick2.setEnabled(false);
            VideoSignRewardsBean.SignCount signCount = bean.getData().getData().get(1);
            if (signCount.getCurrent() == data2.getLimit()) {
                mtvSignClick2.setTextColor(fragment.getResources().getColor(R.color.gray_c2c2c2));
                mtvSignClick2.setText("已签到过");
            } else {
                mtvSignClick2.setBackground(fragment.getResources().getDrawable(R.drawable.shape_green2));
                addDisposable(Observable.interval(1, TimeUnit.SECONDS).take(30).map(aLong -> 30 - (aLong + 1)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aLong == 0) {
                            mtvSignClick2.setEnabled(true);
                            mtvSignClick2.setText("签到领钱");
                            mtvSignClick2.setTextColor(fragment.getResources().getColor(R.color.white));
                            mtvSignClick2.setBackground(fragment.getResources().getDrawable(R.drawable.selector_circle_rect));
                            rlSign2.setEnabled(true);
                        } else {
                            RxTextView.text(mtvSignClick2).accept(aLong + " s");
                        }
                    }
                }));
            }
        }
    }

    public void signSuccess(RxbusEvent event) {
        // Only the video sign success event shows the animation, and only when the last reward had
        // a positive coin amount.
        if (event.getType() == RxbusEvent.VIDEO_SIGN_SUCCESS) {
            if (signCoin > 0) {
                signSuccessAnimation(CommonUtils.coinToString(signCoin));
            }
        }
    }

    private void videoSign() {
        // Requests sign-in data with the current user's token and id. A null response shows
        // nothing, and errors are only logged.
        addDisposable(ServiceFactory.getApiService().signInData(GlobalInfo.INSTANCE.getUserBean().getData().getToken(), GlobalInfo.INSTANCE.getUserBean().getData().getId()), new BaseObserver<SignInDataBean>() {

            @Override
            public void onSuccess(SignInDataBean signInData) {
                if (signInData == null) {
                    return;
                }
                // Expects the response list to hold at least two entries; positions 0 and 1 feed
                // the two dialog slots.
                data1 = signInData.getData().get(0);
                data2 = signInData.getData().get(1);
                CustomDialog.showVideoSignDialog(fragment.getActivity(), new CustomDialog.OnListener() {
                    @Override
                    public void getAlertDialog(AlertDialog alertDialog, View view) {
                        // Storing the views in fields lets later updateSign calls change this
                        // dialog while it is showing.
                        if (view != null) {
                            TextView tvGold1 = view.findViewById(R.id.tv_gold1);
                            mtvSignClick1 = view.findViewById(R.id.tv_click1);
                            TextView tvGold2 = view.findViewById(R.id.tv_gold2);
                            mtvSignClick2 = view.findViewById(R.id.tv_click2);
                            rlSign1 = view.findViewById(R.id.rl_sign1);
                            rlSign2 = view.findViewById(R.id.rl_sign2);
                            // Each slot shows its coin range as min-max, with both ends formatted
                            // by coinToString.
                            tvGold1.setText(String.format("+ %s-%s金币", CommonUtils.coinToString(signInData.getData().get(0).getMinCoin()), CommonUtils.coinToString(signInData.getData().get(0).getMaxCoin())));
                            tvGold2.setText(String.format("+ %s-%s金币", CommonUtils.coinToString(signInData.getData().get(1).getMinCoin()), CommonUtils.coinToString(signInData.getData().get(1).getMaxCoin())));

                            // An entry whose current count equals its limit starts out disabled.
                            if (data1.getCurrent() == data1.getLimit()) {
                                // 已签到过
                                rlSign1.setEnabled(false);
                                mtvSignClick1.setEnabled(false);
                                mtvSignClick1.setTextColor(fragment.getResources().getColor(R.color.gray_c2c2c2));
                                mtvSignClick1.setText("已签到过");
                            }
                            if (data2.getCurrent() == data2.getLimit()) {
                                // 已签到过
                                rlSign2.setEnabled(false);
                                mtvSignClick2.setEnabled(false);
                                mtvSignClick2.setTextColor(fragment.getResources().getColor(R.color.gray_c2c2c2));
                                mtvSignClick2.setText("已签到过");
                            }
                            // Tapping a row opens the video sign screen and passes the entry's
                            // type as "sign_type".
                            rlSign1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Logger.e(TAG + "rl1");
                                    fragment.forward(VideoSignActivity.class, "sign_type", data1.getType());
                                }
                            });
                            rlSign2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Logger.e(TAG + "rl2");
                                    fragment.forward(VideoSignActivity.class, "sign_type", data2.getType());
                                }
                            });
                        }
                    }
                });


            }

            @Override
            public void onError(int errCode, String msg) {
                Log.e("tag", msg);
            }
        });
    }


    public void signSuccessAnimation(String gold) {
        // Shows the success dialog and uses a 0-to-100 ValueAnimator only as a two-second timer.
        // When the timer ends, the dialog is cancelled, but only while the fragment's activity
        // exists and is not finishing.
        AlertDialog alertDialog = CustomDialog.showSignSuccessDialog(fragment.getContext(), gold);
        ValueAnimator timer = ValueAnimator.ofInt(100);
        timer.setDuration(2000);
        timer.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        timer.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    alertDialog.cancel();
                }
            }
        });
        timer.start();
    }


    /**
     * This class also implements BaseView, and its loading and error callbacks here do nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onErrorCode(BaseBean model) {

    }

    public void withdraw() {
        // A user with an empty phone number gets a bind-phone prompt whose confirm button opens
        // the rebind screen; a user with a phone goes straight to withdrawal.
        if (TextUtils.isEmpty(GlobalInfo.INSTANCE.getUserBean().getData().getPhone())) {
            new CommonInputBuilderDialog.Builder()
                    .showTitleBar(true)
                    .setShowLeftRightButton(true)//设置是否显示标题栏左右按钮
                    .setTitle("请先绑定手机号")
                    .setExtraMsgDetail("您还没有绑定手机号，为保证账号安全，请先完成手机绑定。").setCancelable(true)
                    .setLeftBtnName("以后再说")
                    .setRightBtnName("手机绑定")
                    .setListener(new CommonInputBuilderDialog.OnInputClickListener() {
                        @Override
                        public void onInputConfirm(@NotNull String value, int type) {
                            Logger.d("onInputConfirm");
                            fragment.forward(RebindPhoneActivity.class);
                        }

                        @Override
                        public void onInputCancel() {
                        }

                        @Override
                        public void onDismiss() {
                        }
                    })
                    .create().show(fragment.getChildFragmentManager(), "input-prompt");
        } else {
            fragment.forward(AlipayWithdrawActivity.class);
        }
    }

    //防止多次点击
    private static long lastClickTime;
    private static final int FAST_CLICK_DELAY_TIME = 1000;

    /**
     * Returns true when less than FAST_CLICK_DELAY_TIME ms has passed since the previous call.
     * lastClickTime is static and is updated on every call, rejected ones included, so all
     * instances share it and taps kept under a second apart are all rejected. For example, taps at
     * t, t+500, t+1400 and t+2500 return false, true, true and false.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean flag = true;
        if ((currentTime - lastClickTime) >= FAST_CLICK_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentTime;
        return flag;
    }

    public void forceBindingPhone() {
        // The response is serialised back to JSON with Gson and data.isBindPhone is read from it.
        // true opens the auth page through BindPhoneHelper and false does nothing. A missing key
        // is caught and only printed, and request errors are ignored.
        addDisposable(ServiceFactory.getApiService().forceBindingPhone(GlobalInfo.INSTANCE.getUserBean().getData().getToken(), GlobalInfo.INSTANCE.getUserBean().getData().getId()), new BaseObserver<Object>() {

            @Override
            public void onSuccess(Object model) {
                if (model == null) {
                    return;
                }
                Logger.d(TAG + "forceBindingPhone+" + CommonUtils.getGson().toJson(model));
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(CommonUtils.getGson().toJson(model));
                    boolean isBindPhone = jsonObject.getJSONObject("data").getBoolean("isBindPhone");
                    if (isBindPhone) {
                        BindPhoneHelper bindPhoneHelper = new BindPhoneHelper(fragment, true, true);
                        bindPhoneHelper.openAuthPage(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int errCode, String msg) {

            }
        });
    }
}
