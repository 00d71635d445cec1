/*
 * Following list screen built on BaseFollowListActivity. It sets the title and request tag, sets
 * the setDeletNoFollow flag, and builds the follow URL from the account id passed in the intent.
 */
package com.brimelin.main.person;

import android.os.Bundle;

import com.brimelin.R;
import com.brimelin.main.explore.BaseFollowListActivity;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.utils.ResourcesUtils;

/**
 * 关注列表
 */
public class FollowListActivity extends BaseFollowListActivity {

    public static String ACCOUNTID = "accountId";

    private String mAccountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setApiTag("REQUEST_TAG_FOLLOWLISTACTIVITY");
        setToolBarCenter(ResourcesUtils.getStringResources(R.string.follow1));

        mAccountId = getIntent().getStringExtra(ACCOUNTID);

        // Set before setParams; FansFollowListActivity never sets this flag.
        setDeletNoFollow(true);

        // The account id is added to the EXPLORE_FLOWER URL, and the parameter set is left empty.
        setParams(ApiUtils.urlAddParams(ApiConstants.EXPLORE_FLOWER, mAccountId), ParamBuild.create(), getApiTag());
    }

}
