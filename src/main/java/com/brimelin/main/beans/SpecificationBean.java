/*
 * Serializable specification with string prices, stock, attributes, goods id and image; buyCount
 * starts at 1.
 */
package com.brimelin.main.beans;

import java.io.Serializable;

public class SpecificationBean implements Serializable {
    public int id;
    public String price;
    public String marketprice;
    public String goodsname;
    public int goodsId;
    public int stock;
    public String attributeContent;
    public int buyCount = 1;
    public String image;
}
