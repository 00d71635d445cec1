/*
 * Shows a bottom control bar for an XVideoPlayer: a play/pause button, an elapsed/total time
 * label, a seek and buffer bar, and an extra button whose clicks go to a listener. show makes the
 * bar visible and restarts a five-second auto-hide timer. If the bar was hidden, show also starts
 * a repeating tick that reads position, duration and buffering from the player; hide stops that
 * tick. Seeking through the bar and tapping play/pause call straight into the player.
 * setVideoPlayer must run before any method that reads the player, which includes show,
 * onStatusChange and the play and bar callbacks.
 */
package com.xx.xvideoplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

public class XMediaController extends RelativeLayout implements XMediaControllerInterface {

    View controller;
    TextView durationView;
    ImageButton playButton;
    ImageButton zoomButton;
    XVideoPlayer videoPlayer;
    XVideoProgress videoProgress;
    /**
     * Created on the first formatted time and reused for every later one.
     */
    StringBuilder mFormatBuilder;
    Formatter mFormatter;
    Context context;
    XMediaZoomListener zoomListener;

    /**
     * Ticks once per displayed second. The delay is the time left to the next whole second of
     * playback, so at 2,350 ms it waits 650 ms and the label turns over near 3,000. It reposts
     * itself until hide or detach removes it.
     */
    Runnable progressRun = new Runnable() {
        @Override
        public void run() {
            int position = updateProgress();
            postDelayed(progressRun, 1000 - (position % 1000));
        }
    };

    Runnable hideRun = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public XMediaController(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    void init(Context context) {
        // Inflating with this view as parent puts the bar's children inside this RelativeLayout,
        // which is where the id lookups below search.
        controller = LayoutInflater.from(context).inflate(R.layout.layout_video_controller, this);

        videoProgress = (XVideoProgress) controller.findViewById(R.id.id_progress);
        videoProgress.setProgress(0);
        videoProgress.setListener(new XVideoProgress.XVideoProgressListener() {
            @Override
            public void onChange(float percent) {
                // The bar moves to the touched spot before the seek, so it does not wait for the
                // next tick to show the new place.
                videoProgress.setProgress(percent);
                seek(percent);
            }
        });
        playButton = (ImageButton) controller.findViewById(R.id.id_paly);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                doPauseResume();
            }
        });
        durationView = (TextView) controller.findViewById(R.id.id_duration);
        zoomButton = (ImageButton) controller.findViewById(R.id.id_zoom);
        zoomButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (zoomListener != null) zoomListener.onClick();
            }
        });

    }

    @Override
    public void setVideoPlayer(XVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void show() {
        updatePausePlay();

        // Each call pushes the auto-hide back to a full five seconds from now.
        removeCallbacks(hideRun);
        postDelayed(hideRun, 5000);

        // The tick starts only on the change from hidden to visible, so repeated touches don't
        // stack extra tick runnables; removeCallbacks first drops any one still queued.
        if (getVisibility() != View.VISIBLE) {
            updateProgress();
            removeCallbacks(progressRun);
            postDelayed(progressRun, 0);
            setVisibility(View.VISIBLE);
        }
    }


    /**
     * Maps a bar fraction to milliseconds, e.g. 0.25 of a 200,000 ms video seeks to 50,000.
     */
    void seek(float percent) {
        int duration = videoPlayer.getDuration();
        videoPlayer.seekTo((int) (duration * percent));
    }

    /**
     * Refreshes the label and bar from the player and returns the position in ms, which the tick
     * uses to time its next run.
     */
    int updateProgress() {
        int position = videoPlayer.getCurrentPosition();
        int duration = videoPlayer.getDuration();
        float bufferingPercent = videoPlayer.getBufferingPercent();

        durationView.setText(stringForTime(position) + "/" + stringForTime(duration));
        videoProgress.setProgressWithBuffingPercent((float) position / duration, bufferingPercent);

        return position;
    }


    /**
     * Zero or less, or ten hours or more, shows as "--". Otherwise 3,725,000 ms is 3725 s, i.e. 1
     * h 2 min 5 s, so "1:02:05", while 65,000 ms gives "01:05". The shared builder is cleared
     * first because Formatter appends to it.
     */
    private String stringForTime(int timeMs) {
        if (timeMs >= 10 * 60 * 60 * 1000 || timeMs <= 0) return "--";
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (mFormatBuilder == null) {
            mFormatBuilder = new StringBuilder();
            mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        }
        mFormatBuilder.setLength(0);
        if (hours > 0)
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        return mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    @Override
    protected void onDetachedFromWindow() {
        // No progress tick may reach the player after it is released.
        removeCallbacks(progressRun);
        super.onDetachedFromWindow();
    }

    @Override
    public void hide() {
        // hide does not read the player, so it can run before setVideoPlayer, as
        // XVideoPlayer.setMediaController calls it.
        removeCallbacks(progressRun);
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onStatusChange() {
        updatePausePlay();
        updateProgress();
    }

    /**
     * Toggles on the player's current state, then refreshes the icon at once.
     */
    private void doPauseResume() {
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
        } else {
            videoPlayer.start();
        }
        updatePausePlay();
    }

    void updatePausePlay() {
        if (videoPlayer.isPlaying()) {
            playButton.setImageResource(R.drawable.icon_pause);
        } else {
            playButton.setImageResource(R.drawable.icon_paly);
        }

    }

    @Override
    public View getController() {
        // The controller is its own view; the player adds this view to its layout.
        return this;
    }

    public void setZoomListener(XMediaZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    public void setExtendRes(int res) {
        // Changes only the icon of the button in zoomButton; its click still goes to zoomListener.
        zoomButton.setImageResource(res);
    }


    public void showExtend(boolean b) {
        zoomButton.setVisibility(b ? View.VISIBLE : View.GONE);
    }


    public interface XMediaZoomListener {
        public void onClick();
    }

}
