/*
 * Provides an abstract activity base that fills a pull-to-refresh list from paged JSON GET
 * requests. A subclass calls initRecycler after onCreate has set the layout, then calls
 * sendGetSubjectList. That call stores the URL, parameters, tag and listener that later
 * swipe-refresh and load-more requests reuse. Paging runs in one of two modes chosen by
 * setUsePage: a page counter, or a cursor in which startId takes the nextStartId from the previous
 * response. The inner response listener reads and updates the activity's paging fields, decides
 * whether more pages exist, and hands the raw JSON to the subclass's abstract callbacks.
 */
package com.brimelin.base;

import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.error.VolleyError;
import com.brimelin.R;
import com.brimelin.main.explore.SubjectViewHolder;
import com.brimelin.model.BasePullToRefreshDataModel;
import com.brimelin.net.api.ApiErrorListener;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.BaseApi;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.brimelin.pulltorefreshrecyclerview.divider.DividerItemDecoration;
import com.brimelin.pulltorefreshrecyclerview.loadmore.BaseLoadMoreView;
import com.brimelin.pulltorefreshrecyclerview.loadmore.DemoLoadMoreView;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.ToastUtils;
import com.brimelin.utils.Utils;

import org.json.JSONObject;

public abstract class BasePullToRefreshRecyclerViewActivity111 extends BaseActiviy {

    public PullToRefreshRecyclerView pullTorefreshrecyclerView;
    /**
     * Cursor for the next request; empty means the first page, which is what isFistPage tests in
     * cursor mode.
     */
    private String startId = "";
    /**
     * Cursor returned by the latest successful response; it is copied into startId only when
     * load-more is triggered.
     */
    private String nextStartId = "";
    /**
     * Expected page size, sent as the size parameter; a response listing fewer items than this is
     * taken as the last page.
     */
    private int mSize = 20;

    /**
     * Picks the page-counter mode over the cursor mode; set it before the first request, since
     * refresh, load-more, error handling and isFistPage all branch on it.
     */
    private boolean isUsePage = false;
    private int currentPage = 0;
    private String mUrl;
    private ParamBuild mParamBuild;
    private String mRequestTag;
    private BasePullToRefreshRecyclerViewActivity111.PullToRefreshApiResponseListener mApiResponseListener;
    /**
     * Read once by initRecycler, so either setter must run before initRecycler to take effect.
     */
    private int mLoadMoreBootom = 0;

    public void setUsePage(boolean usePage) {
        isUsePage = usePage;
    }

    public void setLoadMoreBootom(int loadMoreBootom) {
        mLoadMoreBootom = loadMoreBootom;
    }

    public void setLoadMoreBootom() {
        mLoadMoreBootom = (int) ResourcesUtils.getDimensionResources(R.dimen.activity_mian_tab_hight);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initRecycler looks the list up in this layout, so it can only run after this call.
        setContentView(R.layout.pulltofreshrecycler_activity);
    }

    private void showPullTorefreshrecyclerView() {
        pullTorefreshrecyclerView.setVisibility(View.VISIBLE);
    }

    private void hidePullTorefreshrecyclerView() {
        pullTorefreshrecyclerView.setVisibility(View.INVISIBLE);
    }

    private void setSwipeEnable(boolean swipe) {
        pullTorefreshrecyclerView.setSwipeEnable(swipe);
    }

