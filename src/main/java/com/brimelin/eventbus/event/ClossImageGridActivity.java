package com.brimelin.eventbus.event;

/**
 * 通知关闭图片选择界面
 */
public class ClossImageGridActivity {

}
