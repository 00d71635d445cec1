/*
 * Assigns the container and RecyclerView of a SlideMusicaHomeViewHolder from the source view by
 * id, and unbind sets both back to null. Construction throws, naming the field, if either id is
 * missing or has an unexpected type.
 */
package com.brimelin.main.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class SlideMusicaHomeViewHolder_ViewBinding implements Unbinder {
  private SlideMusicaHomeViewHolder target;

  public SlideMusicaHomeViewHolder_ViewBinding(SlideMusicaHomeViewHolder target, View source) {
    this.target = target;

    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
    target.recyclerviewRv = Utils.findRequiredViewAsType(source, R.id.recyclerview_rv, "field 'recyclerviewRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SlideMusicaHomeViewHolder target = this.target;
    // The first unbind nulls target, so a repeated call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLl = null;
    target.recyclerviewRv = null;
  }
}
