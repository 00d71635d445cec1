/*
 * Loads the newest explore list when its view is created and whenever the explore pager selects
 * this page. sendGetSubjectList asks for cache on its first call only, then clears cacheExploreNew
 * so every later call skips the cache.
 */
package com.brimelin.main.explore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ParamBuild;

public class ExploreNewestFragment extends ExploreSubjectFragment{

	private boolean isFirst = true;
	private boolean cacheExploreNew = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		setApiTag("REQUEST_TAG_EXPLORENEWESTFRAGMENT");
		sendGetSubjectList();
		return rootView;
	}

	public void sendGetSubjectList() {
		sendGetSubjectList(ApiConstants.EXPLORE_NEW_LIST, ParamBuild.create(), getApiTag(), cacheExploreNew);
		cacheExploreNew = false;
	}
}
