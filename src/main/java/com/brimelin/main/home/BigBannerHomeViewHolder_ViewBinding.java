/*
 * Assigns the image and container fields of BigBannerHomeViewHolder by id from the item view when
 * ButterKnife.bind runs in the holder's constructor, and nulls them on unbind.
 */
package com.brimelin.main.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;

public class BigBannerHomeViewHolder_ViewBinding implements Unbinder {
	private BigBannerHomeViewHolder target;

	@UiThread
	public BigBannerHomeViewHolder_ViewBinding(BigBannerHomeViewHolder target, View source) {
		this.target = target;

		// Requires image_iv to be a MyImageView; a missing id or a different class makes the
		// lookup throw.
		target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", MyImageView.class);
		target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BigBannerHomeViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageIv = null;
		target.mainLl = null;
	}
}
