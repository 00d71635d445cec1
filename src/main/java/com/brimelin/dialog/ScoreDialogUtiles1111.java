/*
 * Shows a section-result dialog held in static fields. showDialog computes the percentage of
 * correct answers and shows it next to the raw count. It also picks an assessment text, colors up
 * to three stars, and animates the stars one after another through chained end callbacks. The left
 * button replays the section; the right one moves to the next section or finishes the activity.
 * dismiassDialog stops star animation, closes the dialog, and release nulls every view reference,
 * which the animation callbacks check before touching a star.
 */
package com.brimelin.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.NextSectionPlayEvent;
import com.brimelin.eventbus.event.ReplaySectionPlayEvent;

public class ScoreDialogUtiles1111 {
    private static Activity sActivity;
    private static Dialog sDialog;
    private static ViewHolder sViewHolder;

    // Overshoot gives a springy effect to the stars.
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR
            = new OvershootInterpolator(4.f);

    public static void showDialog(Activity activity, int size,int rightSize,boolean ishavenext) {
        /*如果弹窗已存在, 关闭弹窗*/
        if (sDialog != null) {
            // Only one result dialog is tracked, so the old one is closed and its references
            // cleared before the static fields are reused.
            dismiassDialog();
        }
        sActivity = activity;
        sDialog = new Dialog(sActivity, R.style.Transparent);
        sDialog.setCancelable(true);
        sDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A back press or outside touch (the dialog is cancelable) leaves the screen.
                // Animations stop and the activity finishes before dismiassDialog, because release
                // nulls sViewHolder and sActivity.
                removeAnimator();
                sActivity.finish();
                dismiassDialog();
            }
        });

        View contentView = LayoutInflater.from(sActivity).inflate(R.layout.dialog_section_completion, null);
        sViewHolder = new ViewHolder(contentView);
        // The back icon uses the same order as the cancel listener: stop the animations, finish
        // the activity, then dismiss.
        sViewHolder.backDialogScoreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAnimator();
                sActivity.finish();
                dismiassDialog();
            }
        });
        /*得到总分和正确率*/
        final int dipScore = (int) (rightSize * 100.0 / size);
        sViewHolder.scoreDialogScoreTv.setText("正确率 " + (dipScore) + "%");
        sViewHolder.scoreDetailDialogScoreTv.setText(rightSize + "/" + size);
        /*动画效果*/
       /* 显示第一颗星*/
        if (dipScore > 60) {
            // A star's image changes only when the score passes that star's threshold (above 60,
            // 70 or 80); otherwise it keeps the image from the layout.
            sViewHolder.star1DialogScoreIv.setImageResource(R.mipmap.player_star_yellow);
        }
        animator(sViewHolder.star1DialogScoreIv, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The dialog may be dismissed during the 150 ms animation, and release then nulls
                // the holder or its stars, so the chain stops here.
                if (sViewHolder == null || sViewHolder.star1DialogScoreIv == null ||
                        sViewHolder.star2DialogScoreIv == null ||
                        sViewHolder.star3DialogScoreIv == null) {
                    return;
                }
                sViewHolder.star1DialogScoreIv.setVisibility(View.VISIBLE);
                /*显示第2颗星*/
                if (dipScore > 70) {
                    sViewHolder.star2DialogScoreIv.setImageResource(R.mipmap.player_star_yellow);
                }
                // The next star starts only when the previous one's animation ends, which gives
                // the one-by-one reveal.
                animator(sViewHolder.star2DialogScoreIv, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (sViewHolder == null || sViewHolder.star1DialogScoreIv == null ||
                                sViewHolder.star2DialogScoreIv == null ||
                                sViewHolder.star3DialogScoreIv == null) {
                            return;
                        }
                        sViewHolder.star2DialogScoreIv.setVisibility(View.VISIBLE);
                        /*显示第3颗星*/
                        if (dipScore > 80) {
                            sViewHolder.star3DialogScoreIv.setImageResource(R.mipmap.player_star_yellow);
                        }
                        animator(sViewHolder.star3DialogScoreIv, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (sViewHolder == null || sViewHolder.star1DialogScoreIv == null ||
                                        sViewHolder.star2DialogScoreIv == null ||
                                        sViewHolder.star3DialogScoreIv == null) {
                                    return;
                                }
                                sViewHolder.star3DialogScoreIv.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            }
        });
        // Uses the same strict thresholds as the stars, so the text matches the number of yellow
        // stars.
        String itemtext;
        //完美   优秀   良好   加油
        if (dipScore > 80) {
            /*完美*/
            itemtext = "完 美 ！";
        } else if (dipScore > 70) {
            /*优秀*/
            itemtext = "优 秀 ！";
        } else if (dipScore > 60) {
            /*良好*/
            itemtext = "良 好 ！";
        } else {
            itemtext = "加 油 ！";
        }
        sViewHolder.assessmentDialogScoreTv.setText(itemtext);
        // Replay keeps the activity open; the event is posted before the dialog closes.
        sViewHolder.leftDialogScoreBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*重做*/
                EventBusUtils.post(new ReplaySectionPlayEvent());
                dismiassDialog();
            }
        });

        if (ishavenext) {
            sViewHolder.rightDialogScoreBn.setText("下一个");
        } else {
            sViewHolder.rightDialogScoreBn.setText("完成");
        }

        // ishavenext is captured from the call, so the button label and its action always agree.
        sViewHolder.rightDialogScoreBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*下一个*/
                if (ishavenext) {
                    EventBusUtils.post(new NextSectionPlayEvent());
                } else {
                    // Same order as the cancel path: the activity finishes while sViewHolder and
                    // sActivity are still set.
                    removeAnimator();
                    sActivity.finish();
                }
                dismiassDialog();
            }
        });
        sDialog.setContentView(contentView);
        sDialog.show();
    }

    /**
     * Resets the view to scale 0, then scales both axes together from 0.2 to 1 over 150 ms with
     * the overshoot interpolator, which goes past 1 before settling. The end event goes to the
     * given listener; a cancel snaps the view to full size and forwards the cancel.
     */
    public static void animator(final ImageView imageView, AnimatorListenerAdapter animatorListenerAdapter) {
        // Stops any ViewPropertyAnimator running on the view, so an earlier property animation
        // does not keep changing its scale.
        imageView.animate().cancel();
        imageView.setScaleX(0f);
        imageView.setScaleY(0f);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView, ImageView.SCALE_Y, 0.2f, 1f);
        scaleYAnimator.setDuration(150);
        scaleYAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView, ImageView.SCALE_X, 0.2f, 1f);
        scaleXAnimator.setDuration(150);
        scaleXAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);

        animatorSet.playTogether(scaleYAnimator, scaleXAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                imageView.setScaleX(1f);
                imageView.setScaleY(1f);
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationCancel(animation);
                }
            }
        });
        animatorSet.start();
    }

    /**
     * 取消弹窗
     */
    public static void dismiassDialog() {
        // Cancelling the animations needs sViewHolder, so it runs only while the dialog is
        // showing; release runs in every case.
        if (sDialog != null && sDialog.isShowing()) {
            removeAnimator();
            sDialog.dismiss();
        }
        release();
    }

    /**
     * Expects sViewHolder to be set, so every caller here runs it before release.
     */
    private static void removeAnimator() {
        sViewHolder.star1DialogScoreIv.animate().cancel();
        sViewHolder.star2DialogScoreIv.animate().cancel();
        sViewHolder.star3DialogScoreIv.animate().cancel();
    }

    /**
     * 释放引用
     */
    private static void release() {
        sActivity = null;
        sDialog = null;
        // dismiassDialog can run when no dialog was ever shown, so the holder may already be null.
        if (sViewHolder == null) {
            return;
        }
        sViewHolder.assessmentDialogScoreTv = null;
        sViewHolder.backDialogScoreIv = null;
        sViewHolder.leftDialogScoreBn = null;
        sViewHolder.rightDialogScoreBn = null;
        sViewHolder.scoreDetailDialogScoreTv = null;
        sViewHolder.scoreDialogScoreTv = null;
        sViewHolder.star1DialogScoreIv = null;
        sViewHolder.star2DialogScoreIv = null;
        sViewHolder.star3DialogScoreIv = null;
        sViewHolder = null;
    }

    /**
     * 内部类
     */
    static class ViewHolder {
        @BindView(R.id.back_dialog_score_iv)
        ImageView backDialogScoreIv;
        @BindView(R.id.score_dialog_score_tv)
        TextView scoreDialogScoreTv;
        @BindView(R.id.score_detail_dialog_score_tv)
        TextView scoreDetailDialogScoreTv;
        @BindView(R.id.star1_dialog_score_iv)
        ImageView star1DialogScoreIv;
        @BindView(R.id.star2_dialog_score_iv)
        ImageView star2DialogScoreIv;
        @BindView(R.id.star3_dialog_score_iv)
        ImageView star3DialogScoreIv;
        @BindView(R.id.assessment_dialog_score_tv)
        TextView assessmentDialogScoreTv;
        @BindView(R.id.left_dialog_score_bn)
        Button leftDialogScoreBn;
        @BindView(R.id.right_dialog_score_bn)
        Button rightDialogScoreBn;

        ViewHolder(View dialogView) {
            ButterKnife.bind(this, dialogView);
        }
    }
}
