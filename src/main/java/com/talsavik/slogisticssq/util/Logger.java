/*
 * Gates Android log calls by a numeric level: a message is printed only when logLevel is at least
 * its rank, from error 1 up to verbose 5. The level starts at 0, so nothing is logged until
 * setLevel is called.
 */
package com.talsavik.slogisticssq.util;

import android.util.Log;

import java.io.IOException;

public final class Logger {
	
	private static int logLevel = 0;
	private static int LEVEL_VERBOSE = 5;
	private static int LEVEL_DEBUG = 4;
	private static int LEVEL_INFO = 3;
	private static int LEVEL_WARN= 2;
	private static int LEVEL_ERROR = 1;

	public static void setLevel(String level)
	{
		// Non-numeric text throws NumberFormatException. For example, "3" enables info, warn and
		// error, but not debug or verbose.
		logLevel = Integer.parseInt(level);
	}
	
	public static void verbose(String tag, String message)
	{
		if (logLevel >= LEVEL_VERBOSE)
		{
			Log.v(tag, message);
		}
	}
	
	public static void debug(String tag, String message)
	{
		if (logLevel >= LEVEL_DEBUG)
		{
			Log.d(tag, message);
		}
	}
	
	public static void info(String tag, String message)
	{
		if (logLevel >= LEVEL_INFO)
		{
			Log.i(tag, message);
		}
	}
	
	public static void warn(String tag, String message) throws IOException
	{
		if (logLevel >= LEVEL_WARN)
		{
			Log.w(tag, message);
		}
	}
	
	/**
	 * warn with throwable
	 */
	public static void warnWithThrowable(String tag, String message, Throwable throwable)
	{
		if (logLevel >= LEVEL_WARN)
		{
			Log.w(tag, message, throwable);
		}
	}
	
	public static void error(String tag, String message)
	{
		if (logLevel >= LEVEL_ERROR)
		{
			Log.e(tag, message);
		}
	}

	
}
