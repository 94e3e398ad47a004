/*
 * Shared helpers for the tests: one starts the API server on the port given by the boss.api.port
 * property, or 18089 by default; the other polls the main looper until a condition turns true.
 */
package com.galdemex.boss;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Starts the API stand-in once per JVM and waits for background work under Robolectric's paused main looper. */
public final class TestSupport {

	private TestSupport() {
	}

	public static void startApi() {
		apistandin.ApiServer.start(Integer.getInteger("boss.api.port", 18089));
	}

	/** Idles the main looper until the condition holds (AsyncTasks run on real threads, their results come through the looper). */
	public static void await(Callable<Boolean> condition) {
		// The deadline is checked only after the condition, so a condition met on the final pass
		// still counts as success.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("condition not met in time");
				}
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
