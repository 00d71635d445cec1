/*
 * ButterKnife binding that assigns ten MetronomeActivity view fields from the layout, including
 * the custom RotateControlView, and clears them on unbind. The one-argument constructor searches
 * the window's decor view, so the activity's content view must already be set. Each lookup is
 * required: the first missing id throws, leaving the fields bound before it already assigned.
 * unbind nulls all ten fields so the activity no longer holds the views, and drops its own target
 * so that a second unbind throws IllegalStateException.
 */
package com.brimelin.main.pitch;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.Widget.RotateControlView;

public class MetronomeActivity_ViewBinding implements Unbinder {
  private MetronomeActivity target;

  public MetronomeActivity_ViewBinding(MetronomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MetronomeActivity_ViewBinding(MetronomeActivity target, View source) {
    this.target = target;

    // Each lookup both finds the id and checks its class, so a layout change to a different widget
    // type fails here instead of at first use.
    target.rotate = Utils.findRequiredViewAsType(source, R.id.rotate, "field 'rotate'", RotateControlView.class);
    target.beatLeftIb = Utils.findRequiredViewAsType(source, R.id.beat_left_ib, "field 'beatLeftIb'", ImageButton.class);
    target.beatTempoTv = Utils.findRequiredViewAsType(source, R.id.beat_tempo_tv, "field 'beatTempoTv'", TextView.class);
    target.beatRightIb = Utils.findRequiredViewAsType(source, R.id.beat_right_ib, "field 'beatRightIb'", ImageButton.class);
    target.beatLessIb = Utils.findRequiredViewAsType(source, R.id.beat_less_ib, "field 'beatLessIb'", ImageButton.class);
    target.beatPlusIb = Utils.findRequiredViewAsType(source, R.id.beat_plus_ib, "field 'beatPlusIb'", ImageButton.class);
    target.beatStartIb = Utils.findRequiredViewAsType(source, R.id.beat_start_ib, "field 'beatStartIb'", ImageButton.class);
    target.beatSwitch = Utils.findRequiredViewAsType(source, R.id.beat_switch, "field 'beatSwitch'", TextView.class);
    target.beatBpmEt = Utils.findRequiredViewAsType(source, R.id.beat_bpm_et, "field 'beatBpmEt'", EditText.class);
    target.switchLl = Utils.findRequiredViewAsType(source, R.id.switch_ll, "field 'switchLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MetronomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rotate = null;
    target.beatLeftIb = null;
    target.beatTempoTv = null;
    target.beatRightIb = null;
    target.beatLessIb = null;
    target.beatPlusIb = null;
    target.beatStartIb = null;
    target.beatSwitch = null;
    target.beatBpmEt = null;
    target.switchLl = null;
  }
}
