/*
 * Binds SelectUserActivity's views by id and wires the search button to its searchStartTv method,
 * undoing both in unbind. The constructor looks up each required view in the given source view,
 * failing with a message naming the field if a view is missing or of the wrong type, and keeps the
 * button so its listener can be cleared later. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.brimelin.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

public class SelectUserActivity_ViewBinding implements Unbinder {
  private SelectUserActivity target;

  private View searchStartTvView;

  public SelectUserActivity_ViewBinding(SelectUserActivity target) {
    // Uses the activity's decor view as the source, so views anywhere in its window are found.
    this(target, target.getWindow().getDecorView());
  }

  public SelectUserActivity_ViewBinding(final SelectUserActivity target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_start_tv, "field 'searchStartTv' and method 'searchStartTv'");
    target.searchStartTv = Utils.castView(view, R.id.search_start_tv, "field 'searchStartTv'", TextView.class);
    searchStartTvView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap calls searchStartTv once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.searchStartTv();
      }
    });
    target.pullTorefreshrecyclerView = Utils.findRequiredViewAsType(source, R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectUserActivity target = this.target;
    // A null target marks a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchStartTv = null;
    target.pullTorefreshrecyclerView = null;

    // Clearing the listener drops the button's reference back to the activity.
    searchStartTvView.setOnClickListener(null);
    searchStartTvView = null;
  }
}
