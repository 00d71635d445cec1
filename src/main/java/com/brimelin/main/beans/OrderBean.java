/*
 * Serializable order summary with ids, status codes and amounts, buyer contact and address,
 * payment time and logistics number. It also holds one commodity's name, attributes and photos,
 * the merchant, and lists of commodities and deliveries.
 */
package com.brimelin.main.beans;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {
    public int oid;
    public double amount;
    public int status;
    public int commentStatus;
    public String createTime;
    public String orderNumber;
    public String phoneNumber;
    public String recipient;
    public String address;
    public String postalCode;
    public String areaName;
    public String payTime;
    public String logisticsNumber;
    public String commodityName;
    public String attributeContent;
    public int num;
    public String photos;
    public String shopName;
    /**
     * Order amount, total discount and transport fee are doubles.
     */
    public double orderAmount;
    public double totalDiscountOffer;
    public double transportfee;
    public MerchantBean bxunyouMerchant;

    public List<CommodityBean> bxyCommodityList;
    public List<OrderDeliveryBean> bxyOrderDeliveryList;

}
