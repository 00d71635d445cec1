/*
 * Shows a news screen with a banner header followed by news rows in a 12-column grid, and a title
 * bar that fades in as the list scrolls down. The view is inflated once and reused. On that first
 * inflation, two requests load the banners and the rows. Each response stores its list and calls
 * update, which rebuilds the whole adapter data from whichever lists have arrived, so the two
 * responses may come back in either order. Tapping a banner or a row opens WebActivity with that
 * entry's detail link.
 */
package com.brimelin.main.news;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.R;
import com.brimelin.common.WebActivity;
import com.brimelin.common.widget.MRefreshableView;
import com.brimelin.main.beans.NewsItemBean;
import com.brimelin.main.news.holder.NewsHeaderHolder;
import com.brimelin.main.news.holder.NewsItemHolder;
import com.brimelin.net.NetApi;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment {


    View rootView;
    NewsAdapter adapter;
    MRefreshableView refreshableView;
    View titleBar;

    int listViewOffset = 0;

    List<NewsItemBean> bannerList;
    List<NewsItemBean> itemList;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. It is detached from its old parent
        // before being returned, because a view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_news, container, false);
            titleBar = rootView.findViewById(R.id.id_title_bar);
            MListView listView = rootView.findViewById(R.id.id_list);
            // The grid has 12 columns, and the same layout manager is also handed to the adapter.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 12);
            listView.setLayoutManager(layoutManager);
            adapter = new NewsAdapter();
            adapter.setGridLayoutManager(layoutManager);
            listView.setAdapter(adapter);
            loadData();
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Adds up the scroll distance, so scrolling down 100 px and then 40 px gives
                    // 140. The alpha is capped at 255, so beyond that the bar stays fully opaque.
                    listViewOffset = listViewOffset + dy;
                    int alpha = Math.min(listViewOffset, 0xff);
                    titleBar.getBackground().setAlpha(alpha);
                    // At an offset of 0 or less, the bar is hidden entirely rather than drawn
                    // transparent.
                    if (alpha <= 0) {
                        titleBar.setVisibility(View.GONE);
                    } else {
                        titleBar.setVisibility(View.VISIBLE);
                    }
                    Log.i("aaaaaa", listViewOffset + "");
                }
            });
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    void loadData() {
        NetApi.newsList("banner")
                .cacheBeforeThen(bean -> {
                    bannerList = bean.getData();
                    update();
                });
        NetApi.newsList("list")
                .cacheBeforeThen(bean -> {
                    itemList = bean.getData();
                    update();
                    // refreshableView is checked for null, and the refresh indicator is ended on
                    // both success and failure of the list request.
                    if (refreshableView != null) {
                        refreshableView.setRefreshComplete();
                    }
                })
                .fail((bean, i, s, s1) -> {
                    if (refreshableView != null) {
                        refreshableView.setRefreshComplete();
                    }
                    return true;
                });
    }

    void update() {
        // When banners exist, the header wrapper always comes first, followed by one wrapper per
        // news item in response order.
        List data = new ArrayList();
        if (bannerList != null) {
            NewsHeaderHolder.Wapper wapper = new NewsHeaderHolder.Wapper(bannerList);
            wapper.listener = bean -> {
                WebActivity.run(bean.detailLink);
            };
            data.add(wapper);
        }
        if (itemList != null) {
            itemList.forEach(bean -> {
                NewsItemHolder.Wapper wapper = new NewsItemHolder.Wapper(bean);
                wapper.listener = (item) -> {
                    WebActivity.run(item.detailLink);
                };
                data.add(wapper);
            });
        }

        adapter.setListData(data);
    }


}
