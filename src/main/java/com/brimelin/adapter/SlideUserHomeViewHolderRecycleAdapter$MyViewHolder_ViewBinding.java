/*
 * Fills the seven view fields of the user row holder from a row view and clears all of them on
 * unbind. The constructor runs first, and unbind is allowed once per binding.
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
import com.brimelin.common.views.CircleImageView;

public class SlideUserHomeViewHolderRecycleAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null so that a repeated unbind can be told apart.
   */
  private SlideUserHomeViewHolderRecycleAdapter.MyViewHolder target;

  public SlideUserHomeViewHolderRecycleAdapter$MyViewHolder_ViewBinding(
      SlideUserHomeViewHolderRecycleAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks a view with this id or that view is not of the listed
    // type, for example CircleImageView for head_civ.
    target.headCiv = Utils.findRequiredViewAsType(source, R.id.head_civ, "field 'headCiv'", CircleImageView.class);
    target.headVIv = Utils.findRequiredViewAsType(source, R.id.head_v_iv, "field 'headVIv'", ImageView.class);
    target.headImageRoot = Utils.findRequiredViewAsType(source, R.id.head_image_root, "field 'headImageRoot'", RelativeLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // detailTv is bound to the view with id time_tv.
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'detailTv'", TextView.class);
    target.followTv = Utils.findRequiredViewAsType(source, R.id.follow_tv, "field 'followTv'", TextView.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SlideUserHomeViewHolderRecycleAdapter.MyViewHolder target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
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
