/*
 * Callbacks to the page: downLoading reports progress, and getInstallStatus reports whether the
 * app is installed.
 */
package cn.jalvirio.myInterface;

import cn.jalvirio.base.BaseView;

/**
 * 游戏详情页：下载进度和安装状态交给页面
 */
public interface GameDetailView extends BaseView {
    void downLoading(long num);

    void getInstallStatus(boolean isInstall);
}
