/*
 * Holds one page of an instrument list reply: result pairs the paging block, whose next start id
 * asks for the following page, with this page's instruments.
 */
package com.brimelin.model;

import java.util.List;

/**
 * A page of instruments.
 */
public class MusicalLibraryModel extends BaseModel {

    /**
     * Starts null; getResult returns it without a check.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private PageDataModel page;
        private List<MusicalInstrumentIdModel> data;

        public PageDataModel getPage() {
            return page;
        }

        public List<MusicalInstrumentIdModel> getData() {
            return data;
        }
    }
}
