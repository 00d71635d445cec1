/*
 * Shows follower entries as rows with an avatar, nickname, following and follower counts, and a
 * follow button. The caller supplies one View.OnClickListener that receives taps on both the row
 * and the follow button. Each of those views carries its row position as a tag, so the listener
 * can index the list it gave this adapter. The button is hidden and disabled when the row is the
 * logged-in user.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.model.UserInfoModel;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**********************************************************
 * 粉丝界面适配器
 ***********************************************************/
public class FansListRecyclerAdapter extends RecyclerView.Adapter<FansListRecyclerAdapter.ViewHolder> {
    private Activity mActivity;
    /**
     * Replaced, not copied, by the constructor and notifyDataSetChanged(List); a null argument
     * keeps the current list.
     */
    private List<UserInfoModel> dataBeanArrayList = new ArrayList<>();
    private View.OnClickListener mOnClickListener;

    public FansListRecyclerAdapter(Activity activity, List<UserInfoModel> dataBeansList, View.OnClickListener mOnClickListener) {
        mActivity = activity;
        this.mOnClickListener = mOnClickListener;
        if (dataBeansList != null) {
            dataBeanArrayList = dataBeansList;
        }
    }

    public void notifyDataSetChanged(List<UserInfoModel> dataBeansList) {
        if (dataBeansList != null) {
            dataBeanArrayList = dataBeansList;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent view; the row's width is set explicitly on each bind instead.
        return new ViewHolder(View.inflate(mActivity, R.layout.fans_list_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserInfoModel itemModel = dataBeanArrayList.get(position);

        ImageViewUtils.initHeadView(mActivity, holder.headImageRoot, itemModel);

        // Forces the row's main layout to the full display width, with content height, on every
        // bind.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(DeviceUtils.getDisplayWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.mainLl.setLayoutParams(itemParams);
        holder.nameTv.setText(itemModel.getNickname());
        // getCounter must be non-null for every item; the counts are shown as plain numbers.
        holder.followNumberTv.setText(itemModel.getCounter().getFollowing() + "");
        holder.fansNumberTv.setText(itemModel.getCounter().getFollowers() + "");
        holder.mainLl.setTag(position);
        holder.mainLl.setOnClickListener(mOnClickListener);
        holder.followTv.setOnClickListener(mOnClickListener);
        //条目是自己时隐藏关注按钮
        if (!SharedPreferencesUtils.getUserInfoAccountId().equals(itemModel.getAccountId())) {
            holder.followTv.setVisibility(View.VISIBLE);
            holder.followTv.setTag(position);
            holder.followTv.setEnabled(true);
            // A followed user gets the already_concerned text on button_bg_1; otherwise the button
            // shows the follow1 text on button_bg.
            if (itemModel.isRelation()) {
                holder.followTv.setText(ResourcesUtils.getStringResources(R.string.already_concerned));
                holder.followTv.setBackgroundResource(R.drawable.button_bg_1);
            } else {
                holder.followTv.setText(ResourcesUtils.getStringResources(R.string.follow1));
                holder.followTv.setBackgroundResource(R.drawable.button_bg);
            }
        } else {
            holder.followTv.setVisibility(View.INVISIBLE);
            holder.followTv.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        return dataBeanArrayList.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * FansListRecyclerAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.follow_number_tv)
        TextView followNumberTv;
        @BindView(R.id.fans_number_tv)
        TextView fansNumberTv;
        @BindView(R.id.follow_tv)
        TextView followTv;
        @BindView(R.id.main_ll)
        LinearLayout mainLl;
        @BindView(R.id.head_image_root)
        RelativeLayout headImageRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
