/*
 * Binds five view fields of SelectTopicListRecyclerAdapter.ViewHolder to views found by id under
 * source, and nulls them on unbind. A second unbind throws IllegalStateException because target is
 * already cleared.
 */
package com.brimelin.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class SelectTopicListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectTopicListRecyclerAdapter.ViewHolder target;

  public SelectTopicListRecyclerAdapter$ViewHolder_ViewBinding(SelectTopicListRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the given class. The quoted field name lets a failed lookup
    // say which field was missing.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
    target.itemLl = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'itemLl'", LinearLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.newTopicTv = Utils.findRequiredViewAsType(source, R.id.new_topic_tv, "field 'newTopicTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectTopicListRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, which is what makes a repeated unbind fail.
    this.target = null;

    target.titleTv = null;
    target.mainLl = null;
    target.itemLl = null;
    target.nameTv = null;
    target.newTopicTv = null;
  }
}
