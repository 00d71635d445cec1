/*
 * Binds the fields of a PersonHeadHolder to child views under a given root view, and later clears
 * them again. The constructor looks up each field by its layout id, casting most of them to the
 * field's declared type, and unbind() sets the same fields back to null. The target reference is
 * the state the two share: the constructor sets it and unbind() empties it, so each binding can be
 * unbound only once, after construction.
 */
package com.brimelin.main.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.common.views.CircleImageView;
import com.brimelin.Widget.MyImageView;

public class PersonHeadHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() knows which holder to clear; it becomes null once unbinding has happened,
   * which is how a second unbind() call is detected.
   */
  private PersonHeadHolder target;

  /**
   * The root view is passed in rather than derived, so every id below must be found inside source
   * or its descendants.
   */
  public PersonHeadHolder_ViewBinding(PersonHeadHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing under source, or the view found is not of the
    // requested class, ButterKnife throws IllegalStateException with the quoted field description
    // in its message. A layout change that drops or retypes one of these views therefore fails
    // here, at binding time, instead of later.
    target.headBgIv = Utils.findRequiredViewAsType(source, R.id.head_bg_iv, "field 'headBgIv'", MyImageView.class);
    target.headCiv = Utils.findRequiredViewAsType(source, R.id.head_civ, "field 'headCiv'", CircleImageView.class);
    target.headVIv = Utils.findRequiredViewAsType(source, R.id.head_v_iv, "field 'headVIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", ImageView.class);
    target.certificationNameTv = Utils.findRequiredViewAsType(source, R.id.certification_name_tv, "field 'certificationNameTv'", TextView.class);
    target.certificationLl = Utils.findRequiredViewAsType(source, R.id.certification_ll, "field 'certificationLl'", LinearLayout.class);
    target.attentionNumberTv = Utils.findRequiredViewAsType(source, R.id.attention_number_tv, "field 'attentionNumberTv'", TextView.class);
    target.attentionLl = Utils.findRequiredViewAsType(source, R.id.attention_ll, "field 'attentionLl'", LinearLayout.class);
    target.fansNumberTv = Utils.findRequiredViewAsType(source, R.id.fans_number_tv, "field 'fansNumberTv'", TextView.class);
    target.fansLl = Utils.findRequiredViewAsType(source, R.id.fans_ll, "field 'fansLl'", LinearLayout.class);
    target.attentionTv = Utils.findRequiredViewAsType(source, R.id.attention_tv, "field 'attentionTv'", TextView.class);
    target.releaseTv = Utils.findRequiredViewAsType(source, R.id.release_tv, "field 'releaseTv'", TextView.class);
    target.collectionTv = Utils.findRequiredViewAsType(source, R.id.collection_tv, "field 'collectionTv'", TextView.class);
    target.exploreTv = Utils.findRequiredViewAsType(source, R.id.explore_tv, "field 'exploreTv'", TextView.class);
    // Bound without a class argument, so any View satisfies this field and no type check is made.
    target.exploreV = Utils.findRequiredView(source, R.id.explore_v, "field 'exploreV'");
    target.exploreLl = Utils.findRequiredViewAsType(source, R.id.explore_ll, "field 'exploreLl'", LinearLayout.class);
    target.musicalTv = Utils.findRequiredViewAsType(source, R.id.musical_tv, "field 'musicalTv'", TextView.class);
    // Same as exploreV: a plain View lookup that still fails if the id is absent.
    target.musicalV = Utils.findRequiredView(source, R.id.musical_v, "field 'musicalV'");
    target.musicalLl = Utils.findRequiredViewAsType(source, R.id.musical_ll, "field 'musicalLl'", LinearLayout.class);
    target.collectionTwoLl = Utils.findRequiredViewAsType(source, R.id.collection_two_ll, "field 'collectionTwoLl'", LinearLayout.class);
    target.certificationTv = Utils.findRequiredViewAsType(source, R.id.certification_tv, "field 'certificationTv'", TextView.class);
    target.emptyViewLl = Utils.findRequiredViewAsType(source, R.id.empty_view_ll, "field 'emptyViewLl'", LinearLayout.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
    target.headImageRoot = Utils.findRequiredViewAsType(source, R.id.head_image_root, "field 'headImageRoot'", RelativeLayout.class);
    target.releaseTypeNameTv = Utils.findRequiredViewAsType(source, R.id.release_type_name_tv, "field 'releaseTypeNameTv'", TextView.class);
    target.selectTv = Utils.findRequiredViewAsType(source, R.id.select_tv, "field 'selectTv'", TextView.class);
    target.selectTypeLl = Utils.findRequiredViewAsType(source, R.id.select_type_ll, "field 'selectTypeLl'", LinearLayout.class);
    target.personSelectLl = Utils.findRequiredViewAsType(source, R.id.person_select_ll, "field 'personSelectLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonHeadHolder target = this.target;
    // Guards against unbinding twice; the first call empties this.target, so a second call on the
    // same binding fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field set in the constructor so the holder keeps no references to the views; any
    // field added to the constructor needs a matching line here.
    target.headBgIv = null;
    target.headCiv = null;
    target.headVIv = null;
    target.nameTv = null;
    target.sexIv = null;
    target.certificationNameTv = null;
    target.certificationLl = null;
    target.attentionNumberTv = null;
    target.attentionLl = null;
    target.fansNumberTv = null;
    target.fansLl = null;
    target.attentionTv = null;
    target.releaseTv = null;
    target.collectionTv = null;
    target.exploreTv = null;
    target.exploreV = null;
    target.exploreLl = null;
    target.musicalTv = null;
    target.musicalV = null;
    target.musicalLl = null;
    target.collectionTwoLl = null;
    target.certificationTv = null;
    target.emptyViewLl = null;
    target.mainLl = null;
    target.headImageRoot = null;
    target.releaseTypeNameTv = null;
    target.selectTv = null;
    target.selectTypeLl = null;
    target.personSelectLl = null;
  }
}
