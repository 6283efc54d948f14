/*
 * Clears the owning ShakeListener's triggered flag, so the next strong reading can fire a shake
 * again.
 */
package com.talsavik.slogisticssq.mine.expresssend.shake;

final class ResetRunnable implements Runnable {
	final ShakeListener owner;

	ResetRunnable(ShakeListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.triggered = false;
	}
}
