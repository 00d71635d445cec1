package com.brimelin.eventbus.event;

/**
 * 用户退出账号
 */
public class UserExitAccountEvent {
}
