/*
 * Shows one viewed course as a list row. get inflates the row layout and builds the holder, and
 * the constructor caches the cover image, title, author and progress views. onBindViewHolder fills
 * them from the CourseBean inside a Wapper. A tap on the row goes to the listener stored on that
 * same Wapper, so callers set both data and listener on the wrapper, not on the holder.
 */
package com.brimelin.main.me.holer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.MImageView;
import com.brimelin.common.views.MProgressView;
import com.brimelin.main.beans.CourseBean;

public class MeHistoryCourseHolder extends MListView.MItemHolder {
    TextView authorView;
    TextView titleView;
    MImageView imageView;
    MProgressView progressView;
    ViewGroup parent;

    public MeHistoryCourseHolder(View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        this.imageView = itemView.findViewById(R.id.id_image);
        this.titleView = itemView.findViewById(R.id.id_title);
        this.authorView = itemView.findViewById(R.id.id_author);
        this.progressView = itemView.findViewById(R.id.id_progress);
    }

    public static MeHistoryCourseHolder get(ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false, so the list attaches the row itself; parent only supplies layout
        // parameters.
        View view = inflater.inflate(R.layout.cell_me_history_course, parent, false);
        return new MeHistoryCourseHolder(view, parent);
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int pos) {
        // The item must be this class's Wapper; any other MItem fails the cast.
        Wapper wapper = (Wapper) item;
        CourseBean data = wapper.data;

        this.imageView.setImageUrl(data.coverImgUrl);
        this.titleView.setText(data.title);
        this.authorView.setText(data.authorName);
        this.progressView.setProgress(data.getProgress());
        // The lambda reads w.listener when the tap happens, so a listener set on the wrapper after
        // binding still applies, and a null one makes the tap do nothing.
        itemView.setOnClickListener(v -> {
            Wapper w = (Wapper) item;
            if (w.listener != null) {
                w.listener.onClick(data);
            }
        });
    }

    public static class Wapper extends MListView.MItem {
        public CourseBean data;
        public MePostHolder.Listener<CourseBean> listener;

        public Wapper(CourseBean data) {
            this.data = data;
        }

        @Override
        public int getViewType() {
            return 0;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
    }

    public interface Listener<T> {
        void onClick(T data);
    }
}
