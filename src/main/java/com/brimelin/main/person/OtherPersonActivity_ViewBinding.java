/*
 * Looks up the three toolbar views by id in the given root and assigns them to the activity's
 * fields, failing if any is missing; unbind clears them, and a second unbind throws.
 */
package com.brimelin.main.person;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class OtherPersonActivity_ViewBinding implements Unbinder {
  private OtherPersonActivity target;

  public OtherPersonActivity_ViewBinding(OtherPersonActivity target) {
    // With no root given, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OtherPersonActivity_ViewBinding(OtherPersonActivity target, View source) {
    this.target = target;

    target.titleFl = Utils.findRequiredViewAsType(source, R.id.title_fl, "field 'titleFl'", FrameLayout.class);
    target.leftToolbarIv = Utils.findRequiredViewAsType(source, R.id.left_toolbar_iv, "field 'leftToolbarIv'", ImageView.class);
    target.toolbarBgIv = Utils.findRequiredViewAsType(source, R.id.toolbar_bg_iv, "field 'toolbarBgIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    OtherPersonActivity target = this.target;
    // target is cleared on the first unbind, so any later call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleFl = null;
    target.leftToolbarIv = null;
    target.toolbarBgIv = null;
  }
}
