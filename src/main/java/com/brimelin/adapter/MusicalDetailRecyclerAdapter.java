/*
 * Extends ExploreRecyclerAdapter with one optional header holder at position 0 and leaves every
 * other row to the parent class. When the header is set, the count grows by one and each bind
 * position is lowered by one before it reaches the parent, so the parent keeps working with
 * zero-based indexes of its own data.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brimelin.main.explore.SubjectViewHolder;
import com.brimelin.model.SubjectModel;

import java.util.List;

public class MusicalDetailRecyclerAdapter extends ExploreRecyclerAdapter {

    /**
     * Local view codes: 1 marks the header and 0 every other row, and 0 is also the viewType the
     * parent's onCreateViewHolder receives.
     */
    private static int TYPE_HEADER = 1;
    private static int TYPE_NORMAL = 0;


    private SubjectViewHolder mheadHodler;

    public MusicalDetailRecyclerAdapter(Activity activity, Handler handler, List<SubjectModel> subjectModelList) {
        super(activity, handler, subjectModelList);
    }

    /**
     * 添加HeadView，不能被重用
     *
     * @param viewHolder
     */
    public void setHeaderView(SubjectViewHolder viewHolder) {
        mheadHodler = viewHolder;
        notifyItemInserted(0);
    }

    public SubjectViewHolder getHeaderView() {
        return mheadHodler;
    }

    @Override
    public int getItemViewType(int position) {

        // Without a header every row is normal, so position 0 is an ordinary item.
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
        if (mheadHodler == null) {
            return super.getItemCount();
        } else {
            return super.getItemCount() + 1;
        }
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //进行判断显示类型，来创建返回不同的View
        if (null != mheadHodler && viewType == TYPE_HEADER) {
            // The stored header is returned directly, so the parent never builds it.
            return mheadHodler;
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Header content is not rebound here.
        if (itemViewType == TYPE_HEADER) {
            return;
        }
        if (mheadHodler != null) {
            // Example: with a header set, adapter position 4 asks the parent to bind its item 3.
            position--;
        }
        super.onBindViewHolder(holder, position);
    }
}
