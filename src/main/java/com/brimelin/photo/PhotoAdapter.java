/*
 * Creates the grid's cells by item view type: 0 gives CameraHolder's cell, 2 a photo cell, and any
 * other type null.
 */
package com.brimelin.photo;

import android.view.ViewGroup;
import android.widget.MListView;

class PhotoAdapter extends MListView.MultiListAdapter {

    @Override
    public MListView.MItemHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return CameraHolder.get(parent);
            case 2:
                return PhotoHolder.get(parent);
        }
        return null;
    }
}
