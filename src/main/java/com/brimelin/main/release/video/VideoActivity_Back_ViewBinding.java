/*
 * Binds VideoActivity_Back's views for ButterKnife. The two-argument constructor finds each
 * required view in source, assigns it to the activity's field and wires the centre button to
 * conterIbut through a DebouncingOnClickListener. The one-argument constructor uses the window's
 * decor view as source. unbind nulls those fields and removes the click listener. It may run only
 * once, since a second call throws IllegalStateException.
 */
package com.brimelin.main.release.video;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.Widget.MovieRecorderView;

public class VideoActivity_Back_ViewBinding implements Unbinder {
  private VideoActivity_Back target;

  /**
   * Kept so unbind can remove the click listener it added.
   */
  private View conterButtonView;

  public VideoActivity_Back_ViewBinding(VideoActivity_Back target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoActivity_Back_ViewBinding(final VideoActivity_Back target, View source) {
    this.target = target;

    View view;
    target.rightToolbarLed = Utils.findRequiredViewAsType(source, R.id.right_toolbar_led, "field 'rightToolbarLed'", ImageView.class);
    target.rightToolbarIv = Utils.findRequiredViewAsType(source, R.id.right_toolbar_iv, "field 'rightToolbarIv'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.movierecorderview = Utils.findRequiredViewAsType(source, R.id.movierecorderview, "field 'movierecorderview'", MovieRecorderView.class);
    target.timeStartTv = Utils.findRequiredViewAsType(source, R.id.time_start_tv, "field 'timeStartTv'", TextView.class);
    target.timeEndTv = Utils.findRequiredViewAsType(source, R.id.time_end_tv, "field 'timeEndTv'", TextView.class);
    target.progressBarPb = Utils.findRequiredViewAsType(source, R.id.progress_bar_pb, "field 'progressBarPb'", ProgressBar.class);
    // Looked up once and cast separately, because the same view both fills the field and receives
    // the click handler. The description names both for the missing-view error.
    view = Utils.findRequiredView(source, R.id.conter_ibut, "field 'conterIbut' and method 'conterIbut'");
    target.conterIbut = Utils.castView(view, R.id.conter_ibut, "field 'conterIbut'", ImageButton.class);
    conterButtonView = view;
    // The debouncing listener lets rapid repeat taps through only once, then calls the activity's
    // conterIbut.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.conterIbut();
      }
    });
  }

  @Override
  public void unbind() {
    VideoActivity_Back target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightToolbarLed = null;
    target.rightToolbarIv = null;
    target.timeTv = null;
    target.movierecorderview = null;
    target.timeStartTv = null;
    target.timeEndTv = null;
    target.progressBarPb = null;
    target.conterIbut = null;

    conterButtonView.setOnClickListener(null);
    conterButtonView = null;
  }
}
