/*
 * Implements a video scrubber in which a strip of evenly spaced frames sits behind a draggable
 * window holding a muted player. After setVideoSource, the prepared player is paused at 0, and the
 * first size report calls buildProgressBackImage. That method sizes the window to the video's
 * aspect ratio and extracts the strip frames on a background executor. Dragging the window seeks
 * the player to the matching point and reports a 0 to 1 fraction through CoverProgressListener.
 */
package com.brimelin.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.xx.xutils.thread.XUiThreadExecutor;
import com.xx.xvideoplayer.XVideoPlayer;
import com.xx.xvideoplayer.XVideoPlayerListener;

public class CoverProgressView extends RelativeLayout {

    MultImageView multImageView;
    RelativeLayout videoWapper;
    XVideoPlayer video;

    /**
     * lastDownX is where the finger went down, and offset is that point's distance from the
     * window's left edge; dragging turns true once the finger moves past touchSlop.
     */
    float lastDownX = 0;
    boolean dragging = false;
    int touchSlop;
    float offset = 0;

    private static final int WAPPER_W = 10;

    /**
     * Only the two-argument constructor creates the child views; with this one, multImageView,
     * videoWapper and video stay null.
     */
    public CoverProgressView(Context context) {
        super(context);
    }

    public CoverProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        multImageView = new MultImageView(context);
        addView(multImageView);
        // The 10 px top and bottom margins match itemH = height - 2 * 10 in
        // buildProgressBackImage.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.setMargins(0, 10, 0, 10);
        multImageView.setLayoutParams(params);
        videoWapper = new RelativeLayout(context);
        addView(videoWapper);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        videoWapper.setBackgroundColor(Color.parseColor("#00B5BD"));
        video = new XVideoPlayer(context);
        videoWapper.addView(video);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The player is inset 10 px inside the window, so the window's background color forms a 10
        // px frame around it.
        params1.setMargins(10, 10, 10, 10);
        video.setLayoutParams(params1);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                lastDownX = event.getX();
                LayoutParams lp = (LayoutParams) videoWapper.getLayoutParams();
                // Example: with the window at leftMargin 100 and the finger down at 130, offset is
                // 30; moving to 200 later places the window at 170, under the same finger point.
                offset = lastDownX - lp.leftMargin;
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                if (dragging) {
                    onDrag(x - offset);
                    return true;
                }
                // Below touchSlop the move is not consumed; the move that crosses it only starts
                // dragging and does not yet move the window.
                if (Math.abs(x - lastDownX) > touchSlop) {
                    dragging = true;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                dragging = false;
                return false;
        }
        dragging = false;
        return false;
    }

    void onDrag(float offsetX) {
        // Clamped to 0..width - windowWidth so the window stays inside the view.
        if (offsetX < 0)
            offsetX = 0;
        int WAPPER = getWidth();
        if (offsetX > WAPPER - videoWapper.getWidth())
            offsetX = WAPPER - videoWapper.getWidth();
        LayoutParams lp = (LayoutParams) videoWapper.getLayoutParams();
        lp.leftMargin = (int) offsetX;
        videoWapper.setLayoutParams(lp);
        int max = video.getDuration();
        // Example: a 1000 px view, a 200 px window and a left edge at 400 give 0.5, so a duration
        // of 60000 seeks to 30000; the listener gets the fraction before the seek.
        float duration = offsetX / (WAPPER - videoWapper.getWidth());
        if (listener != null)
            listener.onProgress(duration);
        int current = (int) (duration * max);
        video.seekTo(current);
    }

    CoverProgressListener listener;

    public void setListener(CoverProgressListener listener) {
        this.listener = listener;
    }

    public void setVideoSource(String videoPath) {
        video.setDataSource(videoPath);
        video.setListener(new XVideoPlayerListener() {
            @Override
            public void onVideoSizeChanged(XVideoPlayer xVideoPlayer, int videoWidth, int videoHeight) {
                // init lives in this listener, so the strip is built once per setVideoSource call;
                // calling it again creates a fresh listener and adds another set of frames.
                if (init) return;
                init = true;
                buildProgressBackImage(videoPath, videoWidth, videoHeight);
            }

            @Override
            public void onCompletion(XVideoPlayer xVideoPlayer) {

            }

            boolean init = false;

            @Override
            public void onPrepared(XVideoPlayer xVideoPlayer) {
                // Muted start, seek to 0 and pause leave the player paused at the beginning with
                // no sound.
                video.setVolume(0f);
                video.start();
                video.seekTo(0);
                video.pause();
            }

            @Override
            public void onSurfaceViewSizeChanged(XVideoPlayer xVideoPlayer, int i, int i1) {

            }
        });
    }

    void buildProgressBackImage(String videoPath, int _w, int _h) {
        float rate = (float) _w / (float) _h;
        int SCREEN_WIDTH = getWidth();
        int WAPPER = (int) (getHeight() * rate);
        // Example: a 1080x120 view and a 1920x1080 video give rate 1.78, a 213 px wide window,
        // ceil(1080 / 213) = 6, so 12 frames, each scaled to 177x100 since itemH is 120 - 20.
        int size = (SCREEN_WIDTH + WAPPER - 1) / WAPPER * 2;
        LayoutParams lp = (LayoutParams) videoWapper.getLayoutParams();
        lp.width = WAPPER;
        lp.height = getHeight();
        videoWapper.setLayoutParams(lp);
        int itemH = getHeight() - 10 * 2;
        int itemW = (int) (itemH * rate);
        XBackgroundExecutor.submit(() -> {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(videoPath);
                String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // span is the gap between frames in milliseconds, the unit of
                // METADATA_KEY_DURATION; a missing or non-numeric duration throws into the empty
                // catch and no frames are added.
                long span = Long.valueOf(duration) / size;
                for (int i = 0; i < size; i++) {
                    // 毫秒转微秒
                    Bitmap bitmap = mmr.getFrameAtTime(i * span * 1000L,
                            MediaMetadataRetriever.OPTION_CLOSEST);
                    // Frames the retriever cannot produce are skipped, so the strip can end up
                    // with fewer than size images.
                    if (bitmap == null) continue;
                    bitmap.getWidth();
                    bitmap.getHeight();
                    Matrix matrix = new Matrix();
                    float scaleWidht = ((float) itemW / _w);
                    float scaleHeight = ((float) itemH / _h);
                    matrix.postScale(scaleWidht, scaleHeight);
                    Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, _w, _h, matrix, true);
                    String key = "";
                    XUiThreadExecutor.runTask(key, () -> multImageView.addBitmap(newBitmap), 0L);
                }
            } catch (Exception e) {
            } finally {
                try {
                    mmr.release();
                } catch (Exception ignored) {
                }
            }
        });
    }

    public interface CoverProgressListener {

        void onProgress(float progress);
    }
}
