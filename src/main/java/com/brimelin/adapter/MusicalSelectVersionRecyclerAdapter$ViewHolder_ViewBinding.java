/*
 * ButterKnife binding for the version list's row holder. The constructor looks up four views in
 * the row and assigns them to the holder's fields, and unbind clears them again.
 */
package com.brimelin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class MusicalSelectVersionRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicalSelectVersionRecyclerAdapter.ViewHolder target;

  public MusicalSelectVersionRecyclerAdapter$ViewHolder_ViewBinding(
      MusicalSelectVersionRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing or the view is of another
    // type.
    target.musicalIv = Utils.findRequiredViewAsType(source, R.id.musical_iv, "field 'musicalIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MusicalSelectVersionRecyclerAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicalIv = null;
    target.nameTv = null;
    target.priceTv = null;
    target.mainLl = null;
  }
}
