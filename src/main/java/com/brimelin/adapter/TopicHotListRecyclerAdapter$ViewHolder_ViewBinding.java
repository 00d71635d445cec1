/*
 * Wires the four view fields of a TopicHotListRecyclerAdapter.ViewHolder to the matching views
 * inside an inflated item layout, and clears them again on unbind. The constructor does every
 * lookup at once. Unbind works only once: a second call finds the target already nulled and throws
 * IllegalStateException.
 */
package com.brimelin.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;

public class TopicHotListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicHotListRecyclerAdapter.ViewHolder target;

  public TopicHotListRecyclerAdapter$ViewHolder_ViewBinding(
      TopicHotListRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name is only used in that error message.
    target.headBg = Utils.findRequiredViewAsType(source, R.id.head_bg, "field 'headBg'", MyImageView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.topicNameTv = Utils.findRequiredViewAsType(source, R.id.topic_name_tv, "field 'topicNameTv'", TextView.class);
    target.mainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mainRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TopicHotListRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target reference before the fields is what makes a repeated unbind fail at the
    // null check above.
    this.target = null;

    target.headBg = null;
    target.countTv = null;
    target.topicNameTv = null;
    target.mainRl = null;
  }
}
