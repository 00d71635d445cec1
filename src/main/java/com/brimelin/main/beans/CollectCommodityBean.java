/*
 * Serializable wrapper around a single CommodityBean.
 */
package com.brimelin.main.beans;

import java.io.Serializable;

public class CollectCommodityBean implements Serializable {
    public CommodityBean commodity;
}
