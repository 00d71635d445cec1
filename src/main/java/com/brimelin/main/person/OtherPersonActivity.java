/*
 * Shows another user's profile page: a header with the user's details above a pull-to-refresh list
 * of that user's posts, filtered by a sort option. onCreate reads an account id or nickname from
 * the intent and requests the user's info. A successful reply stores the account id and user
 * model, and when the id is non-empty, initData builds the header and adapter from the cached
 * configuration and calls sendGetList. mSubjectlist is the list the adapter shows: event-bus
 * handlers for follow, favorite, like, delete and comment events edit it in place and re-notify
 * the adapter. A scroll listener fades in the toolbar background once the header is passed, and
 * makes it a tap-to-top target when fully opaque.
 */
package com.brimelin.main.person;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.Widget.OnDoubleClickListener;
import com.brimelin.adapter.PersonPageExploreRecyclerAdapter;
import com.brimelin.base.BasePullToRefreshRecyclerViewActivity;
import com.brimelin.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.brimelin.eventbus.event.CommentEvent;
import com.brimelin.eventbus.event.DeleterExploreEvent;
import com.brimelin.eventbus.event.FavoriteExoloreEvent;
import com.brimelin.eventbus.event.FollowEvent;
import com.brimelin.eventbus.event.LikeEvent;
import com.brimelin.main.MusicalLibrary.popupwindow.MusicalPopupWindowUtils;
import com.brimelin.main.explore.SubjectViewHolder;
import com.brimelin.model.ConfigureModel;
import com.brimelin.model.ExploreModel;
import com.brimelin.model.SubjectModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.model.UserModel;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 他人页面
 */
public class OtherPersonActivity extends BasePullToRefreshRecyclerViewActivity {

    /**
     * Backing list for the adapter: replaced on refresh, appended on load-more, cleared on empty
     * refresh and edited by the event handlers.
     */
    private List<SubjectModel> mSubjectlist = new ArrayList<>();

    /**
     * Sort options from the cached configuration; initData marks the first one selected, and the
     * list is passed to the sort popup.
     */
    private List<ConfigureModel.ResultBean.StreamFilter> favStreamSort;
    private String mUrl;
    /**
     * Static, so the selected filter id and name are shared by every instance of this page;
     * sendGetList sends the id as the "filter" parameter and the name labels the header.
     */
    public static int sExploreSortId = 0;
    public static String sExploreTypeName = "";


    /**
     * Built with no-arg Handler on the thread that creates the activity, so posted runnables run
     * on that thread's looper; used to update the header from network callbacks.
     */
    private Handler mHandler = new Handler();

    /**
     * Intent extra keys read in onCreate; either extra may be absent.
     */
    public static String ACCOUNTID = "accountId";
    private String mAccountId = "";
    public static String NICKNAME = "nickname";
    private String mNickName = "";
    /**
     * A fixed prefix plus the current thread time, giving this instance's requests their own tag.
     */
    private String mApiTag = "";

    private UserInfoModel userInfoMode;

    private PersonPageExploreRecyclerAdapter mAdapter;

    @BindView(R.id.title_fl)
    FrameLayout titleFl;
    @BindView(R.id.left_toolbar_iv)
    ImageView leftToolbarIv;
    @BindView(R.id.toolbar_bg_iv)
    ImageView toolbarBgIv;

