/*
 * Request fields for ordering a single commodity, with fees, amount, title and an optional
 * invoice. Integer fields stay null unless they are set.
 */
package com.brimelin.main.beans;

public class ImmediatelyPlaceOrderDTO {
    /**
     * Defaults are bxmId 1, type 1 and redPay 0, and bXyInvoice stays null until it is assigned.
     */
    public Integer bxmId = 1;
    public Integer muid;
    public Integer bxysid;
    public Integer said;
    public Integer number;
    public int type =1;
    public String rid;
    public int redPay = 0;
    public double amount;
    public String title;
    public Integer id;
    public Integer manageId;
    public String pointfee;

    public double transpotfee;
    public double goodsfee;
    public Integer commodityType;
    public Invoice bXyInvoice;
    static public class Invoice{
        public String attribution;
        public Integer type;
        public String invoiceTitle;
        public String taxpayerNumber;
    }
}
