/*
 * Lets the user pick a topic and returns it to the caller as an activity result. On start it fills
 * an expandable list with groups of suggestions: the saved search history, if any, and then the
 * hot topics fetched from the server, which are appended when the response arrives. A search hides
 * that list and shows paged server results instead, with a single create row when the first page
 * is empty. Picking any entry moves its text to the front of historyList and finishes, and
 * onDestroy writes historyList back to shared preferences.
 */
package com.brimelin.main.release;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.Widget.expandablelistview.TopicFistExpandableListViewAdapter;
import com.brimelin.adapter.TopicListRecyclerAdapter;
import com.brimelin.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.brimelin.model.HotTopicListModel;
import com.brimelin.model.SearchTopicListModel;
import com.brimelin.model.TopicModel;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.brimelin.utils.KeyBoardUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class SelectTopicActivity111 extends BaseToolBarPullToRefreshRecyclerViewActivity {
    /**
     * Intent extra key for the chosen topic, which resultActivity passes through
     * StringUtils.addTopicTag before storing.
     */
    public static String TOPIC = "topic";

    /**
     * Built with no looper argument, so it uses the looper of the thread that constructs the
     * activity, the main thread; network callbacks post adapter updates through it.
     */
    private Handler mHandler = new Handler();

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_start_tv)
    TextView searchStartTv;
    @BindView(R.id.prefixbrandslist_nselv)
    ExpandableListView prefixbrandslistNselv;
    @BindView(R.id.pullTorefreshrecyclerView)
    PullToRefreshRecyclerView pullTorefreshrecyclerView;


    private TopicFistExpandableListViewAdapter expandableAdapter;

    /**
     * Set when the first page of the current search was empty and a create row was added; it makes
     * the next row click return creatTopic.
     */
    private boolean isCreatTopic = false;//标志是不是创建topic
    private String creatTopic;//标志创建的topic
    private TopicListRecyclerAdapter topicListRecyclerAdapter;

    private ArrayList<TopicModel> searchHistoryList = new ArrayList<>();//历史搜索列表
    private ArrayList<TopicModel> searchList = new ArrayList<>();
    public ArrayList<String> historyList = new ArrayList<>();//topic搜索历史记录，一次性加载后只操作这个集合，退出时再全部保存

    /**
     * Expandable list groups in display order, history first when it exists, then hot topics; the
     * adapter receives this same list object.
     */
    private ArrayList<ArrayList<TopicModel>> firstShowListList = new ArrayList<>();//热门和历史搜索集合


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_topic_activity);
        setApiTag("REQUEST_TAG_SELECTTOPICACTIVITY");
        initToolBar();
        ButterKnife.bind(this);
        //获取历史搜索topic
        historyList = SharedPreferencesUtils.getStringArrayList(SharedPreferencesUtils.TOPIC_HISTORY_LIST_NAME);
        // Only a non-empty history becomes a group, so with no history the hot topics become group
        // 0.
        if (historyList != null && historyList.size() > 0) {
            for (String s : historyList) {
                searchHistoryList.add(new TopicModel(s));
            }
            //历史搜索放入一级
            firstShowListList.add(searchHistoryList);
        }
        // A null from preferences becomes an empty list because resultActivity and onDestroy use
        // historyList without a null check.
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        initExpandableListView();
        initRecycler();
        setUsePage(true);
        setSwipeEnable(false);
        setIsTopicSearch(true);

        getHotTopicList();//获取热门话题列表，会主动更新adpater，所以要放在adpater之后

        KeyBoardUtils.hideKeyBoard(getActivity());
    }


    private void notifyExpandableAdapter() {
        // The post moves the refresh onto the main thread, and the groups are expanded again so a
        // newly added group does not appear collapsed.
        mHandler.post(new Runnable() {
            public void run() {
                if (expandableAdapter != null) {
                    expandableAdapter.notifyDataSetChanged(firstShowListList);
                    showExpandableView();
                }
            }
        });
    }

    private void initExpandableListView() {
        expandableAdapter = new TopicFistExpandableListViewAdapter(getActivity(), firstShowListList);
        prefixbrandslistNselv.setAdapter(expandableAdapter);
        prefixbrandslistNselv.setCacheColorHint(0);
        prefixbrandslistNselv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The bounds check ignores a click whose group or row is no longer in
                // firstShowListList.
                if (firstShowListList.size() > groupPosition && firstShowListList.get(groupPosition).size() > childPosition) {
                    String topicText = firstShowListList.get(groupPosition).get(childPosition).getTopicName();
                    resultActivity(topicText);
                }
                return false;
            }
        });
        prefixbrandslistNselv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;//拦截分组点击，分组始终保持展开
            }
        });
        // At this point only the history group can exist, since the hot topics arrive later.
        showExpandableView();
    }

    private void resultActivity(String text) {
        Intent intent = new Intent();
        intent.putExtra(TOPIC, StringUtils.addTopicTag(text));
        setResult(RESULT_OK, intent);

        // Removing the text before inserting it keeps each topic once and moves a reselected one
        // to the front: with [a, b, c], choosing b gives [b, a, c], and choosing d gives [d, a, b,
        // c].
        if (historyList.contains(text)) {
            historyList.remove(text);
        }
        historyList.add(0,text);

        finish();
    }

    private void showExpandableView() {
        if (expandableAdapter == null) return;
        int groupCount = expandableAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++)
            prefixbrandslistNselv.expandGroup(i);
    }

    @OnClick(R.id.search_start_tv)
    public void searchStartTv() {
        KeyBoardUtils.hideKeyBoard(getActivity());

        String text = searchEt.getText().toString().trim();
        // Input that StringUtils.isEmpty rejects after trimming does nothing and leaves the
        // suggestions visible.
        if(StringUtils.isEmpty(text))return;
        creatTopic = text;
        prefixbrandslistNselv.setVisibility(View.GONE);
        pullTorefreshrecyclerView.setVisibility(View.VISIBLE);
        //确认选择放于adpater的item点击监听中，搜到几条全部显示
        searchTopicList(creatTopic);
    }

    private void initToolBar() {
        initToolBarLeft();
        setToolBarCenter(ResourcesUtils.getStringResources(R.string.select_topic));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时保存历史topic到xml中
        SharedPreferencesUtils.setStringArrayList(SharedPreferencesUtils.TOPIC_HISTORY_LIST_NAME,historyList);
    }

    /**
     * 获取加载热门话题数据
     */
    private void getHotTopicList() {
        ApiUtils.sendGetHotTopicList(getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject json) {
                super.onResponseSuccess(json);
                HotTopicListModel hotTopicListModel = HotTopicListModel.pareseObject(json, HotTopicListModel.class);
                // A copy of the server list becomes a new group; the adapter is refreshed even
                // when nothing was added.
                if (hotTopicListModel != null && hotTopicListModel.getResult() != null)
                    firstShowListList.add(new ArrayList<>(hotTopicListModel.getResult()));
                notifyExpandableAdapter();
            }
        });
    }


    /**
     * 搜索结果话题列表
     */
    public void searchTopicList(String keyWord) {

        String url = ApiConstants.RELEASE_TOPIC;
        ParamBuild paramBuild = ParamBuild.create();
        if (!StringUtils.isEmpty(keyWord)) {//否则展示所有的
            paramBuild.add("k", keyWord);
        }
        isCreatTopic = false;

        // Each search creates a new listener, so firstPage starts true again. The data callbacks
        // read the model that pareseDataToModel stored for the same response.
        sendGetSubjectList(url, paramBuild, getApiTag(), new PullToRefreshApiResponseListener() {
            SearchTopicListModel searchTopicListModel;
            boolean firstPage = true;

            @Override
            public void pareseDataToModel(JSONObject json) {
                searchTopicListModel = SearchTopicListModel.pareseObject(json, SearchTopicListModel.class);
                // firstPage is cleared on the first response, so load-more pages never get a
                // create row.
                boolean isFirstPage = firstPage;
                firstPage = false;
                // An empty first page gets one create entry for the typed text, so the list shows a
                // single row to create the topic.
                if (isFirstPage
                        && searchTopicListModel != null
                        && searchTopicListModel.getResult() != null
                        && searchTopicListModel.getResult().getData() != null
                        && searchTopicListModel.getResult().getData().size() == 0) {
                    isCreatTopic = true;
                    searchTopicListModel.getResult().getData().add(new TopicModel(creatTopic, true));//创建链接
                }
            }

            @Override
            public void onRefreshHaveData(JSONObject json) {
                // Refresh replaces searchList with the model's own list, which later load-more
                // pages and the row click then use.
                searchList = searchTopicListModel.getResult().getData();
                topicListRecyclerAdapter.notifyDataSetChanged(searchList);
            }

            @Override
            public void onRefreshEmptyData(JSONObject json) {
                searchList.clear();
                topicListRecyclerAdapter.notifyDataSetChanged(searchList);
            }

            @Override
            public void onLoadMoreHaveData(JSONObject json) {
                searchList.addAll(searchTopicListModel.getResult().getData());
                topicListRecyclerAdapter.notifyDataSetChanged(searchList);
            }
        });
        //话题列表
        topicListRecyclerAdapter = new TopicListRecyclerAdapter(getActivity(), searchList, new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                // The row position comes from the view's tag, which must hold an Integer; the size
                // check ignores positions past the end of searchList.
                int position = (int) v.getTag();
                if (searchList.size() > position) {
                    String creater = "";
                    // While the flag is set, the click returns the typed text: searching "cats"
                    // with an empty first page shows one create row, and clicking it returns
                    // "cats". The flag is cleared so it applies only once.
                    if (isCreatTopic) {
                        isCreatTopic = false;
                        creater = creatTopic;
                    } else {
                        creater = searchList.get(position).getTopicName();
                    }
                    resultActivity(creater);
                }
            }
        });
        // Every search installs a new adapter, and the callbacks above read the field when they
        // run, so they update the adapter assigned last.
        pullTorefreshrecyclerView.setAdapter(topicListRecyclerAdapter);
    }
}