    /**
     * Running sum of vertical scroll deltas since the last goToTop, used as the scroll offset for
     * the toolbar fade.
     */
    private double mScrollHight = 0;
    /**
     * Header height from dimension resources; the toolbar background starts to fade in only after
     * the offset passes it.
     */
    private double HeadHight = ResourcesUtils.getDimensionResources(R.dimen.myfragment_head_hight);
    /**
     * Scrolls back to the top; attached to the toolbar background only while its alpha is 1.
     */
    private OnDoubleClickListener onDoubleClickListener = new OnDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            goToTop();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfragment_fragment);
        ButterKnife.bind(this);
        // initToolBar adds a listener to pullTorefreshrecyclerView.getRecyclerView(), so the
        // recycler must be set up before it.
        initRecycler();
        initToolBar();
        mApiTag = "REQUEST_TAG_OTHERPERSONACTIVITY" + SystemClock.currentThreadTimeMillis();
        setApiTag(mApiTag);
        startEventBus();
        setSwipeEnable(false);
        // sendGetUserDetail prefers the account id and falls back to the nickname.
        mAccountId = getIntent().getStringExtra(ACCOUNTID);
        mNickName = getIntent().getStringExtra(NICKNAME);
        if (mNickName != null) {
            mNickName = StringUtils.removeSelectUserTag(mNickName);
        }
        sendGetUserDetail();
    }

    /**
     * Resets the offset and alpha together with the scroll position, so the fade restarts from
     * zero; does nothing if the recycler is not there.
     */
    public void goToTop() {
        if (pullTorefreshrecyclerView != null && pullTorefreshrecyclerView.getRecyclerView() != null) {
            pullTorefreshrecyclerView.getRecyclerView().scrollToPosition(0);
            mScrollHight = 0;
            toolbarBgIv.setAlpha(0f);
        }
    }


    private void initToolBar() {
        titleFl.setVisibility(View.VISIBLE);
        toolbarBgIv.setAlpha(0f);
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
                // dy is positive when the content moves up, so the sum grows while scrolling down
                // the list.
                mScrollHight += dy;
                // Fade in the toolbar background once the header has scrolled out of view
                double alpha = (mScrollHight - HeadHight) / 100;
                // Example with a 200 px header: offset 250 gives alpha 0.5; offset 300 or more
                // clamps to 1 and arms tap-to-top; offset below 200 gives a negative value clamped
                // to 0.
                if (alpha >= 1) {
                    alpha = 1;
                    toolbarBgIv.setOnClickListener(onDoubleClickListener);
                } else {
                    toolbarBgIv.setOnClickListener(null);
                }
                if (alpha <= 0) {
                    alpha = 0;
                }
                toolbarBgIv.setAlpha((float) alpha);
            }
        });
    }

    private void initData() {
        // If the cached configuration or its result is missing, nothing below runs, so no header,
        // adapter or list request is set up.
        ConfigureModel configure = SharedPreferencesUtils.getObject("confing_infor", ConfigureModel.class);
        if (configure != null && configure.getResult() != null) {
            favStreamSort = configure.getResult().getStreamFilter();
            // With an empty filter list the static sort id and name keep their previous values.
            if (favStreamSort.size() > 0) {
                sExploreSortId = favStreamSort.get(0).getFilter();
                sExploreTypeName = favStreamSort.get(0).getName();
                favStreamSort.get(0).setSelect(true);
            }

            // The header needs a model; an empty one is used if the user info has not been stored.
            if (userInfoMode == null) {
                userInfoMode = new UserInfoModel();
            }

            // The header holder becomes the adapter's header view; its sort control reports clicks
            // to otherHeadOnClickListener.
            otherPersonHeadHolder = OtherPersonHeadHolder.CreatePersonHeadHolder(getActivity(), myHandler, userInfoMode, otherHeadOnClickListener);
            otherPersonHeadHolder.setTypeName(sExploreTypeName);
            mUrl = ApiConstants.PERSION_EXPLORE_LIST;
            mAdapter = new PersonPageExploreRecyclerAdapter(getActivity(), myHandler, mSubjectlist, mAccountId);
            mAdapter.setHeaderView(otherPersonHeadHolder);
            pullTorefreshrecyclerView.setAdapter(mAdapter);

            pullTorefreshrecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView pullTorefreshrecyclerView, int dx, int dy) {

                }

                @Override
                public void onScroll(RecyclerView mRecyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    //当滑出播放页面停止播放
                    if (SubjectViewHolder.sPlayingAuidoPosition + 1 < firstVisibleItem || SubjectViewHolder.sPlayingAuidoPosition + 1 > firstVisibleItem + (visibleItemCount - 1)) {
                        SubjectViewHolder.stopAudioPlaying();
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView mRecyclerView, int newState) {

                }
            });

            sendGetList();
        }
    }

    private void sendGetList() {
        // The filter id and account id are the request parameters; the callbacks below are driven
        // by sendGetSubjectList.
        ParamBuild build = ParamBuild.create()
                .add("filter", sExploreSortId + "")
                .add("accountId", mAccountId);
        sendGetSubjectList(mUrl, build, getApiTag(), new BaseToolBarPullToRefreshRecyclerViewActivity.PullToRefreshApiResponseListener() {
            private ExploreModel exploreModel;

            @Override
            public void pareseDataToModel(JSONObject response) {
                // Keeps the parsed model in a field so the have-data callbacks that follow can
                // read its data.
                exploreModel = ExploreModel.pareseObject(response, ExploreModel.class);
            }

            @Override
            public void onRefreshHaveData(JSONObject response) {
                // Only the header update is posted to the handler; the list and adapter changes
                // run directly in the callback.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        otherPersonHeadHolder.hideEmptyView();
                    }
                });
                // Refresh swaps in the response's list object, so later appends and event edits
                // act on that list.
                mSubjectlist = exploreModel.getResult().getData();
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }

            @Override
            public void onRefreshEmptyData(JSONObject response) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        otherPersonHeadHolder.showEmptyView();
                    }
                });
                mSubjectlist.clear();
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }

            @Override
            public void onLoadMoreHaveData(JSONObject response) {
                // Load-more appends the next page to the current list.
                mSubjectlist.addAll(exploreModel.getResult().getData());
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }
        });
    }


    private void sendGetUserDetail() {
        // When both the account id and nickname are empty, no request is sent and the page stays
        // empty.
        if (!StringUtils.isEmpty(mAccountId)) {
            ApiUtils.sendGetUserInfoByAccountId(mAccountId, getApiTag(), new ApiResponseListener(){
                @Override
                public void onResponseSuccess(JSONObject response) {
                    super.onResponseSuccess(response);
                    initUserInfoData(response);

                }
            });
        }else if(!StringUtils.isEmpty(mNickName)){
            ApiUtils.sendGetUserInfoByNickName(mNickName, getApiTag(), new ApiResponseListener(){
                @Override
                public void onResponseSuccess(JSONObject response) {
                    super.onResponseSuccess(response);
                    initUserInfoData(response);

                }
            });
        }
    }

    private void initUserInfoData(JSONObject response){
        UserModel userModel = UserModel.pareseObject(response, UserModel.class);
        if (userModel != null && userModel.getResult() != null) {
            // Replaces the intent's id with the server's, so a lookup by nickname still gains an
            // account id for the list request.
            mAccountId = userModel.getResult().getAccountId();
            userInfoMode = userModel.getResult();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The check covers the header not having been built yet by initData.
                    if (otherPersonHeadHolder != null) {
                        otherPersonHeadHolder.notifityData(userInfoMode);
                    }
                }
            });
            // The list request needs an account id, so without one only the header data is stored.
            if(!StringUtils.isEmpty(mAccountId)){
                initData();
            }
        }else{
            ToastUtils.shortToast("该用户不存在");
            // An unknown user gets a message, and the page closes after 1000 ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);
        }

    }

    /**
     * Created in initData; null until the first successful user-info reply with an account id.
     */
    private OtherPersonHeadHolder otherPersonHeadHolder;
    private Handler myHandler = new Handler();

    private View.OnClickListener otherHeadOnClickListener = new OnClickListenerNoDouble() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                //选择排序
                case R.id.select_type_ll:
                    // The popup lists favStreamSort anchored at the header's selectTv; when it is
                    // dismissed, the header label is reset from sExploreTypeName and the list is
                    // fetched again with sExploreSortId.
                    MusicalPopupWindowUtils.showOtherPersonSelectType(getActivity(), true, otherPersonHeadHolder.selectTv, favStreamSort, new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    otherPersonHeadHolder.setTypeName(sExploreTypeName);
                                }
                            });
                            sendGetList();
                        }
                    });

                    break;
            }
        }
    };


    /**
     * 关注状态改变，改变列表是否关注状态
     */
    public void onEventMainThread(FollowEvent event) {
        // Acts only on events for this page's user, and only after the user info has been stored.
        if (mAccountId != null && userInfoMode != null && mAccountId.equals(event.getmAccountId())) {
            int size = mSubjectlist.size();
            for (int i = 0; i < size; i++) {
                // Each post in the list belongs to this user, so every post's profile gets the new
                // relation.
                mSubjectlist.get(i).getProfile().setRelation(event.getmRelation());
            }
            userInfoMode.setRelation(event.getmRelation());
            // Example: 10 followers become 11 on follow and 9 on unfollow; an unfollow at 0 stays
            // 0.
            int followNumber = userInfoMode.getCounter().getFollowers();
            if (userInfoMode.isRelation()) {
                followNumber++;
            } else if (followNumber > 0) {
                followNumber--;
            }
            userInfoMode.getCounter().setFollowers(followNumber);

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }
            if (otherPersonHeadHolder != null) {
                otherPersonHeadHolder.notifityData(userInfoMode);
            }
        }


    }

    /**
     * 收藏信息改变
     */
    public void onEventBackgroundThread(final FavoriteExoloreEvent event) {
        // This handler runs off the main thread, so the list update is posted to mHandler to keep
        // list changes on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mSubjectlist.size(); i++) {
                    // Every entry with a matching stream id is updated, not just the first.
                    if (event.getmStreamId() == mSubjectlist.get(i).getStreamId()) {
                        mSubjectlist.get(i).setIsFavorite(event.ismIsFavorite());
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged(mSubjectlist);
                }
            }
        });
    }

    /**
     * 点赞信息改变
     */
    public void onEventMainThread(LikeEvent event) {
        for (int i = 0; i < mSubjectlist.size(); i++) {
            if (event.getmStreamId() == mSubjectlist.get(i).getStreamId()) {
                mSubjectlist.get(i).setLike(event.ismIsLike());
                // Example: 5 likes become 6 on a like and 4 on an unlike; an unlike at 0 stays 0.
                int likeNumber = mSubjectlist.get(i).getCounter().getLikes();
                if (!event.ismIsLike()) {
                    if (likeNumber > 0) {
                        likeNumber--;
                    }
                } else {
                    likeNumber++;
                }
                // The clamp also covers a negative count already stored in the item.
                if (likeNumber < 0) {
                    likeNumber = 0;
                }
                mSubjectlist.get(i).getCounter().setLikes(likeNumber);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged(mSubjectlist);
        }
    }

    /**
     * 删除自己的Steam
     */
    public void onEventMainThread(DeleterExploreEvent event) {
        for (int i = 0; i < mSubjectlist.size(); i++) {
            if (event.getmStreamId() == mSubjectlist.get(i).getStreamId()) {
                // Stepping i back keeps the loop on the element that shifted into this slot, so
                // adjacent matches are removed too.
                mSubjectlist.remove(i);
                i--;
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged(mSubjectlist);
        }
    }


    /**
     * 评论事件 修改列表评论数
     */
    public void onEventMainThread(CommentEvent event) {
        for (int i = 0; i < mSubjectlist.size(); i++) {
            if (event.getmStreamId() == mSubjectlist.get(i).getStreamId()) {
                // Same counting rule as likes: add one on add, remove one otherwise, never below
                // zero.
                int itemCommenSize = mSubjectlist.get(i).getCounter().getComments();
                if (!event.ismIsAdd()) {
                    if (itemCommenSize > 0) {
                        itemCommenSize--;
                    }
                } else {
                    itemCommenSize++;
                }
                if (itemCommenSize < 0) {
                    itemCommenSize = 0;
                }
                mSubjectlist.get(i).getCounter().setComments(itemCommenSize);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged(mSubjectlist);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAdapter is null when initData never ran, hence the check.
        if (mAdapter != null) mAdapter.onDestroy();
    }
}
