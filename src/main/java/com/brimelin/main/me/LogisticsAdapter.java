package com.brimelin.main.me;

import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.main.me.LogisticsHeader.LogisticsDestHolder;
import com.brimelin.main.me.LogisticsHeader.LogisticsHeaderHolder;
import com.brimelin.main.me.LogisticsHeader.LogisticsSrcHolder;
import com.brimelin.main.me.LogisticsHeader.LogisticsTrackHolder;

/**
 * Rows of the logistics screen. The cases are the view types its items report: 3 carrier header,
 * 4 destination, 5 source, 6 tracking step.
 */
class LogisticsAdapter extends MListView.MultiListAdapter {

    @Override
    public MListView.MItemHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 3:
                return LogisticsHeaderHolder.get(parent);
            case 4:
                return LogisticsDestHolder.get(parent);
            case 5:
                return LogisticsSrcHolder.get(parent);
            case 6:
                return LogisticsTrackHolder.get(parent);
        }
        return null;
    }
}
