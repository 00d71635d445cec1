package com.brimelin.main.me;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brimelin.common.views.MBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the order list screen (all, awaiting payment, awaiting receipt, finished), titled for
 * the tab strip by each fragment's own title.
 */
public class MeTradeStatusAdapter2 extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<>();

    public MeTradeStatusAdapter2(@NonNull FragmentManager fm) {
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
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragmentList.get(position);
        return fragment instanceof MBaseFragment ? ((MBaseFragment) fragment).getTitle() : null;
    }
}
