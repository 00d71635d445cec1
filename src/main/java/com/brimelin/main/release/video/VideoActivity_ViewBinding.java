/*
 * Looks up four views of a VideoActivity by id and stores them in its fields, then clears those
 * fields again in unbind. The one-argument constructor searches the activity window's decor view.
 * A binding can be unbound only once, because unbind nulls its own target first.
 */
package com.brimelin.main.release.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.Widget.MovieRecorderView;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    // Each lookup names the field in its description so a missing view or a view of the wrong type
    // is reported against that field.
    target.rightToolbarLed = Utils.findRequiredViewAsType(source, R.id.right_toolbar_led, "field 'rightToolbarLed'", ImageView.class);
    target.rightToolbarIv = Utils.findRequiredViewAsType(source, R.id.right_toolbar_iv, "field 'rightToolbarIv'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.movierecorderview = Utils
        .findRequiredViewAsType(source, R.id.movierecorderview, "field 'movierecorderview'", MovieRecorderView.class);
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightToolbarLed = null;
    target.rightToolbarIv = null;
    target.timeTv = null;
    target.movierecorderview = null;
  }
}
