/*
 * Holds the code and msg fields common to every server reply, which BaseObserver checks against
 * SUCCESS_CODE.
 */
package cn.jalvirio.base;

import java.io.Serializable;

/**
 * 接口返回的公共部分：code 为 {@link #SUCCESS_CODE} 时成功，否则 msg 为服务器的提示
 */
public class BaseBean implements Serializable {
    public static final int SUCCESS_CODE = 200;

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
