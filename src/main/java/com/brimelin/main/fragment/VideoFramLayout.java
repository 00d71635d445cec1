/*
 * Shows a cover image with a start button and, on the first play, builds a VideoView inside a
 * placeholder container that streams the video, with a seek bar and elapsed and total time labels.
 * initData reads the model, resets the view through initVideoView and wires the click and seek
 * listeners. The first tap on either play control calls playVideo, and later taps toggle pause and
 * resume. While the video plays, a shared static Handler runs myRun once a second to copy the
 * player position into the label and seek bar. StartProgress and StopProgress post and remove that
 * runnable.
 */
package com.brimelin.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.constants.Constants;
import com.brimelin.main.activity.FullScreenAcitity;
import com.brimelin.main.release.audio.audiohelper.MediaPlayerHelper;
import com.brimelin.model.SubjectContentRichModel;
import com.brimelin.utils.DateUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.Utils;
import com.brimelin.youmeng.UMHelper;

public class VideoFramLayout extends FrameLayout {
    /**
     * Sent as the "type" value of the play analytics event.
     */
    public static int SUBJECTTYPE_VIDEO = 3;
    private View rootView;

    private Activity mActivity;

    /**
     * Static, so every instance shares one Handler, and all posting and removing of myRun goes
     * through it.
     */
    private static Handler myHandle = new Handler();//用于实时更新控件进度


    RelativeLayout explore_video_rl;
    ProgressBar iv_video_progress;
    RelativeLayout rl_play_control;
    TextView tv_play_process;
    ImageView iv_video_full;
    ImageView iv_video_pause;
    MyImageView iv_video_preview;
    ImageView iv_video_start_iv;
    TextView tv_all_process;
    SeekBar sb_progress;
    LinearLayout vv_play_fl;
    private String mVideoUrl;
    private String mStreamId;
    private String headImageUrl = "";
    private boolean isStartVideo = false;
    private boolean videoIsStart = false;
    private boolean videoIsPause = false;
    private boolean videoIsPrepare = false;
    private VideoView vv_play;

    /**
     * True only while the user drags the seek bar, so onProgressChanged seeks the player for drags
     * but not for the progress that myRun sets each second.
     */
    private boolean isChangSeekBar = false;


    /**
     * Each constructor takes an Activity rather than a plain Context, because mActivity is later
     * used to start the full-screen activity.
     */
    public VideoFramLayout(Activity context) {
        super(context);
        initView(context);
    }

    public VideoFramLayout(Activity context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoFramLayout(Activity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    private void initView(Activity context) {
        // Inflated without a parent and then attached to this frame by addView.
        rootView = LayoutInflater.from(context).inflate(R.layout.video_framlayout, null);
        mActivity = context;
        addView(rootView);

        explore_video_rl = (RelativeLayout) rootView.findViewById(R.id.explore_video_rl);
        iv_video_progress = (ProgressBar) rootView.findViewById(R.id.iv_video_progress);
        rl_play_control = (RelativeLayout) rootView.findViewById(R.id.rl_play_control);
        tv_play_process = (TextView) rootView.findViewById(R.id.tv_play_process);
        iv_video_pause = (ImageView) rootView.findViewById(R.id.iv_video_pause);
        iv_video_full = (ImageView) rootView.findViewById(R.id.iv_video_full);
        iv_video_preview = (MyImageView) rootView.findViewById(R.id.iv_video_preview);
        iv_video_start_iv = (ImageView) rootView.findViewById(R.id.iv_video_start_iv);
        tv_all_process = (TextView) rootView.findViewById(R.id.tv_all_process);
        sb_progress = (SeekBar) rootView.findViewById(R.id.sb_progress);
        vv_play_fl = (LinearLayout) rootView.findViewById(R.id.vv_play_fl);
    }


    /**
     * Returns early on a null model or null data, so no listeners are set. Each call resets any
     * player already started before new listeners replace the old ones.
     */
    public void initData(SubjectContentRichModel model) {
        if (model == null || model.getData() == null) {
            return;
        }
        SubjectContentRichModel.DataBean basicData = model.getData();
        mVideoUrl = MediaPlayerHelper.getCompleteVideoUrl(basicData.getVideo());
        headImageUrl = basicData.getImage();
        // The stream id is only passed to the analytics event on play.
        mStreamId = "1358";

        initVideoView();
        // Loads the cover shown until playback starts and again after completion.
        ImageViewUtils.setMyImageViewForUrl(iv_video_preview, headImageUrl, "540", "380", 1);

        // The pause button is disabled by playVideo until the player is prepared, then toggles
        // play and pause through beginVideo.
        iv_video_pause.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View view) {
                UMHelper.onEvent(Constants.click_play, "streamId", "" + mStreamId,"type",""+SUBJECTTYPE_VIDEO);
                beginVideo();
            }
        });

