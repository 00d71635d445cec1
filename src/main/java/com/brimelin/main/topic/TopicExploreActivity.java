/*
 * Shows the posts tagged with one topic, taken from the topicName extra, under a header holder
 * that displays topic info and a post button. onCreate binds views and sets up the list and
 * toolbar fade. It builds the header and adapter only when the name is non-empty after
 * removeTopicTag. onResume fetches topic info and the post list on every resume. Paging callbacks
 * from the base class and EventBus handlers for favorite, like, delete and comment events all edit
 * mSubjectlist and then pass it to the adapter, so that list is the state shared by loading,
 * events and display.
 */
package com.brimelin.main.topic;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.Widget.OnDoubleClickListener;
import com.brimelin.adapter.PersonPageExploreRecyclerAdapter;
import com.brimelin.base.BasePullToRefreshRecyclerViewActivity;
import com.brimelin.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.brimelin.constants.Constants;
import com.brimelin.eventbus.event.CommentEvent;
import com.brimelin.eventbus.event.DeleterExploreEvent;
import com.brimelin.eventbus.event.FavoriteExoloreEvent;
import com.brimelin.eventbus.event.LikeEvent;
import com.brimelin.main.explore.SubjectViewHolder;
import com.brimelin.main.home.RelaseDialogUtils;
import com.brimelin.model.ExploreModel;
import com.brimelin.model.SubjectModel;
import com.brimelin.model.TopicInfoModel;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.Utils;
import com.brimelin.youmeng.UMHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TopicExploreActivity extends BasePullToRefreshRecyclerViewActivity {
    /**
     * Intent extra key whose value names the topic; read once in onCreate.
     */
    public static String TOPICNAME = "topicName";
    private PersonPageExploreRecyclerAdapter mAdapter;
    private List<SubjectModel> mSubjectlist = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so its posts run on the main looper; used here
     * to defer header and favorite updates.
     */
    private Handler mHandler = new Handler();
    private String mApiTag = "";
    private TopicExploreHeadHolder topicExploreHeadHolder;
    /**
     * Second handler, passed to the header holder and the adapter rather than used in this class.
     */
    private Handler myHandler = new Handler();
    private String topicName = "";
    private String mUrl = "";
    /**
     * Running sum of vertical scroll deltas since the top; drives the toolbar background alpha and
     * is reset by goToTop.
     */
    private double mScrollHight = 0;
    /**
     * Scroll distance the fade waits for before the toolbar background starts to appear.
     */
    private double HeadHight = ResourcesUtils.getDimensionResources(R.dimen.myfragment_head_hight);


    @BindView(R.id.title_fl)
    FrameLayout titleFl;
    @BindView(R.id.left_toolbar_iv)
    ImageView leftToolbarIv;
    @BindView(R.id.toolbar_bg_iv)
    ImageView toolbarBgIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_explore_activity);
        // Binding must come before initToolBar, which uses titleFl, leftToolbarIv and toolbarBgIv.
        ButterKnife.bind(this);
        initRecycler();
        initToolBar();
        setSwipeEnable(false);
        // Tag made from a fixed prefix plus the thread's CPU time in milliseconds; it is set on
        // the base class and read back through getApiTag for both requests this activity sends.
        mApiTag = "REQUEST_TAG_TOPICEXPLOREACTIVITY" + SystemClock.currentThreadTimeMillis();
        setApiTag(mApiTag);
        startEventBus();

        topicName = getIntent().getStringExtra(TOPICNAME);
        topicName = StringUtils.removeTopicTag(topicName);
        // With no usable topic name, initData is skipped, so the header and adapter stay null;
        // onResume checks the same condition and sends no requests.
        if (StringUtils.isEmpty(topicName)) {
            return;
        }
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (StringUtils.isEmpty(topicName)) {
            return;
        }
        // Runs on every resume, so coming back to this screen reloads both the header info and the
        // list.
        sendGetTopocInfo();
        sendGetList();
    }

    private void sendGetTopocInfo() {
        ApiUtils.sendGetTopicInfoByName(topicName, getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                // The header exists only after initData, so a response that arrives while it is
                // null is dropped.
                TopicInfoModel topicInfoModel = ExploreModel.pareseObject(response, TopicInfoModel.class);
                if (null != topicExploreHeadHolder) {
                    topicExploreHeadHolder.initData(topicInfoModel);
                }
            }
        });
    }

    public void goToTop() {
        if (null != pullTorefreshrecyclerView && null != pullTorefreshrecyclerView.getRecyclerView()) {
            pullTorefreshrecyclerView.getRecyclerView().scrollToPosition(0);
            // scrollToPosition does not report the jumped distance through onScrolled, so the
            // running sum is reset here by hand and the background is hidden to match it.
            mScrollHight = 0;
            toolbarBgIv.setAlpha(0);
        }

    }

    /**
     * Attached to the toolbar background only while it is fully opaque; a click there jumps the
     * list back to the top.
     */
    private OnDoubleClickListener onDoubleClickListener = new OnDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            goToTop();
        }
    };

    private void initToolBar() {
        titleFl.setVisibility(View.VISIBLE);
        toolbarBgIv.setAlpha(0);
        toolbarBgIv.setVisibility(View.VISIBLE);
        leftToolbarIv.setImageResource(R.mipmap.icon_back);
        leftToolbarIv.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        pullTorefreshrecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollHight += dy;

                // Fade length: the background goes from transparent to opaque over 100 units of
                // scroll past HeadHight. For example, with HeadHight 200 and a running sum of 250,
                // alpha is (250 - 200) / 100 = 0.5, and at 300 or more it is 1.
                double spanView = 100;
                //计算的透明度最小值与最大值分别是 0 和 1，分别对应完全透明与完全不透明
                double alphaVal = (mScrollHight - HeadHight) / spanView;

                double value = alphaVal;
                // The jump-to-top click is active only at full opacity and is removed again
                // whenever the bar is below that, so a partly visible bar ignores clicks.
                if (alphaVal >= 1) {
                    toolbarBgIv.setOnClickListener(onDoubleClickListener);
                    value = 1;
                } else {
                    toolbarBgIv.setOnClickListener(null);
                }
                // Clamps the lower end, so any running sum up to HeadHight gives 0.
                if (alphaVal <= 0) {
                    value = 0;
                }
                toolbarBgIv.setAlpha((float) value);

            }
        });
    }

    private void initData() {
        // The header's post button checks login through Utils.checkLogin, records an analytics
        // event and opens the release dialog with the current topic name; the work is posted to
        // mHandler rather than run inside the click.
        topicExploreHeadHolder = TopicExploreHeadHolder.CreatePersonHeadHolder(getActivity(), myHandler, new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View view) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Utils.checkLogin(getActivity())) {
                            UMHelper.onEvent(Constants.click_post);
                            RelaseDialogUtils.showReleaseDialog(getActivity(), topicName);
                        }
                    }
                });
            }
        });
        // The adapter starts from mSubjectlist, and because that field can be replaced later,
        // every update passes the current list to notifyDataSetChanged again.
        mAdapter = new PersonPageExploreRecyclerAdapter(getActivity(), myHandler, mSubjectlist, "");
        mAdapter.setHeaderView(topicExploreHeadHolder);
        pullTorefreshrecyclerView.setAdapter(mAdapter);
        pullTorefreshrecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Stops the playing audio once its item leaves the visible range firstVisibleItem
                // to firstVisibleItem + visibleItemCount - 1. The stored position is compared
                // after adding 1, matching the header row ahead of the items. For example, with
                // position 4 and rows 8 to 12 visible, 5 < 8 and playback stops.
                if (SubjectViewHolder.sPlayingAuidoPosition + 1 < firstVisibleItem || SubjectViewHolder.sPlayingAuidoPosition + 1 > firstVisibleItem + visibleItemCount - 1) {
                    SubjectViewHolder.stopAudioPlaying();
                }
            }
        });
    }


    private void sendGetList() {
        mUrl = ApiConstants.TOPIC_EXPLORE_LIST;
        ParamBuild paramBuild = ParamBuild.create().add("topicName", topicName);
        // The have-data callbacks read exploreModel, so they rely on pareseDataToModel having run
        // first for the same response.
        sendGetSubjectList(mUrl, paramBuild, getApiTag(),
                new BaseToolBarPullToRefreshRecyclerViewActivity.PullToRefreshApiResponseListener() {
                    private ExploreModel exploreModel;

                    @Override
                    public void pareseDataToModel(JSONObject response) {
                        exploreModel = ExploreModel.pareseObject(response, ExploreModel.class);
                    }

                    @Override
                    public void onRefreshHaveData(JSONObject response) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                topicExploreHeadHolder.hideEmptyView();
                            }
                        });
                        // A refresh replaces the list reference with the newly parsed data rather
                        // than copying into the old list.
                        mSubjectlist = exploreModel.getResult().getData();
                        mAdapter.notifyDataSetChanged(mSubjectlist);
                    }

                    @Override
                    public void onRefreshEmptyData(JSONObject response) {

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                topicExploreHeadHolder.showEmptyView();
                            }
                        });
                        // An empty refresh clears the list in place and shows the header's empty
                        // view.
                        mSubjectlist.clear();
                        mAdapter.notifyDataSetChanged(mSubjectlist);
                    }

                    @Override
                    public void onLoadMoreHaveData(JSONObject response) {
                        // Load-more appends to whatever the last refresh stored.
                        mSubjectlist.addAll(exploreModel.getResult().getData());
                        mAdapter.notifyDataSetChanged(mSubjectlist);
                    }
                });
    }

    /**
     * Received off the main thread and applied on it through mHandler. It calls no adapter
     * notify, so the new flag shows only on the next rebind.
     */
    public void onEventBackgroundThread(FavoriteExoloreEvent event) {
        final FavoriteExoloreEvent favoriteEvent = event;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mSubjectlist.size(); i++) {
                    // Every item with a matching stream id is updated, not just the first.
                    if (favoriteEvent.getmStreamId() == mSubjectlist.get(i).getStreamId()) {
                        mSubjectlist.get(i).setIsFavorite(favoriteEvent.ismIsFavorite());
                    }
                }
            }
        });
    }

    public void onEventMainThread(LikeEvent event) {
        for (int i = 0; i < mSubjectlist.size(); i++) {
            if (event.getmStreamId() == mSubjectlist.get(i).getStreamId()) {
                mSubjectlist.get(i).setLike(event.ismIsLike());
                int likes = mSubjectlist.get(i).getCounter().getLikes();
                // Unliking lowers the count by one but never below 0, and liking raises it by one;
                // for example, 0 stays 0 on unlike and 3 becomes 4 on like. The check after this
                // also lifts any negative stored count to 0.
                if (!event.ismIsLike()) {
                    likes = likes > 0 ? --likes : likes;
                } else {
                    likes++;
                }
                if (likes < 0) {
                    likes = 0;
                }
                mSubjectlist.get(i).getCounter().setLikes(likes);

            }

        }
        // mAdapter is null when initData never ran, and events can still reach such an activity.
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged(mSubjectlist);
        }

    }

    public void onEventMainThread(DeleterExploreEvent event) {
        for (int i = 0; i < mSubjectlist.size(); i++) {
            if (event.getmStreamId() == mSubjectlist.get(i).getStreamId()) {
                // After a removal the next item shifts into index i, so i is stepped back to test
                // it too; with matches at 2 and 3, both get removed.
                mSubjectlist.remove(i);
                i--;
            }

        }
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged(mSubjectlist);
        }
    }

    public void onEventMainThread(CommentEvent event) {
        for (int i = 0; i < mSubjectlist.size(); i++) {
            if (event.getmStreamId() == mSubjectlist.get(i).getStreamId()) {
                int comments = mSubjectlist.get(i).getCounter().getComments();
                // Comment counts follow the same rule as likes: down by one on removal without
                // going under 0, up by one on add, and negatives lifted to 0.
                if (!event.ismIsAdd()) {
                    comments = comments > 0 ? --comments : comments;
                } else {
                    comments++;
                }
                if (comments < 0) {
                    comments = 0;
                }
                mSubjectlist.get(i).getCounter().setComments(comments);
            }
        }

        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged(mSubjectlist);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAdapter stays null if the topic name was empty, hence the check before releasing it.
        if (mAdapter != null) mAdapter.onDestroy();
    }
}
