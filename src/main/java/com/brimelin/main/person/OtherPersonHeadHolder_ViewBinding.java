/*
 * Connects OtherPersonHeadHolder's view fields to the views inside its inflated layout. The
 * constructor looks up each field by id under the source view and assigns it to the target. unbind
 * sets the same fields back to null so the holder stops referring to those views.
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
import com.brimelin.Widget.MyImageView;

public class OtherPersonHeadHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; set to null by unbind, which marks the binding as cleared.
   */
  private OtherPersonHeadHolder target;

  public OtherPersonHeadHolder_ViewBinding(OtherPersonHeadHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once when the id is missing from source or the view has
    // another type, so a layout change shows up here at bind time.
    target.headBgIv = Utils.findRequiredViewAsType(source, R.id.head_bg_iv, "field 'headBgIv'", MyImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.certificationNameTv = Utils.findRequiredViewAsType(source, R.id.certification_name_tv, "field 'certificationNameTv'", TextView.class);
    target.attentionNumberTv = Utils.findRequiredViewAsType(source, R.id.attention_number_tv, "field 'attentionNumberTv'", TextView.class);
    target.attentionLl = Utils.findRequiredViewAsType(source, R.id.attention_ll, "field 'attentionLl'", LinearLayout.class);
    target.fansNumberTv = Utils.findRequiredViewAsType(source, R.id.fans_number_tv, "field 'fansNumberTv'", TextView.class);
    target.fansLl = Utils.findRequiredViewAsType(source, R.id.fans_ll, "field 'fansLl'", LinearLayout.class);
    target.attentionTv = Utils.findRequiredViewAsType(source, R.id.attention_tv, "field 'attentionTv'", TextView.class);
    target.releaseTypeNameTv = Utils.findRequiredViewAsType(source, R.id.release_type_name_tv, "field 'releaseTypeNameTv'", TextView.class);
    target.selectTypeLl = Utils.findRequiredViewAsType(source, R.id.select_type_ll, "field 'selectTypeLl'", LinearLayout.class);
    target.selectTv = Utils.findRequiredViewAsType(source, R.id.select_tv, "field 'selectTv'", TextView.class);
    target.certificationTv = Utils.findRequiredViewAsType(source, R.id.certification_tv, "field 'certificationTv'", TextView.class);
    target.emptyViewLl = Utils.findRequiredViewAsType(source, R.id.empty_view_ll, "field 'emptyViewLl'", LinearLayout.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
    target.headImageRoot = Utils.findRequiredViewAsType(source, R.id.head_image_root, "field 'headImageRoot'", RelativeLayout.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    OtherPersonHeadHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this object no longer refers to the holder from
    // here on.
    this.target = null;

    target.headBgIv = null;
    target.nameTv = null;
    target.certificationNameTv = null;
    target.attentionNumberTv = null;
    target.attentionLl = null;
    target.fansNumberTv = null;
    target.fansLl = null;
    target.attentionTv = null;
    target.releaseTypeNameTv = null;
    target.selectTypeLl = null;
    target.selectTv = null;
    target.certificationTv = null;
    target.emptyViewLl = null;
    target.mainLl = null;
    target.headImageRoot = null;
    target.sexIv = null;
  }
}
