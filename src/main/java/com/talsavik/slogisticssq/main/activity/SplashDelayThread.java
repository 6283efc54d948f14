/*
 * Waits 2000 ms on its own thread, then sends an empty message 0 through SplashActivity's handler;
 * an exception during the wait skips the send.
 */
package com.talsavik.slogisticssq.main.activity;

final class SplashDelayThread extends Thread{
	final SplashActivity activity;
	SplashDelayThread(SplashActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();
		try {
			sleep(2000);
			activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
