/*
 * Connects the toolbar and badge views of HomeFragment111 to its fields and later clears them. The
 * constructor finds each view by id under the given root and casts it to the field's type. unbind
 * nulls every bound field and the target, so bindings can be released only once.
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

public class HomeFragment111_ViewBinding implements Unbinder {
  private HomeFragment111 target;

  public HomeFragment111_ViewBinding(HomeFragment111 target, View source) {
    this.target = target;

    // A view that is missing or of another type makes this lookup throw instead of leaving the
    // field null.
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
    HomeFragment111 target = this.target;
    // After the first unbind the target is null, so a repeat call throws instead of clearing
    // twice.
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
