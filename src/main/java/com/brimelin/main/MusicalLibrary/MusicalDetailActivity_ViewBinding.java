/*
 * Binds the detail screen's fifteen view fields to views found by id, and clears them again on
 * request. Binding happens in a constructor: the one-argument form searches the activity window's
 * decor view, and the two-argument form searches any given root. Each lookup finds the view by its
 * id and casts it to the field's type. unbind() nulls the same fields and can run only once.
 */
package com.brimelin.main.MusicalLibrary;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;

public class MusicalDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled; it is set to null on unbind, which is how a second unbind
     * call is detected.
     */
    private MusicalDetailActivity target;

    /**
     * This form searches the decor view, so the activity's layout must already be set on its
     * window or the required lookups below fail.
     */
    public MusicalDetailActivity_ViewBinding(MusicalDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a view missing from source, or of another type, fails the binding,
     * and the quoted string names the field in that error.
     */
    public MusicalDetailActivity_ViewBinding(MusicalDetailActivity target, View source) {
        this.target = target;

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
        // The center toolbar image is looked up as the app's own MyImageView, so the layout must
        // use that class at this id.
        target.centerToolbarIv = Utils.findRequiredViewAsType(source, R.id.center_toolbar_iv, "field 'centerToolbarIv'", MyImageView.class);
        target.centerToolbarLl = Utils.findRequiredViewAsType(source, R.id.center_toolbar_ll, "field 'centerToolbarLl'", LinearLayout.class);
        target.rightToolbarIv = Utils.findRequiredViewAsType(source, R.id.right_toolbar_iv, "field 'rightToolbarIv'", ImageView.class);
        target.rightToolbarLl = Utils.findRequiredViewAsType(source, R.id.right_toolbar_ll, "field 'rightToolbarLl'", LinearLayout.class);
        target.titleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'titleLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MusicalDetailActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        // Dropping the view references lets the views be collected while the activity object lives
        // on, and any use of these fields after this point sees null.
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
        target.centerToolbarIv = null;
        target.centerToolbarLl = null;
        target.rightToolbarIv = null;
        target.rightToolbarLl = null;
        target.titleLl = null;
    }
}
