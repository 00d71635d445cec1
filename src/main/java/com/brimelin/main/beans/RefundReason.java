/*
 * Refund reason entry with dictionary code, label and remark.
 */
package com.brimelin.main.beans;

public class RefundReason {
    public String remark;
    public Integer dictCode;
    public String dictLabel;
}
