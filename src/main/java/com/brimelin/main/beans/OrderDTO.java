/*
 * Order request fields, with ids as ints and fees, commodity type and manager id as strings;
 * invoice data goes in the nested Invoice.
 */
package com.brimelin.main.beans;

public class OrderDTO {
    public int muid;
    public int said;
    public int bxysid;
    public int id;
    public String bxmId;
    public String transpotfee;
    public String rid;
    public String title;
    public String manageId;
    public int redPay;
    public int number;
    public String goodsfee;
    public String pointfee;
    public String commodityType;
    public int type;
    /**
     * bXyInvoice starts as an empty Invoice, so it is non-null on a fresh instance.
     */
    public Invoice bXyInvoice = new Invoice();
    static public class Invoice{
        public String attribution;
        public String type;
        public String invoiceTitle;
        public String taxpayerNumber;
    }
}
