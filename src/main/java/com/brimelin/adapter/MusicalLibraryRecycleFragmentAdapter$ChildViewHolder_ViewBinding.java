/*
 * Connects a MusicalLibraryRecycleFragmentAdapter.ChildViewHolder to its row layout: the
 * constructor looks up the image, name and container views by id and stores them in the holder's
 * fields, and unbind clears those fields again. unbind works once; a second call throws, because
 * the first one drops the target reference.
 */
package com.brimelin.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;

public class MusicalLibraryRecycleFragmentAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private MusicalLibraryRecycleFragmentAdapter.ChildViewHolder target;

  @UiThread
  public MusicalLibraryRecycleFragmentAdapter$ChildViewHolder_ViewBinding(MusicalLibraryRecycleFragmentAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // The required lookup throws if the id is missing or the view has another type.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", MyImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.itemLl = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'itemLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MusicalLibraryRecycleFragmentAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.nameTv = null;
    target.itemLl = null;
  }
}
