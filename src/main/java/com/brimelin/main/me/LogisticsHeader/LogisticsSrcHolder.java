/*
 * Row holder that shows the payment time from a ForLogisticsDTO. get inflates the source cell
 * layout, and the constructor looks up the pay time view once. onBindViewHolder casts the item to
 * Wapper and copies payTime into that view unchanged. Wapper holds the row's data and reports its
 * view type and span size to the list.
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

public class LogisticsSrcHolder extends MListView.MItemHolder {

    static public LogisticsSrcHolder get(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_logistics_detail_src, parent, false);
        return new LogisticsSrcHolder(v, parent);
    }

    public LogisticsSrcHolder(@NonNull View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        payTimeView = itemView.findViewById(R.id.id_paytime);
    }

    ViewGroup parent;
    TextView payTimeView;

    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        Wapper w = (Wapper) item;
        LogisticsBean data = w.data;
        // forLogisticsDTO must be non-null. The time string is shown as given, with no formatting.
        payTimeView.setText(w.forLogisticsDTO.payTime);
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
            // View type 5 keeps this row distinct from the header, destination and track rows (3,
            // 4 and 6).
            return 5;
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