    public void initRecycler() {
        pullTorefreshrecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pullTorefreshrecyclerView);
        // Kept hidden until the first response reaches a response callback, which makes it
        // visible.
        hidePullTorefreshrecyclerView();
        float mianTabHight = ResourcesUtils.getDimensionResources(R.dimen.activity_mian_tab_hight);
        pullTorefreshrecyclerView.setSwipeEnable(true);
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(getActivity(), pullTorefreshrecyclerView.getRecyclerView());
        loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        loadMoreView.setLoadMorePadding((int) mianTabHight);
        loadMoreView.setLoadMoreBootom(mLoadMoreBootom);
        pullTorefreshrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Load-more advances the position before resending: page mode increments the counter (0 to
        // 1 on the first load-more), and cursor mode moves to the cursor the last response
        // returned.
        pullTorefreshrecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                if (isUsePage) {
                    currentPage++;
                } else {
                    startId = nextStartId;
                }

                sendGetData();
            }
        });
        // Swipe-refresh rewinds to the first page, so isFistPage holds when the response arrives
        // and the refresh callbacks run instead of the load-more one.
        pullTorefreshrecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (isUsePage) {
                    currentPage = 0;
                } else {
                    startId = "";
                }

                sendGetData();

            }
        });
        pullTorefreshrecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        pullTorefreshrecyclerView.setEmptyView(View.inflate(getActivity(), R.layout.empty_view, null));
        pullTorefreshrecyclerView.setLoadMoreFooter(loadMoreView);

        pullTorefreshrecyclerView.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
            @Override
            public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                Log.i("onDrawLoadMore", "draw load more");
                return false;
            }
        });

        // Starts with load-more enabled; the first argument is the same has-more flag the response
        // handler passes.
        pullTorefreshrecyclerView.onFinishLoading(true, false);

    }

    /**
     * get Subject list
     */
    public void sendGetSubjectList(String url, ParamBuild ParamBuild, String requestTag,
                                   PullToRefreshApiResponseListener apiResponseListener) {

        if (isUsePage) {
            currentPage = 0;
        } else {
            startId = "";
        }
        mUrl = url;
        if (ParamBuild == null) {
            // The parameter shadows the type name, and create is reached through it as a static
            // method, so a null argument still yields a fresh builder.
            ParamBuild = ParamBuild.create();
        }
        mParamBuild = ParamBuild;
        mRequestTag = requestTag;
        mApiResponseListener = apiResponseListener;
        sendGetData();
    }

    /**
     * Needs sendGetSubjectList to have run first, since it uses the stored builder, URL, tag and
     * listener; that one builder is reused and gets the position and size added again on every
     * call.
     */
    private void sendGetData() {

        ParamBuild paramBuild = mParamBuild;

        if (isUsePage) {
            paramBuild.add("page", currentPage);
        } else {
            paramBuild.add("startId", startId);
        }
        paramBuild.add("size", ""+mSize);

        LogUtils.apiE("   Get  postUrl=" + mUrl);
        // method 0: GET
        BaseApi.getInstance().sendJsonObjectRequest(0, mUrl, paramBuild, mRequestTag,
                Utils.isLogin(), mApiResponseListener, apiErrorListener);
    }

    /**
     * On a network error the position is rolled back so the next load-more asks for the same page:
     * page mode decrements the counter (2 back to 1), while in cursor mode startId still holds the
     * cursor that failed and is left as is.
     */
    private ApiErrorListener apiErrorListener = new ApiErrorListener() {
        @Override
        public void onErrorResponses(VolleyError volleyError) {
            super.onErrorResponses(volleyError);
            if (pullTorefreshrecyclerView == null) {
                return;
            }
            if (isFistPage()) {
                pullTorefreshrecyclerView.setOnRefreshComplete();
            } else if (isUsePage) {
                currentPage--;
            }

            pullTorefreshrecyclerView.setOnLoadMoreComplete();
            // Load-more stays enabled after an error so the user can retry.
            pullTorefreshrecyclerView.onFinishLoading(true, false);
        }
    };

    /**
     * Cursor mode counts an empty startId as the first page; page mode counts a counter of 0.
     */
    public boolean isFistPage() {
        boolean currentPageIsFirst = StringUtils.isEmpty(startId);
        if (isUsePage) {
            currentPageIsFirst = currentPage == 0;
        }
        return currentPageIsFirst;
    }

    /**
     * A non-static inner class, so it reads and writes the activity's paging fields and has to be
     * created from a subclass instance.
     */
    public abstract class PullToRefreshApiResponseListener extends ApiResponseListener {
        @Override
        public void onResponseSuccess(JSONObject response) {
            super.onResponseSuccess(response);
            BasePullToRefreshDataModel mAllDataModel = BasePullToRefreshDataModel.pareseObject(response, BasePullToRefreshDataModel.class);
            showPullTorefreshrecyclerView();
            if (mAllDataModel != null && mAllDataModel.getResult() != null && pullTorefreshrecyclerView != null) {
                if (mAllDataModel.getResult().getPage() != null) {
                    // A response without page info leaves the previous cursor for the next
                    // load-more.
                    nextStartId = "" + mAllDataModel.getResult().getPage().getNextStartId();
                }

                pareseDataToModel(response);
                boolean isHaveMore = true;

                // With mSize 20, a list size of 15 sets isHaveMore to false and switches load-more
                // off; exactly 20 keeps it on, even if the next page then comes back empty.
                if (mAllDataModel.getResult().getListSize() < mSize) {
                    isHaveMore = false;
                }
                pullTorefreshrecyclerView.setOnRefreshComplete();
                pullTorefreshrecyclerView.setOnLoadMoreComplete();

                if (isFistPage()) {

                    // A new first page replaces the list, so audio started from the old items is
                    // stopped.
                    SubjectViewHolder.stopAudioPlaying();

                    if (mAllDataModel.getResult().getData() == null || mAllDataModel.getResult().getData().size() == 0) {
                        onRefreshEmptyData(response);
                        // An empty first page switches load-more off.
                        pullTorefreshrecyclerView.onFinishLoading(false, false);
                    } else {
                        onRefreshHaveData(response);
                        pullTorefreshrecyclerView.onFinishLoading(isHaveMore, false);
                    }

                } else {
                    if (mAllDataModel.getResult().getData() == null || mAllDataModel.getResult().getData().size() == 0) {
                        // An empty later page shows a no-more-data toast and switches load-more
                        // off without calling any subclass callback.
                        ToastUtils.shortToast(R.string.nomoredata);
                        pullTorefreshrecyclerView.onFinishLoading(false, false);
                    } else {
                        onLoadMoreHaveData(response);
                        pullTorefreshrecyclerView.onFinishLoading(isHaveMore, false);
                    }
                }

            }
        }

        @Override
        public void onResponseFail(JSONObject response) {
            super.onResponseFail(response);
            if (pullTorefreshrecyclerView == null) {
                return;
            }
            showPullTorefreshrecyclerView();

            // A failed response is handled like a network error: the refresh ends, page mode rolls
            // the counter back, and load-more stays enabled.
            if (isFistPage()) {
                pullTorefreshrecyclerView.setOnRefreshComplete();
            } else if (isUsePage) {
                currentPage--;
            }

            pullTorefreshrecyclerView.setOnLoadMoreComplete();
            pullTorefreshrecyclerView.onFinishLoading(true, false);

        }

        /**
         * Called with each successful response before the other callbacks.
         */
        public abstract void pareseDataToModel(JSONObject response);

        /**
         * Called for a first page that has items, after pareseDataToModel.
         */
        public abstract void onRefreshHaveData(JSONObject response);

        /**
         * Called for a first page with no items, after pareseDataToModel.
         */
        public abstract void onRefreshEmptyData(JSONObject response);

        /**
         * Called for a later page that has items, after pareseDataToModel.
         */
        public abstract void onLoadMoreHaveData(JSONObject response);
    }

}
