package com.brimelin.main.me;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * Pages of the order list screen (all, awaiting payment, awaiting receipt, finished), titled for
 * the tab strip by each fragment's own title, as the Me tab's pages are.
 */
public class MeTradeStatusAdapter2 extends MePageStateAdapter {

    public MeTradeStatusAdapter2(@NonNull FragmentManager fm) {
        super(fm);
    }
}
