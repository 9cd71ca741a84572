/*
 * Level-filtered logging on top of android.util.Log. Each public method prints only when the
 * static level is at least its own constant. Every message goes through printChunked at Log.i
 * under one tag, whatever its level. level is never set in its declaration, so it starts at
 * LEVEL_OFF and nothing is printed until setLevel raises it.
 */
package com.meldebex.pike.utils;

import android.util.Log;

/**
 * ClassName: LogUtils
 * Description:日志工具类
 */
public class LogUtils {
	// ---------------------------------------------------------------------------------------------
	// public field
	// ---------------------------------------------------------------------------------------------
	/**
	 * Logging Levels
	 */
	public static final int LEVEL_OFF = 0;

	public static final int LEVEL_ERROR = 1;

	public static final int LEVEL_WARN = 2;

	public static final int LEVEL_INFO = 3;

	public static final int LEVEL_DEBUG = 4;

	public static final int LEVEL_VERBOSE = 5;

	// ---------------------------------------------------------------------------------------------
	// private field
	// ---------------------------------------------------------------------------------------------
	private static String TAG = "LogUtils";

	private static int level;

	/**
	 * Package-private, so only classes in this package can change the level.
	 */
	static void setLevel(int newLevel) {
		level = newLevel;
	}

	public static void printChunked(String msg) {
		// With the tag "LogUtils" (8 characters) each chunk holds 1993 characters, so a
		// 5000-character message prints as parts of 1993, 1993 and 1014.
		int chunkSize = 2001 - TAG.length();

		while (msg.length() > chunkSize) {
			Log.i(TAG, msg.substring(0, chunkSize));
			msg = msg.substring(chunkSize);
		}
		// The remainder is always printed, so an empty message still produces one empty log line.
		Log.i(TAG, msg);
	}

	/**
	 * Log a debugging message (if debug mode is enabled for the logging
	 * component).
	 *
	 * @param aMessage the message to log.
	 */
	public static void debug(String aMessage) {
		if (level >= LEVEL_DEBUG) {
			printChunked(aMessage);
		}
	}

	/**
	 * The same as error.
	 */
	public static void e(String aMessage) {
		error(aMessage);
	}

	public static void error(String aMessage) {
		if (level >= LEVEL_ERROR) {
			printChunked(aMessage);
		}
	}

	public static void errorWithCause(String aMessage, Throwable aCause) {
	}

	public static void logThrowable(Throwable aCause) {
	}

	public static void info(String aMessage) {
		if (level >= LEVEL_INFO) {
			printChunked(aMessage);
		}
	}

	public static void verbose(String aMessage) {
		if (level >= LEVEL_VERBOSE) {
			printChunked(aMessage);
		}
	}

	public static void warn(String aMessage) {
		if (level >= LEVEL_WARN) {
			printChunked(aMessage);
		}
	}

	public static void infoWithCause(String aMessage, Throwable aCause) {
	}

	public static void logThrowableInfo(Throwable aCause) {
	}
}
