/*
 * Checks a phone number, asks the server to send a captcha, then hands the phone and captcha back
 * to LoginActivity and closes. When KEY_GESTURE is false the page cannot be left without binding.
 */
package cn.jalvirio.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.jalvirio.R;
import cn.jalvirio.base.BaseObserver;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseTitleActivity;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.bean.CaptchaBean;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.utils.CommonUtils;

/**
 * 绑定手机号：获取验证码后把 "phone" 和 "captcha" 交回 LoginActivity（onNewIntent），随下次微信登录提交
 */
public class RebindPhoneActivity extends BaseTitleActivity<BasePresenter<BaseView>> {
    /**
     * Defaults to true when the extra is absent, so only an explicit false makes the page
     * mandatory.
     */
    public static final String KEY_GESTURE = "key_gesture";
    private EditText mEtPhone;
    private EditText mEtCaptcha;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_bind_iphone;
    }

    @Override
    protected int getPageTitle() {
        return R.string.bind_phone;
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate() {
        mEtPhone = findViewById(R.id.et_phone);
        mEtCaptcha = findViewById(R.id.et_captcha);
        // 不许离开的强制绑定页，标题栏也没有返回
        if (!getIntent().getBooleanExtra(KEY_GESTURE, true)) {
            hideBackIcon();
        }
    }

    @Override
    public void onClick(View v) {
        // The phone is checked before the switch, so both buttons need a valid number and an
        // invalid one stops either action with a toast.
        String phone = mEtPhone.getText().toString().trim();
        if (!CommonUtils.isPhoneNumber(phone)) {
            CommonUtils.showShortToast(R.string.input_valid_phone_number);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_get_captcha:
                // Only toasts the outcome; nothing from CaptchaBean is used, and the captcha is
                // typed in by the user.
                addDisposable(ServiceFactory.getApiService().getCaptcha(phone), new BaseObserver<CaptchaBean>() {
                    @Override
                    public void onSuccess(CaptchaBean o) {
                        CommonUtils.showShortToast(R.string.get_captcha_success);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        CommonUtils.showShortToast(R.string.get_captcha_fail);
                    }
                });
                break;
            case R.id.btn_bind:
                // An empty captcha stops the bind step with a toast.
                String captcha = mEtCaptcha.getText().toString().trim();
                if (TextUtils.isEmpty(captcha)) {
                    CommonUtils.showShortToast(R.string.input_captcha);
                    return;
                }
                // CLEAR_TOP with SINGLE_TOP reuses a running LoginActivity and clears the pages
                // above it, so the data arrives through onNewIntent instead of a new login page.
                startActivity(new Intent(this, LoginActivity.class).putExtra("phone", phone).putExtra("captcha", captcha)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same default as afterCreate, so the back key and the back icon are either both allowed
        // or both blocked.
        if (getIntent().getBooleanExtra(KEY_GESTURE, true)) {
            super.onBackPressed();
        }
    }
}
