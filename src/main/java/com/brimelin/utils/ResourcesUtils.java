package com.brimelin.utils;

import android.content.Context;

import com.brimelin.application.MyMusicHomeApp;

import java.io.InputStream;

/**
 * Description: 资源的获取<br>
 */
public class ResourcesUtils {

	/**
	 * Captured once at class initialisation, so the application context must already exist before
	 * any of these methods is first called.
	 */
	public static Context context = MyMusicHomeApp.getAppContext();

	/**
	 * 获得字符串
	 * 
	 * @param id
	 * @return
	 */
	public static String getStringResources(int id) {
		return context.getResources().getString(id);
	}

	/**
	 * 获得像素
	 * 
	 * @param id
	 * @return
	 */
	public static float getDimensionResources(int id) {
		return context.getResources().getDimension(id);
	}

	/**
	 * 获得颜色
	 * 
	 * @param id
	 * @return
	 */
	public static int getColorResources(int id) {
		return context.getResources().getColor(id);
	}
	/**
	 * 获得原始资源对象
	 * @param id
	 * @return
     */
	public static InputStream openRawResource(int id){
		return context.getResources().openRawResource(id);
	}
}
