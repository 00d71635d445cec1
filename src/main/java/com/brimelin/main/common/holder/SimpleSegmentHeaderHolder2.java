/*
 * Does the same segment header binding as SimpleSegmentHeaderHolder, but inflates a second layout
 * and can show an icon at the start of the subtitle when the bean names a drawable resource.
 */
package com.brimelin.main.common.holder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;

public class SimpleSegmentHeaderHolder2 extends MListView.MItemHolder {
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
     * Wraps one SegmentHeader for the list and returns the same view type and span as the wrapper
     * in SimpleSegmentHeaderHolder.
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

    public static SimpleSegmentHeaderHolder2 get(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_simple_segment_header_2, parent, false);
        return new SimpleSegmentHeaderHolder2(view);
    }

    public SimpleSegmentHeaderHolder2(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.id_title);
        this.subTitleView = view.findViewById(R.id.id_sub_title);
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        SegmentHeader bean = ((Wapper) item).bean;
        titleView.setText(bean.title);
        subTitleView.setText(bean.subTitle);
        subTitleView.setVisibility(bean.showSubTitle ? View.VISIBLE : View.GONE);
        // An iconRes of 0 or below, including the default 0, shows no icon.
        if (bean.iconRes > 0) {
            Drawable drawable = subTitleView.getContext().getResources().getDrawable(bean.iconRes);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set here to
            // its minimum size; a fresh drawable's bounds are empty and the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            subTitleView.setCompoundDrawables(drawable, null, null, null);
        } else {
            // Clears any icon left by an earlier bind of this same holder.
            subTitleView.setCompoundDrawables(null, null, null, null);
        }
        subTitleView.setOnClickListener(view -> {
            if (bean.listener != null) {
                bean.listener.onClick();
            }
        });
    }
}
