/*
 * Assigns the views of the news layout to the fields of NewsHomeViewHolder and clears them again.
 * The holder's ButterKnife.bind call creates this class. Its constructor resolves every field by
 * id with a type check. unbind nulls them, and the target field records whether binding is still
 * active.
 */
package com.brimelin.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.common.views.CircleImageView;
import com.brimelin.Widget.MyImageView;

/**
 * Returned to callers of ButterKnife.bind as the Unbinder for this holder.
 */
public class NewsHomeViewHolder_ViewBinding implements Unbinder {
    private NewsHomeViewHolder target;

    @UiThread
    public NewsHomeViewHolder_ViewBinding(NewsHomeViewHolder target, View source) {
        // Stored so unbind can reach the holder and tell whether it has already been cleared.
        this.target = target;

        // The image is required as a MyImageView; a view of another type under image_iv makes the
        // lookup throw with the field name in the message.
        target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", MyImageView.class);
        target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
        target.newsTextTv = Utils.findRequiredViewAsType(source, R.id.news_text_tv, "field 'newsTextTv'", TextView.class);
        // Uses the CircleImageView from common.views, the type the holder's field declares.
        target.headCiv = Utils.findRequiredViewAsType(source, R.id.head_civ, "field 'headCiv'", CircleImageView.class);
        target.headVIv = Utils.findRequiredViewAsType(source, R.id.head_v_iv, "field 'headVIv'", ImageView.class);
        target.headImageRoot = Utils.findRequiredViewAsType(source, R.id.head_image_root, "field 'headImageRoot'", RelativeLayout.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
        target.userTypeTv = Utils.findRequiredViewAsType(source, R.id.user_type_tv, "field 'userTypeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsHomeViewHolder target = this.target;
        // Calling unbind twice throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Reset before the fields are cleared, which marks the binding as finished.
        this.target = null;

        // All eight fields are set to null so the holder stops holding on to the inflated views.
        target.imageIv = null;
        target.mainLl = null;
        target.newsTextTv = null;
        target.headCiv = null;
        target.headVIv = null;
        target.headImageRoot = null;
        target.userNameTv = null;
        target.userTypeTv = null;
    }
}
