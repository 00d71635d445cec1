/*
 * Response body for one page of posts: result pairs the paging data with that page's SubjectModel
 * list.
 */
package com.brimelin.model;

import java.util.List;

/**
 * A page of posts.
 */
public class ExploreModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private PageDataModel page;
        private List<SubjectModel> data;

        public PageDataModel getPage() {
            return page;
        }

        public List<SubjectModel> getData() {
            return data;
        }
    }
}
