/*
 * Holds the server's list of newcomer-benefit reward records. Each Data row is also an item of the
 * benefits multi-item list: it reports item type 7 and its platformId, so it can sit among the
 * other item beans.
 */
package cn.jalvirio.bean;

import java.util.List;

import cn.jalvirio.base.BaseBean;
import cn.jalvirio.base.BaseNewComerBenefitsMultiItemBean;

/**
 * 新手福利的领取记录
 */
public class NewcomerBenefitsReceiveRecordBean extends BaseBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements BaseNewComerBenefitsMultiItemBean {
        private long platformId;
        private String platformName;
        private double reward;
        private String createTime;

        @Override

        public int getItemType() {
            // A constant, so every record row has the same item type.
            return 7;
        }

        @Override

        public long basePlatformId() {
            return platformId;
        }

        public String getPlatformName() {
            return platformName;
        }

        public double getReward() {
            return reward;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
