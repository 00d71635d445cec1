/*
 * Carries one comment model together with a flag saying whether it was added or removed. The model
 * is held by reference and never checked for null.
 */
package com.brimelin.eventbus.event;

import com.brimelin.model.SubjectCommentModel;

public class MuscialCommentEvent {
    /**
     * The false default only matters before the constructor runs, since the only constructor
     * always assigns the flag.
     */
    private boolean mIsAdd = false;
    private SubjectCommentModel mSubjectCommentModel;

    public MuscialCommentEvent(boolean mIsAdd, SubjectCommentModel mSubjectCommentModel) {
        this.mIsAdd = mIsAdd;
        this.mSubjectCommentModel = mSubjectCommentModel;
    }

    public boolean ismIsAdd() {
        return mIsAdd;
    }

    public void setmIsAdd(boolean mIsAdd) {
        this.mIsAdd = mIsAdd;
    }

    public SubjectCommentModel getmSubjectCommentModel() {
        return mSubjectCommentModel;
    }

    public void setmSubjectCommentModel(SubjectCommentModel mSubjectCommentModel) {
        this.mSubjectCommentModel = mSubjectCommentModel;
    }

}
