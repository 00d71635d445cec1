/*
 * Connects the four view fields of SelectTopicActivity111 to views found by id under a root view,
 * and routes clicks on the search button to its searchStartTv method through a debouncing
 * listener. unbind reverses this by nulling the fields and detaching the listener, and it works
 * only once per binding.
 */
package com.brimelin.main.release;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

public class SelectTopicActivity111_ViewBinding implements Unbinder {
  private SelectTopicActivity111 target;

  private View searchStartTvView;

  public SelectTopicActivity111_ViewBinding(SelectTopicActivity111 target) {
    // Uses the window's decor view as the root, so the content view must already be set; the
    // activity calls ButterKnife.bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTopicActivity111_ViewBinding(final SelectTopicActivity111 target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing from source or
    // the view has another type.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_start_tv, "field 'searchStartTv' and method 'searchStartTv'");
    target.searchStartTv = Utils.castView(view, R.id.search_start_tv, "field 'searchStartTv'", TextView.class);
    // Kept so that unbind can remove the click listener.
    searchStartTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.searchStartTv();
      }
    });
    target.prefixbrandslistNselv = Utils.findRequiredViewAsType(source, R.id.prefixbrandslist_nselv, "field 'prefixbrandslistNselv'", ExpandableListView.class);
    target.pullTorefreshrecyclerView = Utils.findRequiredViewAsType(source, R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectTopicActivity111 target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchStartTv = null;
    target.prefixbrandslistNselv = null;
    target.pullTorefreshrecyclerView = null;

    searchStartTvView.setOnClickListener(null);
    searchStartTvView = null;
  }
}
