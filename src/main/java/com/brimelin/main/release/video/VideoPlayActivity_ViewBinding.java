/*
 * Connects a VideoPlayActivity to its layout. The constructor looks up each required view by
 * resource id and stores it in the activity's fields. It also wires the audio and camera icons to
 * the activity's audioControIv() and cameraIv() methods through debounced click listeners, which
 * ignore rapid repeat taps. unbind() reverses this once: it nulls the activity fields and detaches
 * both listeners so the views stop referencing the activity.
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

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  private View audioControIvView;

  private View cameraIvView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.playSurfaceV = Utils.findRequiredViewAsType(source, R.id.play_surfaceV, "field 'playSurfaceV'", SurfaceView.class);
    target.headImageiv = Utils.findRequiredViewAsType(source, R.id.head_image_iv, "field 'headImageiv'", ImageView.class);
    // The raw View is kept in audioControIvView as well as cast into the activity field, because
    // unbind() still needs it to remove the listener after the activity field has been nulled.
    view = Utils.findRequiredView(source, R.id.audio_contro_iv, "field 'audioControIv' and method 'audioControIv'");
    target.audioControIv = Utils.castView(view, R.id.audio_contro_iv, "field 'audioControIv'", ImageView.class);
    audioControIvView = view;
    // The anonymous listener captures the final target, which is why unbind() must take the
    // listeners off the views before the activity can be released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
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
      public void doClick(View clicked) {
        target.cameraIv();
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    // Clearing target first makes a second unbind() throw instead of running twice.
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

    audioControIvView.setOnClickListener(null);
    audioControIvView = null;
    cameraIvView.setOnClickListener(null);
    cameraIvView = null;
  }
}
