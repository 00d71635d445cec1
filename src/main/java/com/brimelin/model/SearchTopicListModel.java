/*
 * Holds one page of topics: result pairs the paging block with the topics. Unlike its sibling page
 * models, data is typed as ArrayList, not List.
 */
package com.brimelin.model;

import java.util.ArrayList;

/**
 * A page of topics.
 */
public class SearchTopicListModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private PageDataModel page;
        private ArrayList<TopicModel> data;

        public PageDataModel getPage() {
            return page;
        }

        public ArrayList<TopicModel> getData() {
            return data;
        }
    }
}
