/*
 * Serializable category with display texts, icon, style id and an isLeaf flag.
 */
package com.brimelin.main.beans;

import java.io.Serializable;

public class CategoryBean implements Serializable {
    public int bxscId;
    public String name;
    public String typeName;
    public String icon;
    public String subTitle;
    public String styleid;
    public boolean isLeaf;
}
