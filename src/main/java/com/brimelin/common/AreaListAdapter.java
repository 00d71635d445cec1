/*
 * Builds an AreaHolder for view type 0 and returns null for any other type.
 */
package com.brimelin.common;

import android.view.ViewGroup;
import android.widget.MListView;

class AreaListAdapter extends MListView.MultiListAdapter {

    @Override
    public MListView.MItemHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        switch (viewType) {
        case 0:
            return AreaHolder.get(parent);
        }
        return null;
    }
}
