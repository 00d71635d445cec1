/*
 * Shows one user row per home data bean, each row inflated from home_slide_user_item. For each
 * position, onBindViewHolder copies the bean's user fields into a new UserInfoModel and passes it
 * with the head image layout to ImageViewUtils.initHeadView. It sets the nickname and signature
 * and hands the row's root layout and the bean to DataTypeDealUtils. Finally it picks the follow
 * label from the model's relation flag. The list is held by reference and swapped through
 * notifyDataSetChanged(List).
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.common.views.CircleImageView;
import com.brimelin.main.home.DataTypeDealUtils;
import com.brimelin.model.HomeListModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class SlideUserHomeViewHolderRecycleAdapter extends RecyclerView.Adapter<SlideUserHomeViewHolderRecycleAdapter.MyViewHolder> {
    /**
     * Rows in position order; the constructor stores the caller's list object here in place of the
     * empty default.
     */
    List<HomeListModel.BaseHomeDataBean> mDataBeanDataBeanList = new ArrayList<>();
    private Activity mActivity;

    public SlideUserHomeViewHolderRecycleAdapter(Activity activity, List<HomeListModel.BaseHomeDataBean> dataBeanDataBeanList) {
        mActivity = activity;
        mDataBeanDataBeanList = dataBeanDataBeanList;
    }


    /**
     * 刷新数据
     */
    public void notifyDataSetChanged(List<HomeListModel.BaseHomeDataBean> dataBeanList) {
        // A null list keeps the rows already held, but the refresh still runs.
        if (dataBeanList != null) {
            mDataBeanDataBeanList = dataBeanList;
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent for layout params but not attached, because RecyclerView attaches
        // the row itself.
        return new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.home_slide_user_item, parent, false));
    }

    private Context getActivity() {
        return mActivity;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HomeListModel.BaseHomeDataBean dataBean = mDataBeanDataBeanList.get(position);
        // A fresh model per bind carries only the six fields copied below, which is what
        // initHeadView and the follow label read.
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setHeadImage(dataBean.getHeadImage());
        userInfoModel.setAccountId(dataBean.getAccountId());
        userInfoModel.setNickname(dataBean.getNickname());
        userInfoModel.setSignature(dataBean.getSignature());
        userInfoModel.setUserType(dataBean.getUserType());
        userInfoModel.setRelation(dataBean.getRelation());
        // initHeadView receives the head image container, not headCiv or headVIv directly.
        ImageViewUtils.initHeadView(mActivity, holder.headImageRoot, userInfoModel);

        holder.nameTv.setText(dataBean.getNickname());
        // The signature goes into the view bound from time_tv.
        holder.detailTv.setText(dataBean.getSignature());
        DataTypeDealUtils.dealDataType(mActivity, holder.mainLl, dataBean);
        String string;
        // When isRelation() is true the label offers cancel_attention, otherwise it offers follow;
        // the label is set on every bind, so a recycled row never keeps the previous user's label.
        if (userInfoModel.isRelation()) {
            string = ResourcesUtils.getStringResources(R.string.cancel_attention);
        } else {
            string = ResourcesUtils.getStringResources(R.string.follow);
        }
        holder.followTv.setText(string);
    }

    //follow
    private void sendPostFollow(String accountId, int type) {
        ApiUtils.sendPostFollow(accountId, type, "REQUEST_TAG_HOMEFRAGMENT", true);
    }

    @Override
    public int getItemCount() {
        return mDataBeanDataBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_civ)
        CircleImageView headCiv;
        @BindView(R.id.head_v_iv)
        ImageView headVIv;
        @BindView(R.id.head_image_root)
        RelativeLayout headImageRoot;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.time_tv)
        TextView detailTv;
        @BindView(R.id.follow_tv)
        TextView followTv;
        @BindView(R.id.main_ll)
        LinearLayout mainLl;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
