/*
 * Lists the user's course history in a twelve-span grid with pull-to-refresh and paging.
 * onLoadData fetches the first 20 entries and replaces courseBeanList; loadMore fetches from
 * page.nextStartId and appends. Both paths then rebuild every list item from courseBeanList
 * through upload. page holds the cursor from the last successful response. loadMore does nothing
 * before a first page has set it, and nothing while a load is already running. Tapping an item
 * opens that course's detail screen.
 */
package com.brimelin.main.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.MPlaceHoldView;
import com.brimelin.common.MSwipeRefreshLayout;
import com.brimelin.common.views.MBaseFragment;
import com.brimelin.main.beans.CourseBean;
import com.brimelin.main.beans.PageResult;
import com.brimelin.main.course2.CourseDetailActivity;
import com.brimelin.main.me.holer.MeHistoryCourseHolder;
import com.brimelin.net.NetApi;

import java.util.ArrayList;
import java.util.List;

public class HistoryCourseFragment extends MBaseFragment {
    MeHistoryCourseAdapter adapter;
    /**
     * Cursor from the latest response. It stays null until the first load succeeds, which blocks
     * paging.
     */
    PageResult.Page page = null;
    /**
     * All loaded courses in display order. The adapter receives a freshly built item list from it
     * each time.
     */
    java.util.List<CourseBean> courseBeanList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateViewEx(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_page, container, false);
        MListView listView = view.findViewById(R.id.id_list);
        MSwipeRefreshLayout refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // Refresh reuses the first-page load; its callback stops the spinner on both success and
        // failure.
        refreshLayout.setOnRefreshListener(() -> onLoadData(r -> {
            refreshLayout.setRefreshing(false);
        }));

        // Paging is triggered by the list view's listener.
        listView.setListener(() -> loadMore());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 12);
        listView.setLayoutManager(layoutManager);
        adapter = new MeHistoryCourseAdapter();
        adapter.setGridLayoutManager(layoutManager);
        listView.setAdapter(adapter);

        onInitView(view, adapter);

        // Initial load with no refresh callback, so no spinner needs stopping.
        onLoadData(null);
        return view;
    }

    public void onInitView(View parent, MListView.MultiListAdapter adapter) {
        MPlaceHoldView placeHoldView = new MPlaceHoldView(parent.getContext());
        placeHoldView.setIcon(R.drawable.icon_empty_course);
        placeHoldView.setDesc("你还没有学习过课程");
        adapter.setEmptyView(placeHoldView);
    }

    public void onLoadData(MSwipeRefreshLayout.Listener listener) {
        NetApi.userHistory(null, 20)
                .cacheBeforeThen(response -> {
                    if (listener != null) {
                        listener.onComplete(true);
                    }
                    // Clearing before adding means a second run of this handler for the same
                    // request leaves one copy instead of duplicates.
                    courseBeanList.clear();
                    if (response.getData().data != null) {
                        courseBeanList.addAll(response.getData().data);
                    }
                    // Resets the cursor to the first page's, so a later loadMore continues from
                    // the refreshed data.
                    page = response.getData().page;
                    upload(courseBeanList);
                })
                .fail((response, status, message, exception) -> {
                    if (listener != null) {
                        listener.onComplete(true);
                    }
                    return true;
                });
    }

    void loadMore() {
        // Prevents overlapping page loads and paging before any first page.
        if (isLoading()) return;
        if (page == null) return;
        setLoading(true);
        NetApi.userHistory(page.nextStartId, 20)
                .cacheBeforeThen(response -> {
                    setLoading(false);
                    // An empty page leaves the list and cursor unchanged, so the next scroll asks
                    // again with the same start id.
                    if (response.getData().data == null || response.getData().data.size() <= 0) {
                        return;
                    }

                    courseBeanList.addAll(response.getData().data);
                    page = response.getData().page;
                    upload(courseBeanList);
                })
                .fail((response, status, message, exception) -> {
                    // Clears the loading flag on failure so that paging can be retried.
                    setLoading(false);
                    return true;
                });
    }

    /**
     * Wraps every course again, from the first one, each time.
     */
    void upload(List<CourseBean> data) {
        List<MListView.ListItem> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            MeHistoryCourseHolder.Wapper wapper = new MeHistoryCourseHolder.Wapper(data.get(i));
            list.add(wapper);
            wapper.listener = item -> {
                // Opens the detail screen with the course's seriesId and the course object itself.
                CourseDetailActivity.run(item.seriesId, item);
            };
        }

        adapter.setListData(list);
    }
}
