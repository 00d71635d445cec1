/*
 * Displays a single banner image for a home-feed entry in a plain ImageView. The static factory
 * inflates home_view_holder_small_banner and passes it to the constructor, which binds the image
 * and container. initData takes the entry's data object, loads its resource URL with
 * setImageViewForUrl, sets the container to the full display width, and finally hands the
 * activity, image and object to DataTypeDealUtils.dealDataType.
 */
package com.brimelin.main.home;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.model.HomeListModel;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;

public class SmallBannerHomeViewHolder1111 extends BaseHomeViewHolder {

    public static SmallBannerHomeViewHolder1111 CreateSmallBannerHomeViewHolder(Activity activity) {
        return new SmallBannerHomeViewHolder1111(activity, View.inflate(activity, R.layout.home_view_holder_small_banner, null));
    }

    @BindView(R.id.image_iv)
    ImageView imageIv;
    @BindView(R.id.main_ll)
    LinearLayout mainLl;

    private Activity mActivity;

    public SmallBannerHomeViewHolder1111(Activity mActivity, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.mActivity = mActivity;
    }

    @Override
    public void initData(HomeListModel.ResultBean.HomeDataBean dataBean) {
        // getDataObject is called without checking dataBean, so callers must pass a non-null
        // entry.
        HomeListModel.BaseHomeDataBean baseHomeDataBean = dataBean.getDataObject();
        // A null data object leaves the image and layout as they were.
        if (baseHomeDataBean == null) {
            return;
        }
        ImageViewUtils.setImageViewForUrl(imageIv, baseHomeDataBean.getResource());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DeviceUtils.getDisplayWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
        mainLl.setLayoutParams(params);

        // Runs only after the image is loaded and the width is set.
        DataTypeDealUtils.dealDataType(mActivity, imageIv, baseHomeDataBean);
    }
}
