/*
 * View that plays a looping audio track and spins while running, driven by clicks: the first click
 * after creation or after a detach builds a MediaPlayer for the URL from setAudioUrl and an
 * endless rotation animator, and later clicks pause or resume both together. Detaching from the
 * window tears both down.
 */
package com.brimelin.main.article;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * 视频 或者首页播放的音乐
 */
public class MusicIconView extends View {

    MediaPlayer mediaPlayer ;
    ObjectAnimator animation ;

    String url ;
    public MusicIconView(Context context) {
        this(context,null);
    }
    public MusicIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.setOnClickListener(v->{
            if(mediaPlayer == null) {
                // setAudioUrl must be called before the first click. If setup fails, the player is
                // released and the spin does not start.
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setLooping(true);
                    // prepareAsync returns at once; playback begins in onPrepared when the player
                    // is ready, so isPlaying stays false until then.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) { // 准备完毕后开始播放
                            mediaPlayer.start();
                        }
                    });
                } catch (Exception e) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    return;
                }
                // One full turn every 3000 ms at constant speed, restarting from 0 degrees each
                // cycle and repeating until cancelled.
                animation = ObjectAnimator.ofFloat(this, "rotation", 0f, 360.0f);
                animation.setRepeatCount(ObjectAnimator.INFINITE);
                animation.setDuration(3000);
                LinearInterpolator interpolator = new LinearInterpolator();
                animation.setInterpolator(interpolator);
                animation.setRepeatMode(ObjectAnimator.RESTART);
                animation.start();
            } else {
                // Player and animator are paused and resumed together so the spin follows the
                // playback state.
                if(mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    animation.pause();
                } else {
                    mediaPlayer.start();
                    animation.resume();
                }
            }
        });
    }
    /**
     * Read only when the player is built, so a new URL takes effect on the first click after the
     * next detach.
     */
    public void setAudioUrl(String url) {
        this.url = url ;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops and releases the player and cancels the animator, so the next click
        // builds a new player and a new animator.
        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null ;
        }
        if(animation != null) {
            animation.cancel();
            animation = null ;
        }
    }
}