        iv_video_full.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View view) {

                // The inline player is paused first, so it does not keep playing while the
                // full-screen activity opens the same URL.
                if (vv_play != null && vv_play.isPlaying()) {
                    vv_play.pause();
                    videoIsPause = true;
                    iv_video_pause.setImageResource(R.drawable.play);
                }
                // Removing myRun keeps the hidden inline view from updating while full screen is
                // shown.
                StopProgress();
                gotoFullScreen();
            }
        });

        iv_video_start_iv.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View view) {
                iv_video_start_iv.setVisibility(GONE);
                beginVideo();
            }
        });


        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress is in milliseconds, because onPrepared sets the max to the duration;
                // dragging to 30000 seeks to the 30 second mark.
                if (vv_play != null && isChangSeekBar) {
                    vv_play.seekTo(progress);//改变进度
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

    }

    private void initVideoView() {
        // A player is torn down only when one exists, it was started and the container holds it.
        // Otherwise only the UI and the flags are reset.
        if (vv_play_fl.getChildCount() > 0 && vv_play != null && videoIsStart) {
            vv_play.stopPlayback();
            vv_play = null;
            vv_play_fl.removeAllViews();
        }
        iv_video_start_iv.setVisibility(VISIBLE);
        iv_video_preview.setVisibility(VISIBLE);
        rl_play_control.setVisibility(GONE);
        iv_video_pause.setImageResource(R.drawable.play);
        iv_video_progress.setVisibility(GONE);
        // Clears the position stored in Utils, so a later full-screen return does not seek to a
        // stale time.
        Utils.setVoideoCurrentPlayTime(0);
        videoIsStart = false;
        videoIsPause = false;
        videoIsPrepare = false;
        sb_progress.setProgress(0);
        // Stays disabled until onPrepared knows the duration and enables it.
        sb_progress.setEnabled(false);
        StopProgress();
    }

    /**
     * videoIsStart is set only by playVideo, which also creates vv_play, so the toggle branch
     * always has a player. After completion, a tap here restarts that same player.
     */
    private void beginVideo() {
        if (!videoIsStart) {
            playVideo();
        } else {
            if (!vv_play.isPlaying()) {
                startVideo();
            } else {
                pauseVideo();
            }
        }
    }

    private void pauseVideo() {
        vv_play.pause();
        videoIsPause = true;
        StopProgress();
        iv_video_pause.setImageResource(R.drawable.play);
    }

    private void startVideo() {
        videoIsPause = false;
        vv_play.start();
        StartProgress();
        iv_video_preview.setVisibility(GONE);
        iv_video_pause.setImageResource(R.drawable.pause);
    }

    /**
     * Sets videoIsGotoFull, so the next run of myRun seeks to the time read from Utils. The start
     * position is sent only when a player exists.
     */
    private void gotoFullScreen() {
        if (isEmptyVideoUrl()) return;
        videoIsGotoFull = true;
        Intent intent = new Intent(mActivity, FullScreenAcitity.class);
        intent.putExtra("video_key", mVideoUrl);
        if (vv_play != null) {
            intent.putExtra("video_start_time", vv_play.getCurrentPosition());
        }
        mActivity.startActivity(intent);
    }

    public static int getCurrentPlayTime() {
        return Utils.getVideoCurrentPlayTime();
    }

    private boolean videoIsGotoFull = false;
    /**
     * Each pass reads the player position, posts the UI update and reschedules itself one second
     * later only while the player is playing. Pausing, completion or an error therefore end the
     * loop, as does StopProgress.
     */
    private Runnable myRun = new Runnable() {
        private int currentPosition;

        @Override
        public void run() {
            if (videoIsGotoFull) {
                videoIsGotoFull = false;
                // The flag is cleared before seeking, so the jump to the stored time happens once
                // per full-screen trip.
                vv_play.seekTo(getCurrentPlayTime());
            }

            currentPosition = vv_play.getCurrentPosition();
            // The posted update reads the runnable's currentPosition field when it runs, not when
            // it was posted.
            myHandle.post(new Runnable() {

                @Override
                public void run() {
                    tv_play_process.setText(String.format("%s", DateUtils.formatMinuteSecondsTime(currentPosition)));
                    //播放进度更新操作
                    sb_progress.setProgress(currentPosition);
                }
            });
            //更新进程为最大进度即视频结束，停止监听
            if (sb_progress.getProgress() == sb_progress.getMax()) {
                // The update posted just above has not run yet, so this check sees the progress
                // from the previous pass.
                return;
            }
            //如果还在监听进度，一秒之后继续执行监听操作
            if (vv_play != null && vv_play.isPlaying()) {
                myHandle.postDelayed(myRun, 1000);
            }
        }
    };


    public boolean isEmptyVideoUrl() {
        return StringUtils.isEmpty(mVideoUrl);
    }

    private void playVideo() {
        if (isEmptyVideoUrl()) return;

        // Set before the player exists, so taps that arrive during preparation go to beginVideo's
        // toggle branch.
        videoIsStart = true;
        videoIsPause = false;

        iv_video_progress.setVisibility(VISIBLE);

        Uri uri = Uri.parse(mVideoUrl);

        addVideoPlayView();
        vv_play.setVideoURI(uri);
        vv_play.requestFocus();

        // Seeks to the start and disables the pause button until onPrepared turns it back on.
        vv_play.seekTo(0);
        iv_video_pause.setEnabled(false);

        // Swallow taps on the video area until the player is prepared
        explore_video_rl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });


        vv_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // The seek bar max is set to the duration in milliseconds, so bar progress and
                // player position share units. A 125000 ms video gets max 125000, and its total is
                // formatted by DateUtils.
                videoIsPrepare = true;
                sb_progress.setEnabled(true);
                tv_all_process.setText(String.format("%s", DateUtils.formatMinuteSecondsTime(vv_play.getDuration())));
                sb_progress.setMax(vv_play.getDuration());
                sb_progress.setProgress(0);
                iv_video_progress.setVisibility(GONE);
                iv_video_pause.setEnabled(true);
                // Once prepared, taps on the video area show or hide the control bar.
                explore_video_rl.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (rl_play_control.getVisibility() == GONE) {
                            rl_play_control.setVisibility(VISIBLE);
                        } else {
                            rl_play_control.setVisibility(GONE);
                        }
                    }
                });

                // Starts the one-second position updates, now that the duration and max are known.
                StartProgress();
            }
        });


        vv_play.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                iv_video_progress.setVisibility(GONE);
                iv_video_pause.setImageResource(R.drawable.play);
                StopProgress();
                // Returning false leaves the error unhandled here, so VideoView's own error
                // handling still runs.
                return false;
            }
        });

        vv_play.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                iv_video_pause.setImageResource(R.drawable.play);
                // videoIsStart stays true, so the shown start button resumes this player from the
                // start rather than building a new one.
                sb_progress.setProgress(0);

                iv_video_start_iv.setVisibility(VISIBLE);
                rl_play_control.setVisibility(GONE);
                iv_video_preview.setVisibility(VISIBLE);
                StopProgress();
            }
        });

        iv_video_preview.setVisibility(GONE);
        // start is requested before preparation; VideoView holds the request and begins playback
        // once prepared.
        vv_play.start();
        iv_video_pause.setImageResource(R.drawable.pause);

    }

    private void addVideoPlayView() {
        // A new VideoView is created on each playVideo call and placed in the placeholder
        // container. initVideoView removes it again on reset.
        vv_play = new VideoView(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vv_play.setLayoutParams(params);

        vv_play_fl.addView(vv_play);
    }


    public void StartProgress() {
        // Posts myRun to run at once, which then repeats itself while the player is playing.
        myHandle.post(myRun);
    }

    public void StopProgress() {
        // Removes pending runs of myRun from the shared handler; a run already executing still
        // finishes and may post its UI update.
        myHandle.removeCallbacks(myRun);
    }

}
