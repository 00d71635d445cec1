/*
 * Binds SelectLocationActivity's view fields from a view tree and links the search button's click
 * to its searchStartTv method, and unbind reverses both. Each required lookup throws with a
 * message naming the field if the id is missing from the tree. The button view is kept so unbind
 * can detach its listener.
 */
package com.brimelin.Map;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.R;

public class SelectLocationActivity_ViewBinding implements Unbinder {
  private SelectLocationActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View view7f0803d1;

  public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
    // Without a source view, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectLocationActivity_ViewBinding(final SelectLocationActivity target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    // One lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.search_start_tv, "field 'searchStartTv' and method 'searchStartTv'");
    target.searchStartTv = Utils.castView(view, R.id.search_start_tv, "field 'searchStartTv'", TextView.class);
    view7f0803d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchStartTv();
      }
    });
    target.listviewLv = Utils.findRequiredViewAsType(source, R.id.listview_lv, "field 'listviewLv'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectLocationActivity target = this.target;
    // A second unbind throws. The target is cleared first, then the fields are nulled and the
    // listener is detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchStartTv = null;
    target.listviewLv = null;

    view7f0803d1.setOnClickListener(null);
    view7f0803d1 = null;
  }
}
