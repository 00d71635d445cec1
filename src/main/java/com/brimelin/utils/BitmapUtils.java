/*
 * Bitmap helpers that save a bitmap as JPEG, shrink an image while decoding by sampling, stretch
 * it to a target size and re-encode it down to a size limit. getimage reads only the bounds, picks
 * an integer inSampleSize, decodes, then zooms to the exact size. comp does the same from
 * in-memory JPEG bytes and ends in compressImage, which lowers JPEG quality until the encoded size
 * in whole kilobytes is at most 100. revitionImageSize picks a power-of-two sample size so that
 * both sides fit within a limit.
 */
package com.brimelin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	public static void saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null) return;
		Log.e("", "保存图片");
		try {
			File f = new File(path);
			// An existing file is deleted before writing at JPEG quality 90; IO errors are
			// printed, not thrown, so the caller cannot tell a failed save.
			if (f.exists()) {
				f.delete();
			}
			try (FileOutputStream fos = new FileOutputStream(f)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.flush();
			}
			Log.e("", "已经保存");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 根据路径读取图片，按采样率压缩后缩放到指定宽高
	 *
	 * @param srcPath 图片路径
	 * @param w       目标宽度
	 * @param h       目标高度
	 * @return 缩放后的bitmap
	 */
	public static Bitmap getimage(String srcPath, int w, int h) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设为true，只读取尺寸
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int width = newOpts.outWidth;
		int height = newOpts.outHeight;
		// 缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;
		// Landscape images are measured against h and portrait ones against w, and a square image
		// keeps be 1; 4000×3000 with h 800 gives be = (int)(4000/800) = 5, which the decoder may
		// round down to a power of two.
		if (width > height && width > h) {
			// 宽度大的话以h为基准计算采样率
			be = (int) (newOpts.outWidth / (float) h);
		} else if (width < height && height > w) {
			// 高度大的话以w为基准计算采样率
			be = (int) (newOpts.outHeight / (float) w);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		// zoomImage stretches the sampled bitmap to exactly w×h, so the aspect ratio holds only
		// when w:h matches the source.
		bitmap = zoomImage(bitmap, w, h);// 设置大小

		return bitmap;
	}

	/**
	 * 图片压缩
	 */
	public static Bitmap compressImage(Bitmap image) {


		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Each pass re-encodes at the current quality and then lowers it by 10, so the first pass
		// repeats quality 100, then 90, 80 and so on; 102,400 bytes counts as 100 KB and stops the
		// loop.
		while (baos.toByteArray().length / 1024 > 100) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();    //重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;    //每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		return bitmap;
	}

	public static Bitmap comp(Bitmap image, int w, int h) {


		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Only an encoding above 1024 KB is redone, once, at quality 50 before the bounds are
		// read.
		if (baos.toByteArray().length / 1024 > 1024) {    //判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			baos.reset();    //重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		//开始读入图片，此时把options.inJustDecodeBounds 设为true，只读取尺寸
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int width = newOpts.outWidth;
		int height = newOpts.outHeight;
		//缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;
		if (width > height && width > h) {
			//宽度大的话以h为基准计算采样率
			be = (int) (newOpts.outWidth / (float) h);
		} else if (width < height && height > w) {
			//高度大的话以w为基准计算采样率
			be = (int) (newOpts.outHeight / (float) w);
		}
		if (be <= 0) be = 1;
		newOpts.inSampleSize = be;//设置缩放比例
		//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		return compressImage(bitmap);//压缩好比例大小后再进行质量压缩
	}

	/**
	 * 按比例缩放图片
	 *
	 * @param bitmap 原图
	 * @param width  新的宽度
	 * @param height 新的高度
	 * @return 新的bitmap
	 */
	public static Bitmap zoomImage(Bitmap bitmap, double width, double height) {
		//获取这个图片的宽和高
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();

		//创建操作图片用的矩阵对象
		Matrix matrix = new Matrix();

		//执行缩放
		matrix.postScale((float) width / w, (float) height / h);

		//得到新的图片
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, (int) w, (int) h, matrix, true);

		return newbmp;
	}

	/**
	 * 根据路径压缩 成bitmap 1000*1000 像素
	 */
	public static Bitmap revitionImageSize(String picture) {
		return revitionImageSize(picture,1000);
	}
	/**
	 * 根据路径压缩 成bitmap
	 *
	 * @param size 像素
	 */
	public static Bitmap revitionImageSize(String picture, int size) {
		Bitmap bitmap = null;
		try {
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(picture)));
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int i = 0;
			while (true) {
				// Finds the smallest i with both sides shifted right by i within size: 3000×2000
				// with size 1000 fails at i 0 and 1 and passes at i 2, giving inSampleSize 4 and
				// about 750×500.
				if ((options.outWidth >> i <= size) && (options.outHeight >> i <= size)) {
					in = new BufferedInputStream(new FileInputStream(new File(picture)));
					options.inSampleSize = (int) Math.pow(2.0D, i);
					options.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeStream(in, null, options);
					in.close();
					break;
				}
				i += 1;
			}
		} catch (Exception e) {
			// Any exception, including a missing file, is logged and the method returns null.
			LogUtils.e("revitionImageSize  path=" + picture + "图片压缩失败");
		}
		return bitmap;
	}
}
