/*
 * Banner page holder for the banner library. createView builds one full-size image view and keeps
 * it in a field. UpdateUI, called with a page's position and data, loads the data's resource into
 * that same view and hands the view, with the activity from the constructor, to
 * DataTypeDealUtils.dealDataType. createView must run before UpdateUI, because UpdateUI works on
 * the stored view.
 */
package com.brimelin.convenientbanner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.holder.Holder;
import com.brimelin.Widget.MyImageView;
import com.brimelin.main.home.DataTypeDealUtils;
import com.brimelin.model.HomeListModel;
import com.brimelin.utils.ImageViewUtils;

/**
 * One page of the home banner: the item's picture, full size, opening what the item points to
 * when touched.
 */
public class NetworkImageHolderView implements Holder<HomeListModel.BaseHomeDataBean> {

    private final Activity mActivity;
    private MyImageView mImageView;

    public NetworkImageHolderView(Activity activity) {
        mActivity = activity;
    }

    @Override
    public View createView(Context context) {
        mImageView = new MyImageView(context);
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, HomeListModel.BaseHomeDataBean data) {
        // A null bean returns at once, so the view keeps whatever it showed before.
        if (data == null) {
            return;
        }
        ImageViewUtils.setMyImageViewForUrl(mImageView, data.getResource());
        DataTypeDealUtils.dealDataType(mActivity, mImageView, data);
    }
}
