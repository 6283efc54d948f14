package com.talsavik.slogisticssq.util;

import android.os.Process;
import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CrashHandler";

	// 单例
	private static CrashHandler instance = new CrashHandler();
	
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	
	}
	
	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * Must run once for the handler to take effect. It replaces the process-wide default handler.
	 */
	public void init() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	/**
	 * An uncaught exception on any thread is logged and passed to the previous default handler; without one, this process ends at once.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "Uncaught exception in thread " + thread.getName(), ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
			return;
		}

		//结束进程
		Process.killProcess(Process.myPid());    
        System.exit(10);
	}
	
}
