/*
 * Row holder that shows a shipment's destination as one line of text. get inflates the destination
 * cell layout and builds the holder, which looks up its address view once. onBindViewHolder casts
 * the list item to Wapper and reads the area name and address from its ForLogisticsDTO. Wapper
 * carries one row's data and tells the list which view type and span size to use.
 */
package com.brimelin.main.me.LogisticsHeader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brimelin.R;
import com.brimelin.main.beans.ForLogisticsDTO;
import com.brimelin.main.beans.LogisticsBean;

public class LogisticsDestHolder extends MListView.MItemHolder {

    static public LogisticsDestHolder get(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_logistics_detail_dest, parent, false);
        return new LogisticsDestHolder(v, parent);
    }

    public LogisticsDestHolder(@NonNull View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        addressView = itemView.findViewById(R.id.id_address);
    }

    ViewGroup parent;
    TextView addressView;

    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        Wapper w = (Wapper) item;
        LogisticsBean data = w.data;
        // forLogisticsDTO must be non-null. The two parts are joined with two spaces, so area "X"
        // and address "Y" show as "X  Y".
        addressView.setText(w.forLogisticsDTO.areaName + "  " + w.forLogisticsDTO.address);
    }

    static public class Wapper extends MListView.MItem {
        public LogisticsBean data;
        public ForLogisticsDTO forLogisticsDTO;
        public Listener<LogisticsBean> listener;

        public Wapper(LogisticsBean data, ForLogisticsDTO forLogisticsDTO) {
            this.data = data;
            this.forLogisticsDTO = forLogisticsDTO;
        }

        @Override
        public int getViewType() {
            // View type 4 keeps this row apart from the header (3), source (5) and track (6) rows.
            return 4;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
    }

    public interface Listener<T> {
        void onClick(T t);
    }
}
