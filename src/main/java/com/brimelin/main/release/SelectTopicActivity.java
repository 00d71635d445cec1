/*
 * Shows a topic list to choose from and returns the chosen topic name to the caller under the
 * TOPIC extra. On open, saved history is loaded from shared preferences and put between two marker
 * rows of type sFalsehoodData, and hot topics are appended below. A search clears the list and
 * queries the search endpoint. If a search finds nothing, the typed text is offered as a new topic
 * entry. Choosing a topic moves it to the front of the history, and onDestroy clears each history
 * entry's new flag and saves the list back.
 */
package com.brimelin.main.release;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.adapter.SelectTopicListRecyclerAdapter;
import com.brimelin.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.brimelin.model.SearchTopicListModel;
import com.brimelin.model.TopicModel;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.brimelin.utils.KeyBoardUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectTopicActivity extends BaseToolBarPullToRefreshRecyclerViewActivity {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_start_tv)
    TextView searchStartTv;
    @BindView(R.id.pullTorefreshrecyclerView)
    PullToRefreshRecyclerView pullTorefreshrecyclerView;
    /**
     * Rows shown by the adapter: marker rows, history and server results share this one list.
     */
    private List<TopicModel> mSubjectlist = new ArrayList<>();
    /**
     * Recently chosen topics, newest first; saved again in onDestroy.
     */
    private ArrayList<TopicModel> mHistoryList = new ArrayList<>();
    private SelectTopicListRecyclerAdapter mAdapter;
    /**
     * 给返回发表界面传值的key
     */
    public static String TOPIC = "topic";
    private boolean isFirst = true;//搜索之前，是进入。 是为否走。 搜索之前要求显示热点话题 ，否则显示搜索之前的内容
    private boolean isCreatTopic = false;
    /**
     * Topic type given to the two marker rows that surround the history section.
     */
    public static int sFalsehoodData = -123;
    /**
     * Last non-empty search text, used to build the new-topic entry when a search returns no data.
     */
    private String creatTopic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_topic_activity);
        setApiTag("REQUEST_TAG_SELECTTOPICACTIVITY");
        initToolBar();
        ButterKnife.bind(this);
        // Loaded before initRecycler so the history rows are in the list before the first request
        // adds to it.
        mHistoryList = SharedPreferencesUtils.getObjectArrayList(SharedPreferencesUtils.TOPIC_HISTORY_LIST_NAME, TopicModel.class);
        addHistoryList();
        initRecycler();
        setSwipeEnable(false);
        setIsTopicSearch(true);
        searchTopicList("");
    }

    /**
     * Adds nothing when there is no history; otherwise it adds a marker, each history item, then a
     * second marker.
     */
    private void addHistoryList() {
        if (mHistoryList != null && mHistoryList.size() != 0) {
            TopicModel model0 = new TopicModel();
            model0.setTopicType(sFalsehoodData);
            mSubjectlist.add(model0);
            mSubjectlist.addAll(mHistoryList);
            TopicModel model1 = new TopicModel();
            model1.setTopicType(sFalsehoodData);
            mSubjectlist.add(model1);
        }
    }

    @OnClick(R.id.search_start_tv)
    public void searchStartTv() {
        // Cleared before the empty check, so even an empty submit makes later loads use the search
        // endpoint.
        isFirst = false;
        KeyBoardUtils.hideKeyBoard(getActivity());
        String searchStr = searchEt.getText().toString().trim();
        if (StringUtils.isEmpty(searchStr))
            return;
        creatTopic = searchStr;
        setUsePage(true);
        searchTopicList(searchStr);
    }


    private void initToolBar() {
        initToolBarLeft();
        setToolBarCenter(ResourcesUtils.getStringResources(R.string.select_topic));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the new flag before saving, so a topic created in this session is stored as an
        // ordinary history entry.
        for (TopicModel topicModel : mHistoryList)
            topicModel.setNew(false);
        SharedPreferencesUtils.setObjectArrayList(SharedPreferencesUtils.TOPIC_HISTORY_LIST_NAME, mHistoryList);
    }

    /**
     * Creates the adapter only on the first call; later calls reuse it and only issue a new
     * request.
     */
    public void searchTopicList(String search) {
        if (mAdapter == null) {
            mAdapter = new SelectTopicListRecyclerAdapter(getActivity(), mSubjectlist, new OnClickListenerNoDouble() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (v.getId() == R.id.item_ll) {
                        // The row's tag holds its list index, which picks the topic model for the
                        // result and the history update.
                        int position = (int) v.getTag();
                        Intent intent = new Intent();
                        String topicTime = mSubjectlist.get(position).getTopicName();
                        intent.putExtra(TOPIC, topicTime);
                        setResult(Activity.RESULT_OK, intent);
                        // Removes the first history entry with the same id, then re-inserts the
                        // picked topic at index 0, so a topic picked again appears once.
                        int holdListSize = mHistoryList.size();
                        String removeTopicId = mSubjectlist.get(position).getTopicId();
                        for (int i = 0; i < holdListSize; i++) {
                            if (mHistoryList.get(i).getTopicId().equals(removeTopicId)) {
                                mHistoryList.remove(i);
                                break;
                            }
                        }
                        mSubjectlist.get(position).setNew(false);
                        mHistoryList.add(0, mSubjectlist.get(position));
                        finish();
                    }
                }
            });
            pullTorefreshrecyclerView.setAdapter(mAdapter);
        }
        if (pullTorefreshrecyclerView == null) {
            return;
        }
        ParamBuild paramBuild = ParamBuild.create();
        String url;
        // First load keeps the history rows and appends hot topics below them, and later searches
        // start from an empty list.
        if (isFirst) {//进入第一执行
            url = ApiConstants.RELEASE_HOT_TOPIC;
        } else {
            mSubjectlist.clear();
            url = ApiConstants.RELEASE_TOPIC;
            if (!StringUtils.isEmpty(search)) {
                paramBuild.add("search", search);
            }
        }
        sendGetSubjectList(url, paramBuild, getApiTag(), new PullToRefreshApiResponseListener() {

            // Set in pareseDataToModel and read by the have-data callbacks below.
            SearchTopicListModel searchTopicListModel;

            @Override
            public void pareseDataToModel(JSONObject jsonObject) {
                //解析json
                searchTopicListModel = SearchTopicListModel.pareseObject(jsonObject, SearchTopicListModel.class);
                // Only an existing but empty result list triggers the new-topic entry; a null
                // result or null data is left as it is.
                if (searchTopicListModel != null && searchTopicListModel.getResult() != null && searchTopicListModel.getResult().getData() != null
                        && searchTopicListModel.getResult().getData().size() == 0) {
                    if (StringUtils.isEmpty(creatTopic))
                        return;
                    // For example, searching "travel" with no match shows one row named "travel"
                    // created with the true flag.
                    searchTopicListModel.getResult().getData().add(new TopicModel(creatTopic, true));
                }
            }

            @Override
            public void onRefreshHaveData(JSONObject jsonObject) {
                // Appends rather than replaces, because on first load the list already holds the
                // history rows.
                mSubjectlist.addAll(searchTopicListModel.getResult().getData());
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }

            @Override
            public void onRefreshEmptyData(JSONObject jsonObject) {
                // An empty response clears every row, the history section included.
                mSubjectlist.clear();
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }

            @Override
            public void onLoadMoreHaveData(JSONObject jsonObject) {
                mSubjectlist.addAll(searchTopicListModel.getResult().getData());
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }
        });
    }

}
