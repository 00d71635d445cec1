package com.brimelin.eventbus.event;

/**
 * 第三方平台绑定事件
 */
public class BindThridPlatformFailEvent {
}
