/*
 * Connects ExploreSubjectFragment11111111 to its layout by finding four views by id and storing
 * each one in the matching field. findRequiredViewAsType fails if an id is missing or the view is
 * of another type. unbind nulls those fields and the stored target.
 */
package com.brimelin.main.explore;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

public class ExploreSubjectFragment11111111_ViewBinding implements Unbinder {
  private ExploreSubjectFragment11111111 target;

  public ExploreSubjectFragment11111111_ViewBinding(ExploreSubjectFragment11111111 target,
      View source) {
    this.target = target;

    target.pullTorefreshrecyclerView = Utils.findRequiredViewAsType(source, R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'", PullToRefreshRecyclerView.class);
    target.loginDescribeTv = Utils.findRequiredViewAsType(source, R.id.login_describe_tv, "field 'loginDescribeTv'", TextView.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    target.noLoginLl = Utils.findRequiredViewAsType(source, R.id.no_login_ll, "field 'noLoginLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExploreSubjectFragment11111111 target = this.target;
    // A second unbind throws, because the first one nulled target; each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullTorefreshrecyclerView = null;
    target.loginDescribeTv = null;
    target.loginTv = null;
    target.noLoginLl = null;
  }
}
