/*
 * Fills MyFragment's @BindView fields from the inflated layout and clears them again;
 * ButterKnife.bind returns an instance of it as the fragment's Unbinder. The constructor looks up
 * each view by id as its declared type, and findRequiredViewAsType throws when a view is missing
 * or has another type. unbind nulls the stored target and every bound field.
 */
package com.brimelin.main.person;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.loginDescribeTv = Utils.findRequiredViewAsType(source, R.id.login_describe_tv, "field 'loginDescribeTv'", TextView.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    target.noLoginLl = Utils.findRequiredViewAsType(source, R.id.no_login_ll, "field 'noLoginLl'", LinearLayout.class);
    target.pullTorefreshrecyclerView = Utils.findRequiredViewAsType(source, R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'", PullToRefreshRecyclerView.class);
    target.leftToolbarIv = Utils.findRequiredViewAsType(source, R.id.left_toolbar_iv, "field 'leftToolbarIv'", ImageView.class);
    target.toolbarBgIv = Utils.findRequiredViewAsType(source, R.id.toolbar_bg_iv, "field 'toolbarBgIv'", ImageView.class);
    target.titleFl = Utils.findRequiredViewAsType(source, R.id.title_fl, "field 'titleFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginDescribeTv = null;
    target.loginTv = null;
    target.noLoginLl = null;
    target.pullTorefreshrecyclerView = null;
    target.leftToolbarIv = null;
    target.toolbarBgIv = null;
    target.titleFl = null;
  }
}
