/*
 * Shows the user's favorited articles in pages of 20. onLoadData restarts from the first page and
 * replaces articleBeanList. onLoadMore appends the page that follows page.nextStartId. The loading
 * flag stops a second load-more from starting while one is in flight. loadGeneration lets a
 * load-more that finishes after a newer reload throw its result away. onInitView installs the
 * empty-state placeholder.
 */
package com.brimelin.main.me;

import android.widget.MListView;

import com.brimelin.R;
import com.brimelin.common.MPlaceHoldView;
import com.brimelin.main.article.ArticleBean;
import com.brimelin.main.article.ArticlePageBaseFragment;
import com.brimelin.main.beans.PageResult;
import com.brimelin.net.NetApi;

import java.util.ArrayList;
import java.util.List;

public class MeArticleFavoriteListFragment extends ArticlePageBaseFragment {
    List<ArticleBean> articleBeanList = new ArrayList<>();
    PageResult.Page page;
    /**
     * Incremented by every full reload. A load-more captures the value and ignores its response if
     * the value changed meanwhile. For example, it captures 3, a refresh bumps the value to 4, and
     * the older page is dropped instead of being appended to the new list.
     */
    int loadGeneration;

    @Override
    public void onInitView(MListView listView) {
        super.onInitView(listView);
        MPlaceHoldView placeHoldView = new MPlaceHoldView(listView.getContext());
        placeHoldView.setIcon(R.drawable.icon_empty_collection);
        placeHoldView.setDesc("你还没有收藏的内容 收藏仅自己可见");
        setEmptyView(placeHoldView);
    }

    @Override
    public void onLoadData(RefreshListener refreshListener) {
        setLoading(true);
        loadGeneration++;
        NetApi.articleFavoriteList(20, null).then((bean) -> {
            // The list is cleared only on success, so a failed refresh keeps the rows already
            // shown.
            articleBeanList.clear();
            List<ArticleBean> list = bean.getData().data;
            // The page cursor is reset from the first-page response, so later load-mores continue
            // from here.
            page = bean.getData().page;
            if (list != null) {
                articleBeanList.addAll(list);
            }
            setPageData(articleBeanList);
            loadSuccess();
            setLoading(false);
            if (refreshListener != null) {
                refreshListener.onFinish();
            }
        }).fail((bean, code, msg, throwable) -> {
            setLoading(false);
            if (refreshListener != null) {
                refreshListener.onFinish();
            }
            return true;
        });
    }

    @Override
    public void onLoadMore() {
        if (isLoading()) {
            return;
        }
        // page stays null until a first load succeeds, so there is no cursor to continue from.
        if (page == null) {
            return;
        }
        setLoading(true);
        final int generation = loadGeneration;
        NetApi.articleFavoriteList(20, page.nextStartId).then((bean) -> {
            // A stale response returns without touching the loading flag, leaving it to the newer
            // reload.
            if (generation != loadGeneration) {
                return;
            }
            List<ArticleBean> list = bean.getData().data;
            page = bean.getData().page;
            if (list != null) {
                articleBeanList.addAll(list);
                // setPageData runs only when the page carried a list, so a null page changes the
                // cursor but not the rows.
                setPageData(articleBeanList);
            }
            setLoading(false);
        }).fail((bean, code, msg, throwable) -> {
            if (generation != loadGeneration) {
                return true;
            }
            setLoading(false);
            return true;
        });
    }
}
