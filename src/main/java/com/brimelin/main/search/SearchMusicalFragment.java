/*
 * Shows instrument search results in the pull-to-refresh list supplied by its base fragment.
 * search() builds the list adapter on first use, logs an analytics event and requests
 * EXPLORE_MUSICAL_LIBRARY with the query as the search parameter. The anonymous listener parses
 * each response into a model, and its other callbacks read that model to replace, clear or extend
 * the shown list for a first page, an empty reply or a further page.
 */
package com.brimelin.main.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimelin.adapter.MusicalLibraryRecyclerAdapter;
import com.brimelin.base.BasePullToRefreshRecyclerViewFragement;
import com.brimelin.constants.Constants;
import com.brimelin.model.MusicalInstrumentIdModel;
import com.brimelin.model.MusicalLibraryModel;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.youmeng.UMHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索乐器列表
 */
public class SearchMusicalFragment extends BasePullToRefreshRecyclerViewFragement {
    private MusicalLibraryRecyclerAdapter musicalRecyclerAdapter;
    private List<MusicalInstrumentIdModel> musicalInstrumentIdModelArrayList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setApiTag("REQUEST_TAG_SEARCHMUSICALFRAGMENT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Paging is enabled, so results beyond the first page arrive through onLoadMoreHaveData.
        setUsePage(true);
        initRecycler(rootView);
        return rootView;
    }

    public void search(String searchContent) {
        // A query that arrives before onCreateView has built the list is dropped without sending a
        // request.
        if (null == pullTorefreshrecyclerView) {
            return;
        }
        // The adapter is created once, on the first search, and swipe is disabled at the same
        // time.
        if (musicalRecyclerAdapter == null) {
            musicalRecyclerAdapter = new MusicalLibraryRecyclerAdapter(getActivity(), getApiTag(), musicalInstrumentIdModelArrayList);
            pullTorefreshrecyclerView.setAdapter(musicalRecyclerAdapter);
            pullTorefreshrecyclerView.setSwipeEnable(false);
        }
        UMHelper.onEvent(Constants.click_search, "key", searchContent, "type", "instruments");
        ParamBuild paramBuild = ParamBuild.create()
                .add("search", searchContent);
        sendGetSubjectList(ApiConstants.EXPLORE_MUSICAL_LIBRARY, paramBuild, getApiTag(), new PullToRefreshApiResponseListener() {
            // Set by pareseDataToModel and read by the have-data callbacks of the same request;
            // each search() call creates its own listener and model.
            private MusicalLibraryModel musicalLibraryModel;

            @Override
            public void pareseDataToModel(JSONObject responseObject) {
                musicalLibraryModel = MusicalLibraryModel.pareseObject(responseObject, MusicalLibraryModel.class);
            }

            @Override
            public void onRefreshHaveData(JSONObject responseObject) {
                // Replaces the list reference with the response's data, so later load-more pages
                // append to this new list.
                musicalInstrumentIdModelArrayList = musicalLibraryModel.getResult().getData();
                musicalRecyclerAdapter.notifyDataSetChanged(musicalInstrumentIdModelArrayList);
            }

            @Override
            public void onRefreshEmptyData(JSONObject responseObject) {
                // An empty first page empties the current list, removing the results of any
                // earlier query.
                musicalInstrumentIdModelArrayList.clear();
                musicalRecyclerAdapter.notifyDataSetChanged(musicalInstrumentIdModelArrayList);
            }

            @Override
            public void onLoadMoreHaveData(JSONObject responseObject) {
                musicalInstrumentIdModelArrayList.addAll(musicalLibraryModel.getResult().getData());
                musicalRecyclerAdapter.notifyDataSetChanged(musicalInstrumentIdModelArrayList);
            }

        });
    }

}
