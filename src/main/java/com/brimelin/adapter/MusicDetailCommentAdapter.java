/*
 * Shows at most the first three comments of a SubjectCommentModel list, each in a
 * SubjectCommentViewHolder that also receives the row position and the click listener given at
 * construction. The cap lives in getItemCount, so binding only ever reads indexes 0 to 2.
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
 * 乐器详情-最新评论 界面的adapter
 */
public class MusicDetailCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed unchanged to every row's holder when it is bound.
     */
    private View.OnClickListener mOnClickListener;
    private Activity mActivity;
    private List<SubjectCommentModel> subjectCommentModels = new ArrayList<>();

    /**
     * @description 初始化数据
     */
    public MusicDetailCommentAdapter(Activity activity, List<SubjectCommentModel> subjectCommentModels, View.OnClickListener onClickListener) {
        this.mActivity = activity;
        this.mOnClickListener = onClickListener;
        if (subjectCommentModels != null) {
            this.subjectCommentModels = subjectCommentModels;
        } else {
            this.subjectCommentModels = new ArrayList<>();
        }
    }


    /**
     * A null list is ignored and no refresh happens; a non-null list replaces the old one and
     * rebinds all rows.
     */
    public void notifyDataSetChanged(List<SubjectCommentModel> subjectCommentModels) {
        if (subjectCommentModels != null) {
            this.subjectCommentModels = subjectCommentModels;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder type, so viewType is not consulted.
        return SubjectCommentViewHolder.createSubjectViewHolder(mActivity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubjectCommentViewHolder subjectViewHolder = (SubjectCommentViewHolder) holder;

        SubjectCommentModel subject = subjectCommentModels.get(position);

        subjectViewHolder.initSubjectCommentBySubjectCommentModel(mActivity, subject, position, mOnClickListener);
    }

    @Override
    public int getItemCount() {
        // Example: 5 comments give 3 rows, 2 comments give 2 rows, and an empty list gives none.
        return subjectCommentModels.size() <= 3 ? subjectCommentModels.size() : 3;
    }


}
