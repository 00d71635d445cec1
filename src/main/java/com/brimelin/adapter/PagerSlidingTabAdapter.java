/*
 * Backs a ViewPager with fixed arrays. Position n shows fragment n with title n, so both arrays
 * must have the same length.
 */
package com.brimelin.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class PagerSlidingTabAdapter extends FragmentPagerAdapter {

	private Fragment[] mFragments ;
	private String[] mTitles ;
	private FragmentManager fragmentManager ;
	
	public PagerSlidingTabAdapter(FragmentManager fm ,Fragment[] fragments,String[] titles) {
		super(fm);
		if(fragments != null)
			mFragments = fragments ;
		if(titles != null)
			mTitles = titles ;
		
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments[position] ;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles[position] ;
	}
	@Override
	public int getCount() {
		// The page count follows the fragment array alone.
		return mFragments.length;
	}
}
