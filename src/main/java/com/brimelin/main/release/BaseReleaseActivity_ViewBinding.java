/*
 * Wires a BaseReleaseActivity to its layout. The constructor looks up eight views by id and stores
 * them in the activity's fields. It gives the location row, the topic row and the location delete
 * icon click listeners that call the activity methods of the same names. Those three clickable
 * views are also kept here, so that unbind can detach their listeners after it nulls the
 * activity's view fields; unbind may run only once.
 */
package com.brimelin.main.release;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.R;

public class BaseReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null first, so a second unbind call fails at the check
   * instead of touching fields that are already cleared.
   */
  private BaseReleaseActivity target;

  private View view7f080395;

  private View view7f080396;

  private View view7f0802b3;

  public BaseReleaseActivity_ViewBinding(BaseReleaseActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BaseReleaseActivity_ViewBinding(final BaseReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.relatedMusicalNameTv = Utils.findRequiredViewAsType(source, R.id.related_musical_name_tv, "field 'relatedMusicalNameTv'", TextView.class);
    target.relationMainLl = Utils.findRequiredViewAsType(source, R.id.relation_main_ll, "field 'relationMainLl'", LinearLayout.class);
    target.releaseEditEt = Utils.findRequiredViewAsType(source, R.id.release_edit_et, "field 'releaseEditEt'", EditText.class);
    // findRequiredView throws an exception naming this field and method if the id is absent from
    // the layout, and castView does the same on a wrong view type.
    view = Utils.findRequiredView(source, R.id.release_location_ll, "field 'releaseLocationLl' and method 'releaseLocationLl'");
    target.releaseLocationLl = Utils.castView(view, R.id.release_location_ll, "field 'releaseLocationLl'", LinearLayout.class);
    view7f080395 = view;
    // The debouncing listener drops clicks that follow another too quickly, so a fast double tap
    // calls releaseLocationLl only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.releaseLocationLl();
      }
    });
    view = Utils.findRequiredView(source, R.id.release_topic_ll, "field 'releaseTopicLl' and method 'releaseTopicLl'");
    target.releaseTopicLl = Utils.castView(view, R.id.release_topic_ll, "field 'releaseTopicLl'", LinearLayout.class);
    view7f080396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.releaseTopicLl();
      }
    });
    target.relatedMusicalLl = Utils.findRequiredViewAsType(source, R.id.related_musical_ll, "field 'relatedMusicalLl'", LinearLayout.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.location_deleter_iv, "field 'locationDeleterIv' and method 'locationDeleterIv'");
    target.locationDeleterIv = Utils.castView(view, R.id.location_deleter_iv, "field 'locationDeleterIv'", ImageView.class);
    view7f0802b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locationDeleterIv();
      }
    });
  }

  @Override
  public void unbind() {
    BaseReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relatedMusicalNameTv = null;
    target.relationMainLl = null;
    target.releaseEditEt = null;
    target.releaseLocationLl = null;
    target.releaseTopicLl = null;
    target.relatedMusicalLl = null;
    target.locationTv = null;
    target.locationDeleterIv = null;

    // Each anonymous listener captures target, so the listeners are removed here to stop the views
    // from keeping the activity reachable through them.
    view7f080395.setOnClickListener(null);
    view7f080395 = null;
    view7f080396.setOnClickListener(null);
    view7f080396 = null;
    view7f0802b3.setOnClickListener(null);
    view7f0802b3 = null;
  }
}
