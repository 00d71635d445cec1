/*
 * Binds four view fields of SelectUserListRecyclerAdapter.ViewHolder by id under source, and nulls
 * them on unbind. Calling unbind twice throws IllegalStateException.
 */
package com.brimelin.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class SelectUserListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectUserListRecyclerAdapter.ViewHolder target;

  public SelectUserListRecyclerAdapter$ViewHolder_ViewBinding(SelectUserListRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the given class. The quoted field name lets a failed lookup
    // report which field was missing.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
    target.headImageRoot = Utils.findRequiredViewAsType(source, R.id.head_image_root, "field 'headImageRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectUserListRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind call fails.
    this.target = null;

    target.nameTv = null;
    target.titleTv = null;
    target.mainLl = null;
    target.headImageRoot = null;
  }
}
