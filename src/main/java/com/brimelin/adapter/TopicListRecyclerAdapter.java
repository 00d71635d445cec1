/*
 * Fills a RecyclerView with topic rows that show the name and, for topics flagged as new, a
 * visible label. Every row sends taps to one caller-supplied listener, and the row's tag carries
 * its position so that listener can find the tapped topic. Data is replaced through
 * notifyDataSetChanged(List), which ignores null so the held list is never null.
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
import com.brimelin.model.TopicModel;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicListRecyclerAdapter extends RecyclerView.Adapter<TopicListRecyclerAdapter.ViewHolder> {

    private Activity mActivity;
    /**
     * The empty default covers a null constructor argument and gives zero rows.
     */
    private List<TopicModel> mTopicModelList = new ArrayList<>();
    private View.OnClickListener mOnClickListener;

    public TopicListRecyclerAdapter(Activity activity, List<TopicModel> topicModelList, View.OnClickListener onClickListener) {
        this.mActivity = activity;
        this.mOnClickListener = onClickListener;
        if (topicModelList != null) {
            this.mTopicModelList = topicModelList;
        }
    }

    /**
     * A null argument is ignored without a refresh; any other list replaces the held one by
     * reference and redraws all rows.
     */
    public void notifyDataSetChanged(List<TopicModel> topicModelList) {
        if (topicModelList != null) {
            this.mTopicModelList = topicModelList;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the XML layout params of the item root are not applied, hence the
        // explicit params set in onBindViewHolder.
        return new ViewHolder(View.inflate(mActivity, R.layout.topic_list_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        TopicModel topicModel = mTopicModelList.get(position);
        holder.nameTv.setText(topicModel.getTopicName());

        // set click
        holder.itemLl.setTag(position);
        // Width equals the display width and height wraps the content.
        holder.itemLl.setLayoutParams(new FrameLayout.LayoutParams(DeviceUtils.getDisplayWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.itemLl.setOnClickListener(mOnClickListener);

        // Both branches set visibility, so a recycled holder that showed the label for a new topic
        // hides it when rebound to an old one.
        if(topicModel.isNew()){
            holder.newTopicTv.setVisibility(View.VISIBLE);
            holder.newTopicTv.setText(ResourcesUtils.getStringResources(R.string.new_topic));
        }else {
            holder.newTopicTv.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mTopicModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_ll)
        LinearLayout itemLl;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.new_topic_tv)
        TextView newTopicTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
