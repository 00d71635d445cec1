/*
 * A base activity that shows an optional toolbar above a pull-to-refresh list and pages through a
 * GET endpoint. A subclass calls initRecycler, then sendGetSubjectList with a URL, parameters, a
 * tag and a PullToRefreshApiResponseListener. Refresh and load-more callbacks reset or advance
 * either a page counter or a startId cursor, then reissue sendGetData with the stored request. The
 * inner listener parses each reply, remembers the next cursor, decides whether more items may load
 * and routes to first-page or load-more hooks. The failure paths roll a page-mode advance back,
 * and the toolbar helpers look views up by id and wire their clicks.
 */
package com.brimelin.base;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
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
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 带下拉刷新列表以及左关闭按钮的工具栏
 *
 */

public abstract class BaseToolBarPullToRefreshRecyclerViewActivity extends BaseActiviy {

    /**
     * Assigned only in initRecycler and null before that, which is why the response and error
     * listeners check it before touching the list.
     */
    public PullToRefreshRecyclerView pullTorefreshrecyclerView;

    //-----------------------      请求参数  -------------------------
    private String mUrl;
    private ParamBuild mParamBuild;
    private String mRequestTag;
    private PullToRefreshApiResponseListener mApiResponseListener;
    /**
     * Cursor sent as "startId" when page numbers are not used; an empty value marks the first page
     * for isFistPage.
     */
    private String startId = "";
    /**
     * Taken from the last reply's page info and copied into startId on load more; it keeps its old
     * value when a reply has no page info.
     */
    private String nextStartId = "";
    /**
     * Sent as "size" and also used as a threshold: with 20, a reply listing 20 items keeps load
     * more enabled, one listing 7 disables it.
     */
    private int mSize = 20;
    /**
     * Handed to the load-more footer inside initRecycler, so either setter must run before
     * initRecycler to have any effect.
     */
    private int mLoadMoreBootom = 0;
    private boolean isUsePage = false;                  //默认使用推荐接口的startId
    /**
     * Zero means the first page; load more increments it and page-mode failures decrement it
     * again.
     */
    private int currentPage = 0;
    private boolean isTopicSearch = false;        // 话题搜索：首页空数据也按有数据处理


    public void setLoadMoreBootom(int bootom) {
        mLoadMoreBootom = bootom;
    }


    public void setLoadMoreBootom() {
        // Uses the tab height dimension as the footer's bottom value.
        mLoadMoreBootom = (int) ResourcesUtils.getDimensionResources(R.dimen.activity_mian_tab_hight);
    }


    public void setUsePage(boolean isUsePage) {
        this.isUsePage = isUsePage;
    }

    public void setIsTopicSearch(boolean isTopicSearch) {
        this.isTopicSearch = isTopicSearch;
    }

    //-----------------------      ToolBar  -------------------------
    LinearLayout mianToolbarLl;
    LinearLayout leftToolbarLl;
    LinearLayout centerToolbarLl;
    TextView centerToolbarTv;
    LinearLayout rightToolbarLl;
    TextView rightToolbarTv;
    ImageView rightToolbarIv;

