/*
 * Shows a pull-to-refresh list of subject items loaded from a paged API and keeps the in-memory
 * list in step with app events. The host passes the url, params, request tag and cache flag to
 * sendGetSubjectList, and refreshData repeats the request with the stored values. sendGetPruject
 * wraps mSubjectlist in a new adapter, attaches it, and hands a listener to the base-class
 * request; its callbacks parse the response and then replace, extend or clear the list. The event
 * handlers, deleterFollow and notifyExploreByFollowEvent patch entries by stream id or account id
 * and push the list back to the adapter, and audio in a row stops once that row scrolls out of
 * view.
 */
package com.brimelin.main.explore;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brimelin.R;
import com.brimelin.adapter.ExploreRecyclerAdapter;
import com.brimelin.base.BasePullToRefreshRecyclerViewFragement;
import com.brimelin.eventbus.event.CommentEvent;
import com.brimelin.eventbus.event.DeleterExploreEvent;
import com.brimelin.eventbus.event.FavoriteExoloreEvent;
import com.brimelin.eventbus.event.FollowEvent;
import com.brimelin.eventbus.event.LikeEvent;
import com.brimelin.main.home.MainActivity;
import com.brimelin.model.ExploreModel;
import com.brimelin.model.SubjectModel;
import com.brimelin.net.api.ApiConstants;
import com.brimelin.net.api.ParamBuild;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.brimelin.recyclerview.RecycleViewDivider;
import com.brimelin.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExploreSubjectFragment11111111 extends BasePullToRefreshRecyclerViewFragement {

    private View rootView;
    private Unbinder unbinder;
    /**
     * A refresh replaces this list with the one parsed from the response instead of filling it, so
     * other code must read the field each time rather than keep an earlier reference.
     */
    private List<SubjectModel> mSubjectlist=new ArrayList<>();

    @BindView(R.id.pullTorefreshrecyclerView)
    PullToRefreshRecyclerView pullTorefreshrecyclerView;
    private ExploreRecyclerAdapter mAdapter;
    /**
     * Request defaults. sendGetSubjectList overwrites them, and refreshData reuses whatever is
     * stored.
     */
    private boolean mIsCache=false;
    private String mType="1001";
    private String mSize="20";
    private String ApiUrl=ApiConstants.EXPLORE_HOT_LIST;
    @BindView(R.id.login_describe_tv)
    TextView loginDescribeTv;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.no_login_ll)
    LinearLayout noLoginLl;
    private String mPage;
    private String mRequestTag;
    private ParamBuild mParamBuild;

    /**
     * Static, so one list is shared by every instance of this fragment.
     */
    public static ArrayList<Integer> sStartAudioList = new ArrayList<>();
    private EmptyListener emptyListener;
    private final static int TIME = 1000;
    private final static int MSG_CODE_REFRESH = 0;
    private final static int MSG_CODE_LOADMORE = 1;
    private final static int DEFAULT_ITEM_SIZE = 15;
    private final static int ITEM_SIZE_OFFSET = 5;
    private Handler mHandler = new Handler();
    private ExploreRecyclerAdapter.ChangeFollowListener mChangeFollowListener;
    /**
     * Each adapter built in sendGetPruject receives this handler; it is bound to the looper of the
     * thread that constructs the fragment.
     */
    private  Handler myHandler = new Handler();
    /**
     * Keeps scroll listeners from piling up on the same view. onDestroyView resets it, so a
     * recreated view gets exactly one listener.
     */
    private boolean mScrollListenerAdded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root are not applied against
        // container.
        rootView = inflater.inflate(R.layout.explore_subject_fragmet, null);
        // Fills the @BindView fields; the returned Unbinder is kept so onDestroyView can clear
        // them.
        unbinder = ButterKnife.bind(this,rootView);
        setApiTag("REQUEST_TAG_EXPLORESUBJECTFRAGMENT");
        // Uses the main tab bar height as the bottom offset for the load-more area.
        setLoadMoreBootom((int) ResourcesUtils.getDimensionResources(R.dimen.activity_mian_tab_hight));
        initRecycler(rootView);
        startEventBus();
        // Adds a vertical divider 9dp thick between rows.
        addItemDecoration(new RecycleViewDivider(getActivity(),LinearLayoutManager.VERTICAL, (int) ResourcesUtils.getDimensionResources(R.dimen.dimens_9dp)));
        return rootView;
    }

    public void notifyDataSetChanged(){
        if(mAdapter!=null&&mSubjectlist!=null){
            mAdapter.notifyDataSetChanged(mSubjectlist);

        }
    }
    /**
     * Removes every item from the same account as the item at position, not only that item, and
     * returns how many remain. Example: accounts [A,B,A,C] with position 2 gives A, so indices 0
     * and 2 go and 2 is returned. If position is out of range or there is no adapter, nothing
     * changes.
     */
    public int deleterFollow(int position){
        if(mSubjectlist.size()>position&&mAdapter!=null){
            String AccountId=mSubjectlist.get(position).getProfile().getAccountId();
            for(int i=0;i<mSubjectlist.size();i++){
                //for 删除item
                if(AccountId.equals(mSubjectlist.get(i).getProfile().getAccountId())) {
                    mSubjectlist.remove(i);
                    // Stepping back after a removal rechecks index i, which now holds the element
                    // that shifted down; without it, adjacent matches would be skipped.
                    i--;
                }
            }
            mAdapter.notifyDataSetChanged(mSubjectlist);
            return mSubjectlist.size();
        }
        return mSubjectlist.size();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which sendGetPruject checks before touching
        // the list view.
        unbinder.unbind();
        mScrollListenerAdded = false;
    }

    @Override
    public void refreshData() {
        sendGetPruject();
    }

    /**
     * Every call builds a new adapter around the current list; the scroll listener is added once
     * per bound view.
     */
    private void sendGetPruject() {
        // Only on the first load, when no adapter exists yet, the list is hidden;
        // pareseDataToModel makes it visible again once a response is parsed.
        if(mAdapter==null&&pullTorefreshrecyclerView!=null)
        pullTorefreshrecyclerView.setVisibility(View.INVISIBLE);
        mAdapter = new ExploreRecyclerAdapter(getActivity(),myHandler,mSubjectlist,true);
        if (pullTorefreshrecyclerView == null)
            return;
        if (!mScrollListenerAdded) {
        mScrollListenerAdded = true;
        pullTorefreshrecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Audio stops when the playing position falls outside firstVisibleItem through
                // firstVisibleItem + visibleItemCount - 1. Example: first 4 and count 5 cover
                // positions 4..8, so a row playing at 9 is stopped.
                if (SubjectViewHolder.sPlayingAuidoPosition < firstVisibleItem || SubjectViewHolder.sPlayingAuidoPosition > firstVisibleItem + (visibleItemCount - 1)) {
                    //不显示的时候暂停
                    SubjectViewHolder.stopAudioPlaying();
                }
            }
        });
        }
        pullTorefreshrecyclerView.setAdapter(mAdapter);
        // The base class runs pareseDataToModel first and then one of the data callbacks. Those
        // callbacks read the model it stored.
        sendGetSubjectList(ApiUrl,mParamBuild,mRequestTag,mIsCache, new PullToRefreshApiResponseListener() {
            // Set by pareseDataToModel and read by the later callbacks of this same request.
            ExploreModel exploreModel;
            @Override
            public void pareseDataToModel(JSONObject response) {
                exploreModel = ExploreModel.pareseObject(response,ExploreModel.class);
                pullTorefreshrecyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRefreshHaveData(JSONObject response) {
                // The field now points at the new page's list. The follow listener is attached
                // here because this adapter was just created.
                mSubjectlist=exploreModel.getResult().getData();
                mAdapter.notifyDataSetChanged(mSubjectlist);
                mAdapter.setChangeFollowListener(mChangeFollowListener);
            }

            @Override
            public void onLoadMoreHaveData(JSONObject response) {
                // Appends the next page to the list the adapter already holds.
                mSubjectlist.addAll(exploreModel.getResult().getData());
                mAdapter.notifyDataSetChanged(mSubjectlist);

            }

            @Override
            public void onRefreshEmptyData(JSONObject response) {
                // The empty callback runs before the list is cleared and the adapter is updated.
                if (emptyListener != null)
                    emptyListener.emptyListener();
                mSubjectlist.clear();
                mAdapter.notifyDataSetChanged(mSubjectlist);
            }
        });

    }

    /**
     * Stores the request settings so refreshData can repeat the same request, then loads.
     */
    public void sendGetSubjectList(String url, ParamBuild payParams, String RequestTag, boolean isCache) {
        this.ApiUrl = url;
        this.mParamBuild = payParams;
        this.mRequestTag = RequestTag;
        this.mIsCache = isCache;
        sendGetPruject();

    }

    public void setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }
    /**
     * Sets the new relation on every item whose author matches the event's account id.
     */
    public void notifyExploreByFollowEvent(FollowEvent followEvent){
        for(int i = 0; i<mSubjectlist.size();i++){
            if(followEvent.getmAccountId().equals(mSubjectlist.get(i).getProfile().getAccountId())){
                mSubjectlist.get(i).getProfile().setRelation(followEvent.getmRelation());
            }
            if(mAdapter!=null)
                mAdapter.notifyDataSetChanged(mSubjectlist);
        }
    }
    /**
     * Package-private callback, invoked when a refresh returns no data.
     */
    interface EmptyListener {
        public void emptyListener();
    }

    public void setChangeFollowListener(ExploreRecyclerAdapter.ChangeFollowListener changeFollowListener) {
        mChangeFollowListener = changeFollowListener;
    }
    /**
     * Sets the favorite flag on each item whose stream id matches the event.
     */
    public void onEventMainThread(FavoriteExoloreEvent event) {

        if(getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
        }
        for(int i = 0 ; i<mSubjectlist.size();i++){
            if(event.getmStreamId()==mSubjectlist.get(i).getStreamId()){
                mSubjectlist.get(i).setIsFavorite(event.ismIsFavorite());
            }
        }


    }

    public void onEventMainThread(LikeEvent event) {

        if(getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();

        }
        // Flips the like flag and moves the count by one, never below zero. Example: 0 likes plus
        // an unlike stays 0, and 3 likes plus a like becomes 4.
        for(int i = 0 ; i<mSubjectlist.size();i++){
            if(event.getmStreamId()==mSubjectlist.get(i).getStreamId()){
                mSubjectlist.get(i).setLike(event.ismIsLike());
                int likes = mSubjectlist.get(i).getCounter().getLikes();
                if(!event.ismIsLike()){
                    if(likes>0){
                        likes-=1;
                    }
                }else{
                    likes+=1;
                }
                if(likes<0)
                    likes = 0;
                mSubjectlist.get(i).getCounter().setLikes(likes);
            }
        }

        if(mAdapter!=null)
            mAdapter.notifyDataSetChanged(mSubjectlist);
    }

    public void onEventMainThread(DeleterExploreEvent event) {

        if(getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();

        }
        // Removes every item with the event's stream id; the i-- rechecks the index the next
        // element shifted into.
        for(int i = 0 ; i<mSubjectlist.size();i++){
            if(event.getmStreamId()==mSubjectlist.get(i).getStreamId()){
                mSubjectlist.remove(i);
                i--;
            }
        }

        if(mAdapter!=null)
            mAdapter.notifyDataSetChanged(mSubjectlist);
    }
    public void onEventMainThread(CommentEvent event) {

        if(getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();

        }
        // Adds or removes one comment on matching items with the same floor of zero. Example: 1
        // comment plus a removal gives 0.
        for(int i = 0 ; i<mSubjectlist.size();i++){
            if(event.getmStreamId()==mSubjectlist.get(i).getStreamId()){
                int comments = mSubjectlist.get(i).getCounter().getComments();
                if(!event.ismIsAdd()){
                    if(comments>0){
                        comments-=1;
                    }
                }else{
                    comments+=1;
                }
                if(comments<0){
                    comments = 0;
                }
                mSubjectlist.get(i).getCounter().setComments(comments);
            }
        }

        if(mAdapter!=null)
            mAdapter.notifyDataSetChanged(mSubjectlist);
    }
}
