package org.quadanor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Waits for work that the app does on its own threads, running the main looper meanwhile.
 */
public class TestSupport {

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Ten seconds at most, checked every 10 ms.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Work posted to the main thread from other threads only runs when the looper is idled
			// here.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
