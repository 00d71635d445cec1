/*
 * Plays a video from a URL given in the starting Intent in a full-screen landscape window,
 * beginning at a given millisecond offset. onCreate hides the system bars, binds views and
 * listeners and calls playVideo, which sets the URI, seeks and starts the VideoView. When the
 * player is prepared, the seek bar max becomes the duration and the myRun tick starts; each tick
 * copies the position into the time label and seek bar and reposts itself every second until the
 * bar's progress equals its max. Dragging the seek bar and resuming playback restart the tick,
 * each time removing any pending one first so only one loop is scheduled. onPause records the
 * position through Utils; closing or destroying removes all pending callbacks.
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
import com.brimelin.utils.Utils;

public class FullScreenAcitity111 extends Activity implements View.OnClickListener {
    private View rootView;
    /**
     * Intent extra key for the video URL read in onCreate.
     */
    public static final String KEY_VIDEO_PLAY_URL = "video_key";
    /**
     * Intent extra key for the start offset in milliseconds; a missing extra means 0.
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
     * Set only while the user drags the thumb, so the tick's own setProgress calls never seek the
     * player.
     */
    private boolean isChangSeekBar = false;
    /**
     * Position in ms read by the tick and handed to the posted view update.
     */
    private int currentPosition;
    private RelativeLayout rl_play_control;
    private ImageView iv_video_preview;
    /**
     * Bound to the main thread's looper, so ticks and the updates they post may touch views.
     */
    private Handler myHandler = new Handler();
    private Runnable myRun = new Runnable() {
        @Override
        public void run() {

            currentPosition = vv_play.getCurrentPosition();
            // Runs as a separate message after this tick returns, using currentPosition at that
            // time.
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    tv_play_process.setText(String.format("%s",DateUtils.formatMinuteSecondsTime((currentPosition))));
                    sb_progress.setProgress(currentPosition);
                }
            });
            // 进度到达末尾时停止刷新，否则每隔1秒执行一次run方法
            if (sb_progress.getProgress()==sb_progress.getMax()) {
                return;
            }
            myHandler.postDelayed(myRun, 1000);


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before setContentView so the layout is placed without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        rootView = LayoutInflater.from(this).inflate(R.layout.full_screen_activity, null);
        // The translucent bar flags exist only from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Hides status and navigation bars; the system shows them again on the next user
        // interaction.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(rootView);
        super.onCreate(savedInstanceState);


        rl_play_control = (RelativeLayout) findViewById(R.id.rl_play_control);
        url = getIntent().getStringExtra(KEY_VIDEO_PLAY_URL);
        videoStartTime = getIntent().getIntExtra(KEY_VIDEO_START_TIME, 0);
        iv_video_close_full = (ImageView) findViewById(R.id.iv_video_close_full);
        tv_play_process = (TextView) findViewById(R.id.tv_play_process);
        iv_video_preview = (ImageView) findViewById(R.id.iv_video_preview);
        vv_play = (VideoView) findViewById(R.id.vv_play);
        // Each touch flips the control bar between VISIBLE and GONE; returning false keeps the
        // VideoView's own touch handling.
        vv_play.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (rl_play_control.getVisibility() == View.GONE) {
                    rl_play_control.setVisibility(View.VISIBLE);
                } else {
                    rl_play_control.setVisibility(View.GONE);
                }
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
                // Seeks only while the user drags; ticks also call setProgress but arrive here
                // with the flag false.
                if (vv_play != null && isChangSeekBar) {
                    vv_play.seekTo(progress);
                    // A drag fires many progress changes, each restarting the tick; removing first
                    // keeps a single loop and revives one that stopped at the end.
                    myHandler.removeCallbacks(myRun);
                    myHandler.post(myRun);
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
        // Called last since playVideo needs every view and listener bound above.
        playVideo();

    }

    private void playVideo() {
        //播放之前判空
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            return;
        }
        Uri uri = Uri.parse(url);
        //设置视频路径
        vv_play.setVideoURI(uri);
        //让VideoView获取焦点
        vv_play.requestFocus();
        // Seek and start are issued before preparation; VideoView applies them once the media is
        // ready.
        vv_play.seekTo(videoStartTime);
        vv_play.start();
        vv_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                tv_all_process.setText(String.format("%s", DateUtils.formatMinuteSecondsTime(vv_play.getDuration())));
                // The bar range is the duration in ms, which also sets the value the tick's stop
                // check compares against.
                sb_progress.setMax(vv_play.getDuration());
                // Shows the start offset right away; the first tick then replaces it with the real
                // position.
                sb_progress.setProgress(videoStartTime);
                // The tick starts here, after getDuration is available.
                myHandler.removeCallbacks(myRun);
                // A tick already posted, for example by a seek-bar drag, is removed before this
                // post so two loops never run.
                myHandler.post(myRun);
            }
        });
        vv_play.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only the icon changes; isPlaying is then false, so the next tap calls start and
                // restarts the tick.
                iv_video_pause.setImageResource(R.drawable.play);
            }
        });
        // 开始播放
        vv_play.start();
        // Icon shows pause while playing; onClick and onCompletion keep it matched to the player
        // state.
        iv_video_pause.setImageResource(R.drawable.pause);
    }

    @Override
    protected void onPause() {
        // Stores the position in ms through Utils each time the activity leaves the foreground.
        Utils.setVoideoCurrentPlayTime(vv_play.getCurrentPosition());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so none runs after destruction.
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video_pause:
                // Toggles on the player's actual state rather than a stored flag.
                if (vv_play.isPlaying()) {
                    vv_play.pause();
                    iv_video_pause.setImageResource(R.drawable.play);
                } else {
                    vv_play.start();
                    iv_video_pause.setImageResource(R.drawable.pause);
                    // The tick may have stopped at the end of the bar, so resuming restarts it;
                    // removing first avoids a second loop.
                    myHandler.removeCallbacks(myRun);
                    myHandler.post(myRun);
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
        // Forces landscape on every resume, skipping the request when it is already set.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

}
