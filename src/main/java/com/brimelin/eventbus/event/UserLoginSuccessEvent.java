package com.brimelin.eventbus.event;

/**
 * 用户登录成功
 */
public class UserLoginSuccessEvent {
}
