/*
 * Shows comments in a RecyclerView, each drawn by SubjectCommentViewHolder, with an optional
 * prebuilt header holder at row 0. Every position method checks mHeadHolder and shifts by one when
 * it is set, so the header and the comment list stay in step. The caller builds the header and
 * hands it over with setHeaderView.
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

/**
 * Comments under a long-graphic post, on a light page (dark text), with the post itself as an
 * optional header row. Once a header is set, row 0 is the header and comment i sits at row i + 1.
 */
public class ExploreDetailLongGraphicRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_HEADER = 1;

    private final Activity mActivity;
    private final View.OnClickListener mOnClickListener;
    private List<SubjectCommentModel> mSubjectCommentModels = new ArrayList<>();
    private RecyclerView.ViewHolder mHeadHolder;

    public ExploreDetailLongGraphicRecyclerAdapter(Activity activity, List<SubjectCommentModel> subjectCommentModels,
                                                   View.OnClickListener onClickListener) {
        mActivity = activity;
        mOnClickListener = onClickListener;
        if (subjectCommentModels != null) {
            mSubjectCommentModels = subjectCommentModels;
        }
    }

    public void setHeaderView(RecyclerView.ViewHolder holder) {
        mHeadHolder = holder;
        // Only the new row 0 is announced; RecyclerView moves the existing comment rows down by
        // one itself.
        notifyItemInserted(0);
    }

    /** A null list is ignored. */
    public void notifyDataSetChanged(List<SubjectCommentModel> subjectCommentModels) {
        if (subjectCommentModels != null) {
            mSubjectCommentModels = subjectCommentModels;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mHeadHolder != null && position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mHeadHolder != null && viewType == TYPE_HEADER) {
            // The same header holder is returned each time instead of a new one, so the header is
            // a single view reused.
            return mHeadHolder;
        }
        return SubjectCommentViewHolder.createSubjectViewHolder(mActivity, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header row, and any holder that is not a comment holder, is left unbound.
        if (getItemViewType(position) == TYPE_HEADER || !(holder instanceof SubjectCommentViewHolder)) {
            return;
        }
        // With a header and 3 comments getItemCount is 4, and position 2 maps to index 1, the
        // second comment.
        int index = mHeadHolder != null ? position - 1 : position;
        ((SubjectCommentViewHolder) holder).initSubjectCommentBySubjectCommentModel(mActivity,
                mSubjectCommentModels.get(index), index, mOnClickListener);
    }

    @Override
    public int getItemCount() {
        return mSubjectCommentModels.size() + (mHeadHolder != null ? 1 : 0);
    }
}
