/*
 * Connects MediaPlayActivity's view fields to the views in its layout by id, and routes clicks on
 * the play control and the camera button to the activity's methods of the same names. unbind
 * clears those fields and click listeners again.
 */
package com.brimelin.main.release.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.common.views.CircleImageView;

public class MediaPlayActivity_ViewBinding implements Unbinder {
  private MediaPlayActivity target;

  private View audioControIvView;
  private View cameraIvView;

  @UiThread
  public MediaPlayActivity_ViewBinding(MediaPlayActivity target) {
    // Searches for the ids under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaPlayActivity_ViewBinding(final MediaPlayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.headImageCiv = Utils.findRequiredViewAsType(source, R.id.head_image_civ, "field 'headImageCiv'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.audio_contro_iv, "field 'audioControIv' and method 'audioControIv'");
    target.audioControIv = Utils.castView(view, R.id.audio_contro_iv, "field 'audioControIv'", ImageView.class);
    // The clickable views are kept so that unbind can detach their listeners.
    audioControIvView = view;
    // The debouncing listener collapses rapid repeated taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioControIv();
      }
    });
    target.timeStartTv = Utils.findRequiredViewAsType(source, R.id.time_start_tv, "field 'timeStartTv'", TextView.class);
    target.seekbarSb = Utils.findRequiredViewAsType(source, R.id.seekbar_sb, "field 'seekbarSb'", SeekBar.class);
    target.timeEndTv = Utils.findRequiredViewAsType(source, R.id.time_end_tv, "field 'timeEndTv'", TextView.class);
    target.recyclerviewRv = Utils.findRequiredViewAsType(source, R.id.recyclerview_rv, "field 'recyclerviewRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.camera_iv, "field 'cameraIv' and method 'cameraIv'");
    target.cameraIv = Utils.castView(view, R.id.camera_iv, "field 'cameraIv'", ImageView.class);
    cameraIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraIv();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPlayActivity target = this.target;
    // A second call throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImageCiv = null;
    target.audioControIv = null;
    target.timeStartTv = null;
    target.seekbarSb = null;
    target.timeEndTv = null;
    target.recyclerviewRv = null;
    target.cameraIv = null;

    // Removing the listeners drops their references to the activity.
    audioControIvView.setOnClickListener(null);
    audioControIvView = null;
    cameraIvView.setOnClickListener(null);
    cameraIvView = null;
  }
}
