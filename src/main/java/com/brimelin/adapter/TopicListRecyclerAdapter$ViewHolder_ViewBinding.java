/*
 * Binds the three view fields of a TopicListRecyclerAdapter.ViewHolder to their views in an item
 * layout on construction, and nulls them on unbind. A second unbind throws IllegalStateException
 * because the target reference is already cleared.
 */
package com.brimelin.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class TopicListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicListRecyclerAdapter.ViewHolder target;

  public TopicListRecyclerAdapter$ViewHolder_ViewBinding(TopicListRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails as soon as the holder is created.
    target.itemLl = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'itemLl'", LinearLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.newTopicTv = Utils.findRequiredViewAsType(source, R.id.new_topic_tv, "field 'newTopicTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicListRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLl = null;
    target.nameTv = null;
    target.newTopicTv = null;
  }
}
