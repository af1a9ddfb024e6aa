/*
 * Reply carrying the new-comer benefit games in three lists: allowed, already rewarded, and
 * forbidden. Every entry is an AllowDetail whose item type picks its layout in a multi-type list.
 */
package cn.jalvirio.bean;

import java.util.List;

import cn.jalvirio.base.BaseBean;
import cn.jalvirio.base.BaseNewComerBenefitsMultiItemBean;

/**
 * 新手福利的游戏：可领取、我的奖励、不可领取
 */
public class NewcomerBenefitsGameInfoBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * All three lists share the AllowDetail type; only itemType and the list an entry sits in
         * set them apart.
         */
        private List<AllowDetail> allowList;
        private List<AllowDetail> myRewards;
        private List<AllowDetail> forbidList;

        public List<AllowDetail> getAllowList() {
            return allowList;
        }

        public List<AllowDetail> getMyRewards() {
            return myRewards;
        }

        public List<AllowDetail> getForbidList() {
            return forbidList;
        }
    }

    /**
     * itemType：1 可领取，3 我的奖励，5 不可领取
     */
    public static class AllowDetail implements BaseNewComerBenefitsMultiItemBean {
        /**
         * There is no setter, so the value comes from an itemType key in the JSON, or stays 1 when
         * Gson builds the object through the implicit no-arg constructor and the key is absent.
         */
        private int itemType = 1;
        private long platformId;
        private String platformName;
        private String platformPck;
        private String downloadUrl;
        /**
         * Only stored and returned here; its values are not checked in this file.
         */
        private int status;

        /**
         * The list library reads this to pick a row layout, so 1, 3 and 5 must each have a layout
         * registered.
         */
        @Override

        public int getItemType() {
            return itemType;
        }

        /**
         * The platform id is what the shared interface exposes for opening this entry.
         */
        @Override

        public long basePlatformId() {
            return platformId;
        }

        public String getPlatformName() {
            return platformName;
        }

        public String getPlatformPck() {
            return platformPck;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getStatus() {
            return status;
        }
    }
}
