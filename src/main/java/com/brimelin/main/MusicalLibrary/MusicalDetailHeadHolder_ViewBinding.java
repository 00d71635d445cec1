/*
 * Fills the header holder's seventeen view fields from a given root view, and nulls them again
 * later. ButterKnife.bind(this, itemView) in the holder's constructor reaches the two-argument
 * constructor here, so the lookups search the inflated header view. Each lookup resolves an id
 * inside that view and casts the result to the field's type. unbind() clears the same fields once
 * and refuses a second call.
 */
package com.brimelin.main.MusicalLibrary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;
import com.brimelin.Widget.NoScrollRecyclerView;

public class MusicalDetailHeadHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; it becomes null after unbind, which marks the binder as used.
     */
    private MusicalDetailHeadHolder target;

    /**
     * Any id absent from source, or bound to a view of another type, makes the lookup fail with an
     * error that names the quoted field.
     */
    public MusicalDetailHeadHolder_ViewBinding(MusicalDetailHeadHolder target, View source) {
        this.target = target;

        target.showImageIv = Utils.findRequiredViewAsType(source, R.id.show_image_iv, "field 'showImageIv'", MyImageView.class);
        target.shoewIamgeNumberTv = Utils.findRequiredViewAsType(source, R.id.shoew_iamge_number_tv, "field 'shoewIamgeNumberTv'", TextView.class);
        target.shoewIamgeRl = Utils.findRequiredViewAsType(source, R.id.shoew_iamge_rl, "field 'shoewIamgeRl'", RelativeLayout.class);
        target.fenderNameTv = Utils.findRequiredViewAsType(source, R.id.fender_name_tv, "field 'fenderNameTv'", TextView.class);
        target.fenderDescribeTv = Utils.findRequiredViewAsType(source, R.id.fender_describe_tv, "field 'fenderDescribeTv'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
        target.versionChangeLl = Utils.findRequiredViewAsType(source, R.id.version_change_ll, "field 'versionChangeLl'", LinearLayout.class);
        target.showAllSpecificationsIv = Utils.findRequiredViewAsType(source, R.id.show_all_specifications_iv, "field 'showAllSpecificationsIv'", ImageView.class);
        // Both nested lists must be the app's NoScrollRecyclerView at their ids, because the
        // holder sets their layout managers and adapters right after binding.
        target.specificationsNsrv = Utils.findRequiredViewAsType(source, R.id.specifications_nsrv, "field 'specificationsNsrv'", NoScrollRecyclerView.class);
        target.commentNumberTv = Utils.findRequiredViewAsType(source, R.id.comment_number_tv, "field 'commentNumberTv'", TextView.class);
        target.showAllCommentIv = Utils.findRequiredViewAsType(source, R.id.show_all_comment_iv, "field 'showAllCommentIv'", ImageView.class);
        target.commentNsrv = Utils.findRequiredViewAsType(source, R.id.comment_nsrv, "field 'commentNsrv'", NoScrollRecyclerView.class);
        target.barndNameTv = Utils.findRequiredViewAsType(source, R.id.barnd_name_tv, "field 'barndNameTv'", TextView.class);
        target.commentLl = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'commentLl'", LinearLayout.class);
        // The empty-state view is taken as a plain View, so no cast is checked and any view type
        // at this id is accepted.
        target.enmptyV = Utils.findRequiredView(source, R.id.enmpty_v, "field 'enmptyV'");
        target.specificationsMainLl = Utils.findRequiredViewAsType(source, R.id.specifications_main_ll, "field 'specificationsMainLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MusicalDetailHeadHolder target = this.target;
        // A repeated unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The holder's view fields are nulled only here, and code that uses them afterwards gets
        // null.
        target.showImageIv = null;
        target.shoewIamgeNumberTv = null;
        target.shoewIamgeRl = null;
        target.fenderNameTv = null;
        target.fenderDescribeTv = null;
        target.priceTv = null;
        target.versionTv = null;
        target.versionChangeLl = null;
        target.showAllSpecificationsIv = null;
        target.specificationsNsrv = null;
        target.commentNumberTv = null;
        target.showAllCommentIv = null;
        target.commentNsrv = null;
        target.barndNameTv = null;
        target.commentLl = null;
        target.enmptyV = null;
        target.specificationsMainLl = null;
    }
}
