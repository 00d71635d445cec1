/*
 * Adapter for delivery rows: view type 4, the value DeliveryHolder.Wapper reports, gets a
 * DeliveryHolder, and any other type gets null.
 */
package com.brimelin.main.me;

import android.view.ViewGroup;
import android.widget.MListView;

class DeliveryAdapter extends MListView.MultiListAdapter {

    @Override
    public MListView.MItemHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (type) {
            case 4:
                return DeliveryHolder.get(parent);
            default:
                return null;
        }

    }
}
