/*
 * An immutable holder for the profile returned by a third-party login; all five fields are set
 * once in the constructor and only read afterwards.
 */
package cn.jalvirio.umeng;

/**
 * 第三方登录取得的用户资料
 */
public class ThirdLoginData {
    private final String openId;
    private final String nickName;
    private final String mGender;
    private final String iconUrl;
    private final String mUnionid;

    public ThirdLoginData(String openId, String nickName, String gender, String iconUrl, String unionid) {
        this.openId = openId;
        this.nickName = nickName;
        this.mGender = gender;
        this.iconUrl = iconUrl;
        this.mUnionid = unionid;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getmGender() {
        return mGender;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getmUnionid() {
        return mUnionid;
    }
}
