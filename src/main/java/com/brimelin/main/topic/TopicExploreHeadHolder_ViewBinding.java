/*
 * Binds and releases the six view fields of TopicExploreHeadHolder. The constructor looks up each
 * view by id in the given root and casts it to the field's type, and unbind sets the fields back
 * to null. Each lookup is required, so a layout that lacks one of these ids, or holds it as
 * another view type, fails at bind time instead of leaving a null field.
 */
package com.brimelin.main.topic;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;

public class TopicExploreHeadHolder_ViewBinding implements Unbinder {
  private TopicExploreHeadHolder target;

  public TopicExploreHeadHolder_ViewBinding(TopicExploreHeadHolder target, View source) {
    this.target = target;

    target.headBg = Utils.findRequiredViewAsType(source, R.id.head_bg, "field 'headBg'", MyImageView.class);
    target.joinBn = Utils.findRequiredViewAsType(source, R.id.join_bn, "field 'joinBn'", Button.class);
    target.mainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mainRl'", RelativeLayout.class);
    target.emptyViewLl = Utils.findRequiredViewAsType(source, R.id.empty_view_ll, "field 'emptyViewLl'", LinearLayout.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.topicNameTv = Utils.findRequiredViewAsType(source, R.id.topic_name_tv, "field 'topicNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicExploreHeadHolder target = this.target;
    // target is nulled on the first unbind, so a second call reaches this check and throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBg = null;
    target.joinBn = null;
    target.mainRl = null;
    target.emptyViewLl = null;
    target.countTv = null;
    target.topicNameTv = null;
  }
}
