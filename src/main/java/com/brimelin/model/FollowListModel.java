/*
 * Response body for one page of users: result pairs the paging data with that page's UserInfoModel
 * entries.
 */
package com.brimelin.model;

import java.util.List;

/**
 * A page of users (followers, followed users, search results).
 */
public class FollowListModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private PageDataModel page;
        private List<UserInfoModel> data;

        public PageDataModel getPage() {
            return page;
        }

        public List<UserInfoModel> getData() {
            return data;
        }
    }
}
