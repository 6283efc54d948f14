package com.talsavik.slogisticssq.mine.expresssend.shake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The shake of the express-send screen: one onShake a shake, then two seconds of rest. */
@RunWith(RobolectricTestRunner.class)
public class ShakeListenerTest {

	private static SensorEvent reading(float x) {
		return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {x, 9.8f, 0}).build();
	}

	private static void after(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void aShakeLocksOutTheNextOnesForTwoSeconds() {
		final int[] shakes = {0};
		ShakeListener listener = new ShakeListener(RuntimeEnvironment.getApplication()) {
			@Override
			protected void onShake() {
				shakes[0]++;
			}
		};
		// the phone at rest, then shaken just before two seconds have passed
		listener.onSensorChanged(reading(0));
		after(1900);
		listener.onSensorChanged(reading(20));
		assertEquals(1, shakes[0]);

		// half a second after the shake it is still locked out
		after(500);
		listener.onSensorChanged(reading(20));
		assertEquals(1, shakes[0]);

		after(1500);
		listener.onSensorChanged(reading(20));
		assertEquals(2, shakes[0]);
	}
}
