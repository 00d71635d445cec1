/*
 * Serializable brand with name, description and logo; bXyBid is a nullable Integer.
 */
package com.brimelin.main.beans;

import java.io.Serializable;

public class BrandBean implements Serializable {
    public String name;
    public String description;
    public String logo;
    public Integer bXyBid;
    public int category;
    public int type;
}
