package com.brimelin.main.me;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brimelin.common.views.MBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the Me tab's pager (posts, favourites, courses), titled for the tab strip by each
 * fragment's own title. The Me tab builds this adapter and its pages anew, on a new child
 * FragmentManager, each time it shows, so no page state is kept for the pager to hand on.
 */
public class MePageStateAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<>();

    public MePageStateAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragmentList.get(position);
        return fragment instanceof MBaseFragment ? ((MBaseFragment) fragment).getTitle() : null;
    }
}
