/*
 * Adapter that shows SubjectCommentModel rows in a RecyclerView, optionally preceded by one header
 * row held as a SubjectViewHolder. Setting the header inserts it at position 0, and from then on
 * every later adapter position is reduced by one before it indexes the comment list. getItemCount,
 * getItemViewType and onBindViewHolder all branch on whether the header is set, so they stay
 * consistent. Callers can read the header back through getHeaderView to update it in place.
 * Comment rows are created by SubjectCommentViewHolder and bound with the activity and the shared
 * click listener.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.main.explore.SubjectCommentViewHolder;
import com.brimelin.main.explore.SubjectViewHolder;
import com.brimelin.model.SubjectCommentModel;

import java.util.ArrayList;
import java.util.List;

public class ExploreDetailRecyclerAdapter1111 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    private View.OnClickListener mOnClickListener;

    /**
     * Empty by default, so a null list passed to the constructor yields zero rows.
     */
    private List<SubjectCommentModel> subjectCommentModels=new ArrayList<>();

    private static int TYPE_NORMAL = 0;
    private static int TYPE_HEADER = TYPE_NORMAL+1;
    /**
     * The one header holder; the same instance is handed back from onCreateViewHolder and is never
     * bound by this adapter.
     */
    private SubjectViewHolder mheadHodler;

    public ExploreDetailRecyclerAdapter1111(Activity mActivity, List<SubjectCommentModel> _subjectCommentModels,
                                            View.OnClickListener _OnClickListener){
        this.mActivity=mActivity;
        this.mOnClickListener=_OnClickListener;
        if(_subjectCommentModels!=null){
            subjectCommentModels=_subjectCommentModels;
        }
    }

    public void setHeaderView(SubjectViewHolder _header){
        mheadHodler=_header;
        // Signals an insertion at index 0, which matches the one-row increase in getItemCount.
        notifyItemInserted(0);
    }

    public SubjectViewHolder getHeaderView(){
        return mheadHodler;
    }

    @Override
    public int getItemViewType(int position) {
        if(mheadHodler==null){
            return TYPE_NORMAL;
        }
        if(position==0)
            return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    /**
     * Replaces the list reference and redraws all rows; null is ignored and keeps the old data.
     */
    public void notifyDataSetChanged(List<SubjectCommentModel> _subjectCommentModels){
        if(_subjectCommentModels!=null){
            this.subjectCommentModels=_subjectCommentModels;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(mheadHodler!=null && viewType==TYPE_HEADER){
            return mheadHodler;
        }
        return SubjectCommentViewHolder.createSubjectViewHolder(mActivity);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header row is left as the caller prepared it, because binding returns early.
        if(getItemViewType(position)==TYPE_HEADER){
            return;
        }
        if (holder instanceof SubjectCommentViewHolder) {
            // Example: with a header at 0, position 1 maps to comment index 0.
            if(mheadHodler!=null) {
                position = position - 1;
            }
            SubjectCommentViewHolder subjectViewHolder=((SubjectCommentViewHolder) holder);
            final SubjectCommentModel subjectModel=subjectCommentModels.get(position);
            subjectViewHolder.initSubjectCommentBySubjectCommentModel(mActivity,subjectModel,position,mOnClickListener);
        }
    }

    @Override
    public int getItemCount() {
        if(mheadHodler==null){
            return subjectCommentModels.size();
        }else{
            // One extra row for the header.
            return subjectCommentModels.size()+1;
        }
    }


}
