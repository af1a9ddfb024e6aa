/*
 * Handles the native calls made by the game detail web page. downloadApp and checkAppInstall store
 * the package name in a shared field, and isInstalled looks that name up in the package manager.
 * Results go to the GameDetailView only while it is attached. A download reports its progress to
 * the view, and when the task ends it starts the system installer on the downloaded file; if the
 * package is already installed, the app is opened instead. canBack only posts an event on RxBus
 * for other subscribers.
 */
package cn.jalvirio.presenter;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.liulishuo.okdownload.DownloadTask;
import com.orhanobut.logger.Logger;

import cn.jalvirio.base.BasePresenter;
import cn.jalvirio.event.RxbusEvent;
import cn.jalvirio.fragment.GameDetailWebFragment;
import cn.jalvirio.myInterface.GameDetailView;
import cn.jalvirio.utils.CommonUtils;
import cn.jalvirio.utils.DownLoadHelper;
import cn.jalvirio.utils.RxBus;

/**
 * 游戏详情页调用的原生业务：下载安装游戏、查询安装状态、允许返回
 */
public class GameDetailWebPresenter extends BasePresenter<GameDetailView> {
    private static final String TAG = "GameDetailWebPresenter";
    private final GameDetailWebFragment fragment;
    private String appPackageName;

    public GameDetailWebPresenter(GameDetailView view, GameDetailWebFragment fragment) {
        super(view);
        this.fragment = fragment;
    }

    /**
     * 已安装则打开，否则下载安装包，进度交给页面，下载完成后安装
     */
    public void downloadApp(String url, String packageName) {
        // Stored first because isInstalled and the no-argument checkAppInstall both read this
        // field.
        appPackageName = packageName;
        if (isInstalled()) {
            CommonUtils.openOtherApp(packageName);
            return;
        }
        DownLoadHelper.getInstance().startTask(url, packageName, new DownLoadHelper.OnDownLoadListener() {
            @Override
            public void taskEnd(DownloadTask task) {
                // Hands the file that the task wrote to CommonUtils.installApplication.
                CommonUtils.installApplication(task.getFile());
            }

            @Override
            public void taskStart() {
                Logger.d(TAG + "taskStart:" + url);
            }

            @Override
            public void progress(long prg) {
                // The view may be detached by the time progress arrives, so updates are dropped
                // instead of being sent to null.
                if (baseView != null) {
                    baseView.downLoading(prg);
                }
            }
        });
    }

    public void checkAppInstall(String packageName) {
        appPackageName = packageName;
        checkAppInstall();
    }

    public void checkAppInstall() {
        // Nothing is reported until a package name has been recorded by one of the other calls.
        if (baseView != null && !TextUtils.isEmpty(appPackageName)) {
            baseView.getInstallStatus(isInstalled());
        }
    }

    /**
     * 页面资源调起完成
     */
    public void canBack() {
        RxBus.getInstance().post(new RxbusEvent(RxbusEvent.GAME_DETAIL_CAN_BACK));
    }

    private boolean isInstalled() {
        try {
            // Any installed version counts; NameNotFoundException is the only signal that the
            // package is absent.
            fragment.requireContext().getPackageManager().getPackageInfo(appPackageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
