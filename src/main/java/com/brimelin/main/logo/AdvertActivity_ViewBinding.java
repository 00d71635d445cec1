/*
 * Binds the three views that AdvertActivity declares with @BindView, looking each one up by id in
 * the root view and casting it to the field's type, and clears them again in unbind.
 */
package com.brimelin.main.logo;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.Widget.CountDownView;
import com.brimelin.Widget.MyImageView;

public class AdvertActivity_ViewBinding implements Unbinder {
  private AdvertActivity target;

  public AdvertActivity_ViewBinding(AdvertActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public AdvertActivity_ViewBinding(AdvertActivity target, View source) {
    this.target = target;

    target.countDownView = Utils.findRequiredViewAsType(source, R.id.countDownView, "field 'countDownView'", CountDownView.class);
    target.videoVv = Utils.findRequiredViewAsType(source, R.id.video_vv, "field 'videoVv'", VideoView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", MyImageView.class);
  }

  @Override
  public void unbind() {
    AdvertActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countDownView = null;
    target.videoVv = null;
    target.imageIv = null;
  }
}
