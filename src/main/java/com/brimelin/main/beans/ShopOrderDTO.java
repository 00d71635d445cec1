/*
 * Cart order request: muid, scid and a ShopInfo per shop with fees, discounts and goods. Each
 * goods entry carries its own fee breakdown and real price.
 */
package com.brimelin.main.beans;

import java.util.List;

public class ShopOrderDTO {
    public int muid;
    public String scid;
    public List<ShopInfo> shopInfo;

    public static class ShopInfo {
        /**
         * Each shop defaults to bxmId 1, type 1 and redPay 0.
         */
        public int bxmId = 1;
        public int type = 1;
        public String rid;
        public String title;
        public int redPay = 0;
        public String amount;
        public int said;
        public int discountOffer;
        public int activitydiscountOffer;
        public double transpotfee;
        public List<Goods> goodsList;
    }

    public static class Goods {
        public int id;
        public int bxysid;
        public String type;
        public int number;
        public BXyFeeDetail bXyFeeDetail;
        public String realprice;
    }

    /**
     * pointfee is a nullable Integer, unlike the int discounts beside it.
     */
    static public class BXyFeeDetail {
        public String goodsfee;
        public String totalfee;
        public Integer pointfee;
        public int memberdiscount;
        public int activitydiscount;
    }
}
