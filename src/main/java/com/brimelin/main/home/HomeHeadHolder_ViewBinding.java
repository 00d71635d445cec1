/*
 * Binds the banner and grid views of a HomeHeadHolder by id and releases them again. A lookup
 * throws when its view is missing or of another type. unbind clears the target before nulling both
 * fields, so a second call throws.
 */
package com.brimelin.main.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.brimelin.R;
import com.brimelin.Widget.NoScrollGridView;

public class HomeHeadHolder_ViewBinding implements Unbinder {
  private HomeHeadHolder target;

  public HomeHeadHolder_ViewBinding(HomeHeadHolder target, View source) {
    this.target = target;

    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    HomeHeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
    target.gridview = null;
  }
}
