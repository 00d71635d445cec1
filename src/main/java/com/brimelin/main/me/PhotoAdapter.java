/*
 * Creates PhotoHolder rows for view type 0 and PickPhotoHolder rows for view type 2; type 1 and
 * every other value get null.
 */
package com.brimelin.main.me;

import android.view.ViewGroup;
import android.widget.MListView;

class PhotoAdapter extends MListView.MultiListAdapter {

    @Override
    public MListView.MItemHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                return PhotoHolder.get(parent);
            }
            case 2: {
                return PickPhotoHolder.get(parent);
            }
        }
        return null;
    }
}
