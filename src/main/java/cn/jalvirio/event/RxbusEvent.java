/*
 * Carries an int event code plus an optional payload of any type, so one event class can travel on
 * the RxBus and each subscriber decides by getType() what to do; for example
 * DuoYouAwardsRecordFragment reloads its list only when the code equals RECORDLIST_TYPE.
 */
package cn.jalvirio.event;

/**
 * @Description: RxBus统一事件实体（用于事件总线跨界面传递事件类型和数据）
 */
public class RxbusEvent<T> {
    //游戏大类列表类型
    public static final int GAMELIST_TYPE = 0;
    //记录列表类型
    public static final int RECORDLIST_TYPE = 1;
    //视频签到成功
    public static final int VIDEO_SIGN_SUCCESS = 4;
    public static final int INVITEFRIENDS = 5;
    public static final int WITCH_TO_MAIN_FRAGMENT = 6;
    //继续下载
    public final static int CONTINUE_DOWNLOAD = 7;
    //刷新APP安装状态
    public final static int CHECK_APP_INSTALL = 8;
    //游戏详情页准备返回状态
    public final static int GAME_DETAIL_CAN_BACK = 9;
    public final static int PHONE = 10;
    public final static int SMS_OK = 11;
    public final static int SMS_SUM = 12;
    public final static int TIME_SHOW = 13;
    public final static int TAB_JOIN = 14;
    //关联金额类型
    public static final int AMOUNT_TYPE = 2;
    //关联游戏名字类型
    public static final int NAME_TYPE = 3;
    private int type;
    private T data;

    /**
     * Leaves data null, so getData() on such an event returns null.
     */
    public RxbusEvent(int type) {
        this.type = type;
    }

    public RxbusEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
