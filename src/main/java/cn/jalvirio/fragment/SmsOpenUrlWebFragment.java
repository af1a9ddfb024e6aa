package cn.jalvirio.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jalvirio.base.BaseBean;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.event.RxbusEvent;
import cn.jalvirio.utils.SendSMSUtils;

import com.orhanobut.logger.Logger;

/**
 * Web page whose URL gets SEND_SMS and RECEIVE_SMS permission state and su availability appended
 * as query parameters.
 */
public class SmsOpenUrlWebFragment extends BaseWebViewFragment implements BaseView {

    private static final String TAG = "SmsOpenUrlWebFragment";
    private String smsUrl;

    public static SmsOpenUrlWebFragment newInstance(String url) {
        Logger.d(TAG + "URL:" + url);
        SmsOpenUrlWebFragment webFragment = new SmsOpenUrlWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("geturl", url);
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    protected void initData() {
        // Must run first, or mUrl is still empty.
        super.initData();//initData一定要在判断sms之前执行一次，否则mUrl为空
        // A URL already containing "&smsAction=" is never taken as the base, so reruns append to
        // the plain URL.
        if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("&smsAction=")) smsUrl = mUrl;
        // Parameters start with '&', so the base URL is expected to already carry a query string.
        updateExtraData(smsUrl + "&smsAction=" + SendSMSUtils.checkSelfPermission(getContext(), Manifest.permission.SEND_SMS)
                + "&deliveredsms=" + SendSMSUtils.checkSelfPermission(getContext(), Manifest.permission.RECEIVE_SMS)
                + "&isroot=" + SendSMSUtils.isSuEnable()
        );
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
        addRxBusEvent(RxbusEvent.class, event -> {
            // Type 11 re-runs initData so the page gets current permission values.
            if (event.getType() == RxbusEvent.SMS_OK) {
                initData();
            }
        });
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onErrorCode(BaseBean baseBean) {

    }
}
