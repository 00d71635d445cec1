/*
 * Shows a home-list banner row in the same way as BigBannerHomeViewHolder but with a plain
 * ImageView. initData loads the resource image through setImageViewForUrl, stretches the container
 * to the display width and lets DataTypeDealUtils attach the tap action.
 */
package com.brimelin.main.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.model.HomeListModel;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;

public class BigBannerHomeViewHolder11111 extends BaseHomeViewHolder {

    private Activity mActivity;

    @BindView(R.id.image_iv)
    ImageView imageIv;
    @BindView(R.id.main_ll)
    LinearLayout mainLl;

    public static BigBannerHomeViewHolder11111 CreateBigBannerHomeViewHolder(Activity activity) {
        // Uses the same banner layout; the binding requires its image_iv to be an ImageView.
        return new BigBannerHomeViewHolder11111(activity, View.inflate(activity, R.layout.home_view_holder_big_banner, null));
    }

    public BigBannerHomeViewHolder11111(Activity activity, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mActivity = activity;
    }

    @Override
    public void initData(HomeListModel.ResultBean.HomeDataBean homeDataBean) {
        HomeListModel.BaseHomeDataBean data = homeDataBean.getDataObject();
        ImageViewUtils.setImageViewForUrl(imageIv, data.getResource());
        // Each bind replaces the container's params with full display width and wrapping height,
        // because the view was inflated without a parent.
        FrameLayout.LayoutParams mainLlLayoutParams = new FrameLayout.LayoutParams(DeviceUtils.getDisplayWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLl.setLayoutParams(mainLlLayoutParams);
        // Calling this on every bind also clears a listener left from a previous item when this
        // one maps to no action.
        DataTypeDealUtils.dealDataType(mActivity, mainLl, data);
    }
}
