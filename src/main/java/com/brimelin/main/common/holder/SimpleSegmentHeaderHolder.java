/*
 * Binds a segment header row in an MListView. A Wapper carries a SegmentHeader bean into the list,
 * get inflates the row layout, and onBindViewHolder copies the bean's title and subtitle onto the
 * two text views and sends subtitle taps to the bean's listener.
 */
package com.brimelin.main.common.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;

public class SimpleSegmentHeaderHolder extends MListView.MItemHolder {
    public static class SegmentHeader {
        public String title;
        public String subTitle;
        public int iconRes;
        public boolean showSubTitle = false;
        public SegmentHeaderListener listener;
    }

    public interface SegmentHeaderListener {
        void onClick();
    }

    public TextView titleView;
    public TextView subTitleView;

    /**
     * List item that wraps one SegmentHeader. onBindViewHolder casts to this type, so only Wapper
     * items may be bound to this holder.
     */
    public static class Wapper extends MListView.MItem {
        SegmentHeader bean;

        public Wapper(SegmentHeader bean) {
            this.bean = bean;
        }

        @Override
        public int getViewType() {
            return 1;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
    }

    public static SimpleSegmentHeaderHolder get(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_simple_segment_header, parent, false);
        return new SimpleSegmentHeaderHolder(view);
    }

    public SimpleSegmentHeaderHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.id_title);
        this.subTitleView = view.findViewById(R.id.id_sub_title);
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        SegmentHeader bean = ((Wapper) item).bean;
        titleView.setText(bean.title);
        subTitleView.setText(bean.subTitle);
        // showSubTitle defaults to false, so the subtitle stays hidden unless a caller turns it
        // on.
        subTitleView.setVisibility(bean.showSubTitle ? View.VISIBLE : View.GONE);
        // The listener is read when the tap happens, so one set on the bean after binding still
        // fires; a null listener makes the tap do nothing.
        subTitleView.setOnClickListener(view -> {
            if (bean.listener != null) {
                bean.listener.onClick();
            }
        });
    }
}
