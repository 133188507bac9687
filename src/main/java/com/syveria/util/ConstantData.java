package com.syveria.util;

import android.graphics.Bitmap;

/**
 * 静态变量类
 */
public class ConstantData {

	/**
	 * 定义静态变量，用于拍照和手动选择照片过程中显示照片
	 */
	public static Bitmap mBitmap = null;
}
