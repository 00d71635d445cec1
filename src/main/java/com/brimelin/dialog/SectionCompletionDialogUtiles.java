/*
 * Shows the dialogs that appear when a section finishes playing. One variant shows a tip text; the
 * other shows a percentage, a done/total count, three animated stars and a rating label. Both are
 * kept in static fields, and sActivity is shared by the two and overwritten by whichever
 * showDialog ran last. Button and cancel handlers either post a replay or next-section event
 * through EventBusUtils or finish the activity, and then drop the static references. Score dialog
 * teardown goes through dismiassDialog, which cancels running star animations before dismissing
 * and then lets release clear every static and holder field.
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

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.NextSectionPlayEvent;
import com.brimelin.eventbus.event.ReplaySectionPlayEvent;

/**
 * 视频播放页面完成对话框
 */
public class SectionCompletionDialogUtiles {
    /**
     * The score dialog currently shown, or null once it has been released.
     */
    private static Dialog sDialog;
    /**
     * The video tip dialog, which is cleared only by its own handlers and not by dismiassDialog or
     * release.
     */
    private static Dialog sVideoDialog;
    /**
     * The activity hosting whichever dialog was shown last; handlers call finish on it before it
     * is set to null.
     */
    private static Activity sActivity;
    /**
     * Views of the score dialog, kept so that removeAnimator and release can still reach the star
     * images after showDialog returns.
     */
    private static ViewHolder sViewHolder;
    /**
     * A tension of 4 makes each star grow past full size and then settle back, giving a pop.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);
    /**
     * Star animator sets that have started and not yet ended.
     */
    private static final List<AnimatorSet> sAnimatorSets = new ArrayList<>();

