/*
 * Connects page script to native playback: it toggles the WebView's visibility, seeks, plays and
 * pauses the VideoView, and plays audio files from the app's assets through one MediaPlayer that
 * is created on first use and kept for later calls. Each method carries @JavascriptInterface, so
 * script in a WebView that has this object added can call it by name. After release(), the view
 * methods return early and the player is stopped and released.
 */
package com.brimelin.main.course;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.VideoView;

import com.brimelin.application.MyMusicHomeApp;
import com.brimelin.utils.StringUtils;

public class SectionJavaScriptInterface {
    private WebView mWebView;
    private VideoView mVideoView;
    /**
     * Created by the first playAudio call and reused by later ones, so only one asset sound plays
     * at a time.
     */
    private MediaPlayer mMediaPlayerHelper;

    public SectionJavaScriptInterface(WebView mWebView, VideoView mVideoView) {
        this.mWebView = mWebView;
        this.mVideoView = mVideoView;
    }

    /**
     * true shows the web view; false uses GONE, so the view also gives up its layout space. Script
     * calls arrive on a background thread, so the change is posted to the view's thread.
     */
    @JavascriptInterface
    public void setDisplay(boolean visibility) {
        // The lambda uses this local copy, so it still has a view if release() clears the field
        // before the posted code runs.
        final WebView webView = mWebView;
        if (webView == null)
            return;
        webView.post(() -> {
            if (visibility) {
                webView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.GONE);
            }
        });
    }

    @JavascriptInterface
    public void setPlayTime(int time) {
        if (mVideoView == null)
            return;
        // The value goes straight to VideoView.seekTo, which takes milliseconds.
        mVideoView.seekTo(time);
    }

    @JavascriptInterface
    public void playVideo() {
        if (mVideoView == null)
            return;
        // Checking isPlaying makes repeated play calls from the page do nothing, and the same
        // holds for pause below.
        if (!mVideoView.isPlaying()) {
            mVideoView.start();
        }
    }

    @JavascriptInterface
    public void pauseVideo() {
        if (mVideoView == null)
            return;
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @JavascriptInterface
    public void playAudio(String fileName) {
        try {
            // Null or empty names do nothing. An asset that can't be opened throws before reset(),
            // so earlier audio keeps playing and the error is only printed.
            if (StringUtils.isEmpty(fileName))
                return;
            AssetFileDescriptor afd = MyMusicHomeApp.getAppContext().getAssets().openFd(fileName);
            if (mMediaPlayerHelper == null) {
                mMediaPlayerHelper = new MediaPlayer();
            } else {
                // A reused player must go back to the idle state before a new data source can be
                // set.
                mMediaPlayerHelper.reset();
            }
            // Offset and length pick this asset's bytes out of the file the descriptor points
            // into. The descriptor is closed once the player holds the source.
            mMediaPlayerHelper.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare() is synchronous, so start() can follow at once, but the calling thread
            // waits until the audio is ready.
            mMediaPlayerHelper.prepare();
            mMediaPlayerHelper.start();
            mMediaPlayerHelper.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                }
            });
            mMediaPlayerHelper.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void release() {
        // The views are dropped first, so later script calls return early.
        mWebView = null;
        mVideoView = null;
        if (mMediaPlayerHelper != null) {
            if (mMediaPlayerHelper.isPlaying()) {
                mMediaPlayerHelper.stop();
            }
            mMediaPlayerHelper.release();
        }
    }
}
