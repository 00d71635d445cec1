/*
 * Finds the image and container of a SmallBannerHomeViewHolder1111 by id in the source view and
 * stores them in its fields, and unbind clears both. The image is looked up as a plain ImageView,
 * and a missing or mistyped view makes construction throw with the field name.
 */
package com.brimelin.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class SmallBannerHomeViewHolder1111_ViewBinding implements Unbinder {
  private SmallBannerHomeViewHolder1111 target;

  public SmallBannerHomeViewHolder1111_ViewBinding(SmallBannerHomeViewHolder1111 target,
      View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SmallBannerHomeViewHolder1111 target = this.target;
    // The first unbind nulls target, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.mainLl = null;
  }
}
