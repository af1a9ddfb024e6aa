package cn.jalvirio.bean;

import cn.jalvirio.base.BaseBean;

/**
 * 获取验证码的返回
 */
public class CaptchaBean extends BaseBean {
}
