/*
 * Serializable full order detail: ids, amount and several status codes, pay and delivery times,
 * fees and discounts, and the commodity and delivery lists. It also holds the recipient and
 * shipping address, logistics company fields and an attached LogisticsBean. Money values are
 * doubles and times are strings.
 */
package com.brimelin.main.beans;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {
    public int id;
    public int bxmId;
    public int oid;
    public int muid;
    public String orderNumber;
    public double amount;
    public int status;
    public int payStatus;
    public String payTime;
    public String createTime;
    public int retailStatus;
    public int deliveryStatus;
    public String deliveryTime;
    public String attributeContent;

    /**
     * logistics_company is an int, while logisticsCompanyName holds the text form.
     */
    public int logistics_company;
    public String nickname;
    public int redPay;
    public String logistics_remark;
    public double activityDiscount;
    public double transportfee;
    public int said;
    public int cid;
    public double orderAmount;
    public double totalDiscountOffer;
    public double discountOffer;
    public List<CommodityBean> bxyCommodityList;
    public List<OrderDeliveryBean> bxyOrderDeliveryList;


    public String recipient;
    public String phoneNumber;
    public String areaName;
    public String shipAddress;
    public String logisticsNumber;
    public String logisticsCompanyName;
    public String logisticsCompanyPhone;
    /**
     * Nested tracking result, kept apart from the logistics number and company fields above.
     */
    public LogisticsBean logisticsBean;
    public int commentStatus;
    public int isdel;
    public int orderType;

}
