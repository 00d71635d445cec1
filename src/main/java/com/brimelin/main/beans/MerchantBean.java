/*
 * Serializable holder for a list of commodities.
 */
package com.brimelin.main.beans;

import java.io.Serializable;
import java.util.List;

public class MerchantBean implements Serializable {
    public List<CommodityBean> goods;
}
