/*
 * Links ExploreDetailHeadViewHolder.mainLl to the view with id main_ll inside the source view,
 * failing if that view is missing or is not a LinearLayout. unbind clears the field again and may
 * be called only once.
 */
package com.brimelin.main.explore;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class ExploreDetailHeadViewHolder_ViewBinding implements Unbinder {
  private ExploreDetailHeadViewHolder target;

  public ExploreDetailHeadViewHolder_ViewBinding(ExploreDetailHeadViewHolder target, View source) {
    this.target = target;

    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExploreDetailHeadViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLl = null;
  }
}
