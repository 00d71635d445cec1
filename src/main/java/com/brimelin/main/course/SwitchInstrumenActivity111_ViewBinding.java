/*
 * Finds the ViewPager of a SwitchInstrumenActivity111 by id and assigns it to the activity's
 * field. unbind nulls that field and throws if it is called a second time.
 */
package com.brimelin.main.course;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class SwitchInstrumenActivity111_ViewBinding implements Unbinder {
  private SwitchInstrumenActivity111 target;

  public SwitchInstrumenActivity111_ViewBinding(SwitchInstrumenActivity111 target) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    // Otherwise the required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchInstrumenActivity111_ViewBinding(SwitchInstrumenActivity111 target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp_switch_activiy_viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SwitchInstrumenActivity111 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
  }
}
