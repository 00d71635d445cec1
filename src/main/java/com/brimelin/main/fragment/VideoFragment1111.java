/*
 * Plays one fixed video inline inside a fragment. onActivityCreated sets the URL, preview image
 * and stream id, then videoTypeSubject resets the player UI through initVideoView and wires the
 * click and seek listeners. The first tap on the start or pause icon goes through beginVideo to
 * playVideo, which builds a fresh VideoView in vvPlayFl and attaches prepared, error and
 * completion listeners. Later taps toggle between startVideo and pauseVideo. A runnable on a
 * static Handler copies the playback position into the seek bar and time label once a second,
 * StartProgress and StopProgress add and remove it, and the boolean flags carry state between
 * these listeners.
 */
package com.brimelin.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brimelin.R;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.constants.Constants;
import com.brimelin.main.activity.FullScreenAcitity;
import com.brimelin.main.release.audio.audiohelper.MediaPlayerHelper;
import com.brimelin.model.MusicalInstrumentIdModel;
import com.brimelin.utils.DateUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.Utils;
import com.brimelin.youmeng.UMHelper;

public class VideoFragment1111 extends Fragment {

    /**
     * Type code sent with the play click analytics event.
     */
    public static int SUBJECTTYPE_VIDEO = 3;
    @BindView(R.id.subject_type_video_relation_head)
    ImageView subjectTypeVideoRelationHead;
    @BindView(R.id.subject_type_video_relation_brand_iamge)
    ImageView subjectTypeVideoRelationBrandIamge;
    @BindView(R.id.subject_type_video_relation_classification)
    TextView subjectTypeVideoRelationClassification;
    @BindView(R.id.subject_type_video_relation_model_name)
    TextView subjectTypeVideoRelationModelName;
    @BindView(R.id.subject_type_video_relation_musical)
    LinearLayout subjectTypeVideoLl;

    @BindView(R.id.tv_play_process)
    TextView tv_play_process;
    @BindView(R.id.tv_all_process)
    TextView tv_all_process;
    @BindView(R.id.ll_match_time)
    LinearLayout ll_match_time;
    /**
     * Playable URL set in onActivityCreated; an empty value makes playVideo and gotoFullScreen
     * return early.
     */
    private String mVideoUrl;
    private Activity mActivity;
    private String mStreamId;
    private Unbinder unbinder;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the XML root are not applied from
        // container.
        rootView = inflater.inflate(R.layout.video_framlayout, null);
        // Binding must follow inflation, and the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        mActivity = getActivity();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mVideoUrl = "ugc_0dfbfe3284704cba9855245f8954558a_1483958872561";
        mVideoUrl = MediaPlayerHelper.getCompleteVideoUrl(mVideoUrl);
        headImageUrl = "ugc_0dfbfe3284704cba9855245f8954558a_1483958872560";
        mStreamId = "1358";

