/*
 * Payment request parameters, all strings.
 */
package com.brimelin.main.beans;

import com.google.gson.annotations.SerializedName;

public class WXPayBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * package is a Java keyword, so Gson maps that JSON key onto mpackage.
     */
    @SerializedName("package")
    public String mpackage;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String signType;

}
