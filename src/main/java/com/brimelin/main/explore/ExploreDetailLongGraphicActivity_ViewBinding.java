/*
 * Binds twelve views from ExploreDetailLongGraphicActivity's layout into the activity's fields,
 * and clears them again. The one-argument constructor searches under the activity window's decor
 * view, and the two-argument one searches under any root it is given. Each field is looked up by
 * id and checked against its expected class. unbind nulls the same fields and can succeed only
 * once per binding.
 */
package com.brimelin.main.explore;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class ExploreDetailLongGraphicActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set by the constructor and nulled by unbind, and that null is
   * how a repeated unbind is detected.
   */
  private ExploreDetailLongGraphicActivity target;

  public ExploreDetailLongGraphicActivity_ViewBinding(
      ExploreDetailLongGraphicActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ExploreDetailLongGraphicActivity_ViewBinding(ExploreDetailLongGraphicActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, quoting the given field description, if no view with that id exists
    // under source or the view is not of the given class. A layout change that drops or retypes
    // one of these ids breaks binding here.
    target.commentButtonLl = Utils.findRequiredViewAsType(source, R.id.comment_button_ll, "field 'commentButtonLl'", LinearLayout.class);
    target.collectionButtonLl = Utils.findRequiredViewAsType(source, R.id.collection_button_ll, "field 'collectionButtonLl'", LinearLayout.class);
    target.buttonLl = Utils.findRequiredViewAsType(source, R.id.button_ll, "field 'buttonLl'", LinearLayout.class);
    target.writeCommentsEt = Utils.findRequiredViewAsType(source, R.id.write_comments_et, "field 'writeCommentsEt'", EditText.class);
    target.writeCommentsSendTv = Utils.findRequiredViewAsType(source, R.id.write_comments_send_tv, "field 'writeCommentsSendTv'", TextView.class);
    target.editTextLl = Utils.findRequiredViewAsType(source, R.id.edit_text_ll, "field 'editTextLl'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.collectionIv = Utils.findRequiredViewAsType(source, R.id.collection_iv, "field 'collectionIv'", ImageView.class);
    target.leftToolbarIv = Utils.findRequiredViewAsType(source, R.id.left_toolbar_iv, "field 'leftToolbarIv'", ImageView.class);
    target.leftToolbarLl = Utils.findRequiredViewAsType(source, R.id.left_toolbar_ll, "field 'leftToolbarLl'", LinearLayout.class);
    target.rightToolbarIv = Utils.findRequiredViewAsType(source, R.id.right_toolbar_iv, "field 'rightToolbarIv'", ImageView.class);
    target.rightToolbarLl = Utils.findRequiredViewAsType(source, R.id.right_toolbar_ll, "field 'rightToolbarLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExploreDetailLongGraphicActivity target = this.target;
    // Reads and clears the target before nulling any field, so a second call throws instead of
    // working on an activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view tree be released even while the activity object
    // itself is still reachable.
    target.commentButtonLl = null;
    target.collectionButtonLl = null;
    target.buttonLl = null;
    target.writeCommentsEt = null;
    target.writeCommentsSendTv = null;
    target.editTextLl = null;
    target.rootLayout = null;
    target.collectionIv = null;
    target.leftToolbarIv = null;
    target.leftToolbarLl = null;
    target.rightToolbarIv = null;
    target.rightToolbarLl = null;
  }
}
