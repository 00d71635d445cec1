/*
 * Looks up UpdateLogoActivity's start button by id and clears it on unbind. The one-argument
 * constructor searches the activity's decor view.
 */
package com.brimelin.main.logo;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class UpdateLogoActivity_ViewBinding implements Unbinder {
  private UpdateLogoActivity target;

  public UpdateLogoActivity_ViewBinding(UpdateLogoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateLogoActivity_ViewBinding(UpdateLogoActivity target, View source) {
    this.target = target;

    target.beginBt = Utils.findRequiredViewAsType(source, R.id.begin_bt, "field 'beginBt'", Button.class);
  }

  @Override
  public void unbind() {
    UpdateLogoActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beginBt = null;
  }
}
