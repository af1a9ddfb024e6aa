/*
 * Reply carrying the latest withdrawal records, each with a name and an amount.
 */
package cn.jalvirio.bean;

import java.util.List;

import cn.jalvirio.base.BaseBean;

/**
 * 最新提现记录
 */
public class ExchangeHistoryBean extends BaseBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String name;
        /**
         * A double, so fractional amounts are kept as sent.
         */
        private double money;

        public String getName() {
            return name;
        }

        public double getMoney() {
            return money;
        }
    }
}
