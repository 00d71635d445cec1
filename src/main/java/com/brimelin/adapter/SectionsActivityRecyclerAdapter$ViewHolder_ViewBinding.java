/*
 * Binds the seven view fields of SectionsActivityRecyclerAdapter.ViewHolder to views found by id
 * under source, and nulls them again on unbind. The constructor has to run before the holder's
 * fields are used. Unbind can run only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.brimelin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class SectionsActivityRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SectionsActivityRecyclerAdapter.ViewHolder target;

  public SectionsActivityRecyclerAdapter$ViewHolder_ViewBinding(SectionsActivityRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the given class under that id. The quoted field name is
    // passed along so a failed lookup can name the field.
    target.ivSecionType = Utils.findRequiredViewAsType(source, R.id.iv_secion_type, "field 'ivSecionType'", ImageView.class);
    target.ivSecionStar1 = Utils.findRequiredViewAsType(source, R.id.iv_secion_star_1, "field 'ivSecionStar1'", ImageView.class);
    target.ivSecionStar2 = Utils.findRequiredViewAsType(source, R.id.iv_secion_star_2, "field 'ivSecionStar2'", ImageView.class);
    target.ivSecionStar3 = Utils.findRequiredViewAsType(source, R.id.iv_secion_star_3, "field 'ivSecionStar3'", ImageView.class);
    target.ivSecionStar4 = Utils.findRequiredViewAsType(source, R.id.iv_secion_star_4, "field 'ivSecionStar4'", ImageView.class);
    target.llCourseMain = Utils.findRequiredViewAsType(source, R.id.ll_course_main, "field 'llCourseMain'", RelativeLayout.class);
    target.ivSecionName = Utils.findRequiredViewAsType(source, R.id.iv_secion_name, "field 'ivSecionName'", TextView.class);
  }

  @Override
  public void unbind() {
    // Target is copied to a local before the field is nulled, so the holder's fields can still be
    // cleared afterwards.
    SectionsActivityRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the holder let go of its views.
    target.ivSecionType = null;
    target.ivSecionStar1 = null;
    target.ivSecionStar2 = null;
    target.ivSecionStar3 = null;
    target.ivSecionStar4 = null;
    target.llCourseMain = null;
    target.ivSecionName = null;
  }
}
