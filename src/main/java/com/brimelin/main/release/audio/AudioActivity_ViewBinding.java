/*
 * Connects AudioActivity's annotated fields and its click method to views in a layout. The
 * constructor finds each view by id, casts it to the field's type and stores it straight into the
 * activity, and unbind reverses this.
 */
package com.brimelin.main.release.audio;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.R;

public class AudioActivity_ViewBinding implements Unbinder {
  private AudioActivity target;

  private View conterIbutView;

  public AudioActivity_ViewBinding(AudioActivity target) {
    // Uses the window's decor view as the root, so views are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AudioActivity_ViewBinding(final AudioActivity target, View source) {
    this.target = target;

    View view;
    target.waveViewWv = Utils.findRequiredViewAsType(source, R.id.wave_view_wv, "field 'waveViewWv'", WaveView.class);
    target.timeStartTv = Utils.findRequiredViewAsType(source, R.id.time_start_tv, "field 'timeStartTv'", TextView.class);
    target.timeEndTv = Utils.findRequiredViewAsType(source, R.id.time_end_tv, "field 'timeEndTv'", TextView.class);
    target.progressBarPb = Utils.findRequiredViewAsType(source, R.id.progress_bar_pb, "field 'progressBarPb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.conter_ibut, "field 'conterIbut' and method 'conterIbut'");
    target.conterIbut = Utils.castView(view, R.id.conter_ibut, "field 'conterIbut'", ImageButton.class);
    conterIbutView = view;
    // The debouncing listener drops rapid repeat taps before they reach conterIbut.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.conterIbut();
      }
    });
  }

  @Override
  public void unbind() {
    AudioActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waveViewWv = null;
    target.timeStartTv = null;
    target.timeEndTv = null;
    target.progressBarPb = null;
    target.conterIbut = null;

    // The listener is removed so the view no longer holds the activity.
    conterIbutView.setOnClickListener(null);
    conterIbutView = null;
  }
}
