/*
 * Serializable fee breakdown: a transport fee and three discount amounts, all doubles.
 */
package com.brimelin.main.beans;

import java.io.Serializable;

public class FeeDetailBean implements Serializable {
    public double transportfee;
    public double redbagdiscount;
    public double memberdiscount;
    public double activitydiscount;
}
