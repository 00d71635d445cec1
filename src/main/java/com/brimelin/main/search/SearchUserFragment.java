/*
 * Runs user searches on the follow-list screen it extends. search() logs an analytics event tagged
 * as a profile search, then hands SEARCH_USER plus the query parameter to the base class's
 * setParams.
 */
package com.brimelin.main.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimelin.constants.Constants;
import com.brimelin.main.explore.BaseFollowListFragement;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.youmeng.UMHelper;

/**
 * 搜索用户
 */
public class SearchUserFragment extends BaseFollowListFragement {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setApiTag("REQUEST_TAG_SEARCHUSERFRAGMENT");
        // Paging is enabled here in onCreate, before the base view is created.
        setUsePage(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        setSwipeEnable(false);
        return rootView;
    }

    public void search(String searchContent) {
        // Calls made before the base view has built its list are ignored.
        if (null == pullTorefreshrecyclerView) {
            return;
        }
        UMHelper.onEvent(Constants.click_search, "key", searchContent, "type", "profile");
        ParamBuild paramBuild = ParamBuild.create()
                .add("search", searchContent);
        setParams(ApiConstants.SEARCH_USER, paramBuild, getApiTag());
    }

}
