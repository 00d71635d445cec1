/*
 * Shows a list of topics to pick from, deciding per entry between two row kinds. An entry whose
 * topic type equals SelectUserActivity.sFalsehoodData is a section header: its topic row is hidden
 * and a title is shown instead. Every other entry shows the topic name and an optional new-topic
 * label, and hands clicks to the listener given at construction, with the row's position set as
 * the tag. notifyDataSetChanged(List) replaces the list and ignores null.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.main.activity.SelectUserActivity;
import com.brimelin.model.TopicModel;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询我的关注和话题列表
 */

public class SelectTopicListRecyclerAdapter extends RecyclerView.Adapter<SelectTopicListRecyclerAdapter.ViewHolder> {

    private Activity mActivity;
    /**
     * Starts empty, so a null list from the constructor still gives a count of zero.
     */
    private List<TopicModel> dataBeanArrayList = new ArrayList<>();
    private View.OnClickListener mOnClickListener;

    public SelectTopicListRecyclerAdapter(Activity activity, List<TopicModel> Code, View.OnClickListener onClickListener) {
        mActivity = activity;
        mOnClickListener = onClickListener;
        if (Code != null) {
            dataBeanArrayList = Code;
        }
    }

    /**
     * A null argument is ignored: the old list stays and no redraw happens.
     */
    public void notifyDataSetChanged(List<TopicModel> Code) {
        if (Code != null) {
            dataBeanArrayList = Code;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the row's width is set in code during onBindViewHolder.
        View mView = View.inflate(mActivity, R.layout.topic_list_item, null);

        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TopicModel dataBean = dataBeanArrayList.get(position);
        // A null entry returns early, before any view of the row is touched.
        if (dataBean == null) {
            return;
        }
        // Stretches the row to the full display width.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getDisplayWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
        holder.itemLl.setLayoutParams(layoutParams);
        if (dataBean.getTopicType() == SelectUserActivity.sFalsehoodData) {
            holder.mainLl.setVisibility(View.GONE);
            holder.titleTv.setVisibility(View.VISIBLE);
            // The header text depends only on position: a header at index 0 gets the first title,
            // and a header anywhere else gets the second.
            if (position == 0) {
                holder.titleTv.setText("最常使用");
            } else {
                holder.titleTv.setText("热门话题");
            }
            // Removing the listener keeps a reused header row from handling clicks meant for a
            // topic row.
            holder.itemLl.setOnClickListener(null);
        } else {
            holder.mainLl.setVisibility(View.VISIBLE);
            holder.titleTv.setVisibility(View.GONE);
            holder.nameTv.setText(dataBean.getTopicName());
            // Stores the adapter position on the row, so the one shared listener can tell from the
            // clicked view which entry was chosen.
            holder.itemLl.setTag(position);
            holder.itemLl.setOnClickListener(mOnClickListener);
            // Both branches set the label's visibility, so a reused row never keeps a label from
            // another topic.
            if (dataBean.isNew()){
                holder.newTopicTv.setVisibility(View.VISIBLE);
                holder.newTopicTv.setText(ResourcesUtils.getStringResources(R.string.new_topic));
            }else {
                holder.newTopicTv.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public int getItemCount() {
        return dataBeanArrayList.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor through the matching
     * ViewBinding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.main_ll)
        LinearLayout mainLl;
        @BindView(R.id.item_ll)
        LinearLayout itemLl;
        @BindView(R.id.new_topic_tv)
        TextView newTopicTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
