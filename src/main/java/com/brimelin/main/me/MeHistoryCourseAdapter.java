/*
 * Supplies MeHistoryCourseHolder rows for view type 0 of an MListView list; any other view type
 * gets null instead of a holder.
 */
package com.brimelin.main.me;

import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.main.me.holer.MeHistoryCourseHolder;

class MeHistoryCourseAdapter extends MListView.MultiListAdapter {
    @Override
    public MListView.MItemHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                return MeHistoryCourseHolder.get(parent);
            }
        }
        return null;
    }
}
