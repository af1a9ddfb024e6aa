/*
 * Contract for a view driven by a presenter: loading indicator on and off, plus handling of a
 * failed reply.
 */
package cn.jalvirio.base;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void onErrorCode(BaseBean model);
}
