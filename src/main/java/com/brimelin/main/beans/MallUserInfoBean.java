/*
 * Nullable counts for pending payment, pending receipt, pending appraisal, liked goods and liked
 * stores.
 */
package com.brimelin.main.beans;

public class MallUserInfoBean {
    public Integer wait_Pay;
    public Integer wait_take_Goods;
    public Integer wait_appraise_Goods;
    public Integer like_Goods;
    public Integer like_store;
}
