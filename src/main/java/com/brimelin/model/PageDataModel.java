package com.brimelin.model;

/**
 * Paging block of a list response: the id to start the next page from and the total count.
 */
public class PageDataModel {

    private String nextStartId;
    private int totals;

    public String getNextStartId() {
        return nextStartId;
    }

    public int getTotals() {
        return totals;
    }
}
