/*
 * Wraps android.util.Log under the fixed tag "moneygo". debugFlag starts true and nothing in this
 * class changes it, so each call reaches Log.
 */
package com.syveria.util;

import android.util.Log;

/**
 * 日志输出
 */
public class EdLog {

	private final static String TAG = "moneygo";
	private static boolean debugFlag = true;
	
	public  static void debug(String text){
		if(debugFlag){
			Log.d(TAG, text);
		}
	}
	
	public static void info(String text){
		if(debugFlag){
			Log.i(TAG, text);
		}
	}
	
	public static void warn(String text){
		if(debugFlag){
			Log.w(TAG, text);
		}
	}
	
	public static void error(String text){
		if(debugFlag){
			Log.e(TAG, text);
		}
	}
}
