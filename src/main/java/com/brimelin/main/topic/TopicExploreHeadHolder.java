/*
 * Builds and fills the header row of a topic's post list. A static factory inflates the layout,
 * and the constructor binds its views through ButterKnife, sizes the row to the screen width and
 * wires the join button to the caller's listener. initData then writes the topic name, the post
 * count and a background image from a TopicInfoModel. showEmptyView and hideEmptyView toggle the
 * placeholder shown when the list has no data.
 */
package com.brimelin.main.topic;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;
import com.brimelin.main.explore.SubjectViewHolder;
import com.brimelin.model.TopicInfoModel;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StringUtils;

public class TopicExploreHeadHolder extends SubjectViewHolder
{
    @BindView(R.id.count_tv)
    TextView countTv;
    //无数据时，提示视图
    @BindView(R.id.empty_view_ll)
    LinearLayout emptyViewLl;
    @BindView(R.id.main_rl)
    RelativeLayout mainRl;
    @BindView(R.id.join_bn)
    Button joinBn;
    @BindView(R.id.topic_name_tv)
    TextView topicNameTv;
    @BindView(R.id.head_bg)
    MyImageView headBg;

    private Activity mActivity;
    private Handler mHandler;
    private View.OnClickListener mOnClickListener;


    /**
     * ButterKnife.bind must run before initView, because joinBn stays null until the binding has
     * filled it.
     */
    public TopicExploreHeadHolder(Activity activity, Handler mHandler, View item_view, View.OnClickListener listener)
    {
        super(activity, mHandler, item_view, false);
        ButterKnife.bind(this, item_view);
        this.mActivity = activity;
        this.mHandler = mHandler;
        this.mOnClickListener = listener;
        // The view was inflated with no parent, so it has no layout params of its own; these
        // RecyclerView params make the header span the full display width, with its height
        // wrapping its content.
        item_view.setLayoutParams(new RecyclerView.LayoutParams(DeviceUtils.getDisplayWidth(),RecyclerView.LayoutParams.WRAP_CONTENT));
        initView();
    }

    /**
     * Inflates with a null root and hands the view to the constructor, so callers get a holder
     * whose views are already bound.
     */
    public static TopicExploreHeadHolder CreatePersonHeadHolder(Activity activity, Handler mHandler, View.OnClickListener listener)
    {
        View item_view = View.inflate(activity, R.layout.topic_explore_head_activity, null);
        return new TopicExploreHeadHolder(activity, mHandler, item_view, listener);
    }


    public void showEmptyView()
    {
        if (emptyViewLl == null) return;
        ResourcesUtils.getDimensionResources(R.dimen.activity_mian_tab_hight);
        ResourcesUtils.getDimensionResources(R.dimen.dimens_25dp);
        DeviceUtils.getDisplayHeight();
        emptyViewLl.setVisibility(View.VISIBLE);
    }

    /**
     * Besides hiding the placeholder, this resets mainRl to the full display width with wrapped
     * height.
     */
    public void hideEmptyView()
    {
        if (emptyViewLl == null) return;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.getDisplayWidth(), RecyclerView.LayoutParams.WRAP_CONTENT);
        mainRl.setLayoutParams(params);
        emptyViewLl.setVisibility(View.GONE);
    }


    private void initView()
    {
        joinBn.setOnClickListener(mOnClickListener);
    }


    /**
     * Returns without touching the views when the model or its result is null, so earlier content
     * stays. A count of 12 reads "共12个帖子". An empty topic image falls back to the bundled
     * topic_top picture; otherwise the URL is loaded into headBg.
     */
    public void initData(TopicInfoModel model)
    {
        if(model == null || model.getResult() == null)
            return;
        topicNameTv.setText(StringUtils.addTopicTag(model.getResult().getTopicName()));
        countTv.setText("共"+model.getResult().getCount()+"个帖子");
        String topicResouce = model.getResult().getTopicResouce();
        if(StringUtils.isEmpty(topicResouce)){
            headBg.setImageResource(R.mipmap.topic_top);
        }else {
            ImageViewUtils.setMyImageViewForUrl(headBg,topicResouce);
        }
    }

}
