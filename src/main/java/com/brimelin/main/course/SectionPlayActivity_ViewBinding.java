/*
 * Looks up fifteen views in a section-play layout and stores them in the matching fields of a
 * SectionPlayActivity, then sets those fields back to null in unbind. The one-argument constructor
 * searches the activity window's decor view, and the two-argument one searches any root view it is
 * given. The instance holds the activity from construction until unbind. Unbind may run only once,
 * because a second call finds target already null and throws.
 */
package com.brimelin.main.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class SectionPlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. Unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private SectionPlayActivity target;

  public SectionPlayActivity_ViewBinding(SectionPlayActivity target) {
    // Searches from the whole window's decor view, so this must run after the activity's content
    // view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SectionPlayActivity_ViewBinding(SectionPlayActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. Butter
    // Knife's helper throws IllegalStateException, naming the quoted field, when the id is missing
    // or the view has a different type.
    target.vvPlay = Utils.findRequiredViewAsType(source, R.id.vv_play, "field 'vvPlay'", VideoView.class);
    target.ivVideoPreview = Utils.findRequiredViewAsType(source, R.id.iv_video_preview, "field 'ivVideoPreview'", ImageView.class);
    target.backActivitySecitonPalyIv = Utils.findRequiredViewAsType(source, R.id.back_activity_seciton_paly_iv, "field 'backActivitySecitonPalyIv'", ImageView.class);
    target.moreActivitySecitonPalyIv = Utils.findRequiredViewAsType(source, R.id.more_activity_seciton_paly_iv, "field 'moreActivitySecitonPalyIv'", ImageView.class);
    target.cycleActivitySecitonPalyTv = Utils.findRequiredViewAsType(source, R.id.cycle_activity_seciton_paly_tv, "field 'cycleActivitySecitonPalyTv'", TextView.class);
    target.accompanyActivitySecitonPalyTv = Utils.findRequiredViewAsType(source, R.id.accompany_activity_seciton_paly_tv, "field 'accompanyActivitySecitonPalyTv'", TextView.class);
    target.sixActivitySecitonPalyTv = Utils.findRequiredViewAsType(source, R.id.six_activity_seciton_paly_tv, "field 'sixActivitySecitonPalyTv'", TextView.class);
    target.yuansuActivitySecitonPalyTv = Utils.findRequiredViewAsType(source, R.id.yuansu_activity_seciton_paly_tv, "field 'yuansuActivitySecitonPalyTv'", TextView.class);
    target.tmetronomeActivitySecitonPalyTv = Utils.findRequiredViewAsType(source, R.id.tmetronome_activity_seciton_paly_tv, "field 'tmetronomeActivitySecitonPalyTv'", TextView.class);
    target.tunerActivitySecitonPalyTv = Utils.findRequiredViewAsType(source, R.id.tuner_activity_seciton_paly_tv, "field 'tunerActivitySecitonPalyTv'", TextView.class);
    target.pauseActivitySecitonPalyIv = Utils.findRequiredViewAsType(source, R.id.pause_activity_seciton_paly_iv, "field 'pauseActivitySecitonPalyIv'", ImageView.class);
    target.replayActivitySecitonPalyIv = Utils.findRequiredViewAsType(source, R.id.replay_activity_seciton_paly_iv, "field 'replayActivitySecitonPalyIv'", ImageView.class);
    target.rlActivitySecitonPalyControl = Utils.findRequiredViewAsType(source, R.id.rl_activity_seciton_paly_control, "field 'rlActivitySecitonPalyControl'", RelativeLayout.class);
    target.rootActivitySectionPlayRl = Utils.findRequiredViewAsType(source, R.id.root_activity_section_play_rl, "field 'rootActivitySectionPlayRl'", RelativeLayout.class);
    // Looked up as a TextView, so the view under this id in the layout has to be a TextView or a
    // subclass for the cast to succeed.
    target.moreActivitySecitonNextIv = Utils.findRequiredViewAsType(source, R.id.more_activity_seciton_next_iv, "field 'moreActivitySecitonNextIv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local and clears the field before nulling the views. The binding then no
    // longer holds the activity, and a second unbind throws instead of running twice.
    SectionPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field filled by the constructor, so after unbinding the activity no longer
    // refers to views from its layout.
    target.vvPlay = null;
    target.ivVideoPreview = null;
    target.backActivitySecitonPalyIv = null;
    target.moreActivitySecitonPalyIv = null;
    target.cycleActivitySecitonPalyTv = null;
    target.accompanyActivitySecitonPalyTv = null;
    target.sixActivitySecitonPalyTv = null;
    target.yuansuActivitySecitonPalyTv = null;
    target.tmetronomeActivitySecitonPalyTv = null;
    target.tunerActivitySecitonPalyTv = null;
    target.pauseActivitySecitonPalyIv = null;
    target.replayActivitySecitonPalyIv = null;
    target.rlActivitySecitonPalyControl = null;
    target.rootActivitySectionPlayRl = null;
    target.moreActivitySecitonNextIv = null;
  }
}
