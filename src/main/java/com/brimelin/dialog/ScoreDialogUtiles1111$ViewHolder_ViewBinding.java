/*
 * Connects the nine view fields of the score dialog's ViewHolder to views in an inflated layout,
 * and later disconnects them. The constructor finds each view by id under source and casts it to
 * the field's type through ButterKnife's Utils. unbind clears the stored target and then every
 * field, and it can run only once.
 */
package com.brimelin.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class ScoreDialogUtiles1111$ViewHolder_ViewBinding implements Unbinder {
  private ScoreDialogUtiles1111.ViewHolder target;

  public ScoreDialogUtiles1111$ViewHolder_ViewBinding(ScoreDialogUtiles1111.ViewHolder target,
      View source) {
    this.target = target;

    // This is a required lookup: the quoted field name goes into the error raised when the id is
    // missing or the view has another type.
    target.backDialogScoreIv = Utils.findRequiredViewAsType(source, R.id.back_dialog_score_iv, "field 'backDialogScoreIv'", ImageView.class);
    target.scoreDialogScoreTv = Utils.findRequiredViewAsType(source, R.id.score_dialog_score_tv, "field 'scoreDialogScoreTv'", TextView.class);
    target.scoreDetailDialogScoreTv = Utils.findRequiredViewAsType(source, R.id.score_detail_dialog_score_tv, "field 'scoreDetailDialogScoreTv'", TextView.class);
    target.star1DialogScoreIv = Utils.findRequiredViewAsType(source, R.id.star1_dialog_score_iv, "field 'star1DialogScoreIv'", ImageView.class);
    target.star2DialogScoreIv = Utils.findRequiredViewAsType(source, R.id.star2_dialog_score_iv, "field 'star2DialogScoreIv'", ImageView.class);
    target.star3DialogScoreIv = Utils.findRequiredViewAsType(source, R.id.star3_dialog_score_iv, "field 'star3DialogScoreIv'", ImageView.class);
    target.assessmentDialogScoreTv = Utils.findRequiredViewAsType(source, R.id.assessment_dialog_score_tv, "field 'assessmentDialogScoreTv'", TextView.class);
    target.leftDialogScoreBn = Utils.findRequiredViewAsType(source, R.id.left_dialog_score_bn, "field 'leftDialogScoreBn'", Button.class);
    target.rightDialogScoreBn = Utils.findRequiredViewAsType(source, R.id.right_dialog_score_bn, "field 'rightDialogScoreBn'", Button.class);
  }

  @Override
  public void unbind() {
    ScoreDialogUtiles1111.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backDialogScoreIv = null;
    target.scoreDialogScoreTv = null;
    target.scoreDetailDialogScoreTv = null;
    target.star1DialogScoreIv = null;
    target.star2DialogScoreIv = null;
    target.star3DialogScoreIv = null;
    target.assessmentDialogScoreTv = null;
    target.leftDialogScoreBn = null;
    target.rightDialogScoreBn = null;
  }
}
