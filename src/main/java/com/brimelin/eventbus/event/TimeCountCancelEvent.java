package com.brimelin.eventbus.event;

/**
 * 倒计时循环取消事件
 */
public class TimeCountCancelEvent {

}
