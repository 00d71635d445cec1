/*
 * Serializable search query with sort field and direction, category, brand, type, discount flag,
 * name and showSearch.
 */
package com.brimelin.main.beans;

import java.io.Serializable;

public class SearchDTO implements Serializable {
    public static final String name2 = "name";
    public static final String saleNum = "saleNum";
    public static final String price = "price";
    public static final String createTime = "createTime";

    /**
     * sortway starts false, and brandId and cid stay null until they are set.
     */
    public boolean sortway = false;
    public String sortname;
    public String cidName;
    public Integer brandId;
    public Integer cid;
    public String stype;
    public boolean discount;
    public String name;
    public boolean showSearch;
}
