/*
 * Base class for the scrolling pages of the community home. It builds a staggered list with
 * pull-to-refresh and load-more, and leaves fetching to subclasses through onLoadData and
 * onLoadMore. Subclasses push their results through setPageData, which also picks one or two
 * columns. The root view and adapter are created once per instance and kept across view
 * recreation, and setup runs only while adapter is null. onItemClick opens the video detail screen
 * for the article.
 */
package com.brimelin.main.article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brimelin.R;
import com.brimelin.common.views.MBaseFragment;
import com.brimelin.common.views.XJRecycleView;

import java.util.List;

//滚动页面的父类.滚动页面的两个 fragment:
public abstract class ArticlePageBaseFragment extends MBaseFragment implements XJRecycleView.ItemClickPresenter<ArticleBean>, XJRecycleView.ItemLongClickPresenter<ArticleBean> {

    View rootView;
    String title;
    /**
     * Created on the first onViewCreated and non-null afterwards, which marks setup as done.
     */
    MyAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateViewEx(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A kept view that is still attached to a previous container is detached before reuse.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            View root = inflater.inflate(R.layout.fragment_community_page, container, false);
            rootView = root;
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    StaggeredGridLayoutManager layout;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a recreated view the existing adapter and listeners are kept, so setup and the first
        // load happen once per instance.
        if (adapter != null) return;
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, android.R.color.holo_green_dark);//设置动画颜色
        swipeRefreshLayout.setDistanceToTriggerSync(30);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The refresh spinner is stopped by the callback that the subclass receives in
            // onLoadData.
            onLoadData(() -> swipeRefreshLayout.setRefreshing(false));
        });

        MListView recyclerView = view.findViewById(R.id.main_recycleview);
        // Starts with one column; setPageData switches to two once items exist.
        layout = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // Item animations are turned off for this list.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layout);
        adapter = new MyAdapter(getContext(), layout);
        recyclerView.setAdapter(adapter);
        recyclerView.setListener(() -> {
            onLoadMore();
        });

        // The first load starts here, before onInitView lets a subclass add its own views.
        onLoadData(null);
        onInitView(recyclerView);

        //长按：
        adapter.setLongClickPresenter(this);
    }

    public abstract void onLoadData(RefreshListener listener);

    public abstract void onLoadMore();

    public void onInitView(MListView recyclerView) {
    }

    public void setEmptyView(View view) {
        adapter.setEmptyView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the page reloads when it has no items, for example after an empty or failed
        // first load.
        if(adapter.getItemCount()<=0){
            onLoadData(null);
        }
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setPageData(List<ArticleBean> data) {
        // Non-empty data gives two columns, and null or empty data gives one; the adapter receives
        // the list either way.
        if (data != null && data.size() > 0) {
            layout.setSpanCount(2);
        } else {
            layout.setSpanCount(1);
        }
        adapter.setListData(data);
    }

    @Override
    public void onItemClick(View view, ArticleBean articleBean, int i, int i1) {
        // Every item opens the video detail screen, whatever its content type.
        ArticleVideoDetailActivity.run(articleBean);
    }

    @Override
    public void onItemLongClick(View view, ArticleBean articleBean, int i, int i1) {

    }


    public interface RefreshListener {
        /**
         * Passed into onLoadData; the version built by the pull-to-refresh listener stops the
         * spinner.
         */
        void onFinish();
    }
}
