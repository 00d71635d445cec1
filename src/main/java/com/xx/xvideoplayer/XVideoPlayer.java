/*
 * Plays a video with MediaPlayer on a child SurfaceView, with a loading ring and an optional
 * controller layered above it on a black background. setDataSource resets the player, wires its
 * callbacks and starts asynchronous preparation. Those callbacks show or hide the ring, forward
 * events to the XVideoPlayerListener and ask the controller to refresh. Video size reports are
 * stored and trigger a relayout, where onMeasure fits the surface to the video's aspect ratio.
 * Playback calls pass straight through to the MediaPlayer, which is released when the view leaves
 * the window.
 */
package com.xx.xvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.IOException;

public class XVideoPlayer extends RelativeLayout implements SurfaceHolder.Callback {

    /**
     * Created once in init. setDataSource reuses it through reset, and detaching from the window
     * releases it.
     */
    MediaPlayer mediaPlayer;
    SurfaceHolder surfaceHolder;
    XVideoSurfaceView videoSurfaceView;

    /**
     * Last buffering percent the player reported, 0 to 100, zeroed for each new source.
     */
    int bufferingPercent = 0;

    XVideoPlayerListener listener;

    XMediaControllerInterface mediaController;

    XRingLoadingView loadingView;

    /**
     * Same rounding as in the ring view: 40 dp at density 2.75 is 110 + 0.5, so 110 px.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public XVideoPlayer(Context context) {
        this(context, null);
    }

    public XVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    void init(Context context) {
        // The surface starts full size and centred; onMeasure later overwrites its size.
        videoSurfaceView = new XVideoSurfaceView(context);
        surfaceHolder = videoSurfaceView.getHolder();
        // Registering this view lets surfaceCreated attach the display once the surface exists.
        surfaceHolder.addCallback(this);
        LayoutParams videoLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoSurfaceView.setLayoutParams(videoLP);
        addView(videoSurfaceView);

        mediaPlayer = new MediaPlayer();
        // This listener does nothing; setDataSource installs the one that stores the video size.
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            }
        });


        // Added after the surface, so it draws on top; it stays hidden until a source is loading.
        loadingView = new XRingLoadingView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.width = dp2px(context,40);
        lp.height = dp2px(context,40);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(lp);
        addView(loadingView);
        loadingView.setVisibility(View.GONE);
        // Black fills the bars left around a surface that onMeasure has shrunk to the video's
        // ratio.
        setBackgroundColor(Color.parseColor("#000000"));
    }

    /**
     * Video size from the last size report. Both stay zero until then, and onMeasure keeps the
     * default size while they are zero.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    /**
     * super.onMeasure sizes this layout itself; the size computed here goes only into the surface
     * view's layout params, and the listener is told that size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Before any video size is known, these take the spec size for AT_MOST and EXACTLY specs
        // and 0 for UNSPECIFIED.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {

            // fit the surface to the video aspect ratio within the measure specs
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            width = widthSpecSize;

            // With both sides fixed, the side that is too long for the ratio is shrunk, using
            // cross-multiplied integers. A 1080 × 1920 box with 1920 × 1080 video compares
            // 1920·1920 with 1080·1080, so the height becomes 1080·1080/1920 = 607 and the width
            // stays 1080.
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {

                height = heightSpecSize;

                if (mVideoWidth * height < width * mVideoHeight) {
                    width = height * mVideoWidth / mVideoHeight;
                } else if (mVideoWidth * height > width * mVideoHeight) {
                    height = width * mVideoHeight / mVideoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                height = width * mVideoHeight / mVideoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                height = heightSpecSize;
                width = height * mVideoWidth / mVideoHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                width = mVideoWidth;
                height = mVideoHeight;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    width = width * heightSpecSize / height;
                    height = heightSpecSize;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    height = mVideoHeight * widthSpecSize / mVideoWidth;
                    width = widthSpecSize;
                }
            }
        }
        RelativeLayout.LayoutParams lp = (LayoutParams) videoSurfaceView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.addRule(CENTER_IN_PARENT);
        videoSurfaceView.setLayoutParams(lp);
        if (listener != null) {
            listener.onSurfaceViewSizeChanged(this, width, height);
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Surface surface = holder.getSurface();
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Playback is paused when the surface is destroyed, and it stays paused when a new surface
        // arrives.
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * The controller's view is added full width along the bottom and hidden at once, so it appears
     * only on touch; it is then bound to this player. Passing null only clears the reference.
     */
    public void setMediaController(XMediaControllerInterface MediaController) {
        mediaController = MediaController;
        if (MediaController != null) {
            View ctl = MediaController.getController();
            RelativeLayout.LayoutParams ctllp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            ctllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ctl.setLayoutParams(ctllp);
            addView(ctl);
            mediaController.hide();
            mediaController.setVideoPlayer(this);
        }
    }

