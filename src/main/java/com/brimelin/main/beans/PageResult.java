/*
 * Generic page of results: the data list plus page number, size, total count and next start id.
 */
package com.brimelin.main.beans;

import java.util.List;

public class PageResult<T> {
    public List<T> data;
    public Page page;

    public static class Page {
        public int page;
        public int size;
        public int totals;
        public int nextStartId;
    }
}
