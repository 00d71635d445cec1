/*
 * Binds seventeen header views into the fields of an ExploreDetailLongGraphicHeadHolder and clears
 * them again. Lookups run under the root view given to the constructor, which for the holder is
 * its inflated header layout. unbind nulls the same fields and can succeed only once per binding.
 */
package com.brimelin.main.explore;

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

public class ExploreDetailLongGraphicHeadHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is set by the constructor and nulled by unbind, which lets unbind
   * detect a second call.
   */
  private ExploreDetailLongGraphicHeadHolder target;

  /**
   * Only a root-view constructor exists here, since a holder has no window to search. The root
   * must already contain every id listed below.
   */
  public ExploreDetailLongGraphicHeadHolder_ViewBinding(ExploreDetailLongGraphicHeadHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, quoting the given field description, if the id is missing under source
    // or the view is not of the given class. Renaming or retyping any of these ids in the header
    // layout breaks holder creation.
    target.longIamgeTextTitleTv = Utils.findRequiredViewAsType(source, R.id.long_iamge_text_title_tv, "field 'longIamgeTextTitleTv'", TextView.class);
    target.headCiv = Utils.findRequiredViewAsType(source, R.id.head_civ, "field 'headCiv'", CircleImageView.class);
    target.headVIv = Utils.findRequiredViewAsType(source, R.id.head_v_iv, "field 'headVIv'", ImageView.class);
    target.longIamgeTextHeadImageRoot = Utils.findRequiredViewAsType(source, R.id.long_iamge_text_head_image_root, "field 'longIamgeTextHeadImageRoot'", RelativeLayout.class);
    target.longIamgeTextUserNameTv = Utils.findRequiredViewAsType(source, R.id.long_iamge_text_user_name_tv, "field 'longIamgeTextUserNameTv'", TextView.class);
    target.longIamgeTextTimeTv = Utils.findRequiredViewAsType(source, R.id.long_iamge_text_time_tv, "field 'longIamgeTextTimeTv'", TextView.class);
    target.longIamgeTextFollowTv = Utils.findRequiredViewAsType(source, R.id.long_iamge_text_follow_tv, "field 'longIamgeTextFollowTv'", TextView.class);
    target.longIamgeTextMusicalIv = Utils.findRequiredViewAsType(source, R.id.long_iamge_text_musical_iv, "field 'longIamgeTextMusicalIv'", MyImageView.class);
    target.longIamgeTextMusicalFenderTv = Utils.findRequiredViewAsType(source, R.id.long_iamge_text_musical_fender_tv, "field 'longIamgeTextMusicalFenderTv'", TextView.class);
    target.longIamgeTextMusicalNameTv = Utils.findRequiredViewAsType(source, R.id.long_iamge_text_musical_name_tv, "field 'longIamgeTextMusicalNameTv'", TextView.class);
    target.longIamgeTextMusicalGoRightIv = Utils.findRequiredViewAsType(source, R.id.long_iamge_text_musical_go_right_iv, "field 'longIamgeTextMusicalGoRightIv'", ImageView.class);
    target.longIamgeTextMusicalLl = Utils.findRequiredViewAsType(source, R.id.long_iamge_text_musical_ll, "field 'longIamgeTextMusicalLl'", LinearLayout.class);
    target.dynamicAddLl = Utils.findRequiredViewAsType(source, R.id.dynamic_add_ll, "field 'dynamicAddLl'", LinearLayout.class);
    target.longImagTextDetailLl = Utils.findRequiredViewAsType(source, R.id.long_imag_text_detail_ll, "field 'longImagTextDetailLl'", LinearLayout.class);
    target.commentNumberTv = Utils.findRequiredViewAsType(source, R.id.comment_number_tv, "field 'commentNumberTv'", TextView.class);
    target.showAllCommentIv = Utils.findRequiredViewAsType(source, R.id.show_all_comment_iv, "field 'showAllCommentIv'", ImageView.class);
    target.commentMainLl = Utils.findRequiredViewAsType(source, R.id.comment_main_ll, "field 'commentMainLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExploreDetailLongGraphicHeadHolder target = this.target;
    // The target is read and cleared before any field is touched, so a repeated call throws
    // instead of clearing the holder a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound view lets the header's view tree be released while the holder object may
    // still be referenced, for example by a list.
    target.longIamgeTextTitleTv = null;
    target.headCiv = null;
    target.headVIv = null;
    target.longIamgeTextHeadImageRoot = null;
    target.longIamgeTextUserNameTv = null;
    target.longIamgeTextTimeTv = null;
    target.longIamgeTextFollowTv = null;
    target.longIamgeTextMusicalIv = null;
    target.longIamgeTextMusicalFenderTv = null;
    target.longIamgeTextMusicalNameTv = null;
    target.longIamgeTextMusicalGoRightIv = null;
    target.longIamgeTextMusicalLl = null;
    target.dynamicAddLl = null;
    target.longImagTextDetailLl = null;
    target.commentNumberTv = null;
    target.showAllCommentIv = null;
    target.commentMainLl = null;
  }
}
