package com.brimelin.main.release.audio.audiohelper;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.LogUtils;

/**
 * Plays one audio or video file or URL with a MediaPlayer, prepared asynchronously. The player is
 * made by playAudio/playVideo and released by onDestroy; the other calls do nothing without one.
 */
public class MediaPlayerHelper {

    private final String mMediaPath;
    private MediaPlayer mMediaPlayer;

    public MediaPlayerHelper(String mediaPath) {
        mMediaPath = mediaPath;
    }

    /** Full URL of an audio file from its resource key (full URLs pass through). */
    public static String getCompleteAudioUrl(String key) {
        return ImageViewUtils.getCompleteAudioURL(key);
    }

    /** Full URL of a video file from its resource key (full URLs pass through). */
    public static String getCompleteVideoUrl(String key) {
        return ImageViewUtils.getCompleteVideoURL(key);
    }

    public String getmMediaPath() {
        return mMediaPath;
    }

    public void playAudio(MediaPlayer.OnPreparedListener onPreparedListener) {
        playAudio(onPreparedListener, null);
    }

    public void playAudio(MediaPlayer.OnPreparedListener onPreparedListener, MediaPlayer.OnErrorListener onErrorListener) {
        prepare(null, onPreparedListener, onErrorListener);
    }

    /** Plays the file's picture on the given surface. */
    public void playVideo(SurfaceHolder surfaceHolder, MediaPlayer.OnPreparedListener onPreparedListener) {
        prepare(surfaceHolder, onPreparedListener, null);
    }

    private void prepare(SurfaceHolder surfaceHolder, MediaPlayer.OnPreparedListener onPreparedListener,
                         MediaPlayer.OnErrorListener onErrorListener) {
        onDestroy();
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(surfaceHolder == null ? AudioAttributes.CONTENT_TYPE_MUSIC : AudioAttributes.CONTENT_TYPE_MOVIE)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build());
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.setOnPreparedListener(onPreparedListener);
            if (onErrorListener != null) {
                player.setOnErrorListener(onErrorListener);
            }
            player.setDataSource(mMediaPath);
            player.prepareAsync();
        } catch (Exception e) {
            LogUtils.e("MediaPlayerHelper prepare " + mMediaPath + " e=" + e);
            if (onErrorListener != null) {
                onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void stop() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                LogUtils.e("MediaPlayerHelper stop e=" + e);
            }
        }
    }

    public void seekTo(int msec) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(msec);
        }
    }

    public void setLooping(boolean looping) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    /** Position in ms; 0 without a player. */
    public int getCurrentPosition() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
    }

    /** Length in ms; 0 without a prepared player. */
    public int getDuration() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
    }

    /** Releases the player; may be called again. */
    public void onDestroy() {
        if (mMediaPlayer != null) {
            MediaPlayer player = mMediaPlayer;
            mMediaPlayer = null;
            player.release();
        }
    }
}
