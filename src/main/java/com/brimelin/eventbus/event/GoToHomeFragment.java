package com.brimelin.eventbus.event;

/**
 * 通知跳转到主页Fragment
 */
public class GoToHomeFragment {

}