        // Runs after onCreateView has bound the views, so every @BindView field is set here.
        videoTypeSubject();

    }

    @BindView(R.id.vv_play_fl)
    LinearLayout vvPlayFl;
    @BindView(R.id.iv_video_preview)
    ImageView iv_video_preview;
    @BindView(R.id.iv_video_start_iv)
    ImageView iv_video_start_iv;
    @BindView(R.id.iv_video_progress)
    ProgressBar iv_video_progress;
    @BindView(R.id.explore_video_rl)
    RelativeLayout explore_video_rl;
    @BindView(R.id.iv_video_pause)
    ImageView ivVideoPause;
    @BindView(R.id.sb_progress)
    SeekBar sb_progress;
    @BindView(R.id.iv_video_full)
    ImageView iv_video_full;
    @BindView(R.id.rl_play_control)
    RelativeLayout rl_play_control;
    /**
     * Image key for the preview; onActivityCreated replaces the default before videoTypeSubject
     * reads it.
     */
    private String headImageUrl = "";
    /**
     * Created anew by each playVideo call and null until the first play.
     */
    private VideoView vv_play;

    private boolean isStartVideo = false;
    /**
     * True once playVideo has created the player; beginVideo uses it to choose between playVideo
     * and the resume/pause toggle.
     */
    private boolean videoIsStart = false;
    private boolean videoIsPause = false;
    private boolean videoIsPrepare = false;
    /**
     * True only while the user drags the seek bar, so setProgress calls from myRun do not seek the
     * video.
     */
    private boolean isChangSeekBar = false;
    /**
     * Remembers that the related instrument panel was shown, so onCompletion can show it again.
     */
    private boolean hasRelationMusical = false;
    /**
     * Set before leaving for full screen; the next progress tick clears it and seeks to the shared
     * position.
     */
    private boolean videoIsGotoFull = false;

    private void videoTypeSubject() {
        // Resets the UI first, so the listeners start with a disabled seek bar and the play icon.
        initVideoView();

        ImageViewUtils.setImageViewForUrl(iv_video_preview, headImageUrl, "540", "380", 1);
        ivVideoPause.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                UMHelper.onEvent(Constants.click_play, "streamId", "" + mStreamId, "type", "" + SUBJECTTYPE_VIDEO);
                beginVideo();
            }
        });
        iv_video_full.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                // Pauses before leaving so the inline player does not keep playing behind the full
                // screen activity.
                if (vv_play != null && vv_play.isPlaying()) {
                    vv_play.pause();
                    videoIsPause = true;
                    ivVideoPause.setImageResource(R.drawable.play);
                }
                StopProgress();
                gotoFullScreen();
            }
        });
        iv_video_start_iv.setOnClickListener(new OnClickListenerNoDouble() {
            @Override
            public void onNoDoubleClick(View v) {
                // Hides the big start icon and the instrument panel, then plays or toggles like
                // the pause icon.
                iv_video_start_iv.setVisibility(View.GONE);
                subjectTypeVideoLl.setVisibility(View.GONE);
                beginVideo();
            }
        });

        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seeks only during a user drag; progress is in milliseconds, so a drag to 30000
                // seeks to 30 s.
                if (vv_play == null || !isChangSeekBar) {
                    return;
                }
                vv_play.seekTo(progress);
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

    /**
     * Shows the related instrument panel for a non-null model and stores the instrument id as the
     * panel's tag for the given listener. A null model leaves the panel and hasRelationMusical
     * unchanged. initVideoView resets hasRelationMusical, so this must run after it.
     */
    private void initRelationMusical(final MusicalInstrumentIdModel musicalInstrumentIdModel, View.OnClickListener onClickListener) {
        if (musicalInstrumentIdModel != null) {
            hasRelationMusical = true;
            subjectTypeVideoLl.setVisibility(View.VISIBLE);
            subjectTypeVideoLl.setTag(musicalInstrumentIdModel.getInstrumentId());
            subjectTypeVideoLl.setOnClickListener(onClickListener);
            ImageViewUtils.setImageViewForUrl(subjectTypeVideoRelationHead, musicalInstrumentIdModel.getCategoryImage(), "88");
            ImageViewUtils.setImageViewForUrl(subjectTypeVideoRelationBrandIamge, musicalInstrumentIdModel.getBrandImage());
            // An empty classification hides its row instead of showing blank text.
            if (StringUtils.isEmpty(musicalInstrumentIdModel.getClassification())) {
                subjectTypeVideoRelationClassification.setVisibility(View.GONE);
            } else {
                subjectTypeVideoRelationClassification.setVisibility(View.VISIBLE);
                subjectTypeVideoRelationClassification.setText(musicalInstrumentIdModel.getClassification());
            }
            subjectTypeVideoRelationModelName.setText(musicalInstrumentIdModel.getModelName());
        }
    }

    /**
     * Returns the player area to its idle state: start icon and preview shown, controls hidden,
     * flags cleared and progress updates stopped.
     */
    private void initVideoView() {
        // An existing player is torn down only if it was started; playback is stopped before its
        // view is removed.
        if (vvPlayFl.getChildCount() > 0 && vv_play != null && videoIsStart) {
            vv_play.stopPlayback();
            vv_play = null;
            vvPlayFl.removeAllViews();
        }

        iv_video_start_iv.setVisibility(View.VISIBLE);
        iv_video_preview.setVisibility(View.VISIBLE);
        rl_play_control.setVisibility(View.GONE);
        ivVideoPause.setImageResource(R.drawable.play);
        iv_video_progress.setVisibility(View.GONE);
        // Clears the shared play position that full screen return relies on.
        Utils.setVoideoCurrentPlayTime(0);
        videoIsStart = false;
        videoIsPause = false;
        videoIsPrepare = false;
        hasRelationMusical = false;
        sb_progress.setProgress(0);
        // Stays disabled until onPrepared, because the duration used as max is unknown before
        // then.
        sb_progress.setEnabled(false);
        StopProgress();
    }

    @Override
    public void onDestroyView() {
        // Removes the pending runnable before unbinding, so no later tick reaches the views after
        // they are nulled.
        StopProgress();
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Plays the video if it has not been started yet,
     * otherwise toggles between resume and pause.
     */
    private void beginVideo() {
        if (!videoIsStart) {
            playVideo();
        } else if (!vv_play.isPlaying()) {
            startVideo();
        } else {
            pauseVideo();
        }
    }

    /**
     * Pauses playback, stops the progress updates and
     * shows the play icon on ivVideoPause.
     */
    private void pauseVideo() {
        vv_play.pause();
        videoIsPause = true;
        StopProgress();
        ivVideoPause.setImageResource(R.drawable.play);
    }

    /**
     * Resumes playback, starts the progress updates,
     * hides iv_video_preview and shows the pause icon.
     */
    private void startVideo() {
        videoIsPause = false;
        vv_play.start();
        // StartProgress posts at once, so the time label updates without waiting a second.
        StartProgress();
        iv_video_preview.setVisibility(View.GONE);
        ivVideoPause.setImageResource(R.drawable.pause);
    }

    /**
     * Opens the full screen player at the current position.
     */
    private void gotoFullScreen() {
        if (isEmptyVideoUrl()) {
            return;
        }
        // Makes myRun seek to the position kept from full screen on its next tick after returning.
        videoIsGotoFull = true;
        Intent videoIntent = new Intent(mActivity, FullScreenAcitity.class);
        videoIntent.putExtra("video_key", mVideoUrl);
        if (vv_play != null) {
            // Start position in milliseconds; the extra is left out when no player exists yet.
            videoIntent.putExtra("video_start_time", vv_play.getCurrentPosition());
        }
        mActivity.startActivity(videoIntent);
    }
    /**
     * Position shared through Utils, reset to 0 by initVideoView.
     */
    public static int getCurrentPlayTime() {
        return Utils.getVideoCurrentPlayTime();
    }

    public boolean isEmptyVideoUrl() {
        return StringUtils.isEmpty(mVideoUrl);
    }

    /**
     * Builds a new player for mVideoUrl and starts it. The loading spinner shows until onPrepared,
     * and the controls and seeking are enabled only then.
     */
    private void playVideo() {
        if (isEmptyVideoUrl()) {
            return;
        }
        videoIsStart = true;
        videoIsPause = false;
        iv_video_progress.setVisibility(View.VISIBLE);

        Uri uri = Uri.parse(mVideoUrl);
        addVideoPlayView();
        vv_play.setVideoURI(uri);
        vv_play.requestFocus();
        vv_play.seekTo(0);

        // Disabled so a second tap cannot reach beginVideo's toggle before the player is prepared.
        ivVideoPause.setEnabled(false);
        // Swallow clicks until the video is prepared
        explore_video_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        vv_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoIsPrepare = true;
                sb_progress.setEnabled(true);
                tv_all_process.setText(String.format("%s", DateUtils.formatMinuteSecondsTime(vv_play.getDuration())));
                // Max is the duration in milliseconds, so seek bar values map directly to seekTo
                // positions; a 95000 ms video gives max 95000.
                sb_progress.setMax(vv_play.getDuration());
                sb_progress.setProgress(0);

                iv_video_progress.setVisibility(View.GONE);
                ivVideoPause.setEnabled(true);

                // Once prepared, taps on the video area show or hide the control bar.
                explore_video_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rl_play_control.getVisibility() == View.GONE) {
                            rl_play_control.setVisibility(View.VISIBLE);
                        } else {
                            rl_play_control.setVisibility(View.GONE);
                        }
                    }
                });
                StartProgress();
            }
        });
        vv_play.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                iv_video_progress.setVisibility(View.GONE);
                ivVideoPause.setImageResource(R.drawable.play);
                StopProgress();
                // Returning false marks the error as unhandled, so the platform goes on with its
                // default handling.
                return false;
            }
        });
        // Restores the idle look but keeps the player; videoIsStart stays true, so the next tap
        // resumes through startVideo.
        vv_play.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ivVideoPause.setImageResource(R.drawable.play);
                sb_progress.setProgress(0);
                iv_video_start_iv.setVisibility(View.VISIBLE);
                rl_play_control.setVisibility(View.GONE);
                if (hasRelationMusical) {
                    subjectTypeVideoLl.setVisibility(View.VISIBLE);
                }
                iv_video_preview.setVisibility(View.VISIBLE);
                StopProgress();
            }
        });
        iv_video_preview.setVisibility(View.GONE);
        // VideoView keeps this start request and begins playback once preparation finishes.
        vv_play.start();
        ivVideoPause.setImageResource(R.drawable.pause);
    }

    /**
     * Creates a new VideoView filling vvPlayFl.
     */
    private void addVideoPlayView() {
        // A fresh view each time; an older one is removed only by initVideoView.
        vv_play = new VideoView(mActivity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        vv_play.setLayoutParams(lp);
        vvPlayFl.addView(vv_play);
    }

    /**
     * Starts the periodic progress updates.
     */
    public void StartProgress() {
        // Posts immediately; myRun then reschedules itself every second while the video plays.
        myHandle.post(myRun);

    }

    /**
     * Stops the periodic progress updates.
     */
    public void StopProgress() {
        myHandle.removeCallbacks(myRun);
    }

    /**
     * Static, so every instance of the fragment posts to and removes from the same Handler.
     */
    private static Handler myHandle = new Handler();

    private Runnable myRun = new Runnable() {

        // Last position read, kept in a field so the nested runnable can read it.
        int currentPosition;

        @Override
        public void run() {
            // Returning from full screen: continue at the position reached there
            if (videoIsGotoFull) {
                videoIsGotoFull = false;
                vv_play.seekTo(getCurrentPlayTime());
            }
            currentPosition = vv_play.getCurrentPosition();
            // The label and seek bar update in a separate message posted to the same Handler.
            myHandle.post(new Runnable() {
                @Override
                public void run() {
                    tv_play_process.setText(String.format("%s", DateUtils.formatMinuteSecondsTime(currentPosition)));
                    sb_progress.setProgress(currentPosition);
                }
            });
            // Stops rescheduling when the seek bar is at its max. Because the update above is only
            // posted, this compares the progress from the previous tick.
            if (sb_progress.getProgress() == sb_progress.getMax()) {
                return;
            } else {
                // Otherwise repeats after 1000 ms only while playing, so a pause or stop ends the
                // loop.
                if (vv_play != null && vv_play.isPlaying())
                    myHandle.postDelayed(myRun, 1000L);
            }

        }
    };

}
