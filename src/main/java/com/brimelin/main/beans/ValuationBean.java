/*
 * Valuation result with goods fee, amount, transport fee, real amount and discount as doubles. It
 * also holds per-commodity entries, each with a fee breakdown made of string fees and int
 * discounts.
 */
package com.brimelin.main.beans;

import java.util.List;

public class ValuationBean {
    public double goodsfee;
    public double amount;
    public double transpotfee;
    public double realAmount;
    public double discountOffer;

    public int bxmId;
    public List<CommodityInfo> bXyCommodityInfoList;
    public static class CommodityInfo {
        public String type;
        public int id;
        public int specId;
        public int number;
        public FeeInfo bxyFeeInfo;
    }
    public static class FeeInfo {
        public String goodsfee;
        public String totalfee;
        public int memberdiscount;
        public int activitydiscount;
    }
}
