/*
 * Login screen offering WeChat sign-in and phone-plus-password sign-in, with a text link that
 * swaps between the two layouts. afterCreate calls initData, which waits up to three seconds,
 * polling once a second through countDownTimer, for an install parameter stored in shared
 * preferences under "openInstall_installParam". Once that parameter is present, or the wait ends,
 * initData asks for permissions, asks the server whether phone binding is forced, and subscribes
 * throttled click streams. Every successful login stores the user as JSON in preferences and in
 * GlobalInfo, then opens MainActivity and finishes. WeChat results return through onSucceed, which
 * also sends the bind token, phone and code gathered earlier by openAuthPage and onNewIntent.
 */
package cn.jalvirio.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalvirio.R;
import cn.jalvirio.base.BaseObserver;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseTitleActivity;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.base.BaseWebViewActivity;
import cn.jalvirio.bean.CaptchaBean;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.umeng.ThirdLoginData;
import cn.jalvirio.umeng.ThirdLoginHelper;
import cn.jalvirio.utils.BindPhoneHelper;
import cn.jalvirio.utils.CommonUtils;
import cn.jalvirio.utils.DeviceIdUtils;
import cn.jalvirio.utils.SPUtils;
import cn.jalvirio.widget.PidDialog;

import com.bytedance.applog.GameReportHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseTitleActivity implements ThirdLoginHelper.ThirdLoginCallback {

    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.img_wexin)
    ImageView mImgWexin;
    @BindView(R.id.tv_userAgreement)
    TextView mTvUserAgreement;
    @BindView(R.id.tv_method_title)
    TextView mTvMethodTitle;
    @BindView(R.id.tv_method_switch)
    TextView mTvMethodSwitch;
    @BindView(R.id.et_username)
    TextView mTvUsername;
    @BindView(R.id.et_password)
    TextView mTvPassword;
    @BindView(R.id.cb_userAgreement)
    CheckBox mCbUserAgreement;
    @BindView(R.id.btn_phone_login)
    Button mBtnPhoneLogin;
    private static final String TAG = "LoginActivity：";
    private int MAX_COUNT_TIME = 60;
    /**
     * True while the WeChat layout is shown; switchMethodView flips it so each tap on the switch
     * toggles the layout.
     */
    private boolean isOneClickLogin = true;
    private ThirdLoginHelper mThirdLoginHelper;
    /**
     * Filled by the phone-binding callback in openAuthPage and sent as "accessToken" in the WeChat
     * login request.
     */
    private String bindPhoneToken = "";
    /**
     * Set from intent extras in onNewIntent; can become null when the extra is absent, and is then
     * sent as null in the WeChat request.
     */
    private String phone = "";
    private String captcha = "";
    /**
     * Device id used by the password and captcha logins; cached in preferences under "device_uuid"
     * after the first successful read.
     */
    private String uuid;
    /**
     * Guards the deferred initData call so the timer triggers it at most once, whether from a tick
     * or from onFinish.
     */
    private boolean isfrist = true;
    PidDialog mPidDialog;
    /**
     * Three-second timer ticking roughly every second: ticks near 3 s, 2 s and 1 s left, then
     * onFinish. For example, if the install parameter is saved 1.5 s after start, the tick near 2
     * s left runs initData.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Runs initData early as soon as the parameter appears; clearing isfrist first also
            // makes the later onFinish do nothing.
            if (!TextUtils.isEmpty(SPUtils.getSPString("openInstall_installParam", "")) && isfrist) {
                isfrist = false;
                initData();
            }
        }

        @Override
        public void onFinish() {
            // Timeout path: initData then runs with isfrist false, so it proceeds even though the
            // parameter may still be empty.
            if (isfrist) {
                isfrist = false;
                initData();
            }
        }
    };


    @Override
    protected int getPageTitle() {
        return 0;
    }


    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void afterCreate() {
        // Binding must come before initData, which reads the bound views.
        ButterKnife.bind(this);
        hideTitleBar();
        initData();
        mThirdLoginHelper = new ThirdLoginHelper(this);
        mThirdLoginHelper.setCallback(this);
    }

    /**
     * Asks for phone-state and storage permissions; the grant result is ignored and any exception
     * is swallowed.
     */
    private void checkPermission() {
        try {
            RxPermissions rxPermissions = new RxPermissions(LoginActivity.this);
            this.addDisposable(rxPermissions
                    .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                    }));
        } catch (Exception e) {

        }

    }


    private void initData() {
        // Only the first call can defer: once isfrist is false, or the parameter is stored, the
        // method goes on to wire the screen.
        if (TextUtils.isEmpty(SPUtils.getSPString("openInstall_installParam", "")) && isfrist) {
            countDownTimer.start();
            return;
        }
        checkPermission();
        // The server's answer may open the phone-binding page before the user taps anything.
        forceBindingPhone();
        //微信登陆
        addDisposable(
                RxView.clicks(mImgWexin)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .flatMap(o -> {
                            // Each stage emits false to short-circuit later checks, so only the
                            // first failing check shows a toast: agreement box, then network, then
                            // SIM card.
                            if (!mCbUserAgreement.isChecked()) {
                                CommonUtils.showShortToast("请勾选用户协议与隐私政策");
                            }
                            return Observable.just(mCbUserAgreement.isChecked());
                        })
                        .flatMap(o -> {
                            if (!o) {
                                return Observable.just(false);
                            }
                            boolean networkConnected = CommonUtils.isNetWorkConnected();
                            if (!networkConnected) {
                                CommonUtils.showShortToast(R.string.network_error);
                            }
                            return Observable.just(networkConnected);
                        })
                        .flatMap(o -> {
                            if (!o) {
                                return Observable.just(false);
                            }
                            boolean cardExist = CommonUtils.hasSimCard(CommonUtils.getContext());
                            if (!cardExist) {
                                CommonUtils.showShortToast(R.string.sim_card_not_exist);
                            }
                            return Observable.just(cardExist);
                        })
                        .subscribe(o -> {
                            // Phone-state permission is requested per tap; WeChat auth starts only
                            // when it is granted and a non-empty device id can be read.
                            if (o) {
                                RxPermissions rxPermissions = new RxPermissions(LoginActivity.this);
                                this.addDisposable(rxPermissions
                                        .request(Manifest.permission.READ_PHONE_STATE)
                                        .subscribe(aBoolean -> {
                                            if (aBoolean) {
                                                if (!TextUtils.isEmpty(DeviceIdUtils.getUUID(LoginActivity.this.getApplication()))) {
                                                    mThirdLoginHelper.authWeChat();
                                                } else {
                                                    CommonUtils.showShortToast("参数异常，请重启app");
                                                }
                                            }
                                        }));
                            }
                        }));

        // Passes the current mode, so switchMethodView always moves to the other layout.
        addDisposable(RxView.clicks(mTvMethodSwitch)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> switchMethodView(isOneClickLogin)));

        addDisposable(RxView.clicks(mTvUserAgreement)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(LoginActivity.this, BaseWebViewActivity.class);
                        intent.putExtra("url", "http://app.example/apph5/agreement.html");
                        startActivity(intent);
                    }
                }));

        //手机密码登陆
        addDisposable(RxView.clicks(mBtnPhoneLogin)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .flatMap(o -> {
                    // Unlike the WeChat chain, the phone-number stage runs even after a network
                    // failure, so no network plus a bad number shows two toasts; the password
                    // toast shows only when both earlier checks passed.
                    boolean networkConnected = CommonUtils.isNetWorkConnected();
                    if (!networkConnected) {
                        CommonUtils.showShortToast(R.string.network_error);
                    }
                    return Observable.just(networkConnected);
                })
                .flatMap(o -> {

                    boolean validPhoneNumber = CommonUtils.isPhoneNumber(mTvUsername.getText().toString().trim());
                    if (!validPhoneNumber) {
                        CommonUtils.showShortToast(R.string.input_valid_phone_number);
                    }
                    return Observable.just(o && validPhoneNumber);
                })
                .flatMap(o -> {
                    boolean passwordEmpty = TextUtils.isEmpty(mTvPassword.getText().toString().trim());
                    if (o && passwordEmpty) {
                        CommonUtils.showShortToast(R.string.input_pwd);
                    }
                    return Observable.just(o && !passwordEmpty);
                })
                .subscribe(o -> {
                    if (o) {
                        CommonUtils.hideSoftKeyboard(this);

                        // Uses the cached id when present; otherwise asks for phone-state
                        // permission, reads the id, caches it and then logs in. If permission is
                        // denied or the id is empty, nothing further happens.
                        uuid = SPUtils.getSPString("device_uuid", "");

                        if (TextUtils.isEmpty(uuid)) {
                            RxPermissions rxPermissions = new RxPermissions(LoginActivity.this);
                            this.addDisposable(rxPermissions
                                    .request(Manifest.permission.READ_PHONE_STATE)
                                    .subscribe(aBoolean -> {
                                        if (aBoolean) {
                                            uuid = DeviceIdUtils.getUUID(this.getApplication());
                                            //保存到sp
                                            if (!TextUtils.isEmpty(uuid)) {
                                                SPUtils.putSPString("device_uuid", uuid);
                                                Logger.d("第一次获取getUUID:" + uuid);
                                                phonePasswordLogin(mTvUsername.getText().toString().trim(), mTvPassword.getText().toString().trim());
                                            }

                                        }
                                    }));
                        } else {
                            phonePasswordLogin(mTvUsername.getText().toString().trim(), mTvPassword.getText().toString().trim());
                            Logger.d("getUUID:" + uuid);
                        }
                    }
                }));

        // The first two characters are coloured black and the rest blue, so the agreement wording
        // stands out from the leading verb.
        SpannableString spannableString = new SpannableString("同意用户协议与隐私政策");
        spannableString.setSpan(new ForegroundColorSpan(
                        CommonUtils.getResource().getColor(R.color.black)),
                0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(
                        CommonUtils.getResource().getColor(R.color.blue)),
                2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvUserAgreement.setText(spannableString);
    }

    /**
     * Sends the device id read afresh from DeviceIdUtils, not the uuid field, with the phone and
     * password; success follows the same store-and-open-MainActivity path as the other logins.
     */
    private void phonePasswordLogin(String phone, String password) {
        addDisposable(ServiceFactory.getApiService().phoneNumberPasswordLogin(DeviceIdUtils.getUUID(this), "Android", phone, password),
                new BaseObserver<UserBean>(true) {

                    @Override
                    public void onSuccess(UserBean userBean) {
                        if (userBean != null && userBean.getData() != null) {

                            Logger.d("phonePasswordLogin:onSuccess:");

                            //保存到本地，取出的时候拿
                            SPUtils.putSPString("yuelangame_userinfo", CommonUtils.getGson().toJson(userBean));
                            GlobalInfo.INSTANCE.setUserInfo(userBean);
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        } else {
                            CommonUtils.showShortToast(R.string.login_fail);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            CommonUtils.showShortToast(R.string.login_fail);
                        } else {
                            CommonUtils.showShortToast(msg);
                        }
                        Logger.d("oneClickLogin:onError:" + msg);
                    }
                });
    }

    /**
     * Requests a verification code for the number typed in the username field and reports the
     * outcome only by toast.
     */
    private void captcha() {
        addDisposable(ServiceFactory.getApiService().getCaptcha(mTvUsername.getText().toString().trim()),
                new BaseObserver<CaptchaBean>() {
                    @Override
                    public void onSuccess(CaptchaBean captchaBean) {

                        Logger.d(TAG + "获取验证码onSuccess:" + captchaBean.getMsg());
                        CommonUtils.showShortToast(R.string.get_captcha_success);

                    }

                    @Override
                    public void onError(int code, String msg) {
                        Logger.d(TAG + "获取验证码onError:" + msg);
                        CommonUtils.showShortToast(R.string.get_captcha_fail);

                    }
                });
    }

    @Override
    public void onClick(@NotNull View v) {
        // Only the method-switch id is handled; other views fall through with no action.
        switch (v.getId()) {
            case R.id.tv_method_switch:
                Logger.e(TAG + mTvMethodTitle.getText().toString());

                switchMethodView(isOneClickLogin);
                break;
        }
    }

    /**
     * With no stored user JSON, logs in as a guest using uuid and stores the result; with stored
     * JSON it skips the request and opens MainActivity directly.
     */
    private void loginByTourist() {
        String userInfo = SPUtils.getSPString("yuelangame_userinfo", "");
        if (TextUtils.isEmpty(userInfo)) {
            addDisposable(ServiceFactory.getApiService().loginByTourist(uuid, "android"),
                    new BaseObserver<UserBean>(true) {

                        @Override
                        public void onSuccess(UserBean userBean) {
                            if (userBean != null && userBean.getData() != null) {

                                Logger.d("oneClickLogin:onSuccess:" + userBean.getData().getId());

                                //保存到本地，取出的时候拿
                                SPUtils.putSPString("yuelangame_userinfo", CommonUtils.getGson().toJson(userBean));
                                GlobalInfo.INSTANCE.setUserInfo(userBean);
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                            } else {
                                CommonUtils.showShortToast(R.string.login_fail);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (TextUtils.isEmpty(msg)) {
                                CommonUtils.showShortToast(R.string.login_fail);
                            } else {
                                CommonUtils.showShortToast(msg);
                            }
                            Logger.d("oneClickLogin:onError:" + msg);
                        }
                    });
        } else {
            Logger.d("oneClickLogin本地用户信息" + userInfo);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }

    /**
     * Replaces any dialog already showing, and skips creation while the activity is finishing.
     */
    public void pidDialog() {
        if (mPidDialog != null && mPidDialog.isShowing()) {
            mPidDialog.dismiss();
            mPidDialog = null;
        }
        if (!isFinishing()) {
            mPidDialog = new PidDialog(this, new PidDialog.DataDialogOnClick() {
                @Override
                public void okBtnOnClick(String data) {
                    if (TextUtils.isEmpty(data)) {
                        CommonUtils.showShortToast("邀请码不能为空");
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Stores the entered code as the install parameter, so the next
                            // initData call sees a non-empty value and proceeds without waiting.
                            jsonObject.put("qudaoId", 0);
                            jsonObject.put("pid", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e("Tag", jsonObject.toString());
                        SPUtils.putSPString("openInstall_installParam", jsonObject.toString());
                        mPidDialog.dismiss();
                        initData();
                    }
                }
            });
            // The dialog can be closed only through its OK button, and only with a non-empty code.
            mPidDialog.setCancelable(false);
            mPidDialog.setCanceledOnTouchOutside(false);
            mPidDialog.show();
        }
    }

    private void loginByCaptcha() {

        // Sends the text of the password field as the verification code.
        addDisposable(ServiceFactory.getApiService().loginByCaptcha(uuid, "Android", mTvUsername.getText().toString().trim(), mTvPassword.getText().toString().trim()),
                new BaseObserver<UserBean>(true) {
                    @Override
                    public void onSuccess(UserBean userBean) {
                        Logger.d(TAG + "验证码登陆onSuccess");
                        if (userBean != null && userBean.getData() != null) {
                            //保存到本地，取出的时候拿
                            SPUtils.putSPString("yuelangame_userinfo", CommonUtils.getGson().toJson(userBean));
                            GlobalInfo.INSTANCE.setUserInfo(userBean);
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        } else {
                            CommonUtils.showShortToast(R.string.login_fail);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Logger.d(TAG + "验证码登陆onError");

                        if (TextUtils.isEmpty(msg)) {
                            CommonUtils.showShortToast(R.string.login_fail);
                        } else {
                            CommonUtils.showShortToast(msg);
                        }
                    }
                });
    }


    /**
     * 切换界面
     *
     * @param isWeChatMethod true--当前为微信登录界面，切换到手机登录界面；false--当前为手机登录界面，切换到微信登录界面
     */
    private void switchMethodView(boolean isWeChatMethod) {
        if (isWeChatMethod) {
            mLlPhone.setVisibility(View.VISIBLE);
            mImgWexin.setVisibility(View.GONE);
            mTvMethodTitle.setText("手机号密码登录");
            mTvMethodSwitch.setText("微信登录");
            Drawable topDrawable = getResources().getDrawable(R.mipmap.ic_wx_method);
            // setCompoundDrawables draws using the bounds already set on the drawable, so without
            // these bounds the icon would not appear.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            mTvMethodSwitch.setCompoundDrawables(null, topDrawable, null, null);
            isOneClickLogin = false;
        } else {
            mLlPhone.setVisibility(View.GONE);
            mImgWexin.setVisibility(View.VISIBLE);
            mTvMethodTitle.setText("微信登录");
            mTvMethodSwitch.setText("手机号密码登录");
            // Clearing the drawables removes the icon added for the phone layout.
            mTvMethodSwitch.setCompoundDrawables(null, null, null, null);
            isOneClickLogin = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the third-party login helper finish an authorisation that returns
        // through an activity result.
        mThirdLoginHelper.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops a pending tick or onFinish from calling initData after the activity is
        // destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSucceed(@NotNull SHARE_MEDIA share_media, @NotNull ThirdLoginData data) {

        Map<String, Object> map = new HashMap<>();
        // The open id is sent under both "uid" and "openid".
        map.put("uid", data.getOpenId());
        map.put("name", data.getNickName());
        map.put("gender", data.getmGender());
        map.put("oaid", SPUtils.getSPString("key_oaid", ""));
        map.put("imei", DeviceIdUtils.getOneDeviceId(this));
        map.put("platform", "Android");
        map.put("iconurl", data.getIconUrl());
        map.put("openid", data.getOpenId());
        map.put("unionid", data.getmUnionid());
        // These four values tie the WeChat login to the install parameter and to any phone binding
        // finished earlier; the defaults are empty strings.
        map.put("installParam", SPUtils.getSPString("openInstall_installParam", ""));
        map.put("accessToken", bindPhoneToken);
        map.put("phone", phone);
        map.put("code", captcha);

        addDisposable(ServiceFactory.getApiService().wechatLogin(map),
                new BaseObserver<UserBean>() {
                    @Override
                    public void onSuccess(UserBean userBean) {
                        Logger.d(TAG + "微信登陆onSuccess");
                        if (userBean != null && userBean.getData() != null) {
                            //保存到本地，取出的时候拿
                            SPUtils.putSPString("yuelangame_userinfo", CommonUtils.getGson().toJson(userBean));
                            GlobalInfo.INSTANCE.setUserInfo(userBean);
                            // optInt yields 0 when "qudaoId" is missing, so only a stored value of
                            // 16 or 18 triggers the registration report; malformed JSON is printed
                            // and ignored.
                            String installParam = SPUtils.getSPString("openInstall_installParam", "");
                            if (!TextUtils.isEmpty(installParam)) {
                                try {
                                    JSONObject object = new JSONObject(installParam);
                                    int qudaoId = object.optInt("qudaoId");
                                    Logger.d("LoginActivity：", "channel:" + qudaoId);
                                    if (qudaoId == 16 || qudaoId == 18) {
                                        GameReportHelper.onEventRegister("wechat", true);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        } else {
                            CommonUtils.showShortToast(R.string.login_fail);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Logger.d(TAG + "微信登陆onError");
                        // Clears the stored WeChat authorisation on every error, so the next tap
                        // authorises again.
                        new ThirdLoginHelper(getMContext()).deleteWeChatAuth();
                        // Code 1100 opens the binding page in gesture mode instead of showing a
                        // toast; every other code shows the server message, or a generic failure
                        // when it is empty.
                        if(code == 1100){
                            openAuthPage(true);
                        }else if (TextUtils.isEmpty(msg)) {
                            CommonUtils.showShortToast(R.string.login_fail);
                        } else {
                            CommonUtils.showShortToast(msg);
                        }

                        // Checked separately, so code -1 shows its toast and also starts the
                        // bind-phone activity.
                        if(code == -1){
                            BindPhoneHelper.startActivity(false);
                        }

                    }
                });
    }

    @Override
    public void onFail(@NotNull SHARE_MEDIA share_media, int action) {
        CommonUtils.showShortToast(R.string.login_fail);
    }

    /**
     * Posts the install parameter; a true "data.isBindPhone" in the reply opens the binding page.
     */
    public void forceBindingPhone() {
        addDisposable(ServiceFactory.getApiService().forceBindingPhone(
                SPUtils.getSPString("openInstall_installParam", "")), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                if (o == null) return;
                try {
                    // The untyped response is turned back into JSON text through Gson so the
                    // nested field can be read; a missing "data" or "isBindPhone" raises
                    // JSONException, which is only printed.
                    JSONObject temp = new JSONObject(CommonUtils.getGson().toJson(o));
                    boolean isBindPhone = temp.getJSONObject("data").getBoolean("isBindPhone");
                    Logger.d("LoginActivity：forceBindingPhone:" + isBindPhone);
                    if (isBindPhone) {
                        openAuthPage(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    CommonUtils.showShortToast("请求数据失败，请检查网络和重启app");
                } else {
                    CommonUtils.showShortToast(msg);
                }
            }
        });
    }

    /**
     * isGesture is passed to the helper; the callback keeps only the token, not the phone
     * argument.
     */
    private void openAuthPage(boolean isGesture){
        //手机号绑定
        BindPhoneHelper<LoginActivity> bindPhoneHelper = new BindPhoneHelper<>(LoginActivity.this, false, isGesture, new BindPhoneHelper.Onlistener() {
            @Override
            public void bindPhoneSuccess(String phone, String token) {
                bindPhoneToken = token;
                Logger.d("LoginActivity：bindPhoneToken received");

            }
        });
        bindPhoneHelper.openAuthPage(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // getStringExtra returns null for an absent extra, so both fields can be reset to null
            // here.
            phone = intent.getStringExtra("phone");
            captcha = intent.getStringExtra("captcha");
            Logger.e(TAG + "获得手机：" + phone);
        }
    }
}
