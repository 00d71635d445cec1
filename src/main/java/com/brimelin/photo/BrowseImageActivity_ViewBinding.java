/*
 * Binds the two TextView fields of BrowseImageActivity to views found by id and clears them again
 * in unbind. The one-argument constructor searches the activity's decor view, and
 * findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.brimelin.photo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class BrowseImageActivity_ViewBinding implements Unbinder {
  private BrowseImageActivity target;

  public BrowseImageActivity_ViewBinding(BrowseImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrowseImageActivity_ViewBinding(BrowseImageActivity target, View source) {
    this.target = target;

    target.photoNumber = Utils.findRequiredViewAsType(source, R.id.photo_number, "field 'photoNumber'", TextView.class);
    target.photoName = Utils.findRequiredViewAsType(source, R.id.photo_name, "field 'photoName'", TextView.class);
  }

  @Override
  public void unbind() {
    BrowseImageActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoNumber = null;
    target.photoName = null;
  }
}
