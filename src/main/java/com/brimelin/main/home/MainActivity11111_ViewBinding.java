/*
 * Links MainActivity11111 to its layout. The constructor looks up each bottom tab container, tab
 * icon and the red-spot text view by ID, stores them in the activity's fields, and attaches
 * debounced click listeners that call the matching tab method. Every lookup is required, so a
 * missing or wrongly typed view fails during binding instead of later. unbind reverses this once:
 * it nulls the fields and detaches the listeners.
 */
package com.brimelin.main.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.R;

public class MainActivity11111_ViewBinding implements Unbinder {
  private MainActivity11111 target;

  private View tabExploreFlView;
  private View tabLibraryFlView;
  private View tabDynamicFlView;
  private View tabPersonalFlView;

  public MainActivity11111_ViewBinding(MainActivity11111 target) {
    // Uses the window's decor view as the root, so setContentView must run before binding, as in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity11111_ViewBinding(final MainActivity11111 target, View source) {
    this.target = target;

    View view;
    target.tabExploreImageIv = Utils.findRequiredViewAsType(source, R.id.tab_mall_image_iv, "field 'tabExploreImageIv'", ImageView.class);
    // The description names both the field and the click method, so an error for a missing view
    // says what needed it.
    view = Utils.findRequiredView(source, R.id.tab_mall_fl, "field 'tabExploreFl' and method 'tabExploreFl'");
    target.tabExploreFl = Utils.castView(view, R.id.tab_mall_fl, "field 'tabExploreFl'", FrameLayout.class);
    // Kept so that unbind can remove this listener later.
    tabExploreFlView = view;
    // Collapses rapid repeat clicks into one call to the tab method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabExploreFl();
      }
    });
    target.spotTv = Utils.findRequiredViewAsType(source, R.id.spot_tv, "field 'spotTv'", TextView.class);
    target.tabLibraryImageIv = Utils.findRequiredViewAsType(source, R.id.tab_course_image_iv, "field 'tabLibraryImageIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tab_course_fl, "field 'tabLibraryFl' and method 'tabLibraryFl'");
    target.tabLibraryFl = Utils.castView(view, R.id.tab_course_fl, "field 'tabLibraryFl'", FrameLayout.class);
    tabLibraryFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabLibraryFl();
      }
    });
    target.tabDynamicImageIv = Utils.findRequiredViewAsType(source, R.id.tab_dynamic_image_iv, "field 'tabDynamicImageIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tab_dynamic_fl, "field 'tabDynamicFl' and method 'tabDynamicFl'");
    target.tabDynamicFl = Utils.castView(view, R.id.tab_dynamic_fl, "field 'tabDynamicFl'", FrameLayout.class);
    tabDynamicFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabDynamicFl();
      }
    });
    target.tabPersonalImageIv = Utils.findRequiredViewAsType(source, R.id.tab_personal_image_iv, "field 'tabPersonalImageIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tab_personal_fl, "field 'tabPersonalFl' and method 'tabPersonalFl'");
    target.tabPersonalFl = Utils.castView(view, R.id.tab_personal_fl, "field 'tabPersonalFl'", FrameLayout.class);
    tabPersonalFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tabPersonalFl();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity11111 target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabExploreImageIv = null;
    target.tabExploreFl = null;
    target.spotTv = null;
    target.tabLibraryImageIv = null;
    target.tabLibraryFl = null;
    target.tabDynamicImageIv = null;
    target.tabDynamicFl = null;
    target.tabPersonalImageIv = null;
    target.tabPersonalFl = null;

    // Detaching the listeners stops the views from keeping the released activity reachable through
    // the click callbacks.
    tabExploreFlView.setOnClickListener(null);
    tabExploreFlView = null;
    tabLibraryFlView.setOnClickListener(null);
    tabLibraryFlView = null;
    tabDynamicFlView.setOnClickListener(null);
    tabDynamicFlView = null;
    tabPersonalFlView.setOnClickListener(null);
    tabPersonalFlView = null;
  }
}
