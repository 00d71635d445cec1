package com.brimelin.main.course2;

import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.main.common.holder.SimpleSegmentHeaderHolder2;

/**
 * Rows of the course detail list. The cases are the view types its items report: 0 playing
 * course header, 1 section header, 3 course.
 */
class CourseDetailAdapter extends MListView.MultiListAdapter {

    @Override
    public MListView.MItemHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return SeriesDetailHeaderHolder.get(parent);
            case 1:
                return SimpleSegmentHeaderHolder2.get(parent);
            case 3:
                return CourseItemHolder.get(parent);
        }
        return null;
    }
}
