/*
 * Launch screen that restores the saved login, checks the server's app version and then shows a
 * full-screen ad before leaving for the main or login screen. Control runs from onStart through
 * the delayed mRunnable into initVersion. A newer version opens the update dialog: confirming
 * downloads the package through DownLoadHelper with this activity as listener, and skipping loads
 * the ad. Every ending (ad error, timeout, skip, countdown end or a missing download) goes through
 * toHome, which ignores calls once the activity is finishing. The adsStarted flag and the dialog
 * checks keep the version check from repeating when the activity restarts.
 */
package cn.jalvirio.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalvirio.R;
import cn.jalvirio.base.BaseObserver;
import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.base.BaseTitleActivity;
import cn.jalvirio.base.BaseView;
import cn.jalvirio.base.BaseWebViewActivity;
import cn.jalvirio.bean.OpenScreenAdBean;
import cn.jalvirio.bean.UserBean;
import cn.jalvirio.bean.VersionBean;
import cn.jalvirio.network.ServiceFactory;
import cn.jalvirio.paras.GlobalInfo;
import cn.jalvirio.utils.CommonUtils;
import cn.jalvirio.utils.DownLoadHelper;
import cn.jalvirio.utils.ImgLoader;
import cn.jalvirio.utils.SPUtils;
import cn.jalvirio.utils.TTAdManagerHolder;
import cn.jalvirio.widget.CommonInputBuilderDialog;
import cn.jalvirio.widget.TextProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.liulishuo.okdownload.DownloadTask;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xinstall.XInstall;
import com.xinstall.listener.XWakeUpAdapter;
import com.xinstall.model.XAppData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseTitleActivity<BasePresenter<BaseView>>
    implements DownLoadHelper.OnDownLoadListener {
    private static final String TAG = "SplashActivity";
    /**
     * Fetch timeout in milliseconds passed to the splash ad request; when it runs out, onTimeout
     * sends the user on.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * Container for the splash ad, filled either with the ad SDK's view or with the local image
     * ad.
     */
    @BindView(R.id.splash_container)
    FrameLayout mFramlContainer;
    @BindView(R.id.img_logo_bg)
    ImageView mImgLogoBg;

    private TTAdNative mTTAdNative;

    /**
     * Set by initDate from whether saved user info exists; toHome chooses the next screen from it.
     */
    private boolean hasLogin = false;

    /**
     * Progress dialog of the update download, set in showProgressDialog and cleared in taskEnd;
     * mRunnable also checks it.
     */
    private AlertDialog alertDialog;
    //开始加载广告后不再重复检查版本
    private boolean adsStarted = false;
    /**
     * Bar inside the progress dialog; progress callbacks are dropped while it is null.
     */
    private TextProgressBar textProgressBar;


    /**
     * Handler created on the activity's thread, used only for the delayed version check and
     * released in onDestroy.
     */
    private Handler mHandler = new Handler();

    /**
     * Runs the version check only when no progress dialog is showing and no fragment tagged
     * input-prompt (the update dialog) is attached, so coming back mid-update does not start a
     * second check.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if ((alertDialog == null || !alertDialog.isShowing()) && getSupportFragmentManager().findFragmentByTag("input-prompt") == null) {
                initVersion();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Each start schedules the check 30 ms later until an ad load has begun; onStop removes a
        // still-pending run, so a quick stop and start gives one check.
        if (!adsStarted)
            mHandler.postDelayed(mRunnable, 30);
        Logger.d("SplashActivityonStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void afterCreate() {
        // Binding comes first because the ad code later reads mFramlContainer, which is set only
        // here.
        ButterKnife.bind(this);
        hideBackIcon();
        hideDividerLine();
        hideTitleBar();
        initDate();
    }

    /**
     * Handles wake-up data for the launching intent and for later intents. A non-empty channel
     * code wins and is saved as a JSON object with the single key qudaoId. Otherwise a non-empty
     * uo value is saved as it is. With neither, the stored value is left unchanged.
     */
    XWakeUpAdapter wakeUpAdapter = new XWakeUpAdapter() {
        @Override
        public void onWakeUp(XAppData appData) {
            //获取渠道数据
            String channelCode = appData.getChannelCode();
            //获取绑定数据
            Map bindData = appData.getExtraData();
            String uoParam = (String) bindData.get("uo");
            if (!TextUtils.isEmpty(channelCode)) {
                JSONObject xqObject = new JSONObject();
                try {
                    xqObject.put("qudaoId", channelCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SPUtils.putSPString("openInstall_installParam", xqObject.toString());
            } else if (!TextUtils.isEmpty(uoParam)) {
                SPUtils.putSPString("openInstall_installParam", uoParam);
            }
            Log.e("Tag", channelCode + "???" +   new JSONObject(bindData).toString());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first intent is read here, and later intents in onNewIntent, both through the same
        // adapter.
        XInstall.getWakeUpParam(getIntent(), wakeUpAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        XInstall.getWakeUpParam(intent, wakeUpAdapter);
    }

    private void initDate() {
        // An empty stored string means logged out; otherwise it is parsed from JSON into a
        // UserBean and made global before toHome reads hasLogin.
        String userStr = SPUtils.getSPString("yuelangame_userinfo", "");
        if (TextUtils.isEmpty(userStr)) {
            hasLogin = false;
        } else {
            hasLogin = true;
            Logger.e("SplashActivity本地用户信息：" + userStr);
            GlobalInfo.INSTANCE.setUserInfo(CommonUtils.getGson().fromJson(userStr, UserBean.class));
        }
        //申请广告sdk所需权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        //创建广告加载对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
    }

    /*跳转*/
    final void toHome() {
        // Guards against repeated endings: after the first call finishes the activity, isFinishing
        // is true, so later ad callbacks, countdown ticks or skip clicks return here without
        // opening another screen.
        if (this.isFinishing()) {
            return;
        }
        if (hasLogin) {
            forwardAndFinish(MainActivity.class);
        } else {
            forwardAndFinish(LoginActivity.class);
            Logger.e("SplashActivity本地用户信息为空");
        }
        this.finish();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    protected int getPageTitle() {
        // No title resource; the title bar is hidden in afterCreate.
        return 0;
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        // No presenter: the activity calls the API service directly.
        return null;
    }

    private void checkPermission() {
        // The grant result is ignored; the request only prompts for the three permissions.
        addDisposable(new RxPermissions(this)
                .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                }));
    }

    @Override
    public void taskStart() {

    }

    @Override
    public void progress(long rate) {
        // Updates that arrive before the progress dialog exists are skipped; the long rate is
        // narrowed to int for the bar.
        if (textProgressBar != null)
            textProgressBar.setProgress((int) rate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes every pending callback and message, including a scheduled version check,
            // before dropping the handler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        wakeUpAdapter = null;
    }

    //下载结束后安装

    @Override
    public void taskEnd(DownloadTask task) {
        // Acts only while a progress dialog from showProgressDialog is open, and clears it first
        // so the end is handled once. A missing file shows a toast and sends the user home instead
        // of installing.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
            if (!task.getFile().exists()) {
                CommonUtils.showShortToast("下载资源不存在！");
                toHome();
                return;
            }
            CommonUtils.installApplication(task.getFile());
        }
    }

    public void showProgressDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update_progress, null);
        textProgressBar = view.findViewById(R.id.pb_progressBar);
        // Not cancelable, so the user cannot leave the dialog while the download runs.
        alertDialog = new AlertDialog.Builder(activity)
            .setCancelable(false)
            .setView(view).create();
        // Transparent window background, so only the inflated layout is drawn.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The size is set on the window attributes after show(): 90% of the display width and 50%
        // of its height, e.g. 972×960 on a 1080×1920 display. Any failure here is swallowed and
        // the download continues.
        if (!activity.isFinishing()) {
            try {
                alertDialog.show();
                Display d = activity.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
                p.width = (int) (d.getWidth() * 0.9);
                p.height = (int) (d.getHeight() * 0.5);
                alertDialog.getWindow().setAttributes(p);
            } catch (Exception ignored) {
            }
        }
    }

    private void initVersion() {
        // On success the support contacts are saved and the server's version code is compared with
        // the installed one. On error the ad path is tried, and if that throws the user goes
        // straight home.
        addDisposable(ServiceFactory.getApiService().getVersionInfo(), new BaseObserver<VersionBean>() {
            @Override
            public void onSuccess(@NotNull final VersionBean info) {
                Logger.e("SplashActivity" + "getVersionInfo" + "  " + "onSuccess");
                final String packageUrl = info.getData().getAndroid_apk_download_url();
                final boolean forced = info.getData().isAndroid_is_forcibly();
                SPUtils.putSPString("official_qq", info.getData().getKefu_qq());
                SPUtils.putSPString("official_wx", info.getData().getKefu_wechat());
                // If the package lookup fails, installedCode stays 0 and any positive server code
                // counts as newer. For example, server 12 against installed 11 opens the update
                // dialog, while 11 against 11 goes to the ad.
                int installedCode = 0;
                try {
                    installedCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                if (Integer.parseInt(info.getData().getAndroid_version_code()) > installedCode) {
                    showUpdateDialog(true, packageUrl, info.getData().getAndroid_version_code(), forced);
                } else {
                    showSplashAd();
                }
            }

            @Override
            public void onError(int code, @NotNull String msg) {
                Logger.e("SplashActivity" + "getVersionInfo" + "  " + "onSuccess");
                try {
                    showSplashAd();
                } catch (Exception e) {
                    toHome();
                }
            }
        });
    }

    public void showUpdateDialog(boolean versionStatus, final String packageUrl, final String versionCode, boolean forced) {
        // Nothing is shown when versionStatus is false; the only caller passes true.
        if (versionStatus) {
            String leftButtonText = "";
            // A forced update leaves the left button name empty instead of using the skip label.
            if (!forced)
                leftButtonText = "跳过";
            new CommonInputBuilderDialog.Builder()
                .showTitleBar(true)
                .setShowLeftRightButton(true)
                .setTitle(R.string.update_tip)
                .setExtraMsgDetail(R.string.version_tip)
                .setCancelable(false)
                .setLeftBtnName(leftButtonText)
                .setRightBtnName("立即更新")
                .setListener(new CommonInputBuilderDialog.OnInputClickListener() {
                    @Override
                    public void onInputCancel() {
                        // Skipping calls the empty onDismiss and moves on to the ad, which also
                        // sets adsStarted so no further version checks are scheduled.
                        onDismiss();
                        showSplashAd();
                    }

                    @Override
                    public void onInputConfirm(@NotNull String inputValue, int state) {
                        Logger.d("onInputConfirm");
                        downLoadAPK(packageUrl, versionCode);
                    }

                    @Override
                    public void onDismiss() {

                    }
                }).create().show(getSupportFragmentManager(), "input-prompt");
        }
    }

    private Disposable downLoadAPK(final String packageUrl, final String versionCode) {
        // Storage permission is requested first. Only when both are granted is the progress dialog
        // shown and the download started, with this activity receiving taskStart, progress and
        // taskEnd.
        return new RxPermissions(this)
            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(granted -> {
                if (granted) {
                    showProgressDialog(SplashActivity.this);
                    DownLoadHelper.getInstance().startTask(packageUrl, versionCode, SplashActivity.this);
                }
            });
    }

    /**
     * 显示开屏广告
     */
    private void showSplashAd() {
        // Set before loading so that any later onStart skips the version check.
        adsStarted = true;
        loadSplashAd();
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId("887356977")
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .build();
        //请求广告【调用开屏广告异步请求接口，对请求回调的广告作渲染处理】
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                Logger.d("SplashActivity:" + message);
                toHome();
            }

            @Override
            @MainThread
            public void onTimeout() {
                Logger.d("SplashActivity开屏广告请求成功");
                toHome();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                Logger.d("SplashActivity开屏广告请求成功");
                // A null ad ends the callback without attaching listeners or navigating.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view replaces the container's children only while the activity is alive.
                // Otherwise the user goes home at once, and the listeners below are still
                // attached.
                if (view != null && mFramlContainer != null && !SplashActivity.this.isFinishing()) {
                    mFramlContainer.removeAllViews();
                    mFramlContainer.addView(view);
                } else {
                    //没有开屏广告加载出错,直接进入主页面
                    toHome();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.d("SplashActivity开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                        Logger.d("SplashActivity开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        toHome();
                        Logger.d("SplashActivity开屏广告跳过");
                    }

                    @Override
                    public void onAdTimeOver() {
                        Logger.d("SplashActivity开屏广告倒计时结束");
                        toHome();
                    }
                });

                // Download tracking is attached only to ads whose interaction is an app download,
                // and it only logs.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Keeps the in-progress message to one log line however many progress
                        // callbacks arrive.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                Logger.d("SplashActivity下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Logger.d("SplashActivity下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Logger.d("SplashActivity下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Logger.d("SplashActivity下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Logger.d("SplashActivity安装完成...");
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * 加载本地的开屏广告，根据接口取得相应的状态
     */
    private void loadLocalAd() {
        // Rebuilds the container as a full-size, centre-cropped image under a skip label. The
        // label sits at the top end, 20 dp down and 15 dp in, and stays hidden until the image
        // loads.
        mFramlContainer.removeAllViews();
        //跳过按钮
        final TextView skipView = new TextView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END;
        layoutParams.topMargin = CommonUtils.dip2px(20);
        layoutParams.rightMargin = CommonUtils.dip2px(15);
        skipView.setVisibility(View.GONE);
        skipView.setLayoutParams(layoutParams);
        skipView.setBackground(CommonUtils.getResource().getDrawable(R.drawable.shape_see_through_bg));
        skipView.setText("跳过");
        skipView.setPadding(CommonUtils.dip2px(15), CommonUtils.dip2px(5),
            CommonUtils.dip2px(15), CommonUtils.dip2px(5));
        skipView.setTextColor(getResources().getColor(R.color.white));
        skipView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toHome();
            }
        });

        //加入显示图片
        final ImageView adImageView = new ImageView(this);

        adImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mFramlContainer.addView(adImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFramlContainer.addView(skipView);
        //请求开屏广告接口
        final int countTime = 10;
        // Asks the server for the start-up ad. An empty list, a failed image load or a request
        // error sends the user home.
        addDisposable(ServiceFactory.getApiService().openScreenAd(0L, "0_start_up_img_ad"), new BaseObserver<OpenScreenAdBean>() {
            @Override
            public void onSuccess(@NotNull final OpenScreenAdBean bean) {
                Logger.e("SplashActivity" + "openScreenAd" + "  " + "onSuccess");
                //判断是否有图片返回
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    ImgLoader.openScreenAd(SplashActivity.this, bean.getData().get(0).getImgUrl(), adImageView, new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            Logger.d("SplashActivityopenScreenGif+onLoadFailed");
                            toHome();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            Logger.d("SplashActivityopenScreenGif+onResourceReady");
                            //资源加载成功再显示跳转按钮
                            skipView.setVisibility(View.VISIBLE);
                            skipView.setText(CommonUtils.getResString(R.string.openScreen_countTime, countTime));
                            // Ticks once a second for countTime ticks, and the map turns tick n
                            // into countTime-(n+1). With 10, the label reads 10 at once, 9 after
                            // one second, and so on; the value 0 arrives after ten seconds and
                            // goes home.
                            addDisposable(Observable.interval(1, TimeUnit.SECONDS)
                                    .take(countTime)
                                    .map(aLong -> countTime - (aLong + 1))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                if (aLong == 0) {//跳转
                                    Logger.d("跳过(" + aLong + ")");
                                    toHome();
                                } else {
                                    Logger.d("跳过(" + aLong + ")");
                                    skipView.setText(CommonUtils.getResString(R.string.openScreen_countTime, aLong));
                                }
                            }));
                            return false;
                        }
                    });
                    adImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Goes home first, then opens the first ad's open URL in a web page,
                            // passed under key_openurl with request code 4.
                            toHome();
                            Bundle bundle = new Bundle();
                            bundle.putString("key_openurl", bean.getData().get(0).getOpenUrl());
                            BaseWebViewActivity.startActivity(SplashActivity.this, BaseWebViewActivity.class, bundle, 4);
                        }
                    });
                } else {//跳转
                    toHome();
                }

            }

            @Override
            public void onError(int code, @NotNull String msg) {
                Logger.e("SplashActivity" + "openScreenAd" + "  " + "onSuccess");
                toHome();
            }
        });
    }
}