    public void setListener(XVideoPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * reset returns the player to idle so that a new source can be set. An IOException is only
     * printed, and the method returns without preparing. Listeners are re-registered on every call and replace
     * the earlier ones.
     */
    public void setDataSource(String path) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            // Zeroed only after the new source is accepted, so the controller's buffer bar starts
            // empty for it.
            bufferingPercent = 0;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Once preparation finishes, the ring goes away, then the listener and the controller are
        // told.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                hideLoading();
                if (listener != null) {
                    listener.onPrepared(XVideoPlayer.this);
                }

                if (mediaController != null) {
                    mediaController.onStatusChange();
                }
            }
        });

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferingPercent = percent;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onCompletion(XVideoPlayer.this);
                }
                if (mediaController != null) {
                    mediaController.onStatusChange();
                }
            }
        });

        // Error and info codes both go to what(), which acts only on the two buffering codes.
        // Returning false from onError lets MediaPlayer go on to call the completion listener.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                what(what);
                return false;
            }
        });

        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                what(what);
                return false;
            }
        });

        // Reads the size back from the player. A zero side skips the fixed size and relayout, but
        // the listener still hears of it.
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                mVideoWidth = mp.getVideoWidth();
                mVideoHeight = mp.getVideoHeight();
                if (listener != null) {
                    listener.onVideoSizeChanged(XVideoPlayer.this, mVideoWidth, mVideoHeight);
                }
                if (mVideoWidth != 0 && mVideoHeight != 0) {
                    surfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
                    requestLayout();
                }
            }
        });
        // Keeps the screen on during playback through the holder set as display.
        mediaPlayer.setScreenOnWhilePlaying(true);
        // Preparation runs in the background; the ring shows until onPrepared or a buffering-end
        // info hides it.
        mediaPlayer.prepareAsync();
        showLoading();
    }

    // shows or hides the loading ring while the player is buffering
    void what(int what) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                hideLoading();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                showLoading();
                break;
        }
    }

    void showLoading() {
        // The visibility check keeps a second animator from being started while the ring is
        // already showing.
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startAnination();
        }
    }

    void hideLoading() {
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
            loadingView.stopAninamtion();
        }
    }

    /**
     * These pass straight to MediaPlayer, which accepts each call only in certain states, e.g.
     * start needs a prepared source.
     */
    public void start() {
        mediaPlayer.start();
    }

    public void stop() {
        mediaPlayer.stop();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void seekTo(int position) {
        mediaPlayer.seekTo(position);
    }

    public void setLooping(boolean isLooping) {
        mediaPlayer.setLooping(isLooping);
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    /**
     * Turns the 0 to 100 report into a 0 to 1 fraction, e.g. 45 becomes 0.45, the same scale as
     * the progress bar.
     */
    public float getBufferingPercent() {
        return bufferingPercent / 100F;
    }

    public void setVolume(float volume){
        mediaPlayer.setVolume(volume,volume);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event shows the controller; the event still goes on to the normal
        // handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mediaController != null) {
                mediaController.show();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // The screen is gone: the player's decoder and stream are freed.
        super.onDetachedFromWindow();
        // Nothing recreates the MediaPlayer after this, so a detached view cannot play again.
        mediaPlayer.release();
    }
}
