/*
 * Extends the explore list with an optional header row. Once a header holder is set, position 0 is
 * the header and every later position shifts down by one before the parent adapter binds it.
 * Without a header, every call passes straight through to the parent.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.brimelin.main.explore.SubjectViewHolder;
import com.brimelin.model.SubjectModel;

import java.util.List;

/**
 * 可添加头部View的ExploreRecyclerAdapter
 */
public class PersonPageExploreRecyclerAdapter extends ExploreRecyclerAdapter {
    //要显示item头View的类型  和  正常item头View类型
    private static int TYPE_HEADER = 1;
    private static int TYPE_NORMAL = 0;

    /**
     * Returned as-is for the header type; this adapter never binds it.
     */
    private SubjectViewHolder mheadHodler = null;

    public PersonPageExploreRecyclerAdapter(Activity activity, Handler handler, List<SubjectModel> subjectArrayList) {
        super(activity, handler, subjectArrayList);
    }

    public PersonPageExploreRecyclerAdapter(Activity activity, Handler handler, List<SubjectModel> subjectArrayList, String followType) {
        super(activity, handler, subjectArrayList,followType);
    }



    public void setHeaderView(SubjectViewHolder mheadHodler) {
        this.mheadHodler=mheadHodler;
        // Tells the list that a row appeared at position 0, so the existing rows move down by one.
        notifyItemInserted(0);
    }

    public SubjectViewHolder getHeaderView() {
        return mheadHodler;
    }

    //有头部View时第0项为头部类型
    @Override
    public int getItemViewType(int position) {
        if (mheadHodler == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // E.g. 3 subjects plus a header give 4 rows.
        return mheadHodler == null ? super.getItemCount() : super.getItemCount() + 1;
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same header holder instance is returned every time the header type is requested.
        if (mheadHodler != null && viewType == TYPE_HEADER) {
            return mheadHodler;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) return;
        // With a header, row 2 binds subject 1; row 0 was already handled above.
        final int pos = mheadHodler == null ? position : position - 1;
        super.onBindViewHolder(holder, pos);
    }
}
