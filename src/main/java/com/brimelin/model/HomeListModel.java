/*
 * Parses the home feed reply in two passes. Gson first builds the envelope and a HomeDataBean per
 * item, then each item's raw JSON is read again by index and its "data" field is decoded according
 * to the view type. Single-card types get one BaseHomeDataBean in dataObject, scrolling and
 * sliding types get a list in dataList, and other view types get neither. A failure on one item is
 * printed and skipped, so the remaining items still parse.
 */
package com.brimelin.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brimelin.adapter.HomeRecyclerAdapter;

import java.util.List;

import org.json.JSONObject;

public class HomeListModel extends BaseModel {

    private ResultBean result;

    public static HomeListModel pareseObject(JSONObject jsonObject) {
        HomeListModel musicalDetailModel =  pareseObject(jsonObject, HomeListModel.class);
        if(musicalDetailModel != null){
            try {
                if(musicalDetailModel.getResult() != null  && musicalDetailModel.getResult().getData() != null){
                    // Index i in the parsed list matches index i in result.data of the raw reply,
                    // since Gson keeps array order. The raw object is needed because the shape of
                    // "data" depends on viewType.
                    List<ResultBean.HomeDataBean> listData = musicalDetailModel.getResult().getData();
                    for(int i = 0;i<listData.size();i++){
                        try {
                        ResultBean.HomeDataBean  bean = listData.get(i);
                        int viewType = bean.getViewType();
                         JSONObject jsonObject3 = jsonObject.getJSONObject("result").getJSONArray("data").getJSONObject(i);
                        Gson gson = new Gson();
                        // Feed, big banner, small banner and news items carry an object under
                        // "data". If an array is found there, getJSONObject throws and the item is
                        // skipped with its dataObject left null.
                        if(viewType == HomeRecyclerAdapter.TYPE_feed ||viewType == HomeRecyclerAdapter.TYPE_big_banner||viewType == HomeRecyclerAdapter.TYPE_small_banner||viewType == HomeRecyclerAdapter.TYPE_news){
                            BaseHomeDataBean obj = gson.fromJson(jsonObject3.getJSONObject("data").toString(),BaseHomeDataBean.class);
                            bean.setDataObject(obj);
                        }else if(viewType == HomeRecyclerAdapter.TYPE_scroll_msical || viewType == HomeRecyclerAdapter.TYPE_scroll_user||viewType == HomeRecyclerAdapter.TYPE_slide_banner){
                            List<BaseHomeDataBean> list = gson.fromJson(jsonObject3.getJSONArray("data").toString(), new TypeToken<List<BaseHomeDataBean>>(){}.getType());
                            bean.setDataList(list);
                        }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                }

            }catch (Exception e){
                // A failure outside the per-item parsing ends the loop. Items already handled keep their data, and the partly
                // filled model is still returned.
                e.printStackTrace();
            }

        }
        return musicalDetailModel;
    }


    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private PageDataModel page;
        private List<HomeDataBean> data;

        public PageDataModel getPage() {
            return page;
        }

        public void setPage(PageDataModel page) {
            this.page = page;
        }

        public List<HomeDataBean> getData() {
            return data;
        }

        public void setData(List<HomeDataBean> data) {
            this.data = data;
        }

        /**
         * pareseObject sets only one of dataList and dataObject on each item, chosen by its
         * viewType.
         */
        public static class HomeDataBean extends BaseHomeDataBean {

            private List<BaseHomeDataBean> dataList;

            public List<BaseHomeDataBean> getDataList() {
                return dataList;
            }

            public void setDataList(List<BaseHomeDataBean> dataList) {
                this.dataList = dataList;
            }

            private BaseHomeDataBean dataObject;

            public BaseHomeDataBean getDataObject() {
                return dataObject;
            }

            public void setDataObject(BaseHomeDataBean dataObject) {
                this.dataObject = dataObject;
            }
        }
    }

    /**
     * Empty subclass used as the element type for both decoded forms of an item's data.
     */
    public static class BaseHomeDataBean extends BaseDataTypeModel
    {
    }
}
