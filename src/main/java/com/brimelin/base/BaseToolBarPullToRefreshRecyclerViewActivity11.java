/*
 * A base activity that shows a paged server list in a pull-to-refresh RecyclerView. A subclass
 * calls initRecycler, then sendGetSubjectList, and supplies a PullToRefreshApiResponseListener to
 * turn each response into rows. The paging cursor is shared by all requests: either a page number
 * (currentPage) or a start id (startId/nextStartId). Refresh resets the cursor, load-more advances
 * it, and a failure rolls it back. Each response then ends the spinner and the footer and sets
 * whether more pages can load.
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

import org.json.JSONObject;

/**
 * base上拉刷新/下拉加载
 */
public abstract class BaseToolBarPullToRefreshRecyclerViewActivity11 extends BaseToolBarActivity {
    /**
     * Set only by initRecycler; until then it is null, and the response callbacks return early
     * when it is null.
     */
    public PullToRefreshRecyclerView pullTorefreshrecyclerView;
    private String mUrl;
    //用作带参数的区分Tag
    private String mRequestTag;
    //是否加头信息
    private boolean mIsWithSessionId;
    /**
     * Stored by sendGetSubjectList and reused for every refresh and load-more request of the same
     * list.
     */
    private PullToRefreshApiResponseListener mApiResponseListener;
    /**
     * Every request adds its paging keys to this same object rather than to a copy.
     */
    private ParamBuild mParamBuild;
    //分页处理
    private String startId = "";
    /**
     * The cursor the server returned with the last response. A load-more copies it into startId,
     * so startId only moves forward once a response has arrived.
     */
    private String nextStartId = "";
    //分页每页获取得数据
    private int mSize = 20;
    //Footer控件底部留出的空间（避免被底部导航栏遮挡）
    private int mLoadMoreBootom = 0;
    /**
     * Chooses the paging mode: true sends "page" (currentPage), false sends "startId". Set it
     * before the first request, because every cursor update checks it.
     */
    private boolean isUsePage = false;
    private int currentPage = 0;
    //话题搜索：第一页数据为空时也按有数据处理
    private boolean isTopicSearch = false;
    /**
     * Shared by all requests as the network-error callback.
     */
    private ApiErrorListener apiErrorListener =new ApiErrorListener(){
        @Override
        public void onErrorResponses(VolleyError error) {
            super.onErrorResponses( error );
            //结束刷新和加载更多状态
            if (pullTorefreshrecyclerView==null){
                return;
            }
            // On the first page only the refresh spinner needs stopping. On a later page in page
            // mode the number is stepped back: for example, a failed load of page 3 leaves
            // currentPage at 2, so the next load-more asks for 3 again. In startId mode nothing is
            // undone, because nextStartId is unchanged and is copied again.
            if (isFistPage()){
                pullTorefreshrecyclerView.setOnRefreshComplete();
            } else if (isUsePage){
                currentPage -= 1;
            }
            pullTorefreshrecyclerView.setOnLoadMoreComplete();
            // The first argument true leaves load-more enabled after an error, so the user can
            // retry.
            pullTorefreshrecyclerView.onFinishLoading(true,false);
        }
    };

    /**
     * The subclass implements these hooks. pareseDataToModel runs for every parsed response before
     * the page logic; exactly one of the other three then runs.
     */
    public abstract class PullToRefreshApiResponseListener extends ApiResponseListener {
        public abstract void onRefreshHaveData(JSONObject jsonObject);

        public abstract void onLoadMoreHaveData(JSONObject jsonObject);

        public abstract void pareseDataToModel(JSONObject jsonObject);

        public abstract void onRefreshEmptyData(JSONObject jsonObject);

