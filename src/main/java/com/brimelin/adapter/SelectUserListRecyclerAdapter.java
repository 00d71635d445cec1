/*
 * Shows a list of users to pick from, with two row kinds decided per entry. An entry whose user
 * type equals SelectUserActivity.sFalsehoodData becomes a title row. Every other entry shows a
 * head image built by ImageViewUtils.initHeadView and the nickname, and hands clicks to the
 * listener given at construction, with the position set as the tag. notifyDataSetChanged(List)
 * replaces the list and ignores null.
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
import com.brimelin.main.activity.SelectUserActivity;
import com.brimelin.model.UserInfoModel;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询我的关注和话题列表
 */

public class SelectUserListRecyclerAdapter extends RecyclerView.Adapter<SelectUserListRecyclerAdapter.ViewHolder> {

    private Activity mActivity;
    /**
     * Starts empty, so a null list from the constructor still gives zero items.
     */
    private List<UserInfoModel> dataBeanArrayList = new ArrayList<>();
    private View.OnClickListener mOnClickListener;

    public SelectUserListRecyclerAdapter(Activity activity, List<UserInfoModel> Code, View.OnClickListener onClickListener) {
        mActivity = activity;
        mOnClickListener = onClickListener;
        if (Code != null) {
            dataBeanArrayList = Code;
        }
    }

    /**
     * A null argument keeps the current list and skips the redraw.
     */
    public void notifyDataSetChanged(List<UserInfoModel> Code) {
        if (Code != null) {
            dataBeanArrayList = Code;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = View.inflate(mActivity, R.layout.select_user_list_item, null);

        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserInfoModel dataBean = dataBeanArrayList.get(position);
        // Entries must not be null, because a null entry throws NullPointerException here.
        if (dataBean.getUserType() == SelectUserActivity.sFalsehoodData){
            holder.mainLl.setVisibility(View.GONE);
            holder.titleTv.setVisibility(View.VISIBLE);
            // A title row at position 0 gets the first heading, and a title row anywhere else gets
            // the second.
            if (position == 0){
                holder.titleTv.setText("最常使用");
            }else {
                holder.titleTv.setText("我的关注");
            }
        }else {
            // Each branch sets the visibility of both titleTv and mainLl, so a reused row switches
            // cleanly between the two kinds.
            holder.titleTv.setVisibility(View.GONE);
            holder.mainLl.setVisibility(View.VISIBLE);
            ImageViewUtils.initHeadView(mActivity, holder.headImageRoot, dataBean);
            // Stretches the user row to the full display width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils.getDisplayWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.mainLl.setLayoutParams(layoutParams);
            holder.nameTv.setText(dataBean.getNickname());
            // The position tag lets the one shared listener find which entry was clicked.
            holder.mainLl.setTag(position);
            holder.mainLl.setOnClickListener(mOnClickListener);
        }

    }

    @Override
    public int getItemCount() {
        return dataBeanArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_image_root)
        RelativeLayout headImageRoot;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.main_ll)
        LinearLayout mainLl;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
