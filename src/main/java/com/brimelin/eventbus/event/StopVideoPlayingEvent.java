package com.brimelin.eventbus.event;

/**
 * 停止播放视频事件
 */
public class StopVideoPlayingEvent {

}