        @Override
        public void onResponseSuccess(JSONObject jsonObject) {
            super.onResponseSuccess(jsonObject);
            // The list was hidden by initRecycler until the first response arrives.
            showPullTorefreshrecyclerView();
            BasePullToRefreshDataModel basePullToRefreshDataModel = BasePullToRefreshDataModel.pareseObject(jsonObject, BasePullToRefreshDataModel.class);
            if (basePullToRefreshDataModel ==null
                    ||basePullToRefreshDataModel.getResult()==null
                    ||pullTorefreshrecyclerView==null){
                return;
            }
            // The next cursor is taken only when the response has a page block; otherwise the
            // previous nextStartId stays.
            if (basePullToRefreshDataModel.getResult().getPage()!=null){
                nextStartId = basePullToRefreshDataModel.getResult().getPage().getNextStartId()+"";
            }
            pareseDataToModel(jsonObject);

            // The page counts as full when the result has at least mSize (20) items. For example,
            // 20 items allow another load-more, while 12 mark the end.
            boolean isHasMoreData = basePullToRefreshDataModel.getResult().getListSize() >= mSize;
            //控制上啦加载后的Footer状态
            pullTorefreshrecyclerView.setOnRefreshComplete();
            pullTorefreshrecyclerView.setOnLoadMoreComplete();
            // A first-page response also stops audio through SubjectViewHolder.
            if (isFistPage()) {
                SubjectViewHolder.stopAudioPlaying();
                // A null data list always counts as empty. An empty list counts as empty only when
                // isTopicSearch is false; in a topic search it goes to onRefreshHaveData.
                if (basePullToRefreshDataModel.getResult().getData() == null || (!isTopicSearch&&basePullToRefreshDataModel.getResult().getData().size()==0)) {
                    pullTorefreshrecyclerView.onFinishLoading(true, false);
                    onRefreshEmptyData(jsonObject);
                } else {
                    onRefreshHaveData(jsonObject);
                    pullTorefreshrecyclerView.onFinishLoading(isHasMoreData, false);
                }
            } else {//有数据则添加，没有数据则提示已经没有更多数据
                // On later pages, a null or empty list shows the "no more data" toast and does not
                // call onLoadMoreHaveData.
                if (basePullToRefreshDataModel.getResult().getData() == null||basePullToRefreshDataModel.getResult().getData().size()==0) {
                    ToastUtils.shortToast(R.string.nomoredata);
                    pullTorefreshrecyclerView.onFinishLoading(isHasMoreData, false);
                } else {
                    onLoadMoreHaveData(jsonObject);
                    //参数表示 是否还有更多数据
                    pullTorefreshrecyclerView.onFinishLoading(isHasMoreData, false);
                }
            }
        }

        /**
         * A server-reported failure is handled the same way as apiErrorListener, including the
         * page rollback.
         */
        @Override
        public void onResponseFail(JSONObject jsonObject) {
            super.onResponseFail(jsonObject);
            //结束刷新和加载更多状态
            if (pullTorefreshrecyclerView==null){
                return;
            }
            showPullTorefreshrecyclerView();
            if (isFistPage()){
                pullTorefreshrecyclerView.setOnRefreshComplete();
            } else if (isUsePage){
                currentPage -= 1;
            }
            pullTorefreshrecyclerView.setOnLoadMoreComplete();
            pullTorefreshrecyclerView.onFinishLoading(true,false);
        }
    }

    /**
     * Read only inside initRecycler, so both overloads must be called before it to take effect.
     */
    public void setLoadMoreBootom(int loadMoreBootom) {
        this.mLoadMoreBootom = loadMoreBootom;
    }

    public void setLoadMoreBootom() {
        // Uses the main tab height, so the footer sits above the bottom tabs.
        mLoadMoreBootom = (int) ResourcesUtils.getDimensionResources(R.dimen.activity_mian_tab_hight);
    }

    public void setUsePage(boolean isUsePage) {
        this.isUsePage = isUsePage;
    }

    /**
     * Changes how an empty first page is handled in onResponseSuccess.
     */
    public void setIsTopicSearch(boolean topicSearch) {
        isTopicSearch = topicSearch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain R.id.pullTorefreshrecyclerView, which initRecycler looks up.
        setContentView(R.layout.pulltofreshrecycler_with_toolbar_activity);
        //父类方法
        initToolBarLeft();
    }

    //此方法用来开启/屏蔽下拉刷新
    public void setSwipeEnable(boolean enable) {
        if (pullTorefreshrecyclerView != null) {
            pullTorefreshrecyclerView.setSwipeEnable(enable);
        }
    }

