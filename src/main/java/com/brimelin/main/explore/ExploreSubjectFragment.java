/*
 * Shows a pull-to-refresh feed list whose request URL, parameters, tag and cache flag are set by
 * subclasses through sendGetSubjectList. Those values are stored in fields, so refreshData and
 * later calls resend the same request through sendGetPruject. That method creates the adapter, and
 * attaches it and a scroll listener once per recycler view instance. It then issues the request
 * with callbacks that replace, append to or clear mSubjectlist. Event handlers patch favorite,
 * like, comment, follow and delete changes into the loaded items by stream or account id, then
 * redraw the list.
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
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExploreSubjectFragment extends BasePullToRefreshRecyclerViewFragement {
	private static final int DEFAULT_ITEM_SIZE = 15;
	private static final int ITEM_SIZE_OFFSET = 5;
	private View rootView;
	@BindView(R.id.pullTorefreshrecyclerView)
	PullToRefreshRecyclerView pullTorefreshrecyclerView;
	private Unbinder unbinder;
	private int pageSize = 10;
	private List<SubjectModel> mSubjectlist = new ArrayList<>();
	private ExploreRecyclerAdapter mAdapter;
	private PullToRefreshRecyclerView mBoundRecyclerView;
	private boolean mIsCache = false;
	private String mPage;
	private String mType = "1001";
	private String mSize = "20";
	private String ApiUrl = ApiConstants.EXPLORE_HOT_LIST;
	private ParamBuild mParamBuild;
	private String mRequestTag;
	private ExploreRecyclerAdapter.ChangeFollowListener mChangeFollowListener;
	@BindView(R.id.no_login_ll)
	LinearLayout noLoginLl;
	@BindView(R.id.login_tv)
	TextView loginTv;
	@BindView(R.id.login_describe_tv)
	TextView loginDescribeTv;
	private static final int TIME = 1000;
	private Handler mHandler = new Handler();
	private Handler myHandler = new Handler();

	private static final int MSG_CODE_REFRESH = 0;
	private static final int MSG_CODE_LOADMORE = 1;
	/** 开始播放音频的 position集合 */
	public static ArrayList<Integer> sStartAudioList = new ArrayList<>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Binding must follow inflation, so the annotated views are set before initRecycler and
		// the later steps use them.
		rootView = inflater.inflate(R.layout.explore_subject_fragmet, null);
		unbinder = ButterKnife.bind(this, rootView);
		setApiTag("REQUEST_TAG_EXPLORESUBJECTFRAGMENT");
		// The load-more footer is offset by the main tab bar height dimension.
		setLoadMoreBootom((int)ResourcesUtils.getDimensionResources(R.dimen.activity_mian_tab_hight));
		initRecycler(rootView);
		startEventBus();
		addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL,  (int) ResourcesUtils.getDimensionResources(R.dimen.dimens_9dp)));
		return rootView;
	}
	/**
	 * 刷新Adapter
	 * */
	public void notifyDataSetChanged(){
		// Before the first request creates mAdapter, this does nothing.
		if(mAdapter != null && mSubjectlist != null){
			mAdapter.notifyDataSetChanged(mSubjectlist);
		}
	}
	
	/**
	 * 移除与该位置同一账号的全部数据
	 * */
	public int deleterFollow(int mAdapterPosition) {
		// A position at or past the list size removes nothing and just returns the current size.
		if(mSubjectlist.size() > mAdapterPosition  && mAdapter != null){
			String accountId = mSubjectlist.get(mAdapterPosition).getProfile().getAccountId();
			for (int i = 0; i < mSubjectlist.size(); i++){
				if(accountId.equals(mSubjectlist.get(i).getProfile().getAccountId())){
					// Stepping i back after a removal makes sure the item that shifts into slot i
					// is still checked. For accounts A, B, A, A and position 0, the list ends as B
					// and 1 is returned.
					mSubjectlist.remove(i);
					i--;
				}
			}
			mAdapter.notifyDataSetChanged(mSubjectlist);
		}
		return mSubjectlist.size();
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mAdapter != null) mAdapter.onDestroy();
		// After unbinding, the bound view fields are null, so sendGetPruject returns before
		// sending a request until a new view is bound.
		unbinder.unbind();
	}

	interface EmptyListener{
		void emptyListener();
	}

	private EmptyListener emptyListener;
	@Override
	public void refreshData() {
		sendGetPruject();
	}
	private void sendGetPruject() {
		// The list stays hidden until the first response is parsed and pareseDataToModel makes it
		// visible.
		if(mAdapter == null){
			if(pullTorefreshrecyclerView != null){
				pullTorefreshrecyclerView.setVisibility(View.INVISIBLE);
			}
		}
		
		if(mAdapter == null){
			mAdapter = new ExploreRecyclerAdapter(getActivity(),myHandler,mSubjectlist,true);
		}
		
		// Without a bound view no request is sent, although the adapter may already exist.
		if(pullTorefreshrecyclerView == null){
			return;
		}
		// mBoundRecyclerView records which view received the adapter and scroll listener. A
		// recreated view gets a fresh adapter and a single listener, while repeat calls on the
		// same view add nothing.
		if(mBoundRecyclerView != pullTorefreshrecyclerView){
		mBoundRecyclerView = pullTorefreshrecyclerView;
		mAdapter = new ExploreRecyclerAdapter(getActivity(),myHandler,mSubjectlist,true);
		pullTorefreshrecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_SETTLING) {//惯性滚动 暂停加载图片
					ImageViewUtils.allPaueImageLoad();
				} else {//SCROLL_STATE_IDLE 和 SCROLL_STATE_DRAGGING
					ImageViewUtils.allResumeImageLoad();
				}
			}
			
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				
			}

			@Override
			public void onScroll(RecyclerView pullTorefreshrecyclerView, int firstVisibleItemPosition, int visibleItemCount, int totalItemCount) {
				
				// Audio stops once its item leaves the visible range. With first visible 5 and 4
				// visible, items 5 to 8 are in range, so a playing position of 9 stops.
				if(SubjectViewHolder.sPlayingAuidoPosition < firstVisibleItemPosition 
						|| SubjectViewHolder.sPlayingAuidoPosition > firstVisibleItemPosition + (visibleItemCount - 1)){
					SubjectViewHolder.stopAudioPlaying();
				}
				
			}
			
		});
		
		pullTorefreshrecyclerView.setAdapter(mAdapter);
		}
		
		// The stored request settings are passed to the base-class request together with callbacks
		// that fill mSubjectlist.
		sendGetSubjectList(ApiUrl, mParamBuild, mRequestTag,mIsCache,new PullToRefreshApiResponseListener() {

			ExploreModel exploreModel;
			@Override
			public void pareseDataToModel(JSONObject response) {
				
				exploreModel = ExploreModel.pareseObject(response, ExploreModel.class);
				pullTorefreshrecyclerView.setVisibility(View.VISIBLE);
				
			}
			@Override
			public void onRefreshHaveData(JSONObject response) {
				// A refresh swaps in the response list as mSubjectlist, so later event handlers
				// and load-more appends work on the new list.
				mSubjectlist = exploreModel.getResult().getData();
				mAdapter.notifyDataSetChanged(mSubjectlist);
				mAdapter.setChangeFollowListener(mChangeFollowListener);
				
			}

			@Override
			public void onLoadMoreHaveData(JSONObject response) {
				 mSubjectlist.addAll(exploreModel.getResult().getData());
				 mAdapter.notifyDataSetChanged(mSubjectlist);
			}

			@Override
			public void onRefreshEmptyData(JSONObject response) {
				// The empty callback runs before the list is cleared and redrawn.
				if(emptyListener != null){
					emptyListener.emptyListener();
				}
				mSubjectlist.clear();
				mAdapter.notifyDataSetChanged(mSubjectlist);
			}
		});
	}

	/**
	 * 访问接口
	 * */
	public void sendGetSubjectList(String apiUrl,ParamBuild paramBuild,String requestTag,boolean isCache) {
		// Stored so that refreshData resends the same URL, parameters, tag and cache flag.
		ApiUrl = apiUrl;
		mParamBuild = paramBuild;
		mRequestTag = requestTag;
		mIsCache = isCache;
		
		sendGetPruject();
	}

	/**
	 * 接口返回 空数据
	 * */
	public void setEmptyListener(EmptyListener emptyListener){
		this.emptyListener = emptyListener;
	}
	
	public void notifyExploreByFollowEvent(FollowEvent followEvent){
		for (int i = 0; i < mSubjectlist.size(); i++) {
			// Every item by the followed account gets the new relation, not just the first one.
			if(followEvent.getmAccountId().equals(mSubjectlist.get(i).getProfile().getAccountId())){
				mSubjectlist.get(i).getProfile().setRelation(followEvent.getmRelation());
			}
			if(mAdapter != null){
				mAdapter.notifyDataSetChanged(mSubjectlist);
			}
		}
	}
	
	/**
	 * 设置关注状态改变的回调
	 * @param changeFollowListener 接口回调
	 * */
	public void setChangeFollowListener(ExploreRecyclerAdapter.ChangeFollowListener changeFollowListener){
		this.mChangeFollowListener = changeFollowListener;
	}
	
	public void onEventMainThread(FavoriteExoloreEvent event) {
		if(getActivity() instanceof MainActivity ){
			MainActivity mainActivity = (MainActivity) getActivity();
		    
		}
		
		for (int i = 0; i < mSubjectlist.size(); i++) {
			// Every item with the event's stream id takes the new favorite flag.
			if(event.getmStreamId() == mSubjectlist.get(i).getStreamId()){
				mSubjectlist.get(i).setIsFavorite(event.ismIsFavorite());
				if(mAdapter != null){
					mAdapter.notifyDataSetChanged(mSubjectlist);
				}
			}
			
		}
		
	}
	
	public void onEventMainThread(LikeEvent event) {
		if(getActivity() instanceof MainActivity ){
			MainActivity mainActivity = (MainActivity) getActivity();
		}
		
		for (int i = 0; i < mSubjectlist.size(); i++) {
			if(event.getmStreamId() == mSubjectlist.get(i).getStreamId()){
				mSubjectlist.get(i).setLike(event.ismIsLike());
				int likes = mSubjectlist.get(i).getCounter().getLikes();
				// The like count moves by one and never goes below zero: 3 becomes 4 on a like,
				// and 0 stays 0 on an unlike.
				if(event.ismIsLike()){
					likes++;
				}else{
					if(likes > 0){
						likes--;
					}
				}
				if(likes < 0){
					likes = 0;
				}
				mSubjectlist.get(i).getCounter().setLikes(likes);
			}
			
		}
		if(mAdapter != null){
			mAdapter.notifyDataSetChanged(mSubjectlist);
		}
	}
	
	public void onEventMainThread(DeleterExploreEvent event) {
		if(getActivity() instanceof MainActivity ){
			MainActivity mainActivity = (MainActivity) getActivity();
		}
		
		for (int i = 0; i < mSubjectlist.size(); i++) {
			if(event.getmStreamId() == mSubjectlist.get(i).getStreamId()){
				// As in deleterFollow, i is stepped back so the item shifting into the removed
				// slot is still checked.
				mSubjectlist.remove(i);
				i--;
			}
			
		}
		if(mAdapter != null){
			mAdapter.notifyDataSetChanged(mSubjectlist);
		}
	}
	
	public void onEventMainThread(CommentEvent event) {
		if(getActivity() instanceof MainActivity ){
			MainActivity mainActivity = (MainActivity) getActivity();
		}
		
		for (int i = 0; i < mSubjectlist.size(); i++) {
			if(event.getmStreamId() == mSubjectlist.get(i).getStreamId()){
				int comments = mSubjectlist.get(i).getCounter().getComments();
				// The comment count is adjusted the same way as likes: plus one on add, minus one
				// on remove, never below zero.
				if(event.ismIsAdd()){
					comments++;
				}else{
					if(comments > 0){
						comments--;
					}
				}
				if(comments < 0){
					comments = 0;
				}
				mSubjectlist.get(i).getCounter().setComments(comments);
			}
			
		}
		if(mAdapter != null){
			mAdapter.notifyDataSetChanged(mSubjectlist);
		}
	}
}
