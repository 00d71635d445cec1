/*
 * Feeds a ViewPager2 from a list that can be replaced, answering each position with the fragment
 * stored at that index.
 */
package com.brimelin.main.test;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.brimelin.common.views.MBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the test screen's pager, one per fragment of the list given to setFragmentList.
 */
public class TestStateAdapter extends FragmentStateAdapter {
    private List<MBaseFragment> fragmentList = new ArrayList<>();

    public TestStateAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public void setFragmentList(List<MBaseFragment> fragmentList) {
        // A null list becomes an empty one, so getItemCount returns 0. The given list is kept by
        // reference, and later changes to it are not signalled.
        this.fragmentList = fragmentList != null ? fragmentList : new ArrayList<MBaseFragment>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }
}
