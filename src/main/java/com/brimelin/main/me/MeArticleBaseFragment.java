/*
 * Abstract base for a pull-to-refresh list of article posts. onCreateViewEx connects the refresh
 * gesture to onLoadData and the list's end-of-list listener to loadMore. It then lets subclasses
 * adjust the view through onInitView and starts the first load. Subclasses fetch articles and pass
 * them to setData, which wraps each one for MePostHolder with a tap handler that opens
 * ArticleVideoDetailActivity. The adapter is created in onCreateViewEx, so setData only works
 * after the view exists.
 */
package com.brimelin.main.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brimelin.R;
import com.brimelin.common.MSwipeRefreshLayout;
import com.brimelin.common.views.MBaseFragment;
import com.brimelin.main.article.ArticleBean;
import com.brimelin.main.article.ArticleVideoDetailActivity;
import com.brimelin.main.me.holer.MePostHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class MeArticleBaseFragment extends MBaseFragment {
    SwipeRefreshLayout refreshLayout;
    MePostAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateViewEx(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_post_page, container, false);
        MListView listView = rootView.findViewById(R.id.id_list);
        MSwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        // The refresh spinner is stopped only when the subclass invokes the listener it is given,
        // so an implementation that never calls it leaves the spinner running.
        refreshLayout.setOnRefreshListener(() -> onLoadData((bean) -> {
            refreshLayout.setRefreshing(false);
        }));
        listView.setListener(() -> loadMore());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 12);
        listView.setLayoutManager(layoutManager);
        adapter = new MePostAdapter();
        adapter.setGridLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        // Called after the adapter is attached, so subclass setup can already use it.
        onInitView(rootView, adapter);
        // The first load passes null because there is no spinner to stop.
        onLoadData(null);
        return rootView;
    }

    public abstract void loadMore();

    /**
     * refreshListener is null for the initial load and non-null for a pull-to-refresh.
     */
    public abstract void onLoadData(MSwipeRefreshLayout.Listener refreshListener);

    public void onInitView(View rootView, MListView.MultiListAdapter adapter) {

    }

    public void setData(List<ArticleBean> list) {
        upload(list);
    }

    /**
     * Replaces the whole adapter contents rather than appending, so a paging subclass must pass
     * the full accumulated list. A null list keeps the rows already shown.
     */
    void upload(List<ArticleBean> list) {
        if (list == null) {
            return;
        }
        List items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ArticleBean data = list.get(i);
            MePostHolder.Wapper wapper = new MePostHolder.Wapper(data);
            items.add(wapper);
            wapper.listener = (item) -> {
                ArticleVideoDetailActivity.run(item);
            };
        }
        adapter.setListData(items);
    }
}
