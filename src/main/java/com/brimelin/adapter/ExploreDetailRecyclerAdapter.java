/*
 * Displays a list of SubjectCommentModel rows in a RecyclerView, with an optional single header
 * row at the top that is supplied as a ready-made ViewHolder. When a header is set, position 0
 * becomes the header type and every later adapter position is shifted down by one before it
 * indexes the comment list. getItemCount, getItemViewType and onBindViewHolder must therefore
 * agree on that offset. Comment rows are built by SubjectCommentViewHolder and filled with the
 * activity and the shared click listener.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.main.explore.SubjectCommentViewHolder;
import com.brimelin.model.SubjectCommentModel;

import java.util.ArrayList;
import java.util.List;

public class ExploreDetailRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    private View.OnClickListener mOnClickListener;

    /**
     * Starts as an empty list, so the adapter reports zero rows when the constructor receives
     * null.
     */
    private List<SubjectCommentModel> subjectCommentModels=new ArrayList<>();

    private static int TYPE_NORMAL = 0;
    /**
     * The header type is 1 and normal rows are 0; only these two types are produced.
     */
    private static int TYPE_HEADER = TYPE_NORMAL+1;
    /**
     * The one header holder; onCreateViewHolder returns this same instance instead of inflating a
     * new view.
     */
    private RecyclerView.ViewHolder mheadHodler;

    public ExploreDetailRecyclerAdapter(Activity mActivity,List<SubjectCommentModel> _subjectCommentModels,
                                        View.OnClickListener _OnClickListener){
        this.mActivity=mActivity;
        this.mOnClickListener=_OnClickListener;
        if(_subjectCommentModels!=null){
            subjectCommentModels=_subjectCommentModels;
        }
    }

    public void setHeaderView(RecyclerView.ViewHolder hodler){
        mheadHodler=hodler;
        // Announces a new row at index 0, matching getItemCount, which now counts one more row.
        notifyItemInserted(0);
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
     * Swaps in the caller's list reference and redraws every row; a null argument is ignored, so
     * the previous list stays.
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
        if(getItemViewType(position)==TYPE_HEADER){
            return;
        }
        if (holder instanceof SubjectCommentViewHolder) {
            // Example: with a header, adapter position 3 reads comment index 2, and that shifted
            // index is also what the holder receives.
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
            // The extra row accounts for the header at position 0.
            return subjectCommentModels.size()+1;
        }
    }


}