    /**
     * Shows the tip dialog. The right button's label and action depend on showNext: true posts
     * NextSectionPlayEvent, and false finishes the activity.
     */
    public static void showDialog(Activity activity, String tip, boolean showNext) {
        sActivity = activity;
        sVideoDialog = new Dialog(sActivity, R.style.Dialog_Transparent);
        sVideoDialog.setCancelable(true);
        // Cancelling, for example with the back key, closes the dialog and also leaves the
        // activity.
        sVideoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                sVideoDialog.dismiss();
                sVideoDialog = null;
                sActivity.finish();
                sActivity = null;
            }
        });
        View view = LayoutInflater.from(sActivity).inflate(R.layout.dialog_section_completion_video, null);
        VideoViewHolder viewHolder = new VideoViewHolder(view);
        viewHolder.backDialogScoreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sVideoDialog.dismiss();
                sVideoDialog = null;
                sActivity.finish();
                sActivity = null;

            }
        });
        viewHolder.assessmentDialogTipTv.setText(tip);
        // Replay keeps the activity open: it posts ReplaySectionPlayEvent and only drops the
        // references.
        viewHolder.leftDialogScoreBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusUtils.post(new ReplaySectionPlayEvent());
                sVideoDialog.dismiss();
                sVideoDialog = null;
                sActivity = null;
            }
        });
        if (showNext) {
            viewHolder.rightDialogScoreBn.setText("下一节");
        } else {
            viewHolder.rightDialogScoreBn.setText("完成");
        }
        viewHolder.rightDialogScoreBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sVideoDialog.dismiss();
                sVideoDialog = null;
                // showNext is captured from the call, so the choice made when the dialog was built
                // decides the action.
                if (showNext) {
                    EventBusUtils.post(new NextSectionPlayEvent());
                } else {
                    sActivity.finish();
                }
                sActivity = null;
            }
        });
        sVideoDialog.setContentView(view);
        sVideoDialog.show();
    }

    /**
     * Shows the score dialog for done correct answers out of total. Any score dialog still tracked
     * is dismissed first, which also cancels its star animations.
     */
    public static void showDialog(Activity activity, int total, int done, boolean showNext) {
        if (sDialog != null) {
            dismiassDialog();
        }
        sActivity = activity;
        sDialog = new Dialog(sActivity, R.style.Dialog_Transparent);
        sDialog.setCancelable(true);
        sDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // finish runs before dismiassDialog because release sets sActivity to null.
                sActivity.finish();
                dismiassDialog();
            }
        });
        View view = LayoutInflater.from(sActivity).inflate(R.layout.dialog_section_completion, null);
        sViewHolder = new ViewHolder(view);
        // The percentage is truncated toward zero: done 7 of total 9 gives 77.77, shown as 77.
        // With total 0, the double division gives NaN for done 0, which casts to 0, and infinity
        // otherwise, which casts to Integer.MAX_VALUE.
        int i = (int) (done * 100.0 / total);
        sViewHolder.backDialogScoreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sActivity.finish();
                dismiassDialog();
            }
        });
        sViewHolder.scoreDialogScoreTv.setText("正确率 " + i + "%");
        sViewHolder.scoreDetailDialogScoreTv.setText(done + "/" + total);
        // Thresholds are strict: 61 to 70 colours one star, 71 to 80 two, and above 80 three, so
        // 77 colours two and exactly 60 colours none. Stars that are not coloured keep the
        // layout's image but are animated all the same.
        if (i > 60) {
            sViewHolder.star1DialogScoreIv.setImageResource(R.mipmap.player_star_yellow);
        }
        // The second argument is the star's index; it sets the start delay so the stars pop in one
        // after another.
        animator(sViewHolder.star1DialogScoreIv, 0);
        if (i > 70) {
            sViewHolder.star2DialogScoreIv.setImageResource(R.mipmap.player_star_yellow);
        }
        animator(sViewHolder.star2DialogScoreIv, 1);
        if (i > 80) {
            sViewHolder.star3DialogScoreIv.setImageResource(R.mipmap.player_star_yellow);
        }
        animator(sViewHolder.star3DialogScoreIv, 2);
        String content;
        // Uses the same strict thresholds as the stars, so each label tier matches the number of
        // coloured stars.
        if (i > 80) {
            content = "完 美 ！";
        } else if (i > 70) {
            content = "优 秀 ！";
        } else if (i > 60) {
            content = "良 好 ！";
        } else {
            content = "加 油 ！";
        }

        sViewHolder.assessmentDialogScoreTv.setText(content);
        sViewHolder.leftDialogScoreBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusUtils.post(new ReplaySectionPlayEvent());
                /** EventBusUtils</br>
                 ReplaySectionPlayEvent 重新播放的事件</br></br>**/
                dismiassDialog();
            }
        });
        if (showNext) {
            sViewHolder.rightDialogScoreBn.setText("下一个");
        } else {
            sViewHolder.rightDialogScoreBn.setText("完成");
        }
        // Next posts NextSectionPlayEvent and leaves the activity running, while finish is used
        // when there is no next section. In both cases dismiassDialog runs last, after sActivity
        // has been used.
        sViewHolder.rightDialogScoreBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /** EventBusUtils</br>
                 NextSectionPlayEvent 播放下一节的事件</br></br>**/
                if (showNext) {
                    EventBusUtils.post(new NextSectionPlayEvent());
                } else {
                    sActivity.finish();
                }
                dismiassDialog();
            }
        });
        sDialog.setContentView(view);
        sDialog.show();
    }

    /**
     * Scales imageView from 0.2 to 1 on both axes over 150 ms, starting after delayTime × 150 ms,
     * so indexes 0, 1 and 2 start at 0, 150 and 300 ms. The set stays in sAnimatorSets until it
     * ends, so that removeAnimator can cancel it.
     */
    public static void animator(final ImageView imageView, int delayTime) {
        // Stops any property animation already on the view and collapses it to scale 0 before the
        // new set starts.
        imageView.animate().cancel();
        imageView.setScaleX(0);
        imageView.setScaleY(0);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 0.2f, 1f);
        animator.setDuration(150);
        animator.setStartDelay(delayTime * 150);
        animator.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 0.2f, 1f);
        animator1.setDuration(150);
        animator1.setStartDelay(delayTime * 150);
        animator1.setInterpolator(OVERSHOOT_INTERPOLATOR);

        animatorSet.playTogether(animator, animator1);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (imageView == null) {
                    return;
                }
                imageView.setScaleX(1);
                imageView.setScaleY(1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // This also runs after a cancel, because AnimatorSet reports onAnimationEnd after
                // onAnimationCancel, so cancelled sets leave the list too.
                sAnimatorSets.remove(animation);
                if (imageView == null) {
                    return;
                }
                imageView.setVisibility(View.VISIBLE);
            }
        });
        sAnimatorSets.add(animatorSet);
        animatorSet.start();
    }

    /**
     * Animations are cancelled only while the dialog is showing, but release runs in every case,
     * so calling this with nothing shown just clears the statics.
     */
    public static void dismiassDialog() {
        if (sDialog != null && sDialog.isShowing()) {
            removeAnimator();
            sDialog.dismiss();
        }
        release();
    }

    private static void removeAnimator() {
        sViewHolder.star1DialogScoreIv.animate().cancel();
        sViewHolder.star2DialogScoreIv.animate().cancel();
        sViewHolder.star3DialogScoreIv.animate().cancel();
        // Iterates over a copy because each cancel fires onAnimationEnd, which removes that set
        // from sAnimatorSets and would otherwise change the list mid-loop.
        for (AnimatorSet set : new ArrayList<>(sAnimatorSets)) {
            set.cancel();
        }
        sAnimatorSets.clear();
    }


    /**
     * Drops every static reference and the holder's view fields so the activity and its views stay
     * reachable from no static field once the dialog closes.
     */
    private static void release() {
        sActivity = null;
        sDialog = null;
        if (sViewHolder == null) return;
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
     * Its fields are filled by ButterKnife.bind from the score layout and set back to null by
     * release.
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the tip layout; it exists only inside showDialog, and nothing clears its fields.
     */
    static class VideoViewHolder {
        @BindView(R.id.back_dialog_score_iv)
        ImageView backDialogScoreIv;
        @BindView(R.id.assessment_dialog_tip_tv)
        TextView assessmentDialogTipTv;
        @BindView(R.id.left_dialog_score_bn)
        Button leftDialogScoreBn;
        @BindView(R.id.right_dialog_score_bn)
        Button rightDialogScoreBn;

        VideoViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
