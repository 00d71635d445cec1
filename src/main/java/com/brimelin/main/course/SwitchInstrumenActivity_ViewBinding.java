/*
 * Finds the ViewPager of a SwitchInstrumenActivity by id and assigns it to the activity's field.
 * unbind nulls that field and throws if it is called a second time.
 */
package com.brimelin.main.course;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class SwitchInstrumenActivity_ViewBinding implements Unbinder {
  private SwitchInstrumenActivity target;

  public SwitchInstrumenActivity_ViewBinding(SwitchInstrumenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchInstrumenActivity_ViewBinding(SwitchInstrumenActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp_switch_activiy_viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SwitchInstrumenActivity target = this.target;
    // Clearing target first turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
  }
}
