/*
 * Binds SearchActivity's annotated view fields to views found by resource id under a root view,
 * and nulls them again in unbind(). No listeners are set here; SearchActivity attaches its own in
 * onCreate after binding.
 */
package com.brimelin.main.search;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.Widget.PagerSlidingTabStrip;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The single-argument form searches the window's decor view, so it works only after
   * setContentView.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a layout that lacks one of these ids, or holds a view of another
   * type there, fails here rather than leaving a null field.
   */
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.leftToolbarIv = Utils.findRequiredViewAsType(source, R.id.left_toolbar_iv, "field 'leftToolbarIv'", ImageView.class);
    target.leftToolbarLl = Utils.findRequiredViewAsType(source, R.id.left_toolbar_ll, "field 'leftToolbarLl'", LinearLayout.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    target.pagerslidingtabstrip = Utils.findRequiredViewAsType(source, R.id.pagerslidingtabstrip, "field 'pagerslidingtabstrip'", PagerSlidingTabStrip.class);
    target.viewpagerVp = Utils.findRequiredViewAsType(source, R.id.viewpager_vp, "field 'viewpagerVp'", ViewPager.class);
    target.editEt = Utils.findRequiredViewAsType(source, R.id.edit_et, "field 'editEt'", AutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target first makes a second unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftToolbarIv = null;
    target.leftToolbarLl = null;
    target.searchLl = null;
    target.pagerslidingtabstrip = null;
    target.viewpagerVp = null;
    target.editEt = null;
  }
}
