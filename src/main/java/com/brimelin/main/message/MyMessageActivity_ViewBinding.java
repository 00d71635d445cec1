/*
 * Connects MyMessageActivity's view fields to the views in a layout and detaches them again. Each
 * field is filled by looking up its id in the source view and casting the result to the field's
 * type. A missing view makes findRequiredViewAsType throw, with the field named in the message.
 * unbind nulls every field and the stored target.
 */
package com.brimelin.main.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

public class MyMessageActivity_ViewBinding implements Unbinder {
  private MyMessageActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set, as
   * onCreate does before binding.
   */
  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
    this.target = target;

    target.leftToolbarIv = Utils.findRequiredViewAsType(source, R.id.left_toolbar_iv, "field 'leftToolbarIv'", ImageView.class);
    target.leftToolbarLl = Utils.findRequiredViewAsType(source, R.id.left_toolbar_ll, "field 'leftToolbarLl'", LinearLayout.class);
    target.centerToolbarTv = Utils.findRequiredViewAsType(source, R.id.center_toolbar_tv, "field 'centerToolbarTv'", TextView.class);
    target.centerToolbarLl = Utils.findRequiredViewAsType(source, R.id.center_toolbar_ll, "field 'centerToolbarLl'", LinearLayout.class);
    target.deldetTv = Utils.findRequiredViewAsType(source, R.id.deldet_tv, "field 'deldetTv'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
    target.rightToolbarLl = Utils.findRequiredViewAsType(source, R.id.right_toolbar_ll, "field 'rightToolbarLl'", LinearLayout.class);
    target.toolbarMainLl = Utils.findRequiredViewAsType(source, R.id.toolbar_main_ll, "field 'toolbarMainLl'", LinearLayout.class);
    target.pullTorefreshrecyclerView = Utils.findRequiredViewAsType(source, R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyMessageActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftToolbarIv = null;
    target.leftToolbarLl = null;
    target.centerToolbarTv = null;
    target.centerToolbarLl = null;
    target.deldetTv = null;
    target.edit = null;
    target.rightToolbarLl = null;
    target.toolbarMainLl = null;
    target.pullTorefreshrecyclerView = null;
  }
}
