/*
 * Wires the six views of a course row to the ViewHolder by id and nulls them on unbind: the free
 * badge, main layout, cover image and three text fields. The constructor must finish before the
 * adapter touches the fields, and unbind runs at most once.
 */
package com.brimelin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;

public class SyllabusRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SyllabusRecyclerAdapter.ViewHolder target;

  public SyllabusRecyclerAdapter$ViewHolder_ViewBinding(SyllabusRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the found view is not of the
    // requested type, naming the field from the quoted text.
    target.iv_course_free = Utils.findRequiredViewAsType(source, R.id.iv_course_free, "field 'iv_course_free'", ImageView.class);
    target.ll_course_main = Utils.findRequiredViewAsType(source, R.id.ll_course_main, "field 'll_course_main'", LinearLayout.class);
    target.sdvCourseIamge = Utils.findRequiredViewAsType(source, R.id.sdv_course_iamge, "field 'sdvCourseIamge'", MyImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCourseAuthor = Utils.findRequiredViewAsType(source, R.id.tv_course_author, "field 'tvCourseAuthor'", TextView.class);
    target.tvCourseDetail = Utils.findRequiredViewAsType(source, R.id.tv_course_detail, "field 'tvCourseDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    SyllabusRecyclerAdapter.ViewHolder target = this.target;
    // Target is cleared before the fields, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_course_free = null;
    target.ll_course_main = null;
    target.sdvCourseIamge = null;
    target.tvCourseName = null;
    target.tvCourseAuthor = null;
    target.tvCourseDetail = null;
  }
}
