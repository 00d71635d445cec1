/*
 * Shows a RecyclerView list of users, one row per home-data item, each inflated from
 * home_slide_user_item. For each row, onBindViewHolder copies the item's user fields into a fresh
 * UserInfoModel for the head image and sets the name and signature text. It then hands the row's
 * main layout to DataTypeDealUtils for the content part and picks the follow label from the
 * relation. The list is held by reference and swapped through notifyDataSetChanged(List).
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
import com.brimelin.Widget.CircleImageView;
import com.brimelin.main.home.DataTypeDealUtils;
import com.brimelin.model.HomeListModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class SlideUserHomeViewHolderRecycleAdapter1111 extends RecyclerView.Adapter<SlideUserHomeViewHolderRecycleAdapter1111.MyViewHolder> {
    List<HomeListModel.BaseHomeDataBean> mDataBeanDataBeanList = new ArrayList<>();

    /**
     * A null list keeps the current one, but the full refresh still runs.
     */
    public void notifyDataSetChanged(List<HomeListModel.BaseHomeDataBean> tDatas) {
        if (tDatas != null) {
            this.mDataBeanDataBeanList = tDatas;
        }
        notifyDataSetChanged();
    }

    private Activity mActivity;

    public SlideUserHomeViewHolderRecycleAdapter1111(Activity activity, List<HomeListModel.BaseHomeDataBean> tDatas) {
        mActivity = activity;
        // Stored as given, not copied, so later changes to the caller's list show up on the next
        // refresh.
        mDataBeanDataBeanList = tDatas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attach set to false, so the row gets layout params from the
        // parent while RecyclerView does the attaching.
        return new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.home_slide_user_item, parent, false));
    }

    private Context getActivity() {
        return mActivity;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        HomeListModel.BaseHomeDataBean homeListModel =  mDataBeanDataBeanList.get(position);

        // A new model per bind, filled from six of the item's user fields. It is used only for the
        // head view and the follow label below and is not kept.
        UserInfoModel model = new UserInfoModel();
        model.setHeadImage(homeListModel.getHeadImage());
        model.setAccountId(homeListModel.getAccountId());
        model.setNickname(homeListModel.getNickname());
        model.setSignature(homeListModel.getSignature());
        model.setUserType(homeListModel.getUserType());
        model.setRelation(homeListModel.getRelation());

        ImageViewUtils.initHeadView(mActivity, holder.headImageRoot, model);

        holder.nameTv.setText(homeListModel.getNickname());
        holder.detailTv.setText(homeListModel.getSignature());
        //动态类型判断
        DataTypeDealUtils.dealDataType(mActivity, holder.mainLl, homeListModel);



        String isFollow;
        // The relation was copied from this item just above, so the label follows the item:
        // cancel_attention when isRelation() holds, follow otherwise. Both branches set text,
        // because holders are reused for other rows.
        if (model.isRelation()) {
            isFollow = ResourcesUtils.getStringResources(R.string.cancel_attention);
        } else {
            isFollow = ResourcesUtils.getStringResources(R.string.follow);

        }

        holder.followTv.setText(isFollow);

    }

    private void sendPostFollow(String accountId, int status) {

        ApiUtils.sendPostFollow(accountId, status, "REQUEST_TAG_HOMEFRAGMENT", true);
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

        public MyViewHolder(View view) {
            super(view);
            // ButterKnife fills the @BindView fields from itemView, which is the view passed to
            // super.
            ButterKnife.bind(this, itemView);

        }
    }
}
