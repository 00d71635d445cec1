/*
 * Row holder for one course in the detail list. get inflates the cell_series_home_item layout, and
 * binding shows the cover, title and author and forwards clicks to the Wapper's listener. Wapper
 * carries the course and its listener, fills all 12 columns and reports view type 3.
 */
package com.brimelin.main.course2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.MImageView;
import com.brimelin.main.beans.CourseBean;

public class CourseItemHolder extends MListView.MItemHolder {
    public static CourseItemHolder get(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_series_home_item, parent, false);
        return new CourseItemHolder(itemView);
    }
    MImageView imageView;
    TextView titleView;
    TextView authorView;

    public CourseItemHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.id_image);
        titleView = itemView.findViewById(R.id.id_title);
        authorView = itemView.findViewById(R.id.id_author);
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        // The cast assumes the adapter only binds Wapper items of this class to this holder.
        CourseBean data = ((Wapper) item).data;
        imageView.setImageUrl(data.coverImgUrl);
        titleView.setText(data.title);
        authorView.setText(data.authorName);
        // The listener is read from the item at click time, so one set after binding is still
        // used; with no listener the click does nothing.
        itemView.setOnClickListener((v) -> {
            if (((Wapper) item).listener != null)
                ((Wapper) item).listener.onClick(data);
        });
    }

    public static interface OnItemClickListener<T> {
        public void onClick(T data);
    }

    public static class Wapper extends MListView.MItem {
        public CourseBean data;
        public SeriesItemHolder.OnItemClickListener<CourseBean> listener;
        public Wapper(CourseBean data) {
            this.data = data;
        }

        @Override
        public int getSpanSize() {
            // 12 of the 12 grid columns, so each course takes a full row.
            return 12;
        }

        @Override
        public int getViewType() {
            // Type 3 tells this row apart from the header holders, which report 0.
            return 3;
        }
    }
}
