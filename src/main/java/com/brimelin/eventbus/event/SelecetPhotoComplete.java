package com.brimelin.eventbus.event;

/**
 * 选择图片完成事件
 */
public class SelecetPhotoComplete {
	

}
