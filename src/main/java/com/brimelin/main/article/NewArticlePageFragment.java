/*
 * Loads the newest-articles feed in pages of 20 into one accumulating list and passes it to the
 * base fragment through setPageData. onLoadData restarts from the first page, and onLoadMore
 * appends the next one using the cursor from the last response's page. loadGeneration ties each
 * load-more to the refresh it followed, so results that arrive after a newer refresh are dropped.
 * setLoading and isLoading keep load-more requests from overlapping.
 */
package com.brimelin.main.article;

import com.brimelin.main.beans.PageResult;
import com.brimelin.net.NetApi;

import java.util.ArrayList;
import java.util.List;

public class NewArticlePageFragment extends ArticlePageBaseFragment {

    PageResult.Page page;
    /**
     * Each full reload increments this value, and load-more callbacks compare it with the value
     * they captured.
     */
    int loadGeneration;
    /**
     * The same list object is handed to setPageData on every load, so clearing or appending here
     * changes what the adapter holds.
     */
    List<ArticleBean> articleBeanList = new ArrayList<>();

    @Override
    public void onLoadData(RefreshListener listener) {
        // Incrementing before the request makes any load-more still in flight stale.
        loadGeneration++;
        setLoading(true);
        NetApi.getArticleNew(20, null)
                .then(result -> {
                    articleBeanList.clear();
                    List<ArticleBean> listData = result.getData().data;
                    page = result.getData().page;
                    if (listData != null) {
                        articleBeanList.addAll(listData);
                    }
                    setPageData(articleBeanList);
                    int count = articleBeanList.size();
                    // An empty first page shows the base fragment's no-content state instead of
                    // the list.
                    if (count > 0) {
                        loadSuccess();
                        setLoading(false);
                    } else {
                        noContent();
                        setLoading(false);
                    }
                    if (listener != null) {
                        listener.onFinish();
                    }
                })
                .fail((raw, code, message, detail) -> {
                    setLoading(false);
                    if (listener != null) {
                        listener.onFinish();
                    }
                    return true;
                });
    }

    @Override
    public void onLoadMore() {
        // Ignored while any load runs, and before the first page has supplied a cursor.
        if (isLoading()) {
            return;
        }
        if (page == null) {
            return;
        }
        setLoading(true);
        final int generation = loadGeneration;
        NetApi.getArticleNew(20, page.nextStartId)
                .then(result -> {
                    // Example: a load-more captures 3, then a refresh raises the value to 4, so
                    // this response is dropped. The loading flag is left alone, because the
                    // refresh now owns it.
                    if (generation != loadGeneration) {
                        return;
                    }
                    List<ArticleBean> listData = result.getData().data;
                    page = result.getData().page;
                    if (listData != null) {
                        articleBeanList.addAll(listData);
                    }
                    setPageData(articleBeanList);
                    setLoading(false);
                })
                .fail((raw, code, message, detail) -> {
                    if (generation != loadGeneration) {
                        return true;
                    }
                    setLoading(false);
                    return true;
                });
    }

}
