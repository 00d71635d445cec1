/*
 * Serializable commodity record that holds prices, stock, status, specifications, a fee detail and
 * structured parameters. getPhotos merges the main photo with the comma-separated extra photos
 * into one list.
 */
package com.brimelin.main.beans;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommodityBean implements Serializable {
    public int id;
    public int cid;
    public int scid;
    public int bxmId;
    public int bxysid;
    public String name;
    public String video;

    public double marketprice;
    public double price;
    public int score;
    public int isCollect;
    /**
     * description starts as an empty string rather than null.
     */
    public String description = "";
    public String photos;
    public String more_photos;

    public int stype;
    public int stock;
    public int status;
    public int number;
    public int specificationId;
    public List<SpecificationBean> specificationlist;
    public CommodityParamsBean structDesc;

    public FeeDetailBean bxyFeeDetail;
    public int commentStatus;

    public int isRefund;


    public int getBxmId() {
        return bxmId;
    }

    public CommodityParamsBean getParams() {
        return structDesc;
    }

    /**
     * The main photo is always added first, even when it is null, followed by each comma-separated
     * entry of more_photos. For example, a.jpg with b.jpg,c.jpg gives [a.jpg, b.jpg, c.jpg], and a
     * null or empty more_photos gives [a.jpg].
     */
    public List<String> getPhotos() {
        List<String> imgs = new ArrayList<>();
        imgs.add(photos);
        if (!TextUtils.isEmpty(more_photos)) {
            imgs.addAll(Arrays.asList(more_photos.split(",")));
        }
        return imgs;
    }

}
