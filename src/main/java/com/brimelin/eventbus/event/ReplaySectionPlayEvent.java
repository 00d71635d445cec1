package com.brimelin.eventbus.event;

/**
 * 乐段页面重播事件
 */
public class ReplaySectionPlayEvent {

}
