/*
 * A child page reports whether its load succeeded, so the host can stop refreshing.
 */
package cn.jalvirio.listener;

/**
 * 子页面加载结束后通知宿主停止刷新
 */
public interface RefreshListener {
    void refresh(boolean isSuccess);
}
