/*
 * Wires eight header and toolbar views from a root view into fields of a HomeFragment, then clears
 * them again. The constructor looks up each view by id with Butter Knife's required-view lookup,
 * which throws if an id is missing or the view has another type. unbind drops every reference, so
 * the fragment stops holding the view tree; it must follow construction and may run only once.
 */
package com.brimelin.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.leftToolbarLl = Utils.findRequiredViewAsType(source, R.id.left_toolbar_ll, "field 'leftToolbarLl'", LinearLayout.class);
    target.centerToolbarLl = Utils.findRequiredViewAsType(source, R.id.center_toolbar_ll, "field 'centerToolbarLl'", LinearLayout.class);
    target.rightToolbarLl = Utils.findRequiredViewAsType(source, R.id.right_toolbar_ll, "field 'rightToolbarLl'", LinearLayout.class);
    target.toolbarMainLl = Utils.findRequiredViewAsType(source, R.id.toolbar_main_ll, "field 'toolbarMainLl'", LinearLayout.class);
    target.toolbarBgIv = Utils.findRequiredViewAsType(source, R.id.toolbar_bg_iv, "field 'toolbarBgIv'", ImageView.class);
    target.commnetIv = Utils.findRequiredViewAsType(source, R.id.commnet_iv, "field 'commnetIv'", ImageView.class);
    target.commentSpotTv = Utils.findRequiredViewAsType(source, R.id.comment_spot_tv, "field 'commentSpotTv'", TextView.class);
    target.commnetRl = Utils.findRequiredViewAsType(source, R.id.commnet_rl, "field 'commnetRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftToolbarLl = null;
    target.centerToolbarLl = null;
    target.rightToolbarLl = null;
    target.toolbarMainLl = null;
    target.toolbarBgIv = null;
    target.commnetIv = null;
    target.commentSpotTv = null;
    target.commnetRl = null;
  }
}
