/*
 * Assigns the image and container fields of BigBannerHomeViewHolder11111 by id from the item view
 * when ButterKnife.bind runs in the holder's constructor, and nulls them again on unbind.
 */
package com.brimelin.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class BigBannerHomeViewHolder11111_ViewBinding implements Unbinder {
	private BigBannerHomeViewHolder11111 target;

	@UiThread
	public BigBannerHomeViewHolder11111_ViewBinding(BigBannerHomeViewHolder11111 target, View source) {
		this.target = target;

		target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
		target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BigBannerHomeViewHolder11111 target = this.target;
		// The target is cleared before the fields, so unbind works only once and a second call
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageIv = null;
		target.mainLl = null;
	}
}
