/*
 * Holds the logged-in user in a single enum instance. setUserInfo replaces the user in memory
 * only. The name and gold updates change the held object and then write the whole user as JSON to
 * SharedPreferences.
 */
package cn.jalvirio.paras;

import cn.jalvirio.bean.UserBean;
import cn.jalvirio.utils.CommonUtils;
import cn.jalvirio.utils.SPUtils;

/**
 * 当前登录的用户
 */
public enum GlobalInfo {
    INSTANCE;

    private UserBean mUserBean;

    public void setUserInfo(UserBean userBean) {
        mUserBean = userBean;
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    /**
     * 改名后同时更新保存的用户信息
     */
    public void updateUserName(String name) {
        // Requires setUserInfo to have been called first, with a user whose data is non-null;
        // updateGold has the same precondition.
        mUserBean.getData().setName(name);
        save();
    }

    /**
     * 金币变化后同时更新保存的用户信息
     */
    public void updateGold(long gold) {
        mUserBean.getData().setGold(gold);
        save();
    }

    private void save() {
        // Whatever code reads the saved user back must use this same key.
        SPUtils.putSPString("yuelangame_userinfo", CommonUtils.getGson().toJson(mUserBean));
    }
}
