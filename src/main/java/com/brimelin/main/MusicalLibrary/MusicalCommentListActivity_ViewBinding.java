/*
 * Does ButterKnife's view binding for MusicalCommentListActivity: it looks up the input, send
 * button and container by id, assigns them to the activity's fields and routes send-button clicks
 * to writeCommentsSendTv. The one-argument constructor binds against the window's decor view.
 * unbind nulls the fields and detaches the click listener, and it can run only once per binding.
 */
package com.brimelin.main.MusicalLibrary;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.R;

public class MusicalCommentListActivity_ViewBinding implements Unbinder {
  private MusicalCommentListActivity target;

  private View view7f0804f9;

  public MusicalCommentListActivity_ViewBinding(MusicalCommentListActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MusicalCommentListActivity_ViewBinding(final MusicalCommentListActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field if the id is missing or the view is not an EditText.
    target.writeCommentsEt = Utils.findRequiredViewAsType(source, R.id.write_comments_et, "field 'writeCommentsEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.write_comments_send_tv, "field 'writeCommentsSendTv' and method 'writeCommentsSendTv'");
    target.writeCommentsSendTv = Utils.castView(view, R.id.write_comments_send_tv, "field 'writeCommentsSendTv'", TextView.class);
    // Kept so unbind can remove the click listener from this exact view.
    view7f0804f9 = view;
    // A debouncing listener collapses rapid repeat taps, so one burst of clicks triggers a single
    // send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.writeCommentsSendTv();
      }
    });
    target.editTextLl = Utils.findRequiredViewAsType(source, R.id.edit_text_ll, "field 'editTextLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MusicalCommentListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.writeCommentsEt = null;
    target.writeCommentsSendTv = null;
    target.editTextLl = null;

    view7f0804f9.setOnClickListener(null);
    view7f0804f9 = null;
  }
}
