/*
 * Callbacks XVideoPlayer sends to its single listener: fitted surface size, preparation done,
 * playback completion and new video dimensions.
 */
package com.xx.xvideoplayer;

public interface XVideoPlayerListener {

    public void onSurfaceViewSizeChanged(XVideoPlayer videoPlayer,int width,int height);

    public void onPrepared(XVideoPlayer videoPlayer);

    public void onCompletion(XVideoPlayer videoPlayer);

    public void onVideoSizeChanged(XVideoPlayer xVideoPlayer,int widht,int height);

}
