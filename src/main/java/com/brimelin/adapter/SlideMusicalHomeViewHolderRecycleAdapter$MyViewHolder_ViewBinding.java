/*
 * Fills the three view fields of the musical row holder from a row view and clears them on unbind.
 * The constructor must run before unbind, and unbind may run once.
 */
package com.brimelin.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;

public class SlideMusicalHomeViewHolderRecycleAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; cleared by unbind so that a repeated unbind is caught.
   */
  private SlideMusicalHomeViewHolderRecycleAdapter.MyViewHolder target;

  public SlideMusicalHomeViewHolderRecycleAdapter$MyViewHolder_ViewBinding(
      SlideMusicalHomeViewHolderRecycleAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the view with this id is absent or has another type; detailTv comes
    // from R.id.time_tv.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", MyImageView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'detailTv'", TextView.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SlideMusicalHomeViewHolderRecycleAdapter.MyViewHolder target = this.target;
    // With target already null, the bindings were cleared before, so this throws rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.detailTv = null;
    target.mainLl = null;
  }
}
