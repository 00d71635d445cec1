/*
 * Holds one page of comments: result pairs the paging block, whose next start id asks for the
 * following page, with this page's comments.
 */
package com.brimelin.model;

import java.util.List;

/**
 * A page of comments.
 */
public class SubjectCommentListModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private PageDataModel page;
        private List<SubjectCommentModel> data;

        public PageDataModel getPage() {
            return page;
        }

        public List<SubjectCommentModel> getData() {
            return data;
        }
    }
}
