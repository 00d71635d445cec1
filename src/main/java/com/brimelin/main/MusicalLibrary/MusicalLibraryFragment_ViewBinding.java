/*
 * Binds the eleven toolbar, list, index bar and side-hint views of a MusicalLibraryFragment from a
 * root view into the fragment's fields, and nulls them again on unbind. The constructor must run
 * against a layout that holds every one of these ids, and unbind may be called only once.
 */
package com.brimelin.main.MusicalLibrary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.brimelin.R;

public class MusicalLibraryFragment_ViewBinding implements Unbinder {
  private MusicalLibraryFragment target;

  /**
   * Each lookup throws with the quoted field name if its id is absent or has the wrong view type,
   * so a failure stops binding at that line.
   */
  public MusicalLibraryFragment_ViewBinding(MusicalLibraryFragment target, View source) {
    this.target = target;

    target.leftToolbarIv = Utils.findRequiredViewAsType(source, R.id.left_toolbar_iv, "field 'leftToolbarIv'", ImageView.class);
    target.leftToolbarLl = Utils.findRequiredViewAsType(source, R.id.left_toolbar_ll, "field 'leftToolbarLl'", LinearLayout.class);
    target.centerToolbarTv = Utils.findRequiredViewAsType(source, R.id.center_toolbar_tv, "field 'centerToolbarTv'", TextView.class);
    target.centerToolbarLl = Utils.findRequiredViewAsType(source, R.id.center_toolbar_ll, "field 'centerToolbarLl'", LinearLayout.class);
    target.rightToolbarIv = Utils.findRequiredViewAsType(source, R.id.right_toolbar_iv, "field 'rightToolbarIv'", ImageView.class);
    target.rightToolbarTv = Utils.findRequiredViewAsType(source, R.id.right_toolbar_tv, "field 'rightToolbarTv'", TextView.class);
    target.rightToolbarLl = Utils.findRequiredViewAsType(source, R.id.right_toolbar_ll, "field 'rightToolbarLl'", LinearLayout.class);
    target.toolbarMainLl = Utils.findRequiredViewAsType(source, R.id.toolbar_main_ll, "field 'toolbarMainLl'", LinearLayout.class);
    // The layout id (rv) and the field name (recyclerView) differ, so a search for one name will
    // not turn up the other here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    // IndexBar comes from the indexlib library, so the layout must declare that class for the type
    // check to pass.
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicalLibraryFragment target = this.target;
    // Clearing this.target before the fields makes any later unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftToolbarIv = null;
    target.leftToolbarLl = null;
    target.centerToolbarTv = null;
    target.centerToolbarLl = null;
    target.rightToolbarIv = null;
    target.rightToolbarTv = null;
    target.rightToolbarLl = null;
    target.toolbarMainLl = null;
    target.recyclerView = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
  }
}
