package cn.jalvirio.bean;

/**
 * 新手福利列表中的分组标题，type 即条目类型
 */
public class NewcomerBenefitsTypeTitleBean {
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getItemType() {
        return type;
    }

    public long basePlatformId() {
        return 0;
    }
}
