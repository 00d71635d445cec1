package com.brimelin.base;

import android.os.Bundle;

import com.brimelin.R;

/**
 * Paged list screen without the toolbar of BaseToolBarPullToRefreshRecyclerViewActivity, whose
 * paging, load-more and response handling it uses: subclasses pass a
 * BaseToolBarPullToRefreshRecyclerViewActivity.PullToRefreshApiResponseListener to
 * sendGetSubjectList and call initRecycler after setting their own layout, which must hold a
 * pullTorefreshrecyclerView.
 */
public abstract class BasePullToRefreshRecyclerViewActivity extends BaseToolBarPullToRefreshRecyclerViewActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pulltofreshrecycler_activity);
    }
}
