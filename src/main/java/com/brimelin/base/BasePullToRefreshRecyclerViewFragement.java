/*
 * Provides an abstract fragment base that fills a pull-to-refresh list from paged JSON GET
 * requests, in either a page-counter or a cursor mode chosen with setUsePage. onCreateView
 * inflates the layout into rootView, and the subclass then passes that view to initRecycler. It
 * also calls one of the sendGetSubjectList overloads, which store the URL, parameters, tag, cache
 * flag, page size and listener for later refresh, load-more and refreshData requests. The inner
 * response listener updates the fragment's paging fields, decides whether more pages exist and
 * hands the raw JSON to the subclass's abstract callbacks. Failed or unreadable responses roll the
 * page counter back so the same page is requested again.
 */
package com.brimelin.base;

import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.ToastUtils;

import org.json.JSONObject;

public abstract class BasePullToRefreshRecyclerViewFragement extends BaseFragment {

    public PullToRefreshRecyclerView pullTorefreshrecyclerView;
    private String startId = "";
    private String nextStartId = "";
    /**
     * Page size sent as the size parameter and used as the last-page threshold; the six-argument
     * sendGetSubjectList overwrites it.
     */
    private int mSize = 20;
    private int currentPage = 0;
    private String mUrl;
    private ParamBuild mParamBuild;
    private String mRequestTag;
    private BasePullToRefreshRecyclerViewFragement.PullToRefreshApiResponseListener mApiResponseListener;
    private int mLoadMoreBootom = 0;
    /**
     * Kept across initRecycler calls so one default divider instance exists and addItemDecoration
     * can remove it.
     */
    private DividerItemDecoration mDividerItemDecoration;
    public View rootView;
    /**
     * The caller's cache choice; swipe-refresh and load-more clear it, so later requests pass true
     * only through sendGetSubjectList or a refreshData call made before any swipe or load-more.
     */
    private boolean mIsCache = false;
    /**
     * Set before the first request; refresh, load-more, error handling and isFistPage all branch
     * on it.
     */
    private boolean isUsePage = false;
    private boolean mIsWithSessionId;

    public void setUsePage(boolean usePage) {
        isUsePage = usePage;
    }

    public void setLoadMoreBootom(int loadMoreBootom) {
        mLoadMoreBootom = loadMoreBootom;
    }

    public void setLoadMoreBootom() {
        mLoadMoreBootom = (int) ResourcesUtils.getDimensionResources(R.dimen.activity_mian_tab_hight);
    }

    /**
     * Does nothing until initRecycler has found the list.
     */
    public void setSwipeEnable(boolean enable) {
        if (pullTorefreshrecyclerView != null) {
            pullTorefreshrecyclerView.setSwipeEnable(enable);
        }
    }

    /**
     * Has an effect only once initRecycler has set the list.
     */
    public void settlingStateNoLoadImage() {

        if (pullTorefreshrecyclerView == null) {
            return;
        }

        pullTorefreshrecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                // pause image loading while the list is settling (state 2), resume otherwise
                if (scrollState == 2) {
                    ImageViewUtils.allPaueImageLoad();
                } else {
                    ImageViewUtils.allResumeImageLoad();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScroll(RecyclerView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Kept in rootView so the subclass can pass it to initRecycler.
        rootView = inflater.inflate(R.layout.pulltofreshrecycler_activity, null);
        return rootView;
    }

    private void showPullTorefreshrecyclerView() {
        pullTorefreshrecyclerView.setVisibility(View.VISIBLE);
    }

    private void hidePullTorefreshrecyclerView() {
        pullTorefreshrecyclerView.setVisibility(View.INVISIBLE);
    }

    public void initRecycler(View rootView) {
        pullTorefreshrecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.pullTorefreshrecyclerView);
        // Stays hidden until the first response reaches a response callback, which makes it
        // visible.
        hidePullTorefreshrecyclerView();
        float mianTabHight = ResourcesUtils.getDimensionResources(R.dimen.activity_mian_tab_hight);
        pullTorefreshrecyclerView.setSwipeEnable(true);
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(getActivity(), pullTorefreshrecyclerView.getRecyclerView());
        loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        loadMoreView.setLoadMorePadding((int) mianTabHight);
        // Reads mLoadMoreBootom now, so setLoadMoreBootom must come before this call.
        loadMoreView.setLoadMoreBootom(mLoadMoreBootom);
        pullTorefreshrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Load-more moves to the next position (page 0 to 1, or startId to the last returned
        // cursor) and clears the cache flag for the new request.
        pullTorefreshrecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                if (isUsePage) {
                    currentPage++;
                } else {
                    startId = nextStartId;
                }
                mIsCache = false;
                sendGetData();
            }
        });
        // Swipe-refresh rewinds to the first page, so isFistPage holds when the response arrives,
        // and it also clears the cache flag.
        pullTorefreshrecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (isUsePage) {
                    currentPage = 0;
                } else {
                    startId = "";
                }

