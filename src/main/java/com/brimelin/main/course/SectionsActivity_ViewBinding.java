/*
 * Finds the title TextView and the sections RecyclerView of a SectionsActivity by id and assigns
 * them to its fields. unbind nulls those fields again and throws if it is called a second time.
 */
package com.brimelin.main.course;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

public class SectionsActivity_ViewBinding implements Unbinder {
  private SectionsActivity target;

  public SectionsActivity_ViewBinding(SectionsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SectionsActivity_ViewBinding(SectionsActivity target, View source) {
    this.target = target;

    target.tvActivitySectionsTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_sections_title, "field 'tvActivitySectionsTitle'", TextView.class);
    target.rcyvActivitySections = Utils.findRequiredViewAsType(source, R.id.rcyv_activity_sections, "field 'rcyvActivitySections'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a repeated unbind fail at once with
    // IllegalStateException.
    SectionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivitySectionsTitle = null;
    target.rcyvActivitySections = null;
  }
}