    /**
     * Not called from onCreate, so a subclass must call it after onCreate and before sending
     * requests or calling setSwipeEnable.
     */
    public void initRecycler() {
        pullTorefreshrecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pullTorefreshrecyclerView);
        //先隐藏，请求返回后显示
        hidePullTorefreshrecyclerView();
        final float padding = ResourcesUtils.getDimensionResources(R.dimen.activity_mian_tab_hight);
        pullTorefreshrecyclerView.setSwipeEnable(true);
        //加载更多监听回调，底部视图
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(getActivity(), pullTorefreshrecyclerView.getRecyclerView());
        loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        loadMoreView.setLoadMorePadding((int) padding);
        loadMoreView.setLoadMoreBootom(mLoadMoreBootom);
        pullTorefreshrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //监听上啦加载、分页接口
        pullTorefreshrecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Load-more advances the cursor before sending: either the next page number or the
                // cursor from the last response.
                if (isUsePage){
                    currentPage +=1;
                }else {
                    startId = nextStartId;
                }
                sendGetData();
            }
        });
        //监听下拉刷新
        pullTorefreshrecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh returns to the first page. This makes isFistPage true, so the
                // response replaces the list instead of appending to it.
                if (isUsePage){
                    currentPage = 0;
                }else {
                    startId = "";
                }
                sendGetData();
            }
        });
        //添加分割线
        pullTorefreshrecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        //先添加空视图占位
        pullTorefreshrecyclerView.setEmptyView(View.inflate(getActivity(), R.layout.empty_view, null));
        pullTorefreshrecyclerView.setLoadMoreFooter(loadMoreView);

        pullTorefreshrecyclerView.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
            @Override
            public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                Log.i("onDrawLoadMore", "draw load more");
                return false;
            }
        });
        // Starts with load-more enabled.
        pullTorefreshrecyclerView.onFinishLoading(true, false);
    }

    /**
     * Starts a new list from the first page and saves the URL, params, tag, session flag and
     * listener, which all later refresh and load-more calls reuse. It must run before any refresh
     * or load-more, because sendGetData reads mParamBuild. A null paramBuild is replaced by an
     * empty ParamBuild.create().
     */
    public void sendGetSubjectList(String topicUrl, ParamBuild paramBuild,String mRequestTag,boolean mIsWithSessionId,PullToRefreshApiResponseListener mApiResponseListener) {
        if (isUsePage){
            currentPage = 0;
        }else {
            startId = "";
        }
        this.mUrl = topicUrl;
        this.mParamBuild = paramBuild==null?ParamBuild.create():paramBuild;
        this.mRequestTag = mRequestTag;
        this.mIsWithSessionId = mIsWithSessionId;
        this.mApiResponseListener = mApiResponseListener;
        sendGetData();
    }

    /**
     * Adds "page" or "startId", plus "size", to the stored params, then sends a GET request
     * (Volley method 0). The response goes to mApiResponseListener and errors go to
     * apiErrorListener.
     */
    private void sendGetData() {
        ParamBuild paramBuild = mParamBuild;
        if (isUsePage){
            paramBuild.add("page",currentPage);
        }else {
            paramBuild.add("startId",startId);
        }
        paramBuild.add("size",mSize);
        LogUtils.apiE("   Get" + "  postUrl=" + mUrl);
        BaseApi.getInstance().sendJsonObjectRequest(0,mUrl,paramBuild,mRequestTag,mIsWithSessionId, mApiResponseListener,apiErrorListener);
    }

    private void showPullTorefreshrecyclerView() {
        pullTorefreshrecyclerView.setVisibility(View.VISIBLE);
    }

    private void hidePullTorefreshrecyclerView() {
        pullTorefreshrecyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * True in page mode when currentPage is 0, and in startId mode when startId is empty. The
     * callbacks use it to choose between refresh and load-more handling.
     */
    public boolean isFistPage(){
        return isUsePage?(currentPage==0):StringUtils.isEmpty(startId);
    }


}
