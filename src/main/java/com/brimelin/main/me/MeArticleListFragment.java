/*
 * Lists the signed-in user's own articles, using the account id stored in SharedPreferencesUtils,
 * in pages of 20. It uses the same reload, cursor and loadGeneration scheme as the favorites list.
 * A long press on a row asks for confirmation and then deletes the article on the server before
 * removing it locally. onInitView installs the empty-state placeholder shown when the user has
 * published nothing.
 */
package com.brimelin.main.me;

import android.view.View;
import android.widget.MListView;
import android.widget.Toast;

import com.brimelin.R;
import com.brimelin.common.AlertDialog;
import com.brimelin.common.MPlaceHoldView;
import com.brimelin.main.article.ArticleBean;
import com.brimelin.main.article.ArticlePageBaseFragment;
import com.brimelin.main.beans.PageResult;
import com.brimelin.net.NetApi;
import com.brimelin.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class MeArticleListFragment extends ArticlePageBaseFragment {
    List<ArticleBean> articleBeanList = new ArrayList<>();
    PageResult.Page page;
    int loadGeneration;

    @Override
    public void onInitView(MListView listView) {
        super.onInitView(listView);
        MPlaceHoldView placeHoldView = new MPlaceHoldView(listView.getContext());
        placeHoldView.setIcon(R.mipmap.icon_empty_publish);
        placeHoldView.setDesc("你还没有发布内容");
        setEmptyView(placeHoldView);
    }

    @Override
    public void onLoadData(RefreshListener refreshListener) {
        // Bumping the generation before the request makes any load-more still in flight discard
        // its result when it returns.
        loadGeneration++;
        setLoading(true);
        NetApi.articleList(SharedPreferencesUtils.getUserInfoAccountId(), 20, null).then((bean) -> {
            articleBeanList.clear();
            List<ArticleBean> list = bean.getData().data;
            page = bean.getData().page;
            // A null list is treated as empty, so a successful reload with no data still clears
            // the old rows.
            if (list == null) {
                list = new ArrayList<>();
            }
            articleBeanList.addAll(list);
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
        // Without a cursor from a successful first load, there is nothing to page from.
        if (page == null) {
            return;
        }
        setLoading(true);
        final int generation = loadGeneration;
        NetApi.articleList(SharedPreferencesUtils.getUserInfoAccountId(), 20, page.nextStartId).then((bean) -> {
            // A newer reload has replaced the list since this request started, so appending would
            // mix old and new results.
            if (generation != loadGeneration) {
                return;
            }
            List<ArticleBean> list = bean.getData().data;
            page = bean.getData().page;
            if (list != null) {
                articleBeanList.addAll(list);
            }
            // The adapter is refreshed even when this page had no list, using the unchanged
            // accumulated rows.
            setPageData(articleBeanList);
            setLoading(false);
        }).fail((bean, code, msg, throwable) -> {
            if (generation != loadGeneration) {
                return true;
            }
            setLoading(false);
            return true;
        });
    }

    /**
     * The dialog's positive button triggers the server delete, and the negative button only closes
     * the dialog.
     */
    @Override
    public void onItemLongClick(View view, ArticleBean data, int position, int itemViewType) {
        AlertDialog dialog = new AlertDialog(getContext());
        dialog.setTitle("提示");
        dialog.setMessage("确认删除本条内容吗");
        dialog.setYesOnclickListener("删除", new AlertDialog.OnClickListener() {
            @Override
            public void onClick() {
                // The dialog closes before the request, so it does not wait for the server's
                // answer.
                dialog.dismiss();
                // The row is removed from articleBeanList only after the server confirms the
                // delete, so a failure leaves the list unchanged and shows a toast. remove(data)
                // relies on ArticleBean's equals to find the row.
                NetApi.deleteArticle(data.streamId).then(bean -> {
                    articleBeanList.remove(data);
                    setPageData(articleBeanList);
                }).fail((bean, code, msg, throwable) -> {
                    Toast.makeText(view.getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                    return true;
                });
            }
        });
        dialog.setNoOnclickListener("取消",new AlertDialog.OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
