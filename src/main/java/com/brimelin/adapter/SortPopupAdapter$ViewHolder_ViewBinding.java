/*
 * Binds the name text, select icon and main layout of a sort-list row to the holder's fields by
 * id, and clears them on unbind. Unbinding twice throws, because the first call sets target to
 * null.
 */
package com.brimelin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class SortPopupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SortPopupAdapter.ViewHolder target;

  public SortPopupAdapter$ViewHolder_ViewBinding(SortPopupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is of another type.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.selectIv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'selectIv'", ImageView.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SortPopupAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.selectIv = null;
    target.mainLl = null;
  }
}