    //---------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar starts hidden and only appears through initToolBar(true).
        setContentView(R.layout.pulltofreshrecycler_with_toolbar_activity);
        mianToolbarLl = (LinearLayout) findViewById(R.id.toolbar_main_ll);
        mianToolbarLl.setVisibility(View.GONE);
    }

    /**
     * Does nothing until initRecycler has assigned the list.
     */
    public void setSwipeEnable(boolean enable) {
        if (pullTorefreshrecyclerView != null) {
            pullTorefreshrecyclerView.setSwipeEnable(enable);
        }
    }

    private DividerItemDecoration mDividerItemDecoration;

    /**
     * Removes only the default divider from initRecycler, so the given decoration replaces it;
     * decorations passed in earlier calls stay attached. The list is dereferenced, so this must
     * run after initRecycler.
     */
    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        if (mDividerItemDecoration != null) {
            pullTorefreshrecyclerView.getRecyclerView().removeItemDecoration(mDividerItemDecoration);
        }
        pullTorefreshrecyclerView.getRecyclerView().addItemDecoration(itemDecoration);
    }


    /**
     * The close button is wired only when the toolbar is shown.
     */
    public void initToolBar(boolean isHaveToolbar) {
        if (isHaveToolbar) {
            mianToolbarLl.setVisibility(View.VISIBLE);
            initToolBarLeft();
        } else {
            mianToolbarLl.setVisibility(View.GONE);
        }


    }

    public void initRecycler() {
        pullTorefreshrecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pullTorefreshrecyclerView);

        // The list stays invisible until a reply reaches the response listener; the network error
        // path does not reveal it.
        hidePullTorefreshrecyclerView();

        // The tab height also serves as the footer's padding.
        final float mMinWidth = ResourcesUtils.getDimensionResources(R.dimen.activity_mian_tab_hight);


        pullTorefreshrecyclerView.setSwipeEnable(true);
        DemoLoadMoreView loadMoreFooter = new DemoLoadMoreView(getActivity(), pullTorefreshrecyclerView.getRecyclerView());
        loadMoreFooter.setLoadmoreString(getString(R.string.demo_loadmore));
        loadMoreFooter.setLoadMorePadding((int) mMinWidth);
        loadMoreFooter.setLoadMoreBootom(mLoadMoreBootom);

        pullTorefreshrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        pullTorefreshrecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Load more advances the page or moves nextStartId into startId. If nextStartId is
                // still empty, startId stays empty and the reply is handled as a first page.
                if (isUsePage) {
                    currentPage = currentPage + 1;
                } else {
                    startId = nextStartId;
                }
                sendGetData();
            }
        });

        pullTorefreshrecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh returns to the first page and resends with the same stored parameters.
                if (isUsePage) {
                    currentPage = 0;
                } else {
                    startId = "";
                }
                sendGetData();
            }
        });

        // Created once and kept in a field so addItemDecoration can remove it later.
        if (mDividerItemDecoration == null) {
            mDividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
        }
        pullTorefreshrecyclerView.getRecyclerView().addItemDecoration(mDividerItemDecoration);
        pullTorefreshrecyclerView.setEmptyView(View.inflate(getActivity(), R.layout.empty_view, null));

        pullTorefreshrecyclerView.setLoadMoreFooter(loadMoreFooter);
        pullTorefreshrecyclerView.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
            @Override
            public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                Log.i("onDrawLoadMore", "draw load more");
                return false;
            }
        });

        // The first argument matches enableLoadmore in the listener, so load more starts out
        // enabled.
        pullTorefreshrecyclerView.onFinishLoading(true, false);
    }


    //======================================  请求数据 ========================================================
    public abstract class PullToRefreshApiResponseListener extends ApiResponseListener {


        /**
         * Called on every usable reply before the first-page or load-more hook runs, so subclasses
         * can fill their model first.
         */
        public abstract void pareseDataToModel(JSONObject response);

        public abstract void onRefreshEmptyData(JSONObject data);

        public abstract void onRefreshHaveData(JSONObject data);

        public abstract void onLoadMoreHaveData(JSONObject response);


        @Override
        public void onResponseSuccess(JSONObject response) {
            super.onResponseSuccess(response);
            showPullTorefreshrecyclerView();
            final BasePullToRefreshDataModel baseModel = BasePullToRefreshDataModel.pareseObject(response, BasePullToRefreshDataModel.class);

            // A null list also counts as failure here; onResponseFail then returns early because
            // of the same check.
            if (baseModel == null || baseModel.getResult() == null || pullTorefreshrecyclerView == null) {
                // A reply without a result ends loading as a failed one does.
                onResponseFail(response);
                return;
            }

            if (baseModel.getResult().getPage() != null) {
                nextStartId = baseModel.getResult().getPage().getNextStartId() + "";
            }
            pareseDataToModel(response);
            //请求数据条数小于mSize 加载更多为无，禁止上啦加载更多
            boolean enableLoadmore = baseModel.getResult().getListSize() >= mSize;
            pullTorefreshrecyclerView.setOnRefreshComplete();
            pullTorefreshrecyclerView.setOnLoadMoreComplete();
            // isFistPage reads the cursor state set before the request, so it reflects which page
            // was asked for. A first-page reply also stops any audio playing in list rows.
            if (isFistPage()) {
                SubjectViewHolder.stopAudioPlaying();
                // With topic search, an empty but non-null data list still counts as having data;
                // null data always takes the empty branch.
                if (baseModel.getResult().getData() != null && (isTopicSearch || baseModel.getResult().getData().size() != 0)) {
                    onRefreshHaveData(response);
                    pullTorefreshrecyclerView.onFinishLoading(enableLoadmore, false);
                } else {
                    // An empty first page leaves load more enabled and then calls
                    // onRefreshEmptyData.
                    pullTorefreshrecyclerView.onFinishLoading(true, false);

                    onRefreshEmptyData(response);
                }
            } else {
                // An empty later page only shows a no-more-data toast. The page counter or cursor
                // is not rolled back, so the next load more asks beyond it.
                if (baseModel.getResult().getData() != null && baseModel.getResult().getData().size() != 0) {
                    onLoadMoreHaveData(response);
                    pullTorefreshrecyclerView.onFinishLoading(enableLoadmore, false);
                } else {
                    ToastUtils.shortToast(R.string.nomoredata);
                    pullTorefreshrecyclerView.onFinishLoading(enableLoadmore, false);
                }
            }


        }

        @Override
        public void onResponseFail(JSONObject response) {
            // Also reached from onResponseSuccess when the reply has no result.
            super.onResponseFail(response);

            if (pullTorefreshrecyclerView == null) {
                return;
            }
            showPullTorefreshrecyclerView();
            // A first-page failure ends the refresh spinner. A later page in page mode steps back,
            // so page 3 failing leaves currentPage at 2 and the next load more asks for 3 again.
            // In cursor mode startId keeps its value, so a retry reuses it.
            if (isFistPage()) {
                pullTorefreshrecyclerView.setOnRefreshComplete();
            } else if (isUsePage) {
                currentPage = currentPage - 1;
            }
            pullTorefreshrecyclerView.setOnLoadMoreComplete();
            // Load more is left enabled so the user can retry.
            pullTorefreshrecyclerView.onFinishLoading(true, false);
        }
    }

    /**
     * Entry point for a list: resets to the first page, stores the request and sends it. Later
     * refresh and load-more calls reuse what is stored here.
     */
    public void sendGetSubjectList(String url, ParamBuild paramBuild, String requestTag, PullToRefreshApiResponseListener apiResponseListener) {

        if (isUsePage) {
            currentPage = 0;
        } else {
            startId = "";
        }

        this.mUrl = url;
        // A null argument becomes a fresh ParamBuild, and each later request adds its paging keys
        // to this same object.
        this.mParamBuild = paramBuild == null ? ParamBuild.create() : paramBuild;
        this.mRequestTag = requestTag;
        this.mApiResponseListener = apiResponseListener;
        sendGetData();
    }

    // 标题连续点击 15 次显示版本信息
    private int mNumbare = 0;
    private boolean isDelay = true;
    private int mDelayTime = 3000;


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the first tap of a window schedules the reset, on a Handler bound to the
            // current thread's looper.
            if (isDelay) {
                isDelay = false;
                Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mNumbare = 0;
                        isDelay = true;
                    }
                }, mDelayTime);
            }
            mNumbare++;
            // Each 15th tap in a window shows the version toast, for example taps 15 and 30 when
            // both fall before the reset.
            if (mNumbare % 15 == 0) {
                ToastUtils.longToast("Alex " + ResourcesUtils.getStringResources(R.string.SHARE_DEVELOPER)
                        + " Doe   versionName=" + DeviceUtils.getAppVersonName() + "   versionCode=" + DeviceUtils.getAppVersionCode());
            }
        }
    };

    /**
     * Needs sendGetSubjectList to have set mParamBuild and mUrl first. Only one of "page" or
     * "startId" is added, depending on isUsePage; replies go to the stored listener and network
     * errors to apiErrorListener.
     */
    private void sendGetData() {
        ParamBuild paramBuild = mParamBuild;
        if (isUsePage) {
            paramBuild.add("page", currentPage);
        } else {
            paramBuild.add("startId", startId);
        }
        paramBuild.add("size", mSize);
        LogUtils.apiE("   Get  postUrl=" + mUrl);
        BaseApi.getInstance().sendJsonObjectRequest(Request.Method.GET, mUrl, paramBuild, mRequestTag, mApiResponseListener, apiErrorListener);
    }


    private void showPullTorefreshrecyclerView() {
        pullTorefreshrecyclerView.setVisibility(View.VISIBLE);
    }

    private void hidePullTorefreshrecyclerView() {
        pullTorefreshrecyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Both tests are computed, but only the one for the current mode is returned: currentPage == 0
     * for page mode, an empty startId for cursor mode.
     */
    public boolean isFistPage() {
        boolean isFirst = false;
        boolean isStartId = false;

        isStartId = StringUtils.isEmpty(startId);
        isFirst = currentPage == 0;

        if (isUsePage) {
            return isFirst;
        } else {
            return isStartId;
        }
    }


    // ================== 请求数据错误监听======================
    private ApiErrorListener apiErrorListener = new ApiErrorListener() {
        // Network errors mirror onResponseFail, except that the list's visibility is left
        // unchanged.
        @Override
        public void onErrorResponses(VolleyError volleyError) {
            super.onErrorResponses(volleyError);
            if (pullTorefreshrecyclerView == null) {
                return;
            }
            if (isFistPage()) {
                pullTorefreshrecyclerView.setOnRefreshComplete();
            } else if (isUsePage) {
                currentPage = currentPage - 1;
            }
            pullTorefreshrecyclerView.setOnLoadMoreComplete();
            pullTorefreshrecyclerView.onFinishLoading(true, false);
        }


    };

    //======================================  Toolbar ========================================

    public void setToobarBackgroundColor(int resId) {
        // The view is looked up again on each call, and the argument goes to setBackgroundColor,
        // so it is a color value rather than a resource id.
        mianToolbarLl = (LinearLayout) findViewById(R.id.toolbar_main_ll);
        if (mianToolbarLl == null) {
            return;
        }
        mianToolbarLl.setBackgroundColor(resId);
    }


    /**
     * @Title: initToolBarLeft
     * @Description: 初始化左边，点击关闭页面
     */

    public void initToolBarLeft() {

        // The close area is always made visible, and tapping it finishes this activity.
        leftToolbarLl = (LinearLayout) findViewById(R.id.left_toolbar_ll);
        leftToolbarLl.setVisibility(View.VISIBLE);

        if (leftToolbarLl == null) {
            return;
        }

        leftToolbarLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseToolBarPullToRefreshRecyclerViewActivity.this.finish();
            }
        });
    }


    /**
     * @param title 名字
     * @Title: setToolBarCenter
     * @Description: 中间初始化
     */
    public void setToolBarCenter(String title) {
        // Passing null makes the title fall back to the version tap counter.
        setToolBarCenter(title, null);
    }

    /**
     * @param title 名字
     * @Title: setToolBarCenter
     * @Description: 中间初始化
     */
    public void setToolBarCenter(String title, View.OnClickListener onClickListener) {

        // Shows the center area first and gives up when the layout lacks it.
        if (!showToolBarCenter(true)) {
            return;
        }
        centerToolbarTv = (TextView) findViewById(R.id.center_toolbar_tv);
        if (centerToolbarTv == null) {
            return;
        }
        // A null listener is replaced by the tap counter above.
        View.OnClickListener finalOnClickListener = onClickListener == null ? this.onClickListener : onClickListener;
        centerToolbarTv.setText(title);
        centerToolbarTv.setOnClickListener(finalOnClickListener);
    }


    /**
     * @param title 名字
     * @Title: setToolBarRight
     * @Description: right_toolbar_ll 右边点击事件
     */
    public void setToolBarRight(String title, View.OnClickListener onClickListener) {
        // showToolBarRight also assigns rightToolbarLl, which takes the click instead of the text
        // view; the text and image overloads share it, so the last call's listener wins.
        if (!showToolBarRight(true)) {
            return;
        }

        rightToolbarTv = (TextView) findViewById(R.id.right_toolbar_tv);
        rightToolbarTv.setVisibility(View.VISIBLE);
        if (rightToolbarTv == null) {
            return;
        }
        rightToolbarTv.setText(title);
        rightToolbarLl.setOnClickListener(onClickListener);
    }

    /**
     * @param resId 图片资源
     * @Title: setToolBarRight
     * @Description: right_toolbar_ll 右边点击事件
     */
    public void setToolBarRight(int resId, View.OnClickListener onClickListener) {
        if (!showToolBarRight(true)) {
            return;
        }

        rightToolbarIv = (ImageView) findViewById(R.id.right_toolbar_iv);
        rightToolbarIv.setVisibility(View.VISIBLE);
        if (rightToolbarIv == null) {
            return;
        }
        rightToolbarIv.setImageResource(resId);
        rightToolbarLl.setOnClickListener(onClickListener);

    }


    /**
     * @return boolean
     * @Title: showToolBarCenter
     * @Description: 显示和隐藏 中间视图
     */
    public boolean showToolBarCenter(boolean isShow) {

        // Returns false when the view is missing, so callers skip the rest; INVISIBLE still keeps
        // the space in the layout.
        centerToolbarLl = (LinearLayout) findViewById(R.id.center_toolbar_ll);

        if (centerToolbarLl == null) {
            return false;
        }
        if (isShow) {
            centerToolbarLl.setVisibility(View.VISIBLE);
        } else {
            centerToolbarLl.setVisibility(View.INVISIBLE);
        }
        return true;

    }


    /**
     * @return boolean
     * @Title: showToolBarRight
     * @Description: 显示和隐藏 右边点击事件
     */
    public boolean showToolBarRight(boolean isShow) {
        // Assigns the field that both setToolBarRight overloads attach their listener to.
        rightToolbarLl = (LinearLayout) findViewById(R.id.right_toolbar_ll);

        if (rightToolbarLl == null) {
            return false;
        }
        if (isShow) {
            rightToolbarLl.setVisibility(View.VISIBLE);
        } else {
            rightToolbarLl.setVisibility(View.INVISIBLE);
        }

        return true;
    }


}
