/*
 * Looks up the same four views by id for ExploreSubjectFragment and assigns them to its fields,
 * failing on a missing id or a wrong view type. unbind clears the fields and the target.
 */
package com.brimelin.main.explore;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

public class ExploreSubjectFragment_ViewBinding implements Unbinder {
  private ExploreSubjectFragment target;

  public ExploreSubjectFragment_ViewBinding(ExploreSubjectFragment target, View source) {
    this.target = target;

    target.pullTorefreshrecyclerView = Utils.findRequiredViewAsType(source, R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'", PullToRefreshRecyclerView.class);
    target.loginDescribeTv = Utils.findRequiredViewAsType(source, R.id.login_describe_tv, "field 'loginDescribeTv'", TextView.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    target.noLoginLl = Utils.findRequiredViewAsType(source, R.id.no_login_ll, "field 'noLoginLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExploreSubjectFragment target = this.target;
    // The target is nulled on the first call, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullTorefreshrecyclerView = null;
    target.loginDescribeTv = null;
    target.loginTv = null;
    target.noLoginLl = null;
  }
}
