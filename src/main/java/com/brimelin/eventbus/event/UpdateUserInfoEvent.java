package com.brimelin.eventbus.event;

/**
 * 通知更新用户信息
 */
public class UpdateUserInfoEvent {

}
