/*
 * Turns sensor readings into one-shot shake events. When any axis magnitude goes above the
 * threshold, it locks itself, calls the subclass's onShake and vibrates for 300 ms. It then posts
 * a ResetRunnable that unlocks it two seconds later.
 */
package com.talsavik.slogisticssq.mine.expresssend.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Vibrator;

public abstract class ShakeListener implements SensorEventListener {

	private Context context;
	/**
	 * Checked against the absolute value of each axis on its own: x = -15 passes because 15 > 14,
	 * while exactly 14 does not.
	 */
	private int threshold = 14;
	private Vibrator vibrator;
	/**
	 * Package-private so that ResetRunnable in the same package can clear it; while it is true,
	 * every reading is ignored.
	 */
	boolean triggered = false;
	/**
	 * Created with no Looper argument, so it posts to the thread that built the listener, and that
	 * thread must have a Looper.
	 */
	private Handler hh = new Handler();

	public ShakeListener(Context context) {
		this.context = context;
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// A reset is posted only by a shake, so the lock-out lasts two seconds from it.
		if (!triggered) {
			if (Math.abs(x) > threshold || Math.abs(y) > threshold
					|| Math.abs(z) > threshold) {
				triggered = true;
				onShake();
				vibrator.vibrate(300);

				// re-arm the listener after two seconds
				hh.postDelayed(new ResetRunnable(this), 2000);
			}
		}
	}

	/**
	 * 摇晃一次触发的操作
	 */
	protected abstract void onShake();

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
