package com.brimelin.main.course2;

import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.main.common.holder.SimpleSegmentHeaderHolder2;

/**
 * Rows of the course home tab. The cases are the view types its items report: 0 banner header,
 * 1 section header, 2 series.
 */
class CourseHomeAdapter extends MListView.MultiListAdapter {

    @Override
    public MListView.MItemHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return SeriesHomeHeaderHolder.get(parent);
            case 1:
                return SimpleSegmentHeaderHolder2.get(parent);
            case 2:
                return SeriesItemHolder.get(parent);
        }
        return null;
    }
}
