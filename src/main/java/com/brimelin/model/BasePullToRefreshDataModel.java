/*
 * Generic reply shape for paged lists: a result holding page data and an untyped data list, on top
 * of BaseModel's status code and message.
 */
package com.brimelin.model;

import java.util.List;

public class BasePullToRefreshDataModel extends BaseModel
{

    private ResultBean result;

    public ResultBean getResult()
    {
        return result;
    }

    public void setResult(ResultBean result)
    {
        this.result = result;
    }

    public static class ResultBean
    {
        private PageDataModel page;
        private List data;

        public PageDataModel getPage()
        {
            return page;
        }

        public void setPage(PageDataModel page)
        {
            this.page = page;
        }

        public List getData()
        {
            return data;
        }

        /**
         * Counts zero when data is absent, so callers need no null check before sizing.
         */
        public int getListSize(){ return data == null ? 0 : data.size();};

        public void setData(List data)
        {
            this.data = data;
        }
    }
}
