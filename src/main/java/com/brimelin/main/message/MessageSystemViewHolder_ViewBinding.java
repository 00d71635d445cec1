/*
 * Connects the view fields of MessageSystemViewHolder to the views of its row, and later releases
 * them. ButterKnife.bind in the holder's constructor creates this binding. Its constructor looks
 * up each view by id and assigns it to the matching field, and unbind clears those fields and may
 * run only once.
 */
package com.brimelin.main.message;

import android.view.View;
import android.widget.FrameLayout;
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

public class MessageSystemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder being bound; it becomes null after unbind, which marks the bindings as
     * cleared.
     */
    private MessageSystemViewHolder target;

    /**
     * Utils.findRequiredViewAsType fails with an error naming the field when a view is missing or
     * has another type, so the row layout must contain all twelve ids with matching view types.
     */
    @UiThread
    public MessageSystemViewHolder_ViewBinding(MessageSystemViewHolder target, View source) {
        this.target = target;

        target.headCiv = Utils.findRequiredViewAsType(source, R.id.head_civ, "field 'headCiv'", CircleImageView.class);
        target.headVIv = Utils.findRequiredViewAsType(source, R.id.head_v_iv, "field 'headVIv'", ImageView.class);
        target.headImageRoot = Utils.findRequiredViewAsType(source, R.id.head_image_root, "field 'headImageRoot'", RelativeLayout.class);
        target.subjectDetailTv = Utils.findRequiredViewAsType(source, R.id.subject_detail_tv, "field 'subjectDetailTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.replyImageIv = Utils.findRequiredViewAsType(source, R.id.reply_image_iv, "field 'replyImageIv'", MyImageView.class);
        target.replyTextTv = Utils.findRequiredViewAsType(source, R.id.reply_text_tv, "field 'replyTextTv'", TextView.class);
        target.replyObjectFl = Utils.findRequiredViewAsType(source, R.id.reply_object_fl, "field 'replyObjectFl'", FrameLayout.class);
        target.systemMessageLl = Utils.findRequiredViewAsType(source, R.id.system_message_ll, "field 'systemMessageLl'", LinearLayout.class);
        target.followTv = Utils.findRequiredViewAsType(source, R.id.follow_tv, "field 'followTv'", TextView.class);
        target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
        target.selsect = Utils.findRequiredViewAsType(source, R.id.selsect, "field 'selsect'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageSystemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared before the fields, so a second unbind hits the check
        // above and throws IllegalStateException.
        this.target = null;

        target.headCiv = null;
        target.headVIv = null;
        target.headImageRoot = null;
        target.subjectDetailTv = null;
        target.timeTv = null;
        target.replyImageIv = null;
        target.replyTextTv = null;
        target.replyObjectFl = null;
        target.systemMessageLl = null;
        target.followTv = null;
        target.mainLl = null;
        target.selsect = null;
    }
}
