/*
 * Binds TopicExploreActivity's three annotated view fields by looking each id up in a source view,
 * and clears them again on unbind.
 */
package com.brimelin.main.topic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class TopicExploreActivity_ViewBinding implements Unbinder {
  private TopicExploreActivity target;

  @UiThread
  public TopicExploreActivity_ViewBinding(TopicExploreActivity target) {
    // Without an explicit source, lookups search the whole window starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicExploreActivity_ViewBinding(TopicExploreActivity target, View source) {
    this.target = target;

    // A missing view, or a view of another type, fails here with an exception that names the
    // field.
    target.titleFl = Utils.findRequiredViewAsType(source, R.id.title_fl, "field 'titleFl'", FrameLayout.class);
    target.leftToolbarIv = Utils.findRequiredViewAsType(source, R.id.left_toolbar_iv, "field 'leftToolbarIv'", ImageView.class);
    target.toolbarBgIv = Utils.findRequiredViewAsType(source, R.id.toolbar_bg_iv, "field 'toolbarBgIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicExploreActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleFl = null;
    target.leftToolbarIv = null;
    target.toolbarBgIv = null;
  }
}
