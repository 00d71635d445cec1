/*
 * Loads the hot explore list when its view is created, using the tag set here. The request uses
 * cache only on the first view creation; cacheExploreHot is then cleared, so a recreated view
 * fetches without cache.
 */
package com.brimelin.main.explore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ParamBuild;

public class ExploreHottestFragment extends ExploreSubjectFragment{

	private boolean isFirst = true;
	private boolean cacheExploreHot = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		setApiTag("REQUEST_TAG_EXPLOREHOTTESTFRAGMENT");
		sendGetSubjectList(ApiConstants.EXPLORE_HOT_LIST, ParamBuild.create(), getApiTag(), cacheExploreHot);
		cacheExploreHot = false;

		return rootView;


	}

}
