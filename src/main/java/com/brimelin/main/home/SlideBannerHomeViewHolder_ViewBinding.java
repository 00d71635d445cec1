/*
 * Looks up the banner holder's image, container and list views in the given item view by resource
 * id and stores them in the holder's fields. unbind sets those fields back to null. Each lookup
 * throws an exception naming the field if the view is missing or of another type, so the layout
 * must contain all three ids.
 */
package com.brimelin.main.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;

public class SlideBannerHomeViewHolder_ViewBinding implements Unbinder {
  private SlideBannerHomeViewHolder target;

  public SlideBannerHomeViewHolder_ViewBinding(SlideBannerHomeViewHolder target, View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", MyImageView.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
    target.recyclerviewRv = Utils.findRequiredViewAsType(source, R.id.recyclerview_rv, "field 'recyclerviewRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SlideBannerHomeViewHolder target = this.target;
    // Clearing target first means a second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.mainLl = null;
    target.recyclerviewRv = null;
  }
}
