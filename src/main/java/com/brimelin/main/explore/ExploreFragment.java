/*
 * Hosts the explore screen: a ViewPager with a tab strip over two feed pages, newest at position 0
 * and followed at position 1. The view is inflated and wired in onCreate, and onCreateView only
 * returns it. Selecting a page stops audio, records the page, reloads the followed feed once when
 * the stored isFollow flag is set, and reports an analytics event. Public methods let the host
 * switch pages, refresh feeds, or push follow changes into the pages.
 */
package com.brimelin.main.explore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.brimelin.R;
import com.brimelin.Widget.PagerSlidingTabStrip;
import com.brimelin.adapter.PagerSlidingTabAdapter;
import com.brimelin.base.BaseFragment;
import com.brimelin.constants.Constants;
import com.brimelin.eventbus.event.FollowEvent;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.youmeng.UMHelper;

public class ExploreFragment extends BaseFragment{
	private View rootView;
	private FragmentManager fragmentManager;
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private int courrentPage = 0;

	/**
	 * Both page fragments are created with this fragment. Their order in teamFragments must match
	 * the position constants, mTitles and UMeventIdArray, since all of them are indexed by the
	 * same page number.
	 */
	private ExploreNewestFragment exploreNewestFragment = new ExploreNewestFragment();
	private ExploreFollowFragment exploreFollowFragment = new ExploreFollowFragment();
	private ExploreSubjectFragment[] teamFragments = { exploreNewestFragment, exploreFollowFragment };
	private PagerSlidingTabAdapter adapter;
	private String[] UMeventIdArray = {Constants.click_feed_new, Constants.click_feed_follow};
	/** 关注Fragment的position */
	public static int exploreFollowFragmentPositon = 1;
	/** 最新Fragment的position */
	public static int exploreNewestFragmentPositon = 0;
	private String[] mTitles = new String[]{"最新","关注"};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init(){
		// Inflated with no parent in onCreate, so the pager and adapter exist before onCreateView,
		// which just hands back this view.
		rootView = View.inflate(getActivity(), R.layout.explorefragment_fragment, null);
		// The child manager is used so the page fragments are nested under this fragment rather
		// than the activity.
		fragmentManager = this.getChildFragmentManager();
		findView();
		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return rootView;
	}
	
	/** 当前选中几个Fragment */
	public int getCourrentPage(){
		return courrentPage;
	}

	/** 当前页面是否是关注页面 */
	public boolean isSelectFollowPage(){
		if(courrentPage == exploreFollowFragmentPositon){
			return true;
		}
		return false;
	}
	
	public void initExploreFollowFragment(){
		// The cast relies on position 1 of teamFragments holding the followed-feed fragment.
		ExploreFollowFragment exploreFollowFragment = (ExploreFollowFragment) teamFragments[exploreFollowFragmentPositon];
		if(exploreFollowFragment != null){
			exploreFollowFragment.init();
		}
	}

	/**
	 * 设置当前的页码
	 * */
	public void setCurrentPositon(int page){
		// Pages outside 0 to count minus one are ignored; with the two pages here only 0 and 1
		// pass.
		if(page >= 0  && page < pager.getAdapter().getCount()){
			setCurrentItem(page);
		}
	}

	public void setCurrentItem(int page){
		if(pager != null && pager.getAdapter() != null && page >= 0 && page <= pager.getAdapter().getCount()-1){
			pager.setCurrentItem(page);
			// Switching to the newest page issues a new list request. After its first request the
			// cache flag is off, so the list is fetched without cache.
			if(teamFragments[page] instanceof ExploreNewestFragment){
				((ExploreNewestFragment) teamFragments[page]).sendGetSubjectList();
			}
		}
	}
	private void findView(){
		tabs = (PagerSlidingTabStrip)rootView.findViewById(R.id.pagerslidingtabstrip);
		pager = (ViewPager)rootView.findViewById(R.id.viewpager_vp);

	}

	/**
	 * 刷新关注Fragment
	 * */
	public void refreshDataFollowPage() {
		ExploreFollowFragment exploreFollowFragment = (ExploreFollowFragment) teamFragments[exploreFollowFragmentPositon];
		if(exploreFollowFragment != null){
			exploreFollowFragment.refreshData();
		}
		
	}
	
	private void initView(){ 
		adapter = new PagerSlidingTabAdapter(fragmentManager, teamFragments,mTitles);
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);
		// A limit of 3 is more than the two pages, so neither page is torn down while off screen.
		pager.setOffscreenPageLimit(3);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(final int position) {
				// Audio from the previous page is stopped before the new page is recorded as
				// current.
				SubjectViewHolder.stopAudioPlaying();
				courrentPage = position;
				if(position == exploreFollowFragmentPositon){
					// The stored isFollow flag works as a one-shot trigger. It is reset to false
					// before the followed feed reloads, so the next visit to that tab reloads only
					// if something sets the flag to true again.
					Boolean isFollow = SharedPreferencesUtils.getObject("isFollow", Boolean.class);
					if(isFollow != null && isFollow){
						SharedPreferencesUtils.setObject("isFollow", false);
						refreshDataFollowPage();
					}
					 
				}
				// The page number picks the analytics event id; for example, position 1 sends the
				// follow-click id.
				UMHelper.onEvent(UMeventIdArray[courrentPage]);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	public void notifyDataSetChangedCurrentFragement(){
		// Only the page at courrentPage redraws, using the list it already holds.
		teamFragments[courrentPage].notifyDataSetChanged();
	}

	/**
	 * Both casts depend on the array order matching the position constants.
	 */
	public void refreshData() {
		((ExploreNewestFragment)teamFragments[exploreNewestFragmentPositon]).refreshData();
		((ExploreFollowFragment)teamFragments[exploreFollowFragmentPositon]).refreshData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	/**
	 * 通过关注事件刷新页面
	 */
	public void notifyExploreByFollowEvent(FollowEvent followEvent){
		for (int i = 0; i < teamFragments.length; i++) {
			ExploreSubjectFragment fragment = teamFragments[i];
			
			// The followed page is reloaded from the server, while every other page patches the
			// relation of matching items in place.
			if(i == exploreFollowFragmentPositon && fragment instanceof ExploreFollowFragment){
				((ExploreFollowFragment)fragment).refreshData();
			}else{
				fragment.notifyExploreByFollowEvent(followEvent);
			}
		}
	}
	 
}
