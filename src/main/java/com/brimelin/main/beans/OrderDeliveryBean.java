/*
 * Serializable delivery record that ties an order to an address, with logistics number, company
 * name and code, creation time, status and the commodities it carries.
 */
package com.brimelin.main.beans;

import java.io.Serializable;
import java.util.List;

public class OrderDeliveryBean implements Serializable {
    public int id;
    public int oid;
    public int said;
    public int shoppingAddressId;
    public String logisticsNumber;
    public String logisticsCompany;
    public String logisticsCompanyCode;
    public String createTime;
    public int status;
    public String name;
    public List<CommodityBean> commodities;
}
