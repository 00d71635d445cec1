/*
 * Shows a home-list banner: a large image above a horizontally scrolling row of cards fed by
 * SlideBannerHomeViewHolderRecycleAdapter. The constructor binds the views and then builds the
 * RecyclerView, its layout manager, adapter and divider once. initData runs for each list item. It
 * resets the scroll, sizes the row, loads the image and hands the item's data list to that same
 * adapter, so the list setup is reused across every item the holder shows.
 */
package com.brimelin.main.home;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;
import com.brimelin.adapter.SlideBannerHomeViewHolderRecycleAdapter;
import com.brimelin.model.HomeListModel;
import com.brimelin.recyclerview.RecycleViewDivider;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class SlideBannerHomeViewHolder extends BaseHomeViewHolder {


    @BindView(R.id.image_iv)
    MyImageView imageIv;
    @BindView(R.id.main_ll)
    LinearLayout mainLl;
    @BindView(R.id.recyclerview_rv)
    RecyclerView recyclerviewRv;
    private SlideBannerHomeViewHolderRecycleAdapter slideBannerHomeViewHolderRecycleAdapter;
    /**
     * Starts empty; the adapter is built around this list, and each item's cards reach it only
     * through the notifyDataSetChanged call in initData.
     */
    private List<HomeListModel.BaseHomeDataBean> dataBeanDataBeanList = new ArrayList<>();
    private Activity mActivity;

    public static SlideBannerHomeViewHolder CreateSlideBannerHomeViewHolder(Activity activit) {
        return new SlideBannerHomeViewHolder(activit, View.inflate(activit, R.layout.home_view_holder_slide_banner, null));
    }

    public SlideBannerHomeViewHolder(Activity activit, View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.mActivity = activit;
        // Has to come after ButterKnife.bind, since it uses recyclerviewRv.
        initRecyclerview();
    }

    @Override
    public void initData(HomeListModel.ResultBean.HomeDataBean homeDataBean) {
        // Only the item itself is checked; its resource and data list go to the helpers as they
        // are.
        if (null == homeDataBean) return;
        // Without this, a recycled holder would keep the horizontal scroll offset of the banner it
        // showed before.
        recyclerviewRv.scrollToPosition(0);
        // The row takes the full display width while its height follows the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getDisplayWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
        mainLl.setLayoutParams(layoutParams);
        ImageViewUtils.setMyImageViewForUrl(imageIv, homeDataBean.getResource());
        // Only the banner image gets the DataTypeDealUtils behaviour; taps on the cards are left
        // to the adapter.
        DataTypeDealUtils.dealDataType(mActivity, imageIv, homeDataBean);
        slideBannerHomeViewHolderRecycleAdapter.notifyDataSetChanged(homeDataBean.getDataList());
    }

    private void initRecyclerview() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // The cards scroll sideways instead of stacking vertically.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewRv.setLayoutManager(linearLayoutManager);
        slideBannerHomeViewHolderRecycleAdapter = new SlideBannerHomeViewHolderRecycleAdapter(mActivity, dataBeanDataBeanList);
        recyclerviewRv.setAdapter(slideBannerHomeViewHolderRecycleAdapter);
        recyclerviewRv.setItemAnimator(new DefaultItemAnimator());
        recyclerviewRv.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        // The spacing between cards comes from the dimens_3dp resource, with the divider oriented
        // to match the horizontal list.
        recyclerviewRv.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.HORIZONTAL,
                (int) ResourcesUtils.getDimensionResources(R.dimen.dimens_3dp)));
    }
}
