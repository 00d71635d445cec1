/*
 * Builds a home screen from a pull-to-refresh list with a banner header, a toolbar that fades in
 * with scrolling, and a message badge. onCreateView binds views, prepares the list and toolbar,
 * and then init wires the adapter and header holder and sends the list and banner requests. The
 * list callbacks keep mHomeDataBeanList and the adapter in step across refresh and load-more, and
 * the banner callback fills the header holder. Event-bus handlers patch follow relations in the
 * list and set the badge count. mScrollHight is shared by the scroll listener and goToTop, and
 * both set the toolbar background alpha from it.
 */
package com.brimelin.main.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.Widget.OnDoubleClickListener;
import com.brimelin.adapter.HomeRecyclerAdapter;
import com.brimelin.base.BasePullToRefreshRecyclerViewFragement;
import com.brimelin.eventbus.event.FollowEvent;
import com.brimelin.eventbus.event.MessageRedSpotEvent;
import com.brimelin.model.HomeHeadModel;
import com.brimelin.model.HomeListModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.recyclerview.RecycleViewDivider;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StartActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// 首页
public class HomeFragment111 extends BasePullToRefreshRecyclerViewFragement {

    /**
     * Each flag is true only until its request is first sent, so caching is asked for once per
     * kind.
     */
    private boolean cacheHomeHead = true;
    private boolean cacheHomeList = true;
    private String mUrl;
    private UserInfoModel userInfoMode;

    private HomeRecyclerAdapter mHomeRecyclerAdapter;
    private HomeHeadHolder mHomeHeadHolder;


    @BindView(R.id.left_toolbar_ll)
    LinearLayout leftToolbarLl;
    @BindView(R.id.center_toolbar_ll)
    LinearLayout centerToolbarLl;
    @BindView(R.id.right_toolbar_ll)
    LinearLayout rightToolbarLl;
    @BindView(R.id.toolbar_main_ll)
    LinearLayout toolbarMainLl;
    @BindView(R.id.toolbar_bg_iv)
    ImageView toolbarBgIv;//背景
    @BindView(R.id.comment_spot_tv)
    TextView commentSpotTv;

    @BindView(R.id.commnet_iv)
    ImageView commnetIv;
    @BindView(R.id.commnet_rl)
    RelativeLayout commnetRl;


