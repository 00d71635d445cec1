package com.brimelin.eventbus.event;

/**
 * 切换到下一乐段事件
 */
public class NextSectionPlayEvent {

}
