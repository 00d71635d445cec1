/*
 * Binds the search field, search button and pull-to-refresh list of SelectTopicActivity by id, and
 * sends button clicks through a debouncing listener to its searchStartTv method. unbind nulls
 * those fields and removes the listener, and it works only once.
 */
package com.brimelin.main.release;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

public class SelectTopicActivity_ViewBinding implements Unbinder {
  private SelectTopicActivity target;

  private View searchStartTvView;

  public SelectTopicActivity_ViewBinding(SelectTopicActivity target) {
    // Takes the decor view as the root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTopicActivity_ViewBinding(final SelectTopicActivity target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_start_tv, "field 'searchStartTv' and method 'searchStartTv'");
    target.searchStartTv = Utils.castView(view, R.id.search_start_tv, "field 'searchStartTv'", TextView.class);
    searchStartTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.searchStartTv();
      }
    });
    // A missing id or a mismatched view type makes these lookups fail with the quoted field
    // description.
    target.pullTorefreshrecyclerView = Utils.findRequiredViewAsType(source, R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectTopicActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchStartTv = null;
    target.pullTorefreshrecyclerView = null;

    // Detaching the listener drops the button's reference to the activity.
    searchStartTvView.setOnClickListener(null);
    searchStartTvView = null;
  }
}
