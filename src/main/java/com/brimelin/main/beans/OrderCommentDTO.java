/*
 * Bundles a commodity, its order and its order detail into one serializable object.
 */
package com.brimelin.main.beans;

import java.io.Serializable;

public class OrderCommentDTO implements Serializable {
    public CommodityBean commodityBean;
    public OrderBean orderBean;
    public OrderDetailBean orderDetailBean;
}
