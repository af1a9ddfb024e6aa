/*
 * Shows the app version and the bound phone number from the cached user data.
 */
package cn.jalvirio.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.jalvirio.R;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseTitleActivity;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.paras.GlobalInfo;

/**
 * 设置：版本号和绑定的手机号
 */
public class SettingActivity extends BaseTitleActivity<BasePresenter<BaseView>> {

    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getPageTitle() {
        return R.string.setting;
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate() {
        ButterKnife.bind(this);
        // The version comes from a string resource put into a format string, not read from the
        // package.
        mTvVersion.setText(getString(R.string.setting_version, getString(R.string.app_version_name)));
        String phone = GlobalInfo.INSTANCE.getUserBean().getData().getPhone();
        // A null or empty phone shows the unbound text instead.
        mTvPhone.setText(TextUtils.isEmpty(phone) ? getString(R.string.setting_phone_unbound) : phone);
    }
}
