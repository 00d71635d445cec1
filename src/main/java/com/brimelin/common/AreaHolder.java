/*
 * A view holder for one area row in a MListView. Wapper carries the AreaBean.Sub and an optional
 * click callback. onBindViewHolder shows the name and forwards clicks on the name to that
 * callback.
 */
package com.brimelin.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.main.beans.AreaBean;

class AreaHolder extends MListView.MItemHolder {

    TextView titleView;

    public static AreaHolder get(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_area, parent, false);
        return new AreaHolder(view, parent);
    }

    public AreaHolder(View view, ViewGroup parent) {
        super(view);
        titleView = view.findViewById(R.id.id_name);
    }
    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        // The item must be a Wapper; the adapter creates this holder only for view type 0, which
        // Wapper returns.
        AreaBean.Sub data = ((Wapper) item).data;
        titleView.setText(data.name);
        // The listener is read when the click happens, so one set after binding still receives the
        // click.
        titleView.setOnClickListener(view -> {
            if (((Wapper) item).listener != null)
                ((Wapper) item).listener.onClick(data);
        });
    }

    public interface Listener {
        void onClick(AreaBean.Sub item);
    }

    public static class Wapper extends MListView.MItem {

        public Listener listener;
        public AreaBean.Sub data;
        public Wapper(AreaBean.Sub data) {
            this.data = data;
        }
        @Override
        public int getViewType() {
            return 0;
        }

        @Override
        public int getSpanSize() {
            // Equals the 12-column span of the grid in AreaFragment, so each item fills one row.
            return 12;
        }
    }
}
