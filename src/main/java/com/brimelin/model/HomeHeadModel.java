package com.brimelin.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The home header: blocks (banner, navigation grid) told apart by view type, each with its
 * entries.
 */
public class HomeHeadModel extends BaseModel {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int viewType;
        @SerializedName("data")
        private List<HomeListModel.BaseHomeDataBean> dataList;

        public int getViewType() {
            return viewType;
        }

        public List<HomeListModel.BaseHomeDataBean> getDataList() {
            return dataList;
        }
    }
}
