/*
 * Creates MePostHolder rows for view type 0 of an MListView list and returns null for every other
 * view type.
 */
package com.brimelin.main.me;

import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.main.me.holer.MePostHolder;

class MePostAdapter extends MListView.MultiListAdapter {
    @Override
    public MListView.MItemHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                return MePostHolder.get(parent);
            }
        }
        return null;
    }
}
