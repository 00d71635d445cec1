/*
 * Connects a ViewHolder to the score completion layout. The constructor finds nine views by id in
 * the given root: the back image, the score and detail texts, three star images, the assessment
 * text and two buttons. It assigns them to the holder's fields, and unbind sets all nine back to
 * null. findRequiredViewAsType throws at construction if an id is missing or its view has another
 * type, so the layout and these fields must change together.
 */
package com.brimelin.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class SectionCompletionDialogUtiles$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until the first unbind, and null after that.
   */
  private SectionCompletionDialogUtiles.ViewHolder target;

  public SectionCompletionDialogUtiles$ViewHolder_ViewBinding(
      SectionCompletionDialogUtiles.ViewHolder target, View source) {
    this.target = target;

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
    SectionCompletionDialogUtiles.ViewHolder target = this.target;
    // Reading target into a local and nulling the field first means a repeated unbind fails here
    // instead of clearing the fields twice.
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
