/*
 * Builds list cells for order rows: view type 0 gets a TradeStatusHolder, and any other type gets
 * null instead of a holder.
 */
package com.brimelin.main.me;

import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.main.me.holer.TradeStatusHolder;

class TradeStatusAdapter extends MListView.MultiListAdapter
{


    @Override
    public MListView.MItemHolder onCreateViewHolder2(ViewGroup parent, int viewType)
    {
        switch (viewType)
        {
            case 0:
                return TradeStatusHolder.get(parent);
            default:
                return null;
        }
    }
}
