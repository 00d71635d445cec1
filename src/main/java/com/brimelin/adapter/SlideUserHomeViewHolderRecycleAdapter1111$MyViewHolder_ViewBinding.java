/*
 * Fills the seven view fields of the slide-user row holder by looking each one up by id in the row
 * view, and clears them again on unbind. The constructor must finish before the holder's fields
 * are read. Unbind may be called only once per binding.
 */
package com.brimelin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.Widget.CircleImageView;

public class SlideUserHomeViewHolderRecycleAdapter1111$MyViewHolder_ViewBinding implements Unbinder {
  private SlideUserHomeViewHolderRecycleAdapter1111.MyViewHolder target;

  public SlideUserHomeViewHolderRecycleAdapter1111$MyViewHolder_ViewBinding(SlideUserHomeViewHolderRecycleAdapter1111.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the found view has another type;
    // the quoted text names the field in that error.
    target.headCiv = Utils.findRequiredViewAsType(source, R.id.head_civ, "field 'headCiv'", CircleImageView.class);
    target.headVIv = Utils.findRequiredViewAsType(source, R.id.head_v_iv, "field 'headVIv'", ImageView.class);
    target.headImageRoot = Utils.findRequiredViewAsType(source, R.id.head_image_root, "field 'headImageRoot'", RelativeLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // The field detailTv is bound to the time_tv id, so the layout and this pairing must stay in
    // step.
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'detailTv'", TextView.class);
    target.followTv = Utils.findRequiredViewAsType(source, R.id.follow_tv, "field 'followTv'", TextView.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SlideUserHomeViewHolderRecycleAdapter1111.MyViewHolder target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headCiv = null;
    target.headVIv = null;
    target.headImageRoot = null;
    target.nameTv = null;
    target.detailTv = null;
    target.followTv = null;
    target.mainLl = null;
  }
}
