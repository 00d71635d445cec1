/*
 * Looks up each toolbar, category, hot-brand image and hot-brand container view of a
 * MusicalLibraryFragment111 under a given root view, stores each in the fragment's matching field,
 * and nulls them all again on unbind. The constructor does all thirty-one lookups at once, so the
 * layout passed as source must contain every one of these ids. unbind clears exactly the fields
 * the constructor assigned and may run once only; a second call throws.
 */
package com.brimelin.main.MusicalLibrary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.Widget.NoScrollExpandableListView;

public class MusicalLibraryFragment111_ViewBinding implements Unbinder {
  /**
   * Held only so unbind knows which fragment to clear; it becomes null after unbind, which is also
   * how a repeated unbind is detected.
   */
  private MusicalLibraryFragment111 target;

  /**
   * source must be the root of the inflated layout, since each lookup searches under it by id;
   * build this binding before any of the fragment's bound fields is read.
   */
  public MusicalLibraryFragment111_ViewBinding(MusicalLibraryFragment111 target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view is not of the
    // given class, and the quoted field description goes into the message. A layout lacking any of
    // these ids therefore stops binding at that line, and the fields after it are left unassigned.
    target.leftToolbarLl = Utils.findRequiredViewAsType(source, R.id.left_toolbar_ll, "field 'leftToolbarLl'", LinearLayout.class);
    target.centerToolbarTv = Utils.findRequiredViewAsType(source, R.id.center_toolbar_tv, "field 'centerToolbarTv'", TextView.class);
    target.centerToolbarLl = Utils.findRequiredViewAsType(source, R.id.center_toolbar_ll, "field 'centerToolbarLl'", LinearLayout.class);
    target.rightToolbarIv = Utils.findRequiredViewAsType(source, R.id.right_toolbar_iv, "field 'rightToolbarIv'", ImageView.class);
    target.rightToolbarTv = Utils.findRequiredViewAsType(source, R.id.right_toolbar_tv, "field 'rightToolbarTv'", TextView.class);
    target.rightToolbarLl = Utils.findRequiredViewAsType(source, R.id.right_toolbar_ll, "field 'rightToolbarLl'", LinearLayout.class);
    target.guitarLl = Utils.findRequiredViewAsType(source, R.id.guitar_ll, "field 'guitarLl'", LinearLayout.class);
    target.electricpianoLl = Utils.findRequiredViewAsType(source, R.id.electricpiano_ll, "field 'electricpianoLl'", LinearLayout.class);
    target.drumLl = Utils.findRequiredViewAsType(source, R.id.drum_ll, "field 'drumLl'", LinearLayout.class);
    target.effectorLl = Utils.findRequiredViewAsType(source, R.id.effector_ll, "field 'effectorLl'", LinearLayout.class);
    target.synthesizerLl = Utils.findRequiredViewAsType(source, R.id.synthesizer_ll, "field 'synthesizerLl'", LinearLayout.class);
    target.bethLl = Utils.findRequiredViewAsType(source, R.id.beth_ll, "field 'bethLl'", LinearLayout.class);
    target.keyboardLl = Utils.findRequiredViewAsType(source, R.id.keyboard_ll, "field 'keyboardLl'", LinearLayout.class);
    target.soundboxLl = Utils.findRequiredViewAsType(source, R.id.soundbox_ll, "field 'soundboxLl'", LinearLayout.class);
    // The hot-brand images are bound as plain ImageView, so a subclass in the layout is accepted,
    // but only ImageView members are reachable through these fields.
    target.hotBrand1 = Utils.findRequiredViewAsType(source, R.id.hot_brand_1, "field 'hotBrand1'", ImageView.class);
    target.hotBrand2 = Utils.findRequiredViewAsType(source, R.id.hot_brand_2, "field 'hotBrand2'", ImageView.class);
    target.hotBrand3 = Utils.findRequiredViewAsType(source, R.id.hot_brand_3, "field 'hotBrand3'", ImageView.class);
    target.hotBrand4 = Utils.findRequiredViewAsType(source, R.id.hot_brand_4, "field 'hotBrand4'", ImageView.class);
    target.hotBrand5 = Utils.findRequiredViewAsType(source, R.id.hot_brand_5, "field 'hotBrand5'", ImageView.class);
    target.hotBrand6 = Utils.findRequiredViewAsType(source, R.id.hot_brand_6, "field 'hotBrand6'", ImageView.class);
    target.hotBrand7 = Utils.findRequiredViewAsType(source, R.id.hot_brand_7, "field 'hotBrand7'", ImageView.class);
    target.hotBrand8 = Utils.findRequiredViewAsType(source, R.id.hot_brand_8, "field 'hotBrand8'", ImageView.class);
    // Typed as the project's NoScrollExpandableListView, so a plain ExpandableListView with this
    // id in the layout would fail the type check.
    target.prefixbrandslistNselv = Utils.findRequiredViewAsType(source, R.id.prefixbrandslist_nselv, "field 'prefixbrandslistNselv'", NoScrollExpandableListView.class);
    target.hotBrandLl1 = Utils.findRequiredViewAsType(source, R.id.hot_brand_ll_1, "field 'hotBrandLl1'", LinearLayout.class);
    target.hotBrandLl2 = Utils.findRequiredViewAsType(source, R.id.hot_brand_ll_2, "field 'hotBrandLl2'", LinearLayout.class);
    target.hotBrandLl3 = Utils.findRequiredViewAsType(source, R.id.hot_brand_ll_3, "field 'hotBrandLl3'", LinearLayout.class);
    target.hotBrandLl4 = Utils.findRequiredViewAsType(source, R.id.hot_brand_ll_4, "field 'hotBrandLl4'", LinearLayout.class);
    target.hotBrandLl5 = Utils.findRequiredViewAsType(source, R.id.hot_brand_ll_5, "field 'hotBrandLl5'", LinearLayout.class);
    target.hotBrandLl6 = Utils.findRequiredViewAsType(source, R.id.hot_brand_ll_6, "field 'hotBrandLl6'", LinearLayout.class);
    target.hotBrandLl7 = Utils.findRequiredViewAsType(source, R.id.hot_brand_ll_7, "field 'hotBrandLl7'", LinearLayout.class);
    target.hotBrandLl8 = Utils.findRequiredViewAsType(source, R.id.hot_brand_ll_8, "field 'hotBrandLl8'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copy to a local before clearing the field, so the nulling below still reaches the fragment
    // while the binding already counts as cleared.
    MusicalLibraryFragment111 target = this.target;
    // A second unbind on the same binding lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view hierarchy, so a
    // destroyed view is not kept alive through the fragment. The set cleared here must match the
    // set assigned in the constructor.
    target.leftToolbarLl = null;
    target.centerToolbarTv = null;
    target.centerToolbarLl = null;
    target.rightToolbarIv = null;
    target.rightToolbarTv = null;
    target.rightToolbarLl = null;
    target.guitarLl = null;
    target.electricpianoLl = null;
    target.drumLl = null;
    target.effectorLl = null;
    target.synthesizerLl = null;
    target.bethLl = null;
    target.keyboardLl = null;
    target.soundboxLl = null;
    target.hotBrand1 = null;
    target.hotBrand2 = null;
    target.hotBrand3 = null;
    target.hotBrand4 = null;
    target.hotBrand5 = null;
    target.hotBrand6 = null;
    target.hotBrand7 = null;
    target.hotBrand8 = null;
    target.prefixbrandslistNselv = null;
    target.hotBrandLl1 = null;
    target.hotBrandLl2 = null;
    target.hotBrandLl3 = null;
    target.hotBrandLl4 = null;
    target.hotBrandLl5 = null;
    target.hotBrandLl6 = null;
    target.hotBrandLl7 = null;
    target.hotBrandLl8 = null;
  }
}
