/*
 * Binds a SmallBannerHomeViewHolder's image, as a MyImageView, and its container from the source
 * view by id, and unbind nulls both again. If a view is absent or its type does not match,
 * construction throws, naming the field.
 */
package com.brimelin.main.home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;

public class SmallBannerHomeViewHolder_ViewBinding implements Unbinder {
  private SmallBannerHomeViewHolder target;

  public SmallBannerHomeViewHolder_ViewBinding(SmallBannerHomeViewHolder target, View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", MyImageView.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SmallBannerHomeViewHolder target = this.target;
    // Clearing target on the first unbind makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.mainLl = null;
  }
}
