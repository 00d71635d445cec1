/*
 * Plays a video from a URL passed in the starting Intent in a full-screen landscape window,
 * beginning at a given millisecond offset. onCreate hides the system bars, binds the views and
 * listeners, then calls playVideo, which sets the URI, seeks and starts the VideoView. Once the
 * player is prepared, the seek bar's max is set to the duration and the myRun tick is posted on
 * myHandler; it reposts itself every second to copy the playback position into the elapsed-time
 * label and the seek bar. The seek bar moves the player only while the user is dragging, as gated
 * by isChangSeekBar. onPause records the position through Utils, and closing or destroying the
 * activity removes all pending callbacks.
 */
package com.brimelin.main.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.brimelin.R;
import com.brimelin.utils.DateUtils;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.Utils;

public class FullScreenAcitity extends Activity implements View.OnClickListener {
    private View rootView;
    /**
     * Intent extra key for the video URL string read in onCreate; callers must put the URL under
     * this exact key.
     */
    public static final String KEY_VIDEO_PLAY_URL = "video_key";
    /**
     * Intent extra key for the start offset in milliseconds, as VideoView.seekTo expects; a
     * missing extra means 0.
     */
    public static final String KEY_VIDEO_START_TIME = "video_start_time";
    private String url;
    private int videoStartTime;
    private VideoView vv_play;
    private ImageView iv_video_pause;
    private ImageView iv_video_close_full;
    private TextView tv_play_process;
    private TextView tv_all_process;
    private SeekBar sb_progress;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so setProgress calls made by
     * the tick do not seek the player.
     */
    private boolean isChangSeekBar = false;
    /**
     * Last position in ms read by myRun, shared with the inner runnable that writes it to the
     * views.
     */
    private int currentPosition;
    private RelativeLayout rl_play_control;
    private ImageView iv_video_preview;
    /**
     * Created on the thread that builds the activity, the main thread, so every posted runnable
     * may touch views.
     */
    private Handler myHandler = new Handler();
    /**
     * One-second tick: reads the position, posts a view update, then reschedules itself.
     */
    private Runnable myRun = new Runnable() {
        @Override
        public void run() {

            currentPosition = vv_play.getCurrentPosition();

            // The view update runs as a separate message on the same handler, after this tick
            // returns, and reads currentPosition at that time.
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    tv_play_process.setText(String.format("%s",DateUtils.formatMinuteSecondsTime(currentPosition)));
                    // Seek bar units are milliseconds because onPrepared sets its max to the
                    // duration; at 65000 ms of a 130000 ms video the thumb sits halfway.
                    sb_progress.setProgress(currentPosition);
                }
            });
            //每隔1秒执行一次run方法
            myHandler.postDelayed(myRun, 1000);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before setContentView so the layout is placed without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        rootView = LayoutInflater.from(this).inflate(R.layout.full_screen_activity, null);
        // The translucent status and navigation flags exist only from API 19, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Hides navigation and status bars; without an immersive flag the system shows them again
        // on the next user interaction.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(rootView);
        super.onCreate(savedInstanceState);
        rl_play_control = (RelativeLayout) findViewById(R.id.rl_play_control);
        // Null when the extra is missing; playVideo then returns without starting anything.
        url = getIntent().getStringExtra(KEY_VIDEO_PLAY_URL);
        videoStartTime = getIntent().getIntExtra(KEY_VIDEO_START_TIME, 0);
        iv_video_close_full = (ImageView) findViewById(R.id.iv_video_close_full);
        tv_play_process = (TextView) findViewById(R.id.tv_play_process);
        iv_video_preview = (ImageView) findViewById(R.id.iv_video_preview);
        vv_play = (VideoView) findViewById(R.id.vv_play);
        // Each touch toggles the control bar between VISIBLE and GONE; INVISIBLE counts as not
        // GONE and becomes GONE.
        vv_play.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (rl_play_control.getVisibility() == View.GONE) {
                    rl_play_control.setVisibility(View.VISIBLE);
                }else {
                    rl_play_control.setVisibility(View.GONE);
                }
                // Returning false leaves the event unconsumed so the VideoView's own touch
                // handling still runs.
                return false;
            }
        });
        iv_video_pause = (ImageView) findViewById(R.id.iv_video_pause);
        iv_video_pause.setOnClickListener(this);
        iv_video_close_full.setOnClickListener(this);
        sb_progress = (SeekBar) findViewById(R.id.sb_progress);
        tv_all_process = (TextView) findViewById(R.id.tv_all_process);

        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (vv_play != null && isChangSeekBar) {
                    vv_play.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isChangSeekBar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isChangSeekBar = false;
            }
        });
        // Runs last because playVideo uses every view and listener bound above.
        playVideo();

    }

    /**
     * Prepares and starts playback of url; a null or empty url leaves the screen idle with no tick
     * running.
     */
    private void playVideo() {
        //播放之前判空
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Trimmed before parsing so whitespace around the extra does not end up in the Uri.
        url = url.trim();
        LogUtils.videoE("url=" + url);
        Uri uri = Uri.parse(url);
        //设置视频路径
        vv_play.setVideoURI(uri);
        //让VideoView获取焦点
        vv_play.requestFocus();
        // Seek and start are issued before preparation; VideoView keeps them and applies them once
        // the media is ready.
        vv_play.seekTo(videoStartTime);
        vv_play.start();
        // Duration is only valid once prepared, so the seek bar range and the tick are set up
        // here.
        vv_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                tv_all_process.setText(String.format("%s",DateUtils.formatMinuteSecondsTime(vv_play.getDuration())));
                sb_progress.setMax(vv_play.getDuration());
                // Shows the requested start offset at once, before the first tick reads the real
                // position.
                sb_progress.setProgress(videoStartTime);
                myHandler.post(myRun);
            }
        });
        vv_play.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only the icon changes; isPlaying is then false, so the next tap on the button
                // calls start.
                iv_video_pause.setImageResource(R.drawable.play);
            }
        });
        // 开始播放
        vv_play.start();
        iv_video_pause.setImageResource(R.drawable.pause);
    }

    @Override
    protected void onPause() {
        // Stores the current position in ms through Utils each time the activity leaves the
        // foreground.
        Utils.setVoideoCurrentPlayTime(vv_play.getCurrentPosition());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so it cannot touch views after destruction.
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, told apart by view id.
        switch (v.getId()) {
            case R.id.iv_video_pause:
                // Toggles on the player's actual state rather than a stored flag, so it stays
                // correct after completion.
                if (vv_play.isPlaying()) {
                    vv_play.pause();
                    iv_video_pause.setImageResource(R.drawable.play);
                } else {
                    vv_play.start();
                    iv_video_pause.setImageResource(R.drawable.pause);
                }
                break;

            case R.id.iv_video_close_full:
                // Stops the tick before finishing; onDestroy clears the handler again.
                myHandler.removeCallbacksAndMessages(null);
                finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        // Forces landscape on every resume; the guard skips the request when landscape is already
        // set.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

}
