package com.brimelin.eventbus.event;

/**
 * 通知关闭图片界面
 */
public class ClossVideoTestPicActivity {
}
