/*
 * Fans list screen. It reuses BaseFollowListActivity and supplies only a title, a request tag and
 * the fans URL built from the account id passed in the intent.
 */
package com.brimelin.main.person;

import android.os.Bundle;

import com.brimelin.main.explore.BaseFollowListActivity;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.net.api.ParamBuild;

/**
 * 粉丝列表
 */
public class FansFollowListActivity extends BaseFollowListActivity {

    public static String ACCOUNTID = "accountId";

    private String mAccountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setApiTag("REQUEST_TAG_FANSFOLLOWLISTACTIVITY");
        setToolBarCenter("粉丝");

        // If the extra is missing, the id is null and is passed to urlAddParams as it is.
        mAccountId = getIntent().getStringExtra(ACCOUNTID);

        // The account id goes into the URL, so the parameter set is left empty.
        setParams(ApiUtils.urlAddParams(ApiConstants.EXPLORE_FANS, mAccountId), ParamBuild.create(), getApiTag());
    }

}