    /**
     * Accumulated vertical scroll deltas, in pixels, standing in for the list's offset from the
     * top.
     */
    private double mScrollHight = 0;
    /**
     * Read once at construction from a dimension resource; the fade starts only past this height.
     */
    private double HeadHight = ResourcesUtils.getDimensionResources(R.dimen.home_heand_banner_hight);
    private OnDoubleClickListener onDoubleClickListener = new OnDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            //双击 回到顶部
            goToTop();
        }
    };

    /**
     * Jumping with scrollToPosition does not feed its distance into the running sum, so the offset
     * and the alpha are zeroed here by hand. Nothing happens while the list view is absent.
     */
    public void goToTop() {
        if (pullTorefreshrecyclerView != null && pullTorefreshrecyclerView.getRecyclerView() != null) {
            pullTorefreshrecyclerView.getRecyclerView().scrollToPosition(0);
            mScrollHight = 0;
            toolbarBgIv.setAlpha(0f);
        }
    }


    /**
     * Used by both the left and right toolbar areas; the view id selects the action, and other ids
     * fall through doing nothing.
     */
    private OnClickListenerNoDouble mOnClickListenerNoDouble = new OnClickListenerNoDouble() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.left_toolbar_ll: //消息
                    //跳转到消息详情
                    StartActivityUtils.goToMyMessageActivity(getActivity());
                    // A count of 0 takes the hiding branch of setCommentSpotTv.
                    setCommentSpotTv(0);//去掉小红点
                    break;
                case R.id.right_toolbar_ll: //搜索
                    StartActivityUtils.goToSearchActivity(getActivity());
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the layout is not attached here; the returned root becomes the
        // fragment's view.
        rootView = inflater.inflate(R.layout.homefragment_fragment, null);
        // Must precede initToolBar and init, which touch the bound views; the Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        setApiTag("REQUEST_TAG_HOMEFRAGMENT");
        setLoadMoreBootom();
        // initToolBar and init use pullTorefreshrecyclerView, so they follow initRecycler, which
        // is handed the inflated root.
        initRecycler(rootView);
        startEventBus();
        initToolBar();
        init();
        return rootView;
    }

    private Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind clears the view fields through the binding class; a second call would throw
        // there.
        unbinder.unbind();

    }

    private void initToolBar() {
        // A visible, fully transparent image lets the scroll listener fade it by changing only the
        // alpha.
        toolbarBgIv.setAlpha(0f);//首页背景透明
        toolbarBgIv.setVisibility(View.VISIBLE);
        //点击事件
        rightToolbarLl.setOnClickListener(mOnClickListenerNoDouble);
        leftToolbarLl.setOnClickListener(mOnClickListenerNoDouble);
        pullTorefreshrecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Downward scrolls add and upward scrolls subtract, so the sum tracks the current
                // offset.
                mScrollHight += (double) dy;
                // The fade covers 100 pixels past the banner. With a banner height of 300, offset
                // 380 gives 0.8, offset 200 gives −1.0 clamped to 0, and offset 500 gives 2.0
                // clamped to 1.
                double percentage = (mScrollHight - HeadHight) / (double) 100;
                // Clicks on the center area are enabled only at full opacity and removed again on
                // every scroll event below it.
                if (percentage >= 1) {
                    percentage = 1;
                    //重新开启
                    centerToolbarLl.setOnClickListener(onDoubleClickListener);
                } else {
                    //禁用点击事件
                    centerToolbarLl.setOnClickListener(null);
                }

                if (percentage <= 0) {
                    percentage = 0;
                }
                toolbarBgIv.setAlpha((float) percentage);
            }
        });

    }


    /**
     * Starts as the adapter's list. A refresh with data swaps in the response's list, while an
     * empty refresh and load-more mutate the current one.
     */
    List<HomeListModel.ResultBean.HomeDataBean> mHomeDataBeanList = new ArrayList<>();
    private Handler mHandler = new Handler();


    /**
     * The header is set before the adapter is attached, and the requests are sent last so their
     * callbacks find the adapter and the holder. A null stored user becomes an empty model.
     */
    private void init() {
        userInfoMode = SharedPreferencesUtils.getUserInfo();
        if (userInfoMode == null) {
            userInfoMode = new UserInfoModel();
        }
        mHomeHeadHolder = HomeHeadHolder.CreatePersonHeadHolder(getActivity());
        mHomeRecyclerAdapter = new HomeRecyclerAdapter(getActivity(), mHomeDataBeanList);  //创建
        mHomeRecyclerAdapter.setHeaderView(mHomeHeadHolder);
        pullTorefreshrecyclerView.setAdapter(mHomeRecyclerAdapter);

        //设置分割线
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, (int) ResourcesUtils.getDimensionResources(R.dimen.dimens_9dp));
        // Adapter position 0 gets no divider.
        divider.addNoDividerPosition(0);
        pullTorefreshrecyclerView.getRecyclerView().addItemDecoration(divider);
        sendGetList();
        sendGetHomeHead();

    }


    private final String MUSICAL_URL = ApiConstants.EXPLORE_MY_FAVORITE_MUSICAL_LIBRARY;


    private void sendGetList() {
        mUrl = ApiConstants.NEW_HOME_LIST;
        ParamBuild paramBuild = ParamBuild.create();

        sendGetSubjectList(mUrl, paramBuild, getApiTag(), cacheHomeList, 10, new PullToRefreshApiResponseListener() {
            // Written only by pareseDataToModel; the data callbacks read the result of the latest
            // parse.
            private HomeListModel homeListModel;

            @Override
            public void pareseDataToModel(JSONObject jRoot) {
                homeListModel = HomeListModel.pareseObject(jRoot);
            }

            @Override
            public void onRefreshHaveData(JSONObject jRoot) {
                // Keeps the response's own list as the backing list, so later pages append to it;
                // the adapter is given the new reference.
                mHomeDataBeanList = homeListModel.getResult().getData();
                mHomeRecyclerAdapter.notifyDataSetChanged(mHomeDataBeanList);
            }

            @Override
            public void onRefreshEmptyData(JSONObject jRoot) {
                mHomeDataBeanList.clear();
                mHomeRecyclerAdapter.notifyDataSetChanged(mHomeDataBeanList);
            }

            @Override
            public void onLoadMoreHaveData(JSONObject jRoot) {
                // Appends the next page behind the items already loaded.
                mHomeDataBeanList.addAll(homeListModel.getResult().getData());
                mHomeRecyclerAdapter.notifyDataSetChanged(mHomeDataBeanList);
            }
        });
        cacheHomeList = false;
    }


    /**
     * Starts the banner rotation. Before init creates the holder it returns quietly, and
     * stopTurning has the same guard.
     */
    public void startTurning() {
        if (mHomeHeadHolder == null) {
            return;
        }

        mHomeHeadHolder.startTurning();

    }

    public void stopTurning() {
        if (mHomeHeadHolder == null) {
            return;
        }
        mHomeHeadHolder.stopTurning();
    }

    /**
     * Skips events not marked for the home screen. Only the first scrolling-user item is searched:
     * the first user there with a matching account id takes the new relation, and the list is
     * redrawn.
     */
    public void onEventMainThread(FollowEvent followEvent) {
        if (!followEvent.isHome()) {
            return;
        }
        //关注或者取关
        for (int i = 0, j = mHomeDataBeanList.size(); i < j; i++) {
            if (HomeRecyclerAdapter.TYPE_scroll_user == mHomeDataBeanList.get(i).getViewType()) {
                //置换
                List<HomeListModel.BaseHomeDataBean> list = mHomeDataBeanList.get(i).getDataList();
                for (int l = 0, h = list.size(); l < h; l++) {
                    if (followEvent.getmAccountId().equals(list.get(l).getAccountId())) {
                        list.get(l).setRelation(followEvent.getmRelation());
                        mHomeRecyclerAdapter.notifyDataSetChanged(mHomeDataBeanList);
                        break;
                    }
                }
                // Exits after that first scrolling-user item, matched or not.
                break;

            }
        }
    }


    /**
     * 首页轮播数据
     */
    private void sendGetHomeHead() {
        // A response that parses to null, or one that arrives with no header holder, is ignored.
        ApiUtils.sendGetHomeHead(getApiTag(), cacheHomeHead, new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                HomeHeadModel homeHeadModel = HomeHeadModel.pareseObject(response, HomeHeadModel.class);
                if (homeHeadModel == null) {
                    return;
                }

                if (mHomeHeadHolder == null) {
                    return;
                }
                mHomeHeadHolder.initData(homeHeadModel);

            }
        });
        cacheHomeHead = false;
    }


    public void onEventMainThread(MessageRedSpotEvent messageRedSpotEvent) {
        setCommentSpotTv(messageRedSpotEvent.getmNumber());
    }


    /**
     * No-op while the badge view is unbound. Counts of zero or below hide it, and 1 to 99 show the
     * number; above that it reads "99+", so 42 gives "42" and 120 gives "99+".
     */
    public void setCommentSpotTv(int number) {
        if (commentSpotTv != null) {
            if (number <= 0) {
                commentSpotTv.setVisibility(View.GONE);
            } else {
                commentSpotTv.setVisibility(View.VISIBLE);
                String numberStr = "";
                if (number > 99) {
                    numberStr = "99+";
                } else {
                    numberStr = number + "";
                }
                commentSpotTv.setText(numberStr);
            }
        }
    }
}
