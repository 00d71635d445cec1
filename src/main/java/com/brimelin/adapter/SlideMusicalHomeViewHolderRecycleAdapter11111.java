/*
 * Shows one row per home data bean, each row inflated from home_slide_musical_item. Binding a row
 * fetches the bean at that position and loads its resource into the image view. It sets the bean's
 * text on the text view and passes the row's root layout with the bean to DataTypeDealUtils. The
 * list comes from the caller and is kept by reference; notifyDataSetChanged(List) swaps it and
 * refreshes. Holder views are bound by ButterKnife in the holder's constructor.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;
import com.brimelin.main.home.DataTypeDealUtils;
import com.brimelin.model.HomeListModel;
import com.brimelin.utils.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SlideMusicalHomeViewHolderRecycleAdapter11111 extends RecyclerView.Adapter<SlideMusicalHomeViewHolderRecycleAdapter11111.MyViewHolder> {
    /**
     * Row data in position order; the constructor puts the caller's list object here, replacing
     * this empty one.
     */
    List<HomeListModel.BaseHomeDataBean> mDataBeanDataBeanList = new ArrayList<>();
    private Activity mActivity;

    public SlideMusicalHomeViewHolderRecycleAdapter11111(Activity activity, List<HomeListModel.BaseHomeDataBean> dataBeanDataBeanList) {
        mActivity = activity;
        mDataBeanDataBeanList = dataBeanDataBeanList;
    }


    /**
     * 刷新数据
     */
    public void notifyDataSetChanged(List<HomeListModel.BaseHomeDataBean> dataBeanList) {
        // If the new list is null the old one stays, and the refresh below still redraws every
        // row.
        if (dataBeanList != null) {
            mDataBeanDataBeanList = dataBeanList;
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView adds each row to parent itself; parent is still
        // given so layout params are built.
        return new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.home_slide_musical_item, parent, false));
    }

    private Context getActivity() {
        return mActivity;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Valid positions are 0 to size - 1 of this list, matching getItemCount().
        HomeListModel.BaseHomeDataBean dataBean = mDataBeanDataBeanList.get(position);

        ImageViewUtils.setMyImageViewForUrl(holder.imageIv, dataBean.getResource());
        holder.detailTv.setText(dataBean.getText());
        DataTypeDealUtils.dealDataType(mActivity, holder.mainLl, dataBean);
    }


    @Override
    public int getItemCount() {
        return mDataBeanDataBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_iv)
        MyImageView imageIv;

        @BindView(R.id.time_tv)
        TextView detailTv;
        @BindView(R.id.main_ll)
        LinearLayout mainLl;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
