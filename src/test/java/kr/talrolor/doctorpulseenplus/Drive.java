/*
 * Bridges Robolectric's paused main looper and its fake clock with real background threads. until
 * polls a condition against wall-clock time, and sensorTime steps the fake clock in 100 ms slices,
 * waiting each time for PulseSensorStandIn's backlog to clear.
 */
package kr.talrolor.doctorpulseenplus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowSystemClock;

import kr.talrolor.doctorpulseenplus.sensor.PulseSensorStandIn;

/** Test helper: moves Robolectric's clock while the app's background threads catch up. */
final class Drive {

	/** Runs the main looper until done holds, letting background threads (AsyncTask, USB reader) work. */
	static void until(BooleanSupplier done) throws InterruptedException {
		// The limit is real time, 20 s, whatever the fake clock says; passing it ends the test
		// with AssertionError.
		long limit = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > limit) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(2);
		}
	}

	/** Lets millis of sensor time pass in 100 ms steps, every due packet read and handled. */
	static void sensorTime(long millis) throws InterruptedException {
		// Steps round up: 150 ms runs two steps, so 200 ms of clock time passes.
		for (long t = 0; t < millis; t += 100) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(100));
			until(() -> PulseSensorStandIn.packetsBehind() == 0);
			// The short sleep and the idle let handlers that the reader thread posted while
			// draining run on the main looper before the next step.
			Thread.sleep(2);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
