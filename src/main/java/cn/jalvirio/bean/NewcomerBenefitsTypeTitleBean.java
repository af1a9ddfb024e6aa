/*
 * A group title row. getItemType returns whatever setType stored, which is 0 until set.
 * basePlatformId is always 0 because a title has no platform.
 */
package cn.jalvirio.bean;

import cn.jalvirio.base.BaseNewComerBenefitsMultiItemBean;

/**
 * 新手福利列表中的分组标题，type 即条目类型
 */
public class NewcomerBenefitsTypeTitleBean implements BaseNewComerBenefitsMultiItemBean {
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override

    public int getItemType() {
        return type;
    }

    @Override

    public long basePlatformId() {
        return 0;
    }
}
