package com.brimelin.main.me.LogisticsHeader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brimelin.R;
import com.brimelin.main.beans.LogisticsBean;

/**
 * Row holder for the header, showing carrier, tracking number and, once signed for, the receive
 * time.
 */
public class LogisticsHeaderHolder extends MListView.MItemHolder {

    static public LogisticsHeaderHolder get(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_logistics_detail_header, parent, false);
        return new LogisticsHeaderHolder(v, parent);
    }

    public LogisticsHeaderHolder(@NonNull View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        comView = itemView.findViewById(R.id.id_com);
        numView = itemView.findViewById(R.id.id_num);
        recvTimeView = itemView.findViewById(R.id.id_recvtime);
    }

    ViewGroup parent;
    TextView comView;
    TextView numView;
    TextView recvTimeView;

    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        // The list must hand this holder only items of this Wapper type, or the cast throws
        // ClassCastException.
        Wapper w = (Wapper) item;
        LogisticsBean data = w.data;
        // data must be non-null. Each field is shown as given, with no formatting. A signed-for
        // parcel (ischeck 1) shows the time of its latest track as the receive time.
        comView.setText(data.com);
        numView.setText(data.nu);
        recvTimeView.setText(data.ischeck == 1 && !data.data.isEmpty() ? data.data.get(0).time : "");
    }

    static public class Wapper extends MListView.MItem {
        public LogisticsBean data;
        public Listener<LogisticsBean> listener;

        public Wapper(LogisticsBean data) {
            this.data = data;
        }

        @Override
        public int getViewType() {
            // View type 3 ties this item to this holder. It must stay unique among the logistics
            // rows.
            return 3;
        }

        @Override
        public int getSpanSize() {
            // Span 12, the same as the other logistics rows.
            return 12;
        }
    }

    public interface Listener<T> {
        void onClick(T t);
    }
}
