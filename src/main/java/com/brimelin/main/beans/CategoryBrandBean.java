/*
 * Pairs one category with a list of brands.
 */
package com.brimelin.main.beans;

import java.io.Serializable;
import java.util.List;

public class CategoryBrandBean implements Serializable {
    public CategoryBean category;
    public List<BrandBean> brandList;
}
