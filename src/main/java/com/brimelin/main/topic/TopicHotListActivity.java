/*
 * Shows the list of hot topics. onCreate sets the request tag, the list and a toolbar whose right
 * button opens search, then setParams builds the adapter once and sends the hot-topic request. The
 * response callback parses the body into a SearchTopicListModel, then replaces, clears or extends
 * mSubjectlist and pushes it to the adapter. Tapping a row reads its position from the view tag
 * and opens the topic page for that entry's name.
 */
package com.brimelin.main.topic;

import android.os.Bundle;
import android.view.View;

import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.adapter.TopicHotListRecyclerAdapter;
import com.brimelin.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.brimelin.model.SearchTopicListModel;
import com.brimelin.model.TopicModel;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StartActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TopicHotListActivity extends BaseToolBarPullToRefreshRecyclerViewActivity
{

    /**
     * Shared by the adapter's click handler and the response callbacks. The handler reads this
     * field at tap time, so it sees whichever list the last callback left here.
     */
    private List<TopicModel> mSubjectlist = new ArrayList<>();
    private TopicHotListRecyclerAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setApiTag("REQUEST_TAG_TOPICHOTLISTACTIVITY");
        initRecycler();
        initToolBar();
        setSwipeEnable(false);
        setParams();
    }

    private void initToolBar()
    {
        setToolBarCenter(ResourcesUtils.getStringResources(R.string.selected_topic));
        initToolBarLeft();

        setToolBarRight(R.drawable.nav_search, new OnClickListenerNoDouble()
        {
            @Override
            public void onNoDoubleClick(View v)
            {
                StartActivityUtils.goToSearchActivity(getActivity());
            }
        });
    }

    public void setParams()
    {
        String url = ApiConstants.RELEASE_HOT_TOPIC;
        ParamBuild params = ParamBuild.create();

        // The adapter is made only on the first call, so a later call to setParams just sends
        // another request into the same adapter.
        if (mAdapter == null)
        {
            mAdapter = new TopicHotListRecyclerAdapter(getActivity(), mSubjectlist, new OnClickListenerNoDouble()
            {
                @Override
                public void onNoDoubleClick(View v)
                {
                    if (v.getId() == R.id.main_rl)
                    {//进入对应的 专题 页面
                        // The adapter must have tagged the row with its position as an Integer.
                        // For example, a tap on the row tagged 3 opens the topic named by
                        // mSubjectlist.get(3).
                        int position = (int) v.getTag();
                        LogUtils.e("getTopicName="+mSubjectlist.get(position).getTopicName());
                        StartActivityUtils.goToTopicExploreActivity(getActivity(),mSubjectlist.get(position).getTopicName());
                    }
                }
            });
            pullTorefreshrecyclerView.setAdapter(mAdapter);
        }

        sendGetSubjectList(url, params, getApiTag(), new PullToRefreshApiResponseListener()
        {
            // Filled by pareseDataToModel and read by the have-data callbacks, so those rely on
            // the parse step having run for the same response.
            SearchTopicListModel searchTopicListModel;

            @Override
            public void pareseDataToModel(JSONObject response)
            {
                searchTopicListModel = SearchTopicListModel.pareseObject(response, SearchTopicListModel.class);
            }

            @Override
            public void onRefreshHaveData(JSONObject response)
            {
                // Replaces the list reference with the parsed data instead of copying into it, so
                // later load-more pages append to this new list.
                mSubjectlist = searchTopicListModel.getResult().getData();
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }

            @Override
            public void onRefreshEmptyData(JSONObject response)
            {
                mSubjectlist.clear();
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }

            @Override
            public void onLoadMoreHaveData(JSONObject response)
            {
                // Appends to the current list. For example, a refresh of 10 topics followed by a
                // page of 10 more gives 20 rows, and a tap on position 15 opens the 16th topic.
                mSubjectlist.addAll(searchTopicListModel.getResult().getData());
                mAdapter.notifyDataSetChanged(mSubjectlist);

            }
        });
    }


}
