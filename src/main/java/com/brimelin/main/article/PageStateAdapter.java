/*
 * Serves a caller-supplied list of fragments to a ViewPager2, where a page's position is its index
 * in the list; setFragmentList replaces the list and makes the pager read the count and pages
 * again.
 */
package com.brimelin.main.article;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 adapter over a fixed list of page fragments (the Article tab's newest and following
 * pages).
 */
public class PageStateAdapter extends FragmentStateAdapter {

    /**
     * Starts empty, so the pager shows no pages until setFragmentList is called.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    public PageStateAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the fragment already held at that index rather than building one.
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }
}
