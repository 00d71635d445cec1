/*
 * ButterKnife binding that assigns the activity's webView from the layout and clears it on unbind.
 * The one-argument constructor searches the window's decor view, so setContentView must already
 * have run, and a missing view makes findRequiredViewAsType throw. A second unbind throws
 * IllegalStateException.
 */
package com.brimelin.main.pitch;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class GuitarTeachingActivity_ViewBinding implements Unbinder {
  private GuitarTeachingActivity target;

  public GuitarTeachingActivity_ViewBinding(GuitarTeachingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuitarTeachingActivity_ViewBinding(GuitarTeachingActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    GuitarTeachingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
