/*
 * Feeds a RecyclerView with hot topics, where each row shows a header image, the topic name and
 * its post count. The whole row forwards taps to a listener supplied by the caller. That listener
 * learns which topic was tapped from the row's tag, which holds the adapter position. The list can
 * be replaced through notifyDataSetChanged(List), which ignores null so the adapter never holds a
 * null list.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;
import com.brimelin.model.TopicModel;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicHotListRecyclerAdapter extends RecyclerView.Adapter<TopicHotListRecyclerAdapter.ViewHolder> {

    private Activity mActivity;
    /**
     * Starts as an empty list so getItemCount returns 0 when the constructor receives null.
     */
    private List<TopicModel> dataBeanArrayList = new ArrayList<>();
    private View.OnClickListener mOnClickListener;

    public TopicHotListRecyclerAdapter(Activity activity, List<TopicModel> resourceAllPageModels, View.OnClickListener onClickListener) {
        this.mActivity = activity;
        this.mOnClickListener = onClickListener;
        if (resourceAllPageModels != null) {
            // The caller's list is kept by reference; edits the caller makes to it later reach the
            // screen only after a notify call.
            this.dataBeanArrayList = resourceAllPageModels;
        }
    }

    /**
     * A null argument leaves both the data and the display unchanged, and no refresh is requested.
     */
    public void notifyDataSetChanged(List<TopicModel> resourceAllPageModels) {
        if (resourceAllPageModels != null) {
            this.dataBeanArrayList = resourceAllPageModels;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout params from the XML, which is why
        // onBindViewHolder sets explicit params on mainRl.
        return new ViewHolder(View.inflate(mActivity, R.layout.topic_hot_list_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        TopicModel resourcesModel = dataBeanArrayList.get(position);
        // Forces each row to the full display width, with its height following the content.
        holder.mainRl.setLayoutParams(new FrameLayout.LayoutParams(DeviceUtils.getDisplayWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        // The tag is reset on every bind because holders are recycled; for example, a holder
        // rebound to the third row now carries 2.
        holder.mainRl.setTag(position);
        holder.mainRl.setOnClickListener(mOnClickListener);

        // Builds the count label by concatenation, e.g. a count of 12 yields 共12个帖子.
        holder.countTv.setText("共" + resourcesModel.getCount() + "个帖子");
        holder.topicNameTv.setText(StringUtils.addTopicTag(resourcesModel.getTopicName()));

        String topicResource = resourcesModel.getTopicResource();
        // With no topic image URL, a bundled placeholder is set, so a recycled row never keeps the
        // previous topic's picture.
        if (StringUtils.isEmpty(topicResource)) {
            holder.headBg.setImageResource(R.mipmap.topic_top);
        } else {
            ImageViewUtils.setMyImageViewForUrl(holder.headBg, topicResource);
        }

    }

    @Override
    public int getItemCount() {
        return dataBeanArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.main_rl)
        RelativeLayout mainRl;
        @BindView(R.id.head_bg)
        MyImageView headBg;
        @BindView(R.id.count_tv)
        TextView countTv;
        @BindView(R.id.topic_name_tv)
        TextView topicNameTv;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
