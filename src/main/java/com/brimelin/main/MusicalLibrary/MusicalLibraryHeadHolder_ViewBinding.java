/*
 * Connects a MusicalLibraryHeadHolder to the views of its header layout. The constructor looks up
 * eight LinearLayout rows and eight image-and-row pairs under a source view, and stores them in
 * the holder's fields. unbind sets those fields back to null. The binding keeps the holder in its
 * own field between the two calls, so unbind works once and a second call throws.
 */
package com.brimelin.main.MusicalLibrary;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;

public class MusicalLibraryHeadHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder from construction until unbind; null means the bindings were already cleared.
   */
  private MusicalLibraryHeadHolder target;

  /**
   * Looks up each view under source by id and stores it in the matching holder field. A missing
   * view, or one of another class, fails here at construction, and the quoted field name appears
   * in the message.
   */
  public MusicalLibraryHeadHolder_ViewBinding(MusicalLibraryHeadHolder target, View source) {
    this.target = target;

    // Eight single rows, each a LinearLayout.
    target.guitarLl = Utils.findRequiredViewAsType(source, R.id.guitar_ll, "field 'guitarLl'", LinearLayout.class);
    target.electricpianoLl = Utils.findRequiredViewAsType(source, R.id.electricpiano_ll, "field 'electricpianoLl'", LinearLayout.class);
    target.drumLl = Utils.findRequiredViewAsType(source, R.id.drum_ll, "field 'drumLl'", LinearLayout.class);
    target.effectorLl = Utils.findRequiredViewAsType(source, R.id.effector_ll, "field 'effectorLl'", LinearLayout.class);
    target.synthesizerLl = Utils.findRequiredViewAsType(source, R.id.synthesizer_ll, "field 'synthesizerLl'", LinearLayout.class);
    target.bethLl = Utils.findRequiredViewAsType(source, R.id.beth_ll, "field 'bethLl'", LinearLayout.class);
    target.keyboardLl = Utils.findRequiredViewAsType(source, R.id.keyboard_ll, "field 'keyboardLl'", LinearLayout.class);
    target.soundboxLl = Utils.findRequiredViewAsType(source, R.id.soundbox_ll, "field 'soundboxLl'", LinearLayout.class);
    // Eight hot-brand slots numbered 1 to 8, each a MyImageView paired with the LinearLayout row
    // around it.
    target.hotBrand1 = Utils.findRequiredViewAsType(source, R.id.hot_brand_1, "field 'hotBrand1'", MyImageView.class);
    target.hotBrandLl1 = Utils.findRequiredViewAsType(source, R.id.hot_brand_ll_1, "field 'hotBrandLl1'", LinearLayout.class);
    target.hotBrand2 = Utils.findRequiredViewAsType(source, R.id.hot_brand_2, "field 'hotBrand2'", MyImageView.class);
    target.hotBrandLl2 = Utils.findRequiredViewAsType(source, R.id.hot_brand_ll_2, "field 'hotBrandLl2'", LinearLayout.class);
    target.hotBrand3 = Utils.findRequiredViewAsType(source, R.id.hot_brand_3, "field 'hotBrand3'", MyImageView.class);
    target.hotBrandLl3 = Utils.findRequiredViewAsType(source, R.id.hot_brand_ll_3, "field 'hotBrandLl3'", LinearLayout.class);
    target.hotBrand4 = Utils.findRequiredViewAsType(source, R.id.hot_brand_4, "field 'hotBrand4'", MyImageView.class);
    target.hotBrandLl4 = Utils.findRequiredViewAsType(source, R.id.hot_brand_ll_4, "field 'hotBrandLl4'", LinearLayout.class);
    target.hotBrand5 = Utils.findRequiredViewAsType(source, R.id.hot_brand_5, "field 'hotBrand5'", MyImageView.class);
    target.hotBrandLl5 = Utils.findRequiredViewAsType(source, R.id.hot_brand_ll_5, "field 'hotBrandLl5'", LinearLayout.class);
    target.hotBrand6 = Utils.findRequiredViewAsType(source, R.id.hot_brand_6, "field 'hotBrand6'", MyImageView.class);
    target.hotBrandLl6 = Utils.findRequiredViewAsType(source, R.id.hot_brand_ll_6, "field 'hotBrandLl6'", LinearLayout.class);
    target.hotBrand7 = Utils.findRequiredViewAsType(source, R.id.hot_brand_7, "field 'hotBrand7'", MyImageView.class);
    target.hotBrandLl7 = Utils.findRequiredViewAsType(source, R.id.hot_brand_ll_7, "field 'hotBrandLl7'", LinearLayout.class);
    target.hotBrand8 = Utils.findRequiredViewAsType(source, R.id.hot_brand_8, "field 'hotBrand8'", MyImageView.class);
    target.hotBrandLl8 = Utils.findRequiredViewAsType(source, R.id.hot_brand_ll_8, "field 'hotBrandLl8'", LinearLayout.class);
  }

  /**
   * Drops the holder's view references so the binding no longer keeps those views reachable
   * through the holder; it can run only once per binding.
   */
  @Override
  public void unbind() {
    MusicalLibraryHeadHolder target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that, from this point on, the binding no longer refers to the
    // holder.
    this.target = null;

    // Nulls the same 24 fields the constructor set, in the same order.
    target.guitarLl = null;
    target.electricpianoLl = null;
    target.drumLl = null;
    target.effectorLl = null;
    target.synthesizerLl = null;
    target.bethLl = null;
    target.keyboardLl = null;
    target.soundboxLl = null;
    target.hotBrand1 = null;
    target.hotBrandLl1 = null;
    target.hotBrand2 = null;
    target.hotBrandLl2 = null;
    target.hotBrand3 = null;
    target.hotBrandLl3 = null;
    target.hotBrand4 = null;
    target.hotBrandLl4 = null;
    target.hotBrand5 = null;
    target.hotBrandLl5 = null;
    target.hotBrand6 = null;
    target.hotBrandLl6 = null;
    target.hotBrand7 = null;
    target.hotBrandLl7 = null;
    target.hotBrand8 = null;
    target.hotBrandLl8 = null;
  }
}
