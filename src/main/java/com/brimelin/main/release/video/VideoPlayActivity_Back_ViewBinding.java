/*
 * Connects the activity's annotated fields to views looked up by id under a given root, and wires
 * the play and camera icons to their click methods. The one-argument constructor uses the window's
 * decor view as that root. Each lookup is required, so a missing or wrongly typed view throws
 * instead of leaving a null. unbind can be called once; it nulls the fields and removes the two
 * listeners added here.
 */
package com.brimelin.main.release.video;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.R;

public class VideoPlayActivity_Back_ViewBinding implements Unbinder {
  private VideoPlayActivity_Back target;

  /**
   * Kept so unbind can remove the play control's click listener.
   */
  private View view7f080074;

  /**
   * Kept so unbind can remove the camera icon's click listener.
   */
  private View view7f0800a0;

  public VideoPlayActivity_Back_ViewBinding(VideoPlayActivity_Back target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_Back_ViewBinding(final VideoPlayActivity_Back target, View source) {
    this.target = target;

    View view;
    target.playSurfaceV = Utils.findRequiredViewAsType(source, R.id.play_surfaceV, "field 'playSurfaceV'", SurfaceView.class);
    target.headImageiv = Utils.findRequiredViewAsType(source, R.id.head_image_iv, "field 'headImageiv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.audio_contro_iv, "field 'audioControIv' and method 'audioControIv'");
    target.audioControIv = Utils.castView(view, R.id.audio_contro_iv, "field 'audioControIv'", ImageView.class);
    view7f080074 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not toggle
    // playback twice.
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
    view7f0800a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraIv();
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayActivity_Back target = this.target;
    // Target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playSurfaceV = null;
    target.headImageiv = null;
    target.audioControIv = null;
    target.timeStartTv = null;
    target.seekbarSb = null;
    target.timeEndTv = null;
    target.recyclerviewRv = null;
    target.cameraIv = null;

    view7f080074.setOnClickListener(null);
    view7f080074 = null;
    view7f0800a0.setOnClickListener(null);
    view7f0800a0 = null;
  }
}
