/*
 * Feeds a tabbed ViewPager from two parallel arrays: page i is fragments[i] titled titles[i]. The
 * page count comes from the fragments array, so titles needs at least as many entries for
 * getPageTitle to stay in range.
 */
package com.brimelin.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 滑动栏指示器的Adapter
 */
public   class TeachingFragmentPagerSlidingTabAdapter extends FragmentPagerAdapter {
  private String[] mTitles;
  private Fragment[] mFragments;

  public TeachingFragmentPagerSlidingTabAdapter(FragmentManager supportFragmentManager, Fragment[] fragments, String[] titles) {
    super(supportFragmentManager);
    if (fragments != null) {
      mFragments = fragments;
    }
    if (titles != null) {
      mTitles = titles;
    }
  }

  @Override public int getCount() {
    return mFragments.length;
  }

  @Override public Fragment getItem(int position) {
    return mFragments[position];
  }

  @Override public CharSequence getPageTitle(int position) {
    return mTitles[position];
  }
}
