package cn.jalvirio.listener;

import com.liulishuo.okdownload.DownloadListener;

/**
 * 下载队列的监听
 */
public interface OkDownLoadListener extends DownloadListener {
}
