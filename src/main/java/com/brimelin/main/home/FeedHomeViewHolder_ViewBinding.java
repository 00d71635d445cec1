/*
 * Assigns and releases the view fields of FeedHomeViewHolder. ButterKnife.bind in the holder's
 * constructor reaches this constructor, which looks up each view by id in the item view and
 * assigns it to its field; unbind nulls the same fields.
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

public class FeedHomeViewHolder_ViewBinding implements Unbinder {
	private FeedHomeViewHolder target;

	@UiThread
	public FeedHomeViewHolder_ViewBinding(FeedHomeViewHolder target, View source) {
		this.target = target;

		// image_iv must be a MyImageView here, matching the holder's field type; a lookup throws
		// when the id is missing or the class differs, naming the field in its message.
		target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", MyImageView.class);
		target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
		target.likeLl = Utils.findRequiredViewAsType(source, R.id.like_ll, "field 'likeLl'", LinearLayout.class);
		target.headCiv = Utils.findRequiredViewAsType(source, R.id.head_civ, "field 'headCiv'", CircleImageView.class);
		target.headVIv = Utils.findRequiredViewAsType(source, R.id.head_v_iv, "field 'headVIv'", ImageView.class);
		target.headImageRoot = Utils.findRequiredViewAsType(source, R.id.head_image_root, "field 'headImageRoot'", RelativeLayout.class);
		target.detailTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'detailTv'", TextView.class);
		target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
		target.mainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mainRl'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FeedHomeViewHolder target = this.target;
		// The target is cleared before the fields, so unbind can run only once and a second call
		// throws instead of touching a released holder.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageIv = null;
		target.commentTv = null;
		target.likeLl = null;
		target.headCiv = null;
		target.headVIv = null;
		target.headImageRoot = null;
		target.detailTv = null;
		target.nicknameTv = null;
		target.mainRl = null;
	}
}
