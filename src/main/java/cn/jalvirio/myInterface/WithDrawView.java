/*
 * View interface whose single callback returns an Alipay user id paired with the page's
 * callbackId.
 */
package cn.jalvirio.myInterface;

import cn.jalvirio.base.BaseView;

public interface WithDrawView extends BaseView {
    /**
     * 把支付宝用户 id 交回页面的 callbackId 回调
     */
    void alipayUserId(String alipayUserId, long callbackId);
}
