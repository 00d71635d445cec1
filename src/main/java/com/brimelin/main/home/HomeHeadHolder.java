/*
 * Builds and fills the home page header: an auto-turning image banner above a grid of navigation
 * entries. A holder is made from an inflated header layout, its views are bound, and the grid gets
 * its adapter at once over an empty list. initData(HomeHeadModel) picks the banner and navigation
 * lists out of the model by view type, pushes the navigation list to the grid adapter and, when a
 * banner list exists, sets the banner pages. startTurning and stopTurning drive the banner's
 * automatic paging.
 */
package com.brimelin.main.home;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.brimelin.R;
import com.brimelin.Widget.NoScrollGridView;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.adapter.HomePopularRecommendationGridAdapter;
import com.brimelin.adapter.HomeRecyclerAdapter;
import com.brimelin.convenientbanner.NetworkImageHolderView;
import com.brimelin.model.HomeHeadModel;
import com.brimelin.model.HomeListModel;
import com.brimelin.utils.StartActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeHeadHolder extends BaseHomeViewHolder {
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.gridview)
    NoScrollGridView gridview;
    List<HomeListModel.BaseHomeDataBean> dataListBean = new ArrayList<>();
    List<HomeListModel.BaseHomeDataBean> dataListBeanTwo = new ArrayList<>();
    private ArrayList<String> transformerList = new ArrayList<>();
    private Activity mActivity;
    private HomePopularRecommendationGridAdapter mHomePopularRecommendationGridAdapter;
    /**
     * Reacts only to a view whose id is search_iv; clicks on any other id are ignored.
     */
    private OnClickListenerNoDouble mOnClickListenerNoDouble = new OnClickListenerNoDouble() {
        @Override
        public void onNoDoubleClick(View view) {
            int id = view.getId();
            if (id == R.id.search_iv) {
                StartActivityUtils.goToSearchActivity(mActivity);
            }
        }
    };

    public HomeHeadHolder(Activity mActivity, View itemView) {
        super(itemView);
        // Binding must come before initGridView, which reads the gridview field.
        ButterKnife.bind(this, itemView);
        // mActivity has to be set before initGridView, because the grid adapter is built with it.
        this.mActivity = mActivity;
        initGridView();
    }

    public static HomeHeadHolder CreatePersonHeadHolder(Activity activity) {
        // The header is inflated with a null parent, so it gets no layout params from a container
        // until it is attached.
        View headView = View.inflate(activity, R.layout.home_page_head, null);
        HomeHeadHolder viewHolder = new HomeHeadHolder(activity, headView);
        return viewHolder;
    }

    private void initGridView() {
        gridview.setVisibility(View.VISIBLE);//显示网格
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter starts on the empty dataListBeanTwo; later lists reach it through
        // notifyDataSetChanged in initData.
        mHomePopularRecommendationGridAdapter = new HomePopularRecommendationGridAdapter(mActivity, dataListBeanTwo, 4);
        gridview.setAdapter(mHomePopularRecommendationGridAdapter);
    }

    public void initData(HomeHeadModel model) {
        // A null model, a null result or an empty result leaves the header exactly as it was.
        if (model == null
                || model.getResult() == null
                || model.getResult().size() < 1)
            return;
        // Entries are matched by view type; if two share a type the later one wins, other types
        // are ignored, and a type absent here keeps the list from an earlier call.
        for (final HomeHeadModel.ResultBean resultBean : model.getResult()) {
            if (HomeRecyclerAdapter.TYPE_home_head_banner == resultBean.getViewType()) {
                dataListBean = resultBean.getDataList();
            } else if (HomeRecyclerAdapter.TYPE_home_head_navigation == resultBean.getViewType()) {
                dataListBeanTwo = resultBean.getDataList();
            }
        }
        // Runs even when no navigation entry was found, so the grid is refreshed with the previous
        // or initial list.
        mHomePopularRecommendationGridAdapter.notifyDataSetChanged(dataListBeanTwo);
        // Only a null banner list skips setup; an empty list still goes to setPages.
        if (dataListBean == null)
            return;
        initBannrView();
    }

    private void initBannrView() {
        // Each banner page gets its own NetworkImageHolderView built with the activity; the two
        // drawables are the indicator's normal and focused states.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView(mActivity);
            }
        }, dataListBean)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
    }

    /**
     * The list-item variant from the base holder does nothing; this header is filled only through
     * initData(HomeHeadModel).
     */
    @Override
    public void initData(HomeListModel.ResultBean.HomeDataBean model) {
    }

    public void startTurning() {
        if (convenientBanner == null)
            return;
        // Pages advance every 5000 ms, that is every 5 seconds.
        convenientBanner.startTurning(5000);
    }

    public void stopTurning() {
        if (convenientBanner == null)
            return;
        convenientBanner.stopTurning();
    }
}
