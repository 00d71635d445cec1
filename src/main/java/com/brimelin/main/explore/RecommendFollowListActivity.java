/*
 * A follow list screen that sets its own request tag and title, turns swipe off, and points the
 * base list at the recommend endpoint with an empty parameter set.
 */
package com.brimelin.main.explore;

import android.os.Bundle;

import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ParamBuild;

public class RecommendFollowListActivity extends BaseFollowListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setApiTag("REQUEST_TAG_RECOMMENDFOLLOWLISTACTIVITY");
        setToolBarCenter("推荐关注");
        // Swipe is disabled for this screen.
        setSwipeEnable(false);
        ParamBuild paramBuild = ParamBuild.create();
        setParams(ApiConstants.EXPLORE_RECOMMEND,paramBuild,getApiTag());
    }
}
