/*
 * Connects a VideoViewHolder to the video completion layout. The constructor finds the back image,
 * the tip text and both buttons by id in the given root view and stores them in the holder's
 * fields, and unbind clears those fields again.
 */
package com.brimelin.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class SectionCompletionDialogUtiles$VideoViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until the first unbind, and null after that.
   */
  private SectionCompletionDialogUtiles.VideoViewHolder target;

  public SectionCompletionDialogUtiles$VideoViewHolder_ViewBinding(
      SectionCompletionDialogUtiles.VideoViewHolder target, View source) {
    this.target = target;

    target.backDialogScoreIv = Utils.findRequiredViewAsType(source, R.id.back_dialog_score_iv, "field 'backDialogScoreIv'", ImageView.class);
    target.assessmentDialogTipTv = Utils.findRequiredViewAsType(source, R.id.assessment_dialog_tip_tv, "field 'assessmentDialogTipTv'", TextView.class);
    target.leftDialogScoreBn = Utils.findRequiredViewAsType(source, R.id.left_dialog_score_bn, "field 'leftDialogScoreBn'", Button.class);
    target.rightDialogScoreBn = Utils.findRequiredViewAsType(source, R.id.right_dialog_score_bn, "field 'rightDialogScoreBn'", Button.class);
  }

  @Override
  public void unbind() {
    SectionCompletionDialogUtiles.VideoViewHolder target = this.target;
    // Reading target into a local and nulling the field first means a second unbind throws here
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backDialogScoreIv = null;
    target.assessmentDialogTipTv = null;
    target.leftDialogScoreBn = null;
    target.rightDialogScoreBn = null;
  }
}
