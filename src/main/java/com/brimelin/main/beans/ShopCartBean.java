/*
 * Cart entry with two ids and a merchant.
 */
package com.brimelin.main.beans;

public class ShopCartBean {
    public int bxysid;
    public int scid;
    public MerchantBean bxunyouMerchant;
}
