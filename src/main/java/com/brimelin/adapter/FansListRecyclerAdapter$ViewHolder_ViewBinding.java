/*
 * Looks up the holder's six views in the inflated row by id and assigns them to its fields, then
 * clears them again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails
 * with the quoted field description when the id is absent or the view has another type.
 */
package com.brimelin.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class FansListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FansListRecyclerAdapter.ViewHolder target;

  public FansListRecyclerAdapter$ViewHolder_ViewBinding(FansListRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.followNumberTv = Utils.findRequiredViewAsType(source, R.id.follow_number_tv, "field 'followNumberTv'", TextView.class);
    target.fansNumberTv = Utils.findRequiredViewAsType(source, R.id.fans_number_tv, "field 'fansNumberTv'", TextView.class);
    target.followTv = Utils.findRequiredViewAsType(source, R.id.follow_tv, "field 'followTv'", TextView.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
    target.headImageRoot = Utils.findRequiredViewAsType(source, R.id.head_image_root, "field 'headImageRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FansListRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.followNumberTv = null;
    target.fansNumberTv = null;
    target.followTv = null;
    target.mainLl = null;
    target.headImageRoot = null;
  }
}