                mIsCache = false;
                sendGetData();
            }
        });
        // Reusing the instance means that when initRecycler runs again, no second default divider
        // object is made.
        if (mDividerItemDecoration == null) {
            mDividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
        }
        pullTorefreshrecyclerView.getRecyclerView().addItemDecoration(mDividerItemDecoration);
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
     * Swaps out the default divider, so it must follow initRecycler, which creates that divider
     * and finds the list.
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        if (mDividerItemDecoration != null) {
            pullTorefreshrecyclerView.getRecyclerView().removeItemDecoration(mDividerItemDecoration);
        }
        pullTorefreshrecyclerView.getRecyclerView().addItemDecoration(decor);
    }

    /**
     * get Subject list
     */
    public void sendGetSubjectList(String url, ParamBuild ParamBuild, String requestTag,
                                   PullToRefreshApiResponseListener apiResponseListener) {
        // Defaults to cache off; the next overload then adds the current mSize as the page size.
        sendGetSubjectList(url, ParamBuild, requestTag, false, apiResponseListener);
    }

    /**
     * get Subject list
     */
    public void sendGetSubjectList(String url, ParamBuild ParamBuild, String requestTag, boolean mIsCache,
                                   PullToRefreshApiResponseListener apiResponseListener) {
        sendGetSubjectList(url, ParamBuild, requestTag, mIsCache, mSize, apiResponseListener);
    }

    /**
     * get Subject list
     */
    public void sendGetSubjectList(String url, ParamBuild ParamBuild, String requestTag, boolean isCache, int size,
                                   PullToRefreshApiResponseListener apiResponseListener) {

        if (isUsePage) {
            currentPage = 0;
        } else {
            startId = "";
        }
        mUrl = url;
        if (ParamBuild == null) {
            // The parameter shadows the type name, and create is reached through it as a static
            // method, so a null argument still gives a fresh builder.
            ParamBuild = ParamBuild.create();
        }
        // This also moves the last-page threshold: with size 10, a response listing 9 items ends
        // paging.
        mSize = size;
        mParamBuild = ParamBuild;
        mIsCache = isCache;
        mRequestTag = requestTag;
        mApiResponseListener = apiResponseListener;
        sendGetData();
    }

    public boolean isFistPage() {
        boolean currentPageIsFirst = StringUtils.isEmpty(startId);
        if (isUsePage) {
            currentPageIsFirst = currentPage == 0;
        }
        return currentPageIsFirst;
    }

    /**
     * Rewinds like swipe-refresh but keeps the current cache flag, and it needs an earlier
     * sendGetSubjectList for the URL and listener.
     */
    public void refreshData() {
        if (isUsePage) {
            currentPage = 0;
        } else {
            startId = "";
        }
        sendGetData();
    }

    private void sendGetData() {

        // With no stored builder, a new one is made for each call and not kept; a stored builder
        // is reused and gets the position and size added again on every call.
        ParamBuild paramBuild = mParamBuild != null ? mParamBuild : ParamBuild.create();

        if (isUsePage) {
            paramBuild.add("page", currentPage);
        } else {
            paramBuild.add("startId", startId);
        }
        paramBuild.add("size", mSize);

        LogUtils.apiE("   Get  postUrl=" + mUrl);
        // method 0: GET
        BaseApi.getInstance().sendJsonObjectRequest(0, mUrl, paramBuild, mRequestTag,
                mIsCache, mApiResponseListener, apiErrorListener);
    }

    /**
     * isFistPage is read before the rollback, so in page mode a failed page 1 counts as a
     * load-more, not a refresh, and the counter then drops to 0. The decrement runs only while the
     * counter is above 0, so it never goes negative. Cursor mode leaves startId on the failed
     * cursor for the retry.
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
            }

            pullTorefreshrecyclerView.setOnLoadMoreComplete();
            pullTorefreshrecyclerView.onFinishLoading(true, false);
            if (isUsePage && currentPage > 0) {
                currentPage--;
            }
        }
    };

    public abstract class PullToRefreshApiResponseListener extends ApiResponseListener {
        @Override
        public void onResponseSuccess(JSONObject response) {
            super.onResponseSuccess(response);
            showPullTorefreshrecyclerView();
            BasePullToRefreshDataModel mAllDataModel = BasePullToRefreshDataModel.pareseObject(response, BasePullToRefreshDataModel.class);
            if (mAllDataModel != null && mAllDataModel.getResult() != null && pullTorefreshrecyclerView != null) {
                if (mAllDataModel.getResult().getPage() != null) {
                    // A response without page info leaves the previous cursor for the next
                    // load-more.
                    nextStartId = "" + mAllDataModel.getResult().getPage().getNextStartId();
                }

                pareseDataToModel(response);
                boolean isHaveMore = true;

                // Fewer items than mSize marks the last page: with mSize 20, a list size of 12
                // sets isHaveMore to false.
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
                        // Load-more stays enabled on an empty first page, and that state is set
                        // before the subclass callback runs.
                        pullTorefreshrecyclerView.onFinishLoading(true, false);
                        onRefreshEmptyData(response);

                    } else {
                        onRefreshHaveData(response);
                        pullTorefreshrecyclerView.onFinishLoading(isHaveMore, false);
                    }

                } else {
                    if (mAllDataModel.getResult().getData() == null || mAllDataModel.getResult().getData().size() == 0) {
                        // An empty later page shows a no-more-data toast without calling any
                        // subclass callback; load-more then follows the list-size test above.
                        ToastUtils.shortToast(R.string.nomoredata);
                        pullTorefreshrecyclerView.onFinishLoading(isHaveMore, false);
                    } else {
                        onLoadMoreHaveData(response);
                        pullTorefreshrecyclerView.onFinishLoading(isHaveMore, false);
                    }
                }

            } else if (pullTorefreshrecyclerView != null) {
                // A success with no readable result is handled like a failed response: both
                // spinners end, load-more stays on, and the page counter is rolled back.
                pullTorefreshrecyclerView.setOnRefreshComplete();
                pullTorefreshrecyclerView.setOnLoadMoreComplete();
                pullTorefreshrecyclerView.onFinishLoading(true, false);
                if (isUsePage && currentPage > 0) {
                    currentPage--;
                }
            }
        }

        @Override
        public void onResponseFail(JSONObject response) {
            super.onResponseFail(response);
            if (pullTorefreshrecyclerView == null) {
                return;
            }
            // Handled like a network error, except that the list is also made visible here.
            showPullTorefreshrecyclerView();

            if (isFistPage()) {
                pullTorefreshrecyclerView.setOnRefreshComplete();
            }

            pullTorefreshrecyclerView.setOnLoadMoreComplete();
            pullTorefreshrecyclerView.onFinishLoading(true, false);
            if (isUsePage && currentPage > 0) {
                currentPage--;
            }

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
